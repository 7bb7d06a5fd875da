/*
 * Caches the checkbox, name, avatar and go views of one member row so SelectDetailsAdapter can
 * rebind a recycled row.
 */
package com.syretec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SelectDetailsViewHolder {

	final SelectDetailsAdapter adapter;

	SelectDetailsViewHolder(SelectDetailsAdapter adapter) {
		this.adapter = adapter;
	}

	CheckBox checkBox;
	TextView titleView;
	ImageView avatarView;
	View goView;
}
