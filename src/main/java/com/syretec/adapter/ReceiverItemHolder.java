/*
 * StudentReceiverAdapter stores this as each row's tag so recycled rows reuse their checkbox,
 * name, go view and arrow.
 */
package com.syretec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ReceiverItemHolder{
    CheckBox checkBox;
    TextView nameText;
    View goView;
    ImageView arrow;
    final StudentReceiverAdapter owner;
    ReceiverItemHolder(StudentReceiverAdapter owner){
        this.owner=owner;
    }
}
