/*
 * Lists receiver groups for a new notification, each row showing a name, a time, a member count
 * and a checkbox. Checked rows are recorded in the static NewNotification.groupsChecked map, keyed
 * by the row position as a string, so the selection outlives both the adapter and the recycled row
 * views. The constructor creates that map if it is still null. getView restores each checkbox from
 * the map, and ReceiverRowClickListener updates it on each tap.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syretec.activity.NewNotification;
import com.syretec.entity.ReceiverGroup;
import com.syretec.fanaizhong.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReceiverAdapter extends BaseAdapter {
	
	private String logTag = "Look";
	private ArrayList items;
	private Activity activity;
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getReceiverAt(position);
	}
	
	public ReceiverAdapter(
			ArrayList items, 
			Activity activity) {
		this.items = items; 
		this.activity = activity;
		inflater = activity.getLayoutInflater();
        
        if (NewNotification.groupsChecked == null)
        	NewNotification.groupsChecked = new HashMap();
	}
	
	public HashMap getCheckedMap() {
		return NewNotification.groupsChecked;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	public ReceiverGroup getReceiverAt(int index) {
		return (ReceiverGroup)items.get(index);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReceiverViewHolder holder;
		if (convertView == null) {
			holder = new ReceiverViewHolder(this);
			convertView = inflater.inflate(R.layout.item_select_receiver2, null);
			
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_receiver_item2_check);
			holder.nameText = (TextView) convertView.findViewById(R.id.select_receiver_item2_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.select_receiver_item2_time);
			holder.countText = (TextView) convertView.findViewById(R.id.select_receiver_item2_count);
			convertView.setTag(holder);
		} 
		else {
			holder = (ReceiverViewHolder) convertView.getTag();
		}

		holder.nameText.setText(getReceiverAt(position).getName());
		holder.timeText.setText(getReceiverAt(position).getTime());
		holder.countText.setText(getReceiverAt(position).getCount()+"人");
		//设置radio
		holder.checkBox.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
		// The checkbox ignores clicks so that a tap anywhere on the row reaches
		// ReceiverRowClickListener, which flips the box and the map together.
		holder.checkBox.setClickable(false);

		// A new listener is attached on every bind, because a recycled row must act on its current
		// position and checkbox.
		convertView.setOnClickListener(new ReceiverRowClickListener(this, position, holder.checkBox));
		
		//复原之前的选中情况
		if (getCheckedMap().containsKey(""+position)) {
			holder.checkBox.setChecked(true);
		}
		else {
			holder.checkBox.setChecked(false);
		}
		
		return convertView;
	}
}
