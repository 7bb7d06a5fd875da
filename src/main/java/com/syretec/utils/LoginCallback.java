/*
 * Receives the HTTP result of the login POST sent by LoginThread and turns it into a status code
 * for LoginThread's handler: 3 when ResponseParser accepts the login, 4 when it rejects it, 5 when
 * the JSON cannot be parsed, and 6 on a transport failure.
 */
package com.syretec.utils;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;

import org.json.JSONException;

class LoginCallback extends RequestCallBack<String> {

	final LoginThread loginThread;

	LoginCallback(LoginThread loginThread) {
		this.loginThread = loginThread;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i(loginThread.tag, "请求登录成功!");
		Log.i("LoginJson", responseInfo.result);

		try {
			if (ResponseParser.parseLoginResponse(responseInfo.result,
					loginThread.activity)) {
				Log.i(loginThread.tag, "登录成功!");
				// 请求成功
				loginThread.sendStatus(3);
			} else {
				Log.i(loginThread.tag, "登录失败!");
				loginThread.sendStatus(4);
				// Both the status 4 message and this runnable go to the same handler queue in
				// order, so the dialog is closed first and then the server's error text is shown.
				loginThread.handler.post(new LoginJsonRunnable(this,
						responseInfo));

			}
		} catch (JSONException e) {
			e.printStackTrace();
			loginThread.sendStatus(5);

		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		loginThread.sendStatus(6);
	}
}
