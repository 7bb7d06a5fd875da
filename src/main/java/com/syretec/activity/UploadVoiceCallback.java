package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;

import org.json.JSONException;

/**
 * Result of the voice upload; a success adds the returned media id to voiceIds.
 */
class UploadVoiceCallback extends RequestCallBack<String> {
    final UploadThread task;

    UploadVoiceCallback(UploadThread newTask) {
        task=newTask;
    }

    @Override
    public void onSuccess(ResponseInfo<String> ri) {
        Log.i("Look", "上传语音成功!");
        String voiceId = null;
        try {
            voiceId = ResponseParser.parseUploadMediaId(ri.result);
            Log.i("Look", voiceId + "------------------------voice");
            task.notification.voiceIds.add(voiceId);
            Log.i("Look", task.notification.voiceIds.size() + "------------------------voiceId.size传值前");
            // isSending is cleared here only after the id is stored; a JSONException fails the
            // upload as the network failure does.
            task.notification.isSending = false;
        } catch (JSONException e1) {
            e1.printStackTrace();
            onFailure(new HttpException(e1), e1.getMessage());
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.i("Look", "上传语音失败!");
        // The failure is handled on the main thread because it touches the dialog and a toast.
        task.notification.mainHandler.post(new VoiceUploadFailRunnable(this));
    }
}
