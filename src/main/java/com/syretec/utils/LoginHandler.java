/*
 * Runs the UI side of the login flow on the looper that owns LoginThread's handler, switching on
 * the status code that LoginThread.sendStatus puts in arg1.
 */
package com.syretec.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syretec.activity.LoginActivity;
import com.syretec.fanaizhong.MainActivity;

class LoginHandler extends Handler {
	final LoginThread loginThread;

	LoginHandler(LoginThread loginThread) {
		this.loginThread = loginThread;
	}

	@Override
	public void handleMessage(Message msg) {

		// Codes 1 and 2 come from LoginThread and codes 3 to 6 from LoginCallback; any other value
		// does nothing.
		switch (msg.arg1) {
		// 显示网络不可用提示
		case 1:
			loginThread.activity.showToast("网络不可用,请检查网络");
			break;

		// 显示加载登录对话框
		case 2:
			loginThread.activity.showProgressDialog("正在登录....");
			break;

		// 显示登录成功
		case 3:
			loginThread.activity.cancleProgressDialog();
			// Status 3 closes the dialog, flags LoginActivity, stores the username and refresh
			// time, and only then starts MainActivity.
			LoginActivity.autoFinish = true;
			// 保存登录的账号
			loginThread.saveNextLogin(loginThread.username);
			// 设置用户数据的下次刷新时间
			PrefsUtils.setNextRefreshTime(loginThread.activity);
			Intent intent = new Intent(loginThread.activity, MainActivity.class);
			loginThread.activity.startActivity(intent);
			break;

		// 登录错误
		case 4:
			// Only closes the dialog; the error text comes from the LoginJsonRunnable queued right
			// after this message.
			loginThread.activity.cancleProgressDialog();
			break;

		// 解析登录返回数据出错
		case 5:
			loginThread.activity.cancleProgressDialog();
			loginThread.activity.showToast("系统错误,101");
			break;
		case 6:
			loginThread.activity.cancleProgressDialog();
			Log.i(loginThread.tag, "网络错误!");
			loginThread.activity.showToast("登录失败,请检查手机网络状况!");
			break;
		}
	}
}
