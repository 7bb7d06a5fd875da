/*
 * Caches the image, text, split line and layout views of one reply row so a recycled row is
 * refilled without new lookups.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReplyViewHolder {
	ImageView image;
	TextView time;
	TextView name;
	TextView content;
	ImageView splitLine;
	LinearLayout layout;
	final ReplyAdapter adapter;

	ReplyViewHolder(ReplyAdapter adapter) {
		this.adapter = adapter;
	}
}
