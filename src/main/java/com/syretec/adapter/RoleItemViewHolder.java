/*
 * Caches the name, avatar, current-role check mark and divider views of one role row.
 */
package com.syretec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RoleItemViewHolder {

	final RoleAdapter adapter;
	
	RoleItemViewHolder(RoleAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView activateView;// 选中(ischecked)的效果（打钩）
	TextView nameView;
	ImageView headView;
	View splitView;
}
