/*
 * Holds one row's checkbox, name text and tappable view for a ReceiverGroupAdapter row.
 */
package com.syretec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ReceiverHolder{
    CheckBox checkBox;
    TextView nameText;
    View goView;
    final ReceiverGroupAdapter owner;
    ReceiverHolder(ReceiverGroupAdapter owner) {
        this.owner=owner;
    }
}
