/*
 * Caches the avatar image and name text of one address-book row for AddressBookAdapter's view
 * reuse.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通讯录的图片加文字，ViewHolder
 */
class ImageTextViewHolder {
	
	final AddressBookAdapter adapter;
	
	ImageTextViewHolder(AddressBookAdapter adapter){
		this.adapter = adapter;
	}

	ImageView imageView;// 头像
	TextView titleView;// 名字
}
