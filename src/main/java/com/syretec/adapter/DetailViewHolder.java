/*
 * Caches one NotificationDetailAdapter row's avatar, title, time and content views so recycled
 * rows skip findViewById.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DetailViewHolder {
	ImageView headImage;
	TextView titleText;
	TextView timeText;
	TextView contentText;
	final NotificationDetailAdapter adapter;

	DetailViewHolder(NotificationDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
