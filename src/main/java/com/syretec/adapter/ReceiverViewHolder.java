/*
 * Caches one receiver row's checkbox and its name, time and count views so recycled rows skip
 * lookups.
 */
package com.syretec.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ReceiverViewHolder {
	CheckBox checkBox;
	TextView nameText;
	TextView timeText;
	TextView countText;
	final ReceiverAdapter adapter;
	
	ReceiverViewHolder(ReceiverAdapter adapter) {
		this.adapter = adapter;
	}
}
