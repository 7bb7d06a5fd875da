/*
 * Implements the copy action of the long-press popup. It puts the content of the comment at the
 * stored position on the system clipboard as plain text labelled "campusapp", then confirms with a
 * short toast.
 */
package com.syretec.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.syretec.entity.CommentEntry;
import com.syretec.utils.popup.ItemLongClickPopup;

class CopyTextTask extends ItemLongClickPopup {
	
	final ReplyAdapter adapter;
	private int position;
	
	CopyTextTask(ReplyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCopy()
	{
		if (adapter.items.size()!=0) {
			ClipboardManager cm = (ClipboardManager)adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData data = ClipData.newPlainText("campusapp", ((CommentEntry) adapter.items.get(position)).getContent());
			cm.setPrimaryClip(data);
			Toast.makeText(adapter.activity, "已复制", Toast.LENGTH_SHORT).show();
		}
	}
}
