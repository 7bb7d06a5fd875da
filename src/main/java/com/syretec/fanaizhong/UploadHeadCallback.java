/*
 * Handles the avatar upload response for MainBroadcastReceiver, reaching the activity through that
 * receiver. The progress dialog is dismissed first on both success and failure. On success, the
 * media_url read from app_upload_response is shown in the Me fragment when one exists, saved as
 * the head URL, and followed by a feed refresh.
 */
package com.syretec.fanaizhong;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UploadHeadCallback extends RequestCallBack {
    final MainBroadcastReceiver receiver;

    UploadHeadCallback(MainBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Log.i("Look","上传头像成功------------------------------------------------------------------");
        receiver.activity.cancleProgressDialog();
        JSONObject dataJson=null;
        String media_url = "";
        // A response that is not JSON, or lacks app_upload_response or media_url, shows the
        // failure toast and returns. The success toast therefore appears only after all of these
        // updates have run.
        try {
            dataJson = new JSONObject((String)responseInfo.result);
            JSONObject jsonObject = dataJson.getJSONObject("app_upload_response");
            media_url = jsonObject.getString("media_url");
            if(receiver.activity.meFragment!=null){
                receiver.activity.meFragment.loadAvatar(media_url);
            }
            receiver.activity.saveHeadUrl(media_url);
            receiver.activity.broadcastFeedRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(receiver.activity, "上传头像失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(receiver.activity, "上传头像成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        receiver.activity.cancleProgressDialog();
        Toast.makeText(receiver.activity, "上传头像失败!", Toast.LENGTH_SHORT).show();
    }
}
