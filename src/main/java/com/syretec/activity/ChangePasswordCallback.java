/*
 * Receives the response to the change-password request that ChangePasswordClickListener sends. On
 * success the body is logged and passed to the activity's parseResult. A true result shows a
 * success toast and closes the screen; a false one shows the server's error through
 * ResponseParser. Every outcome, including JSON and network failures, dismisses the progress
 * dialog and makes the submit view clickable again, undoing what the click listener set before
 * sending.
 */
package com.syretec.activity;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;

import org.json.JSONException;

class ChangePasswordCallback  extends RequestCallBack {
	
	final ChangePasswordClickListener outer;
	final View view;
	
	ChangePasswordCallback(ChangePasswordClickListener outer, View view) {
		this.outer = outer;
		this.view = view;
	}
	
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		Log.i(outer.activity.tag, "请求成功!");
        Log.i(outer.activity.tag, (String) responseInfo.result);
        try {
			if (outer.activity.parseResult((String)responseInfo.result)) {
				Log.i(outer.activity.tag, "修改密码成功!");
				outer.activity.cancleProgressDialog();
				view.setClickable(true);
				outer.activity.showToast("修改成功!");
				outer.activity.finish();
			}
			else {
				outer.activity.cancleProgressDialog();
				Log.i(outer.activity.tag, "修改密码失败!");
				view.setClickable(true);
				ResponseParser.showErrorToast(outer.activity, (String)responseInfo.result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			outer.activity.cancleProgressDialog();
			view.setClickable(true);
			outer.activity.showToast("系统错误");
		}
					
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		outer.activity.cancleProgressDialog();
        Log.i(outer.activity.tag, "网络错误!");
        view.setClickable(true);
        outer.activity.showToast("网络错误!");
	}
}
