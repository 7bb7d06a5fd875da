package com.syretec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the check box, title and go-arrow views of a receiver row.
 */
class ReceiverViewHolder2 {

	final ReceiverAdapter3 adapter;

	ReceiverViewHolder2(ReceiverAdapter3 adapter) {
		this.adapter = adapter;
	}

	CheckBox checkBox;
	TextView titleView;
	View goView;
}
