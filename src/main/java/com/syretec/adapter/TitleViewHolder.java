/*
 * Caches the one heading TextView so its adapter can rebind it without another lookup.
 */
package com.syretec.adapter;

import android.widget.TextView;

/**
 * 年级、班级等title的ViewHolder
 */
class TitleViewHolder {

	final AddressBookAdapter adapter;

	TitleViewHolder(AddressBookAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;// title上方的字
}
