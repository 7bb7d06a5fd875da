/*
 * Sends the user-data refresh request as a POST built from JxtRequests parameters, reusing one
 * HTTP client created on first use; RefreshCallback handles the reply.
 */
package com.syretec.utils;

import android.app.Activity;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.MyApplication;

public class UserDataRefresher {
	private static HttpUtils httpUtils;
	static String logTag = "Look";

	/**
	 * The first call creates the client and later calls share it; a request thread pool of 5 caps
	 * how many of its requests run at once.
	 */
	public static HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			httpUtils.configRequestThreadPoolSize(5);
		}
		return httpUtils;
	}

	public static void refreshUserData(Activity activity) {
		Log.i(logTag, "准备刷新用户数据!");
		// Without a current login there is no access id to refresh with (refreshParams needs it).
		if (!MyApplication.getInstance().hasCurrentLogin()) {
			return;
		}
		if (httpUtils == null) {
			httpUtils = getHttpUtils();
		}
		RequestParams params = JxtRequests.refreshParams(activity);
		String url = "https://api.service.example/control.php";
		httpUtils.send(HttpMethod.POST, url, params, new RefreshCallback(
				activity));
	}
}
