/*
 * Caches the icon, title, content, time and unread-count views of one message row, stored as its
 * view tag.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FeedMessageViewHolder {
	
	final MessageAdapter adapter;
	
	FeedMessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView imageView;// 图像
	TextView titleView;// 标题
	TextView contentView;// 内容
	TextView timeView;// 时间
	TextView unreadView;// 未阅读数量

}
