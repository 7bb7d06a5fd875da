/*
 * Members are ClassMember objects shown as checkbox rows. initCheckStates runs at construction and
 * after every notifyDataSetChanged, and seeds each member from SelectDetails.checkedState. getView
 * only reads the inner map for the current parent, and SelectDetailsClickListener writes each
 * toggle back into it.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretec.activity.NewNotification;
import com.syretec.activity.SelectDetails;
import com.syretec.entity.ClassMember;
import com.syretec.fanaizhong.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the members under one parent group. Check states live in the shared map
 * NewNotification.departmentTeachersChecked, keyed first by SelectDetails.parentId and then by member id, so
 * they outlive this adapter.
 */
public class SelectDetailsAdapter extends BaseAdapter {

	/**
	 * Raw list that must hold only ClassMember objects, because getItemAt casts each element.
	 */
	private ArrayList items;
	private Activity activity;
	private LayoutInflater inflater;
	public static String TAG = "Look";

	/**
	 * Returns the static map itself, not a copy, so writes through it are seen by every screen
	 * using NewNotification.departmentTeachersChecked.
	 */
	public HashMap getCheckStates() {
		return NewNotification.departmentTeachersChecked;
	}

	public SelectDetailsAdapter(ArrayList items, Activity activity) {
		this.items = items;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// Must run before any getView, which casts and reads the inner map for
		// SelectDetails.parentId without a null check.
		initCheckStates();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Re-seeding on each refresh means that while checkedState is "allyes" or "allno", every
		// member is set back to that value on each notifyDataSetChanged.
		initCheckStates();
	}

	// 按父级的全选/全不选状态初始化每个成员的选中状态
	private void initCheckStates() {
		// The inner map is created only on the first visit to a parent, so earlier choices for
		// that parent are kept.
		if (getCheckStates().get(SelectDetails.parentId) == null) {
			getCheckStates().put(SelectDetails.parentId,
					new HashMap<>());
		}

		Log.i(TAG, "准备判断------------------");
		// Example: with "allyes" and three members, all three ids map to true. With "part" or
		// null, existing entries stay as they are, so individual picks survive.
		if (SelectDetails.checkedState != null) {
			if (SelectDetails.checkedState
					.equals("allyes")) {
				Log.i(TAG, "判断---allyes---------------");
				for (int i = 0; i < items.size(); i++) {
					((HashMap) getCheckStates().get(SelectDetails.parentId))
							.put(((ClassMember) items.get(i)).getId(), true);
				}
			} else if (SelectDetails.checkedState
					.equals("allno")) {
				Log.i(TAG, "判断---allno---------------");
				for (int i = 0; i < items.size(); i++) {
					((HashMap) getCheckStates().get(SelectDetails.parentId))
							.put(((ClassMember) items.get(i)).getId(), false);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public ClassMember getItemAt(int position) {
		return (ClassMember) items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "getView");
		SelectDetailsViewHolder holder = null;
		if (convertView == null) {
			holder = new SelectDetailsViewHolder(this);
			convertView = inflater.inflate(
					R.layout.item_select_receiver_unselect1, null, false);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.select_receiver_item1_check);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.select_receiver_item1_text);
			holder.goView = convertView
					.findViewById(R.id.select_receiver_item1_go);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.select_receiver_item1_img);

			convertView.setTag(holder);
		} else {
			holder = (SelectDetailsViewHolder) convertView.getTag();
		}

		holder.checkBox
				.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
		// Cleared before the stored state is applied, so a recycled row never shows another
		// member's tick.
		holder.checkBox.setChecked(false);
		// The whole row acts as the toggle. The listener is given this row's checkbox because it
		// flips the box itself.
		convertView.setOnClickListener(new SelectDetailsClickListener(this,
				position, holder.checkBox));

		holder.titleView.setText(getItemAt(position).getName());
		holder.avatarView.setVisibility(View.INVISIBLE);
		// A missing entry means the member has not been set yet and shows unchecked. A stored
		// Boolean is unboxed by the (boolean) cast: true checks the box and false clears it.
		if ((((HashMap) getCheckStates().get(SelectDetails.parentId)).get(getItemAt(position)
				.getId())) == null) {
			Log.i(TAG, "null"
					+ "----getIsCheckeds().get(SelectDetails.parentId).get(position)"
					+ position
					+ ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(position));
			holder.checkBox.setChecked(false);

		} else if (((boolean) ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(
				getItemAt(position).getId()))) {
			Log.i(TAG, "!null(true)" + "----getIsCheckeds().get(SelectDetails.parentId).get(position)" + position
					+ ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(position));
			holder.checkBox.setChecked(true);

		} else if (!((boolean) ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(
				getItemAt(position).getId()))) {

			Log.i(TAG, "!null(true)" + "----getIsCheckeds().get(SelectDetails.parentId).get(position)" + position
					+ ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(position));
			holder.checkBox.setChecked(false);
		}
		Log.i(TAG, " return convertView;");

		return convertView;
	}

}
