/*
 * Handles the send button of the reply box. It requires every reply parameter in ReplyUtils to be
 * set and the trimmed input to be non-blank, queues the sending dialog, then POSTs the reply with
 * ReplyUtils' static credentials. SendReplyCallback handles the result and reads this listener's
 * activity, input field and refresh flag.
 */
package com.syretec.utils;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.BaseActivity;

final class ReplyClickListener implements View.OnClickListener {
	final EditText replyInput;
	final BaseActivity activity;
	final boolean refreshReplyList;

	ReplyClickListener(EditText replyInput, BaseActivity activity,
			boolean refreshReplyList) {
		super();
		this.replyInput = replyInput;
		this.activity = activity;
		this.refreshReplyList = refreshReplyList;
	}

	@Override
	public void onClick(View v) {

		Log.i("LookIntent", "发送回复按钮的点击事件");

		if (!ReplyUtils.hasReplyParams()) {
			Log.i("LookIntent", "参数不通过");
			return;
		}

		if (ViewUtils.isEmpty(replyInput.getText().toString().trim())) {
			Toast.makeText(activity, "请输入回复内容!", Toast.LENGTH_SHORT).show();
			return;
		}

		// Posting rather than showing the dialog directly makes it appear after this click handler
		// returns.
		new Handler().post(new ShowSendingRunnable(this));

		Log.i(ReplyUtils.sendLogTag, replyInput.getText().toString().trim());

		UserDataRefresher
				.getHttpUtils()
				.send(HttpMethod.POST,
						"https://api.school.example/control.php",
						JxtRequests.replyMessageParams(ReplyUtils.userId,
								ReplyUtils.userKey, ReplyUtils.deviceKey,
								ReplyUtils.sessionKey,
								replyInput.getText().toString().trim(),
								activity), new SendReplyCallback(this));

	}
}
