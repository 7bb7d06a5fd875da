package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultCallback extends RequestCallBack<String> {
    final ImageUploadThread owner;

    UploadResultCallback(ImageUploadThread owner) {

        this.owner = owner;

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        Log.i(WebViewActivity.tag,"上传图片成功!");

        try {

            JSONObject object = new JSONObject(responseInfo.result);
            JSONObject subObject = object.getJSONObject("app_upload_response");

            String media_url = subObject.getString("media_url");
            Log.i(WebViewActivity.tag,media_url);

            owner.activity.selectedImages.add(media_url);

            // The flag is cleared only after the url is stored, so the thread's next step sees it;
            // a parse error fails the upload as the network failure does.
            owner.activity.isSending = false;
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(new HttpException(e), e.getMessage());
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {

        // Failure work is posted to the main thread, where the dialog and toast must be touched.
        owner.activity.handler.post(new UploadFailureRunnable(this));

    }
}
