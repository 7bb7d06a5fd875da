/*
 * Lists grade or class groups (ClassInfo) with a checkbox and a forward control, for choosing
 * notification receivers. Selection lives in the static NewNotification.gradesChecked map, keyed
 * by group id, which holds "allno", "allyes" or "part" for each group. The constructor creates
 * that map, and NewNotification.classStudentsChecked, when null. getView redraws each checkbox
 * from the map: checked for all or part, with a different drawable marking part, and unchecked for
 * none or for a missing entry. Checkbox clicks go to ReceiverCheckListener and row clicks go to
 * ReceiverDetailsListener, both given the row's position.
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
import com.syretec.entity.ClassInfo;
import com.syretec.fanaizhong.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReceiverGroupAdapter extends BaseAdapter {
	
	public static String logTag = "Look";
	private ArrayList items;
	Activity activity;
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getGroupAt(position);
	}
	
	public ReceiverGroupAdapter(
			ArrayList items, 
			Activity activity) {
		this.items = items;  
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
        
        if (NewNotification.gradesChecked == null)
        	NewNotification.gradesChecked = new HashMap();
        
        if (NewNotification.classStudentsChecked == null)
        	NewNotification.classStudentsChecked = new HashMap();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	public ClassInfo getGroupAt(int index) {
		return (ClassInfo)items.get(index);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i(logTag, "getView");
		Log.i(logTag, "1");

		ReceiverHolder holder;
		if (convertView == null) {
			Log.i(logTag, "2");
			holder = new ReceiverHolder(this);
			convertView = inflater.inflate(R.layout.item_select_receiver1, null, false);
			
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_receiver_item1_check);
			holder.nameText = (TextView) convertView.findViewById(R.id.select_receiver_item1_text);
			holder.goView = convertView.findViewById(R.id.select_receiver_item1_go);
			convertView.setTag(holder);
		} 
		else {
			Log.i(logTag, "3");
			holder = (ReceiverHolder) convertView.getTag();
		}

		//设置radio
		holder.checkBox.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
		// Listeners are replaced on every bind so that a recycled view reports its current
		// position.
		holder.checkBox.setOnClickListener(new ReceiverCheckListener(this, position));
		Log.i(logTag, "4");
		convertView.setOnClickListener(new ReceiverDetailsListener(this, position));
		Log.i(logTag, "5");
		
		holder.nameText.setText(getGroupAt(position).getName());
		//复原之前的选中情况
		if (getSelectionMap().get(getGroupAt(position).getId())!=null) {//表明曾经选过了
    		Log.i(logTag, "6");
            if (((String)getSelectionMap().get(getGroupAt(position).getId())).equals("allno")) {//表明并未全选
            	Log.i(logTag, "allno----"+position+(String)getSelectionMap().get(getGroupAt(position).getId()));
            	holder.checkBox.setChecked(false);
            	holder.checkBox.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
            }
            
            else if (((String)getSelectionMap().get(getGroupAt(position).getId())).equals("allyes")) {//表明全选
            	Log.i(logTag, "allyes---"+position+(String)getSelectionMap().get(getGroupAt(position).getId()));
            	holder.checkBox.setChecked(true);
            	holder.checkBox.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
            }
            
            else if (((String)getSelectionMap().get(getGroupAt(position).getId())).equals("part")) {//表明部分选取
            	Log.i(logTag, "part---"+position+(String)getSelectionMap().get(getGroupAt(position).getId()));
            	holder.checkBox.setChecked(true);
            	holder.checkBox.setButtonDrawable(R.drawable.select_receiver_item_radio_selector2);
            }
        }
        else {
        	holder.checkBox.setChecked(false);
        }
		
		return convertView;
	}
	
	/**
	 * Returns the shared static map itself, so changes made through it reach NewNotification
	 * directly.
	 */
	public HashMap getSelectionMap() {
		return NewNotification.gradesChecked;
	}
}
