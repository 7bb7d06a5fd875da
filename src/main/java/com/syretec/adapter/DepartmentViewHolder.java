/*
 * Caches the checkbox, title and go views of one department row so rebinding skips findViewById.
 */
package com.syretec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class DepartmentViewHolder {

	final DepartmentReceiverAdapter adapter;

	DepartmentViewHolder(DepartmentReceiverAdapter adapter) {
		this.adapter = adapter;
	}

	CheckBox checkBox;
	TextView titleView;
	View goView;
}
