/*
 * Receives the response to the user-data refresh POST. On success it passes the body to
 * ResponseParser for the given activity and stores the next refresh time. On failure it only logs.
 */
package com.syretec.utils;

import android.app.Activity;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;

final class RefreshCallback extends RequestCallBack<String> {

	final Activity activity;

	RefreshCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		Log.i("LookRefresh", "请求成功!");
		ResponseParser.parseRefreshUserInfo(activity, result.result);
		// 更新最后的刷新时间
		PrefsUtils.setNextRefreshTime(activity);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.i(UserDataRefresher.logTag, "请求失败!");
	}
}
