/*
 * Opens a copy popup when a reply row is long-pressed, unless the comment at that position is null
 * or has empty content.
 */
package com.syretec.adapter;

import android.view.View;

import com.syretec.entity.CommentEntry;
import com.syretec.utils.ViewUtils;

class CopyMessageLongClickListener implements View.OnLongClickListener {

	final ReplyAdapter adapter;
	final int position;

	CopyMessageLongClickListener(ReplyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// Both branches return true, so the long press is always consumed and no click follows it.
		if (adapter.items.get(position) == null 
				|| ViewUtils.isEmpty(((CommentEntry) adapter.items.get(position)).getContent()))
			return true;
		else {
			new CopyTextTask(adapter, position).showPopup(adapter.activity, adapter.headerView);
			return true;
		}

	}
}
