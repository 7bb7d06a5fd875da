/*
 * Handles the reply to the notice-user HTTP request. On success, it parses the response body as
 * JSON. When the body contains an app_getnoticeuser_response object, it passes that object's
 * access_id, with the activity, to RoleSwitcher.switchRole. On failure, it only logs.
 */
package com.syretec.fanaizhong;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.utils.RoleSwitcher;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeUserCallback extends RequestCallBack {
    final MainActivity activity;

    NoticeUserCallback(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            Log.i("LookIntent", "请求成功!");
            Log.i("LookIntent", (String) info.result);
            JSONObject json = new JSONObject((String) info.result);
            Log.i("LookIntent", "解析json1");
            // A body without this key is ignored. A missing access_id or malformed JSON throws
            // JSONException, which is only printed, so no role switch happens.
            if (json.has("app_getnoticeuser_response")) {
                Log.i("LookIntent", "解析json2");
                JSONObject objectData = json.getJSONObject("app_getnoticeuser_response");
                Log.i("LookIntent", "解析json3");
                String id = objectData.getString("access_id");
                Log.i("LookIntent", "解析json4");
                RoleSwitcher.switchRole(activity, id, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.i("LookIntent", "请求失败,网络错误!");
    }
}
