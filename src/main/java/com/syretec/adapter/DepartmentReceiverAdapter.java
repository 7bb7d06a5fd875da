/*
 * Binds one checkbox row per Department for choosing receivers by group. Each row has two
 * listeners: the checkbox writes a whole-group state through DepartmentCheckListener, and the rest
 * of the row opens the member screen through ReceiverGoClickListener. Both listeners and getView
 * go through getCheckStates(). That method returns the static map on NewNotification, so states
 * survive across adapter instances and across the detail screen.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syretec.activity.NewNotification;
import com.syretec.entity.Department;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Top-level receiver groups. The state of each group is the string "allno", "allyes" or "part",
 * keyed by department id in NewNotification.departmentsChecked.
 */
public class DepartmentReceiverAdapter extends BaseAdapter {

	/**
	 * Raw list that must hold only Department objects, because getReceiverAt casts each element.
	 */
	private ArrayList receivers;
	Activity activity;
	private LayoutInflater inflater;
	public static String TAG = "Look";

	public DepartmentReceiverAdapter(ArrayList receivers, Activity activity) {
		this.receivers = receivers;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// Both static maps are created only when absent, so selections made on an earlier screen
		// are kept when a new adapter is built.
		if (NewNotification.departmentsChecked == null) {
			NewNotification.departmentsChecked = new HashMap();
		}
		if (NewNotification.departmentTeachersChecked == null) {
			NewNotification.departmentTeachersChecked = new HashMap();
		}
	}

	@Override
	public int getCount() {
		return receivers.size();
	}

	public Department getReceiverAt(int position) {
		return (Department) receivers.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getReceiverAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "getView");

		Log.i(TAG, "1");
		DepartmentViewHolder holder = null;
		// Rows are recycled: a fresh view gets a new holder stored as its tag, and a reused view
		// returns that holder.
		if (convertView == null) {
			Log.i(TAG, "2");
			holder = new DepartmentViewHolder(this);
			convertView = inflater.inflate(R.layout.item_select_receiver1, null,
					false);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.select_receiver_item1_check);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.select_receiver_item1_text);
			holder.goView = convertView
					.findViewById(R.id.select_receiver_item1_go);


			convertView.setTag(holder);
		} else {
			Log.i(TAG, "3");
			holder = (DepartmentViewHolder) convertView.getTag();
		}

		// Reset on every bind, because a recycled row may still carry the "part" drawable from
		// another department.
		holder.checkBox
				.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
		// New listeners on each bind, because a recycled view now stands for a different position.
		holder.checkBox.setOnClickListener(new DepartmentCheckListener(this,
				position));
		Log.i(TAG, "4");
		// 点击整个条目进入下一级选择界面
		convertView.setOnClickListener(new ReceiverGoClickListener(this,
				position));

		holder.titleView.setText(getReceiverAt(position).getName());
		
		// 根据id取出保存的选中状态：allno、allyes、part
		if (!ViewUtils.isEmpty((String) getCheckStates().get(getReceiverAt(position).getId()))) {
			if (getCheckStates().get(getReceiverAt(position).getId())
					.equals("allno")) {
				Log.i(TAG, "allno----" + position
						+ getCheckStates().get(getReceiverAt(position).getId()));
				holder.checkBox.setChecked(false);
				holder.checkBox
						.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
				
			} else if (getCheckStates().get(getReceiverAt(position).getId())
					.equals("allyes")) {
				Log.i(TAG, "allyes---" + position
						+ getCheckStates().get(getReceiverAt(position).getId()));
				holder.checkBox.setChecked(true);
				holder.checkBox
						.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
			} else if (getCheckStates().get(getReceiverAt(position).getId())
					.equals("part")) {
				Log.i(TAG, "part---" + position
						+ getCheckStates().get(getReceiverAt(position).getId()));
				holder.checkBox.setChecked(true);
				holder.checkBox
						.setButtonDrawable(R.drawable.select_receiver_item_radio_selector2);
			}
		} else {
			holder.checkBox.setChecked(false);
		}

		return convertView;
	}

	/**
	 * Returns the shared static map itself, so a write here is seen by every user of
	 * NewNotification.departmentsChecked.
	 */
	public HashMap getCheckStates() {
		return NewNotification.departmentsChecked;
	}

}
