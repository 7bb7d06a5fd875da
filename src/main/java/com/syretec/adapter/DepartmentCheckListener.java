/*
 * Handles a click on the checkbox of one top-level receiver row. It marks that whole group as
 * "allyes" or "allno" in the adapter's shared check map, keyed by department id, so later binds
 * and the detail screen see the choice.
 */
package com.syretec.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.syretec.fanaizhong.R;

/**
 * 选择接收人的listView，点击 改变被选中的条目
 */
class DepartmentCheckListener implements View.OnClickListener {

	final DepartmentReceiverAdapter adapter;
	final int position;

	DepartmentCheckListener(DepartmentReceiverAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The view is cast to CheckBox, so this listener may only be set on a CheckBox. A CheckBox
		// toggles before it calls its click listener, so isChecked() already gives the new state.
		if (((CheckBox) v).isChecked()) {
			adapter.getCheckStates().put(
					adapter.getReceiverAt(position).getId(),
					"allyes");
			Log.i(DepartmentReceiverAdapter.TAG,
					"allyes"
							+ adapter.getCheckStates().get(
									adapter.getReceiverAt(position).getId())
							+ position + ":"
							+ adapter.getReceiverAt(position).getId());
		} else {
			((CheckBox) v)
					.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
			adapter.getCheckStates().put(adapter.getReceiverAt(position).getId(),
					"allno");
			Log.i(DepartmentReceiverAdapter.TAG,
					"allno"
							+ adapter.getCheckStates().get(
									adapter.getReceiverAt(position).getId())
							+ position + ":"
							+ adapter.getReceiverAt(position).getId());
		}
	}
}
