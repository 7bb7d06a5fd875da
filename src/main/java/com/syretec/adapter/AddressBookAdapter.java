/*
 * Adapts the static contacts list of AddressBookActivity into a list view of section headers and
 * entry rows. Each AddressNode's type string picks the row kind. Types "1" and "3" are headers,
 * titled for teachers or students, each with its own colour. Types "2" and "4" are rows showing a
 * teacher or student icon beside the department name. The adapter keeps no copy of the data, so
 * its count and items reflect the shared list as it is at each call.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretec.activity.AddressBookActivity;
import com.syretec.entity.AddressNode;
import com.syretec.fanaizhong.R;

public class AddressBookAdapter extends BaseAdapter {

	private String logTag = "Look";
	private Activity activity;
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getAddressBook(position);
	}

	public AddressBookAdapter(Activity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		Log.i(logTag, AddressBookActivity.contacts.size() + "---------------------------------addressBooks.size()---");
		return AddressBookActivity.contacts.size();
	}

	public AddressNode getAddressBook(int index) {
		return (AddressNode)AddressBookActivity.contacts.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id is not stable when the contacts list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A type string other than the four known ones leaves the default 0, so the row is drawn
		// as a header with no title set, keeping whatever text a recycled view held.
		int type = 0;
		switch (getAddressBook(position).getType()) {
		case "2":
			type = 1;
			break;
		case "4":
			type = 1;
			break;
		case "1":
			type = 0;
			break;
		case "3":
			type = 0;
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, matching the values getItemViewType returns, let the list recycle header and
		// entry views separately, so a convertView always carries the holder its type expects.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 0) {
			TitleViewHolder titleHolder;
			if (convertView == null) {
				titleHolder = new TitleViewHolder(this);
				convertView = inflater.inflate(R.layout.item_activity_address_book1, null);
				titleHolder.titleView = (TextView) convertView.findViewById(R.id.address_book_item_dir);
				convertView.setTag(titleHolder);
			} 
			else {
				titleHolder = (TitleViewHolder) convertView.getTag();
			}
			
			if (getAddressBook(position).getType().equals("1")) {
				titleHolder.titleView.setText("教师通讯录");
				titleHolder.titleView.setTextColor(activity.getResources().getColor(R.color.t14));
			}
			else if (getAddressBook(position).getType().equals("3")) {
				titleHolder.titleView.setText("学生通讯录");
				titleHolder.titleView.setTextColor(activity.getResources().getColor(R.color.t15));
			}
		}
		else if (type == 1) {
			ImageTextViewHolder rowHolder;
			if (convertView == null) {
				rowHolder = new ImageTextViewHolder(this);
				convertView = inflater.inflate(R.layout.item_activity_address_book2, null);
				rowHolder.imageView = (ImageView) convertView.findViewById(R.id.action_address_book_item_img);
				rowHolder.titleView = (TextView) convertView.findViewById(R.id.action_address_book_item_title);
				convertView.setTag(rowHolder);
			}
			else {
				rowHolder = (ImageTextViewHolder) convertView.getTag();
			}
			
			if (getAddressBook(position).getType().equals("2")) {
				rowHolder.imageView.setImageResource(R.drawable.icon_maillist_teacher);
			}
			else if (getAddressBook(position).getType().equals("4")) {
				rowHolder.imageView.setImageResource(R.drawable.icon_maillist_student);
			}
			
			rowHolder.titleView.setText(getAddressBook(position).getDepartName());
		}
		
		return convertView;
	}
}
