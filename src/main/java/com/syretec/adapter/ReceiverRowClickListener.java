/*
 * Toggles a receiver row's checkbox on each tap and mirrors the new state in the adapter's checked
 * map: the position string is added with true when checked and removed when unchecked.
 */
package com.syretec.adapter;

import android.view.View;
import android.widget.CheckBox;

public class ReceiverRowClickListener implements View.OnClickListener {
	
	final ReceiverAdapter adapter;
	int position;
    CheckBox checkBox;
	
	public ReceiverRowClickListener(ReceiverAdapter adapter, int position, CheckBox checkBox) {
		this.adapter = adapter;
		this.position = position;
        this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {

        // The instanceof test is false only for a null checkbox, in which case the tap does
        // nothing.
        if (checkBox instanceof CheckBox) {
            if (!checkBox.isChecked()) {
            	checkBox.setChecked(true);
            }
            else {
            	checkBox.setChecked(false); 
            }

            if (checkBox.isChecked()) {
               	adapter.getCheckedMap().put("" + position, true);
            }
            else {
            	adapter.getCheckedMap().remove(""+position);
            }
        }
	}
}
