/*
 * Handles the HTTP result of a reply sent by ReplyClickListener. Every outcome queues a dismissal
 * of the sending dialog and shows a toast. Only a response that ResponseParser accepts also clears
 * the input, hides the keyboard and, when the listener's flag is set, broadcasts a refresh of the
 * reply list.
 */
package com.syretec.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;

import org.json.JSONException;

class SendReplyCallback extends RequestCallBack<String> {
	final ReplyClickListener listener;

	SendReplyCallback(ReplyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			Log.i(ReplyUtils.sendLogTag, responseInfo.result);
			if (ResponseParser.isReplySuccess(responseInfo.result)) {
				// 停止Dialog
				ReplyUtils.dismissProgressLater(listener.activity);
				// 提示发送成功
				Toast.makeText(listener.activity, "发送成功!!", Toast.LENGTH_SHORT)
						.show();
				// 清空输入框内容
				listener.replyInput.setText("");
				// 隐藏输入法
				InputMethodManager imm = (InputMethodManager) listener.activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(listener.activity
						.getCurrentFocus().getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				// 发广播刷新回复列表
				if (listener.refreshReplyList) {
					Intent i = new Intent();
					// The flag comes from initSendReply through the listener.
					i.setAction("com.syretec.fanaizhong.intent.RefreshReplyList");
					listener.activity.sendBroadcast(i);
				}

			} else {
				ReplyUtils.dismissProgressLater(listener.activity);
				Toast.makeText(listener.activity, "发送失败!!", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed response is treated like a rejected reply: the dialog is dismissed and
			// the same failure toast is shown.
			ReplyUtils.dismissProgressLater(listener.activity);
			Toast.makeText(listener.activity, "发送失败!!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A transport failure gets its own network-error toast instead of the send-failed one.
		ReplyUtils.dismissProgressLater(listener.activity);
		Toast.makeText(listener.activity, "网络错误!!", Toast.LENGTH_SHORT).show();
	}
}
