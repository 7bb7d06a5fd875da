/*
 * Caches the school-name text of one heading row.
 */
package com.syretec.adapter;

import android.widget.TextView;

class RoleTitleViewHolder {
	
	final RoleAdapter adapter;
	
	RoleTitleViewHolder(RoleAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView schoolView;
}
