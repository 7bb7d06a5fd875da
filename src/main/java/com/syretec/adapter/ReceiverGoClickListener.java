/*
 * Opens the SelectDetails screen for one department when its row is clicked. It passes the group
 * name, its id and the group's current check state as extras so the next screen can seed its
 * members' states.
 */
package com.syretec.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.syretec.activity.SelectDetails;

/**
 * 选择接收人的listView，点击 进入下一个界面
 */
class ReceiverGoClickListener implements View.OnClickListener {

	final DepartmentReceiverAdapter adapter;

	final int position;

	ReceiverGoClickListener(DepartmentReceiverAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Log.i(DepartmentReceiverAdapter.TAG, "go.setOnClickListener");
		// The Intent is built from the application context but started through the adapter's
		// activity.
		Intent intent = new Intent(adapter.activity.getApplicationContext(),
				SelectDetails.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "teacher");
		bundle.putString("title", adapter.getReceiverAt(position).getName());
		// The detail screen reads this as parentid, and this id is the key of the group in
		// departmentsChecked.
		bundle.putString("parentid", adapter.getReceiverAt(position).getId());
		Log.i(DepartmentReceiverAdapter.TAG, "1---------------------------------");
		// 把当前的选中状态带到下一个界面
		if (adapter.getCheckStates().get(adapter.getReceiverAt(position).getId()) != null) {
			Log.i(DepartmentReceiverAdapter.TAG, "2---------------------------------");
			String ischecked = (String) adapter.getCheckStates().get(
					adapter.getReceiverAt(position).getId());
			if (ischecked.equals("allno")) {
				bundle.putString("ischecked", "allno");
				Log.i(DepartmentReceiverAdapter.TAG,
						"bundle.putString(\"ischecked\", \"allno\");");
			} else if (ischecked.equals("allyes")) {
				bundle.putString("ischecked", "allyes");
				Log.i(DepartmentReceiverAdapter.TAG,
						"bundle.putString(\"ischecked\", \"allyes\");");
			} else if (ischecked.equals("part")) {
				bundle.putString("ischecked", "part");
				Log.i(DepartmentReceiverAdapter.TAG,
						"bundle.putString(\"ischecked\", \"part\");");
			}
		}
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);

	}

}
