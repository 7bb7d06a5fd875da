/*
 * Prepares a reply when a comment row is tapped, if the comment was written by someone other than
 * the logged-in user. In that case the input container is shown and its hint names the author.
 * ReplyUtils then receives the current user id with the comment's message id, message type, author
 * id and author type. Tapping one's own comment only logs.
 */
package com.syretec.adapter;

import android.util.Log;
import android.view.View;

import com.syretec.entity.CommentEntry;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.utils.ReplyUtils;

class ReplyClickListener implements View.OnClickListener {

	final ReplyAdapter adapter;
	final int position;

	ReplyClickListener(ReplyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Log.i("LookReply", "1");
		String userId = MyApplication.getInstance().getCurrentLogin().getUser_id();
		if (!((CommentEntry) adapter.items.get(position)).getUserId().equals(userId)) {
			adapter.container.setVisibility(View.VISIBLE);
			Log.i("LookReply", "3");
			adapter.inputEdit.setHint("回复"+((CommentEntry) adapter.items.get(position)).getUserName()+":");
			Log.i("LookReply", "4");
			ReplyUtils.setReplyParams(
					userId, 
					((CommentEntry) adapter.items.get(position)).getMsgId(),
					((CommentEntry) adapter.items.get(position)).getMsgType(),
					((CommentEntry) adapter.items.get(position)).getUserId(),
					((CommentEntry) adapter.items.get(position)).getUserType());
			Log.i("LookReply", "5");
		}
		else {
			Log.i("LookReply", "2");
		}
	}

}
