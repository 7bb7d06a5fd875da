/*
 * Handles the server reply to a find-password request from FindPasswordSubmitListener. Both
 * outcomes first make the submit button clickable again and close the progress dialog. A network
 * failure then shows the no-network toast. A successful reply is parsed as JSON, and only when
 * app_getpwd_response.result equals "1" does it show the success toast and finish the activity.
 */
package com.syretec.activity;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.fanaizhong.R;

import org.json.JSONException;
import org.json.JSONObject;

// 找回密码请求回调
class GetPasswordCallback extends RequestCallBack {
	final FindPasswordSubmitListener parentListener;
	final View view;
	
	GetPasswordCallback(FindPasswordSubmitListener parentListener, View view) {
		super();
		this.parentListener = parentListener;
		this.view = view;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		JSONObject object;
		try {
			// 解析返回数据
			view.setClickable(true);
			parentListener.activity.cancleProgressDialog();
			// A body that is not JSON, or an app_getpwd_response without a result key, throws
			// JSONException, which is only printed and shows no toast. The button and dialog were
			// reset before parsing, so they are not left stuck.
			object = new JSONObject((String) responseInfo.result);
			Log.i("mypas", (String) responseInfo.result);
			// key存在
			if (object.has("app_getpwd_response")) {
				String s = object.getJSONObject("app_getpwd_response").getString("result");
				if (s.equals("1")) {
					// 返回找回密码成功消息
					parentListener.activity.showToast(R.string.findpassword_successful);
					parentListener.activity.finish();
				} else {
					parentListener.activity.showToast(R.string.findpassword_failed);
				}
			} else {
				parentListener.activity.showToast(R.string.findpassword_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		view.setClickable(true);
		parentListener.activity.cancleProgressDialog();
		parentListener.activity.showToast(R.string.no_network);
	}

}
