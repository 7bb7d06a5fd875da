/*
 * Caches the image container and time views common to RecordAdapter's two row kinds.
 */
package com.syretec.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class BaseViewHolder {
	LinearLayout container;
    TextView timeText;
	final RecordAdapter adapter;

	BaseViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
