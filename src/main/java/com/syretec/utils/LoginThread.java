/*
 * Performs the login off the UI thread: it checks connectivity, shows the progress dialog, polls
 * the push service for a registration ID, then sends the credentials asynchronously with a
 * LoginCallback. If the network is down or the activity is null, no request is made. Progress and
 * results reach the activity only through sendStatus, which hands a code to LoginHandler. The
 * handler is created in a field initializer, so it binds to the looper of the thread that
 * constructs LoginThread.
 */
package com.syretec.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.BaseActivity;

public class LoginThread extends Thread {
	BaseActivity activity;
	String username;
	String password;
	String tag = "LookLogin";
	final Handler handler = new LoginHandler(this);

	public LoginThread(BaseActivity activity, String username, String password) {
		super();
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	void saveNextLogin(String loginName) {
		PrefsUtils.setNextLogin(activity, loginName);
	}

	void sendStatus(int status) {
		Message msg = handler.obtainMessage();
		msg.arg1 = status;
		handler.sendMessage(msg);
	}

	@Override
	public void run() {
		boolean checked = true;
		if (!NetworkUtils.isNetworkConnected(activity)) {
			checked = false;
			Log.i(tag, "网络不可用,请检查网络");
			sendStatus(1);
		}
		if (activity == null) {
			checked = false;
		}
		if (checked) {
			String deviceId = "null";

			// 显示登录对话框，然后获取设备ID
			sendStatus(2);
			// Polls up to 10 times and sleeps 1 second after each null result, so it waits about
			// 10 seconds at most. An interrupt only prints the stack trace, and polling continues.
			for (int i = 0; i < 10; i++) {

				deviceId = JPushInterface.getRegistrationID(activity);

				if (deviceId != null) {
					break;
				} else {
					try {
						if (i >= 9) {
							Log.i(tag, "获取设备ID失败,请稍后尝试");
						}

						sleep(1000);
						Log.i(tag, "没有获取到设备ID,线程睡眠1秒");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// 请求登录
			RequestParams rp = JxtRequests.loginParams(activity, username,
					password, deviceId);

			UserDataRefresher.getHttpUtils().send(HttpMethod.POST,
					"https://api.school.example/control.php", rp, new LoginCallback(this));

		}
	}

}
