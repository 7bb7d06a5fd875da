/*
 * Caches the views of one SentOrReceiveAdapter row, found once when the row is inflated and stored
 * as its tag, so recycled rows are refilled without new lookups.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class SentViewHolder {
	ImageView headImage;
	ImageView unreadIcon;
	TextView fromText;
	TextView contentText;
	TextView timeText;
	ImageView splitLine;
	LinearLayout imageContainer;
	LinearLayout voiceLayout;
	LinearLayout voiceButton;
	TextView lengthText;
	ProgressBar progressBar;
	ImageView voiceAnimationIcon;
	final SentOrReceiveAdapter adapter;

	SentViewHolder(SentOrReceiveAdapter adapter) {
		this.adapter = adapter;
	}
}
