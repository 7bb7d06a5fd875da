/*
 * Records a group's whole-group choice in ReceiverGroupAdapter's selection map when its checkbox
 * is clicked: allyes when now checked, allno when now unchecked.
 */
package com.syretec.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.syretec.fanaizhong.R;

class ReceiverCheckListener implements View.OnClickListener {
    final ReceiverGroupAdapter owner;
    final int position;
ReceiverCheckListener(ReceiverGroupAdapter owner,int position) {
    this.owner = owner;
    this.position = position;
}
    @Override
    public void onClick(View v) {
        // CompoundButton toggles itself before its click listener runs, so isChecked here is
        // already the new state.
        if (((CheckBox) v).isChecked()) {
            owner.getSelectionMap().put(owner.getGroupAt(position).getId(), "allyes");
            Log.i(owner.logTag, "allyes" + owner.getSelectionMap().get(owner.getGroupAt(position).getId()) + position + ":" + owner.getGroupAt(position).getId());
        } else {
            ((CheckBox) v).setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
            owner.getSelectionMap().put(owner.getGroupAt(position).getId(), "allno");
            Log.i(owner.logTag, "allno" + owner.getSelectionMap().get(owner.getGroupAt(position).getId()) + position + ":" + owner.getGroupAt(position).getId());
        }
    }
}
