package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;

import org.json.JSONException;

/**
 * Result of one image upload; each returned id is added to imageIds in upload order.
 */
class UploadImageCallback extends RequestCallBack<String> {
    final UploadThread task;

    UploadImageCallback(UploadThread newTask) {
        task=newTask;
    }

    @Override
    public void onSuccess(ResponseInfo<String> ri) {
        Log.i("Look", "上传图片成功!");
        String imageId = null;
        try {
            imageId = ResponseParser.parseUploadMediaId(ri.result);
            Log.i("Look", imageId);
            task.notification.imageIds.add(imageId);
            // Cleared only after the id is stored, which lets UploadThread start the next image.
            task.notification.isSending = false;
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable body fails the upload as the network failure does.
            onFailure(new HttpException(e), e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        task.notification.mainHandler.post(new ImageUploadFailRunnable(this));
    }
}
