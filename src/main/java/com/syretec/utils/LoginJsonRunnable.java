/*
 * Shows the server's error message for a rejected login, queued on the login handler by
 * LoginCallback right after status 4; a JSON parse error only prints its stack trace.
 */
package com.syretec.utils;

import com.lidroid.xutils.http.ResponseInfo;
import com.syretec.api.ResponseParser;

import org.json.JSONException;

class LoginJsonRunnable implements Runnable {
	final LoginCallback callback;
	final ResponseInfo<String> response;

	LoginJsonRunnable(LoginCallback callback, ResponseInfo<String> response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			ResponseParser.showErrorToast(callback.loginThread.activity,
					response.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
