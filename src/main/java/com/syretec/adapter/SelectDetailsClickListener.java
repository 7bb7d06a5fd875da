/*
 * Handles a click on a member row. It flips that row's checkbox by hand and stores the new Boolean
 * under the member id in the parent's inner map. On every click it also sets the parent group to
 * "part" in departmentsChecked, even when all members or none end up checked.
 */
package com.syretec.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.syretec.activity.NewNotification;
import com.syretec.activity.SelectDetails;

import java.util.HashMap;

/**
 * 选择接收人的listView，点击 改变被选中的条目
 */
public class SelectDetailsClickListener implements View.OnClickListener {

	final SelectDetailsAdapter adapter;
	int position;
	CheckBox checkBox;

	public SelectDetailsClickListener(SelectDetailsAdapter adapter, int position,
			CheckBox checkBox) {
		this.adapter = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if (checkBox instanceof CheckBox) {
			// The row, not the box, receives the click, so the toggle is done here and the new
			// state is read back right after.
			if (!checkBox.isChecked()) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			boolean ischecked = checkBox.isChecked();
			// Example: a click in group "p1" makes departmentsChecked map "p1" to "part", so the
			// group row later shows the half-selected drawable.
			NewNotification.departmentsChecked.put(SelectDetails.parentId,
					"part");
			Log.i(SelectDetailsAdapter.TAG,
					NewNotification.departmentsChecked.get(SelectDetails.parentId)
							+ "parentID:" + SelectDetails.parentId);
			((HashMap) adapter.getCheckStates().get(SelectDetails.parentId)).put(
					adapter.getItemAt(position).getId(), ischecked);
			Log.i(SelectDetailsAdapter.TAG,
					((HashMap) adapter.getCheckStates().get(SelectDetails.parentId))
							.get(adapter.getItemAt(position).getId())
							+ ":id+"
							+ adapter.getItemAt(position).getId());
		}
	}

}
