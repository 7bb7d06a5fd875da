/*
 * Holder for RecordAdapter's text rows: the shared fields plus content text.
 */
package com.syretec.adapter;

import android.widget.TextView;

class TextViewHolder extends BaseViewHolder {
	TextView contentText;

	TextViewHolder(RecordAdapter adapter) {
		super(adapter);
	}
}
