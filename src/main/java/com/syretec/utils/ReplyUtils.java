/*
 * Keeps reply credentials in static fields shared by every reply screen and connects an activity's
 * reply box to a ReplyClickListener. setReplyParams must run before a send, because the listener
 * refuses to send while any of the five values is null. The values persist until they are
 * overwritten.
 */
package com.syretec.utils;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;

public class ReplyUtils {

	private static String replyName;
	static String userId;
	static String userKey;
	static String deviceKey;
	static String sessionKey;
	static String sendLogTag = "LookSend";

	/**
	 * 初始化回复，对显示和隐藏进行设置
	 * 
	 * @param role
	 *            //sender，receiver，another
	 */
	public static void initSendReply(final BaseActivity activity, String role,
			final boolean refreshReplyList) {

		Log.i("LookIntent", "initSendReply");

		if (activity == null) {
			return; // 不设置，也不显示
		}

		LinearLayout layout = (LinearLayout) activity
				.findViewById(R.id.activity_notification_details__edit_layout);
		// Any other role leaves the layout's visibility as it was.
		if (role.equals("sender")) {

			layout.setVisibility(View.GONE);

		} else if (role.equals("receiver")) {
			layout.setVisibility(View.VISIBLE);
		}

		// 设置输入框提示
		final EditText et = (EditText) activity
				.findViewById(R.id.activity_notification_details_record);
		// Reads replyName at the time of the call, so a name that is not yet set appears as the
		// text "null".
		et.setHint("回复" + ReplyUtils.replyName + ":");

		// 回复点击发送
		TextView tv = (TextView) activity
				.findViewById(R.id.activity_notification_details_send);
		tv.setOnClickListener(new ReplyClickListener(et, activity,
				refreshReplyList));

	}

	/**
	 * 设置使用回复所必须的参数
	 */
	public static void setReplyParams(String replyName, String userId,
			String userKey, String deviceKey, String sessionKey) {
		ReplyUtils.replyName = replyName;
		ReplyUtils.userId = userId;
		ReplyUtils.userKey = userKey;
		ReplyUtils.deviceKey = deviceKey;
		ReplyUtils.sessionKey = sessionKey;
	}

	static boolean hasReplyParams() {
		if (replyName == null || userId == null || userKey == null
				|| deviceKey == null || sessionKey == null) {
			return false;
		}
		return true;

	}

	static void dismissProgressLater(BaseActivity activity) {
		// A new Handler binds to the calling thread's looper, so the dismissal waits behind work
		// already queued on that thread.
		Handler handler = new Handler();
		handler.post(new DismissProgressRunnable(activity));
	}
}
