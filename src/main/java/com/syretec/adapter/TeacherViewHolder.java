/*
 * Caches the avatar and name views of one teacher row for TeacherAdapter.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TeacherViewHolder {

	final TeacherAdapter adapter;

	TeacherViewHolder(TeacherAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatarView;// 头像
	TextView nameView;// 名字	
}
