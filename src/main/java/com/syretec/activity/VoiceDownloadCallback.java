/*
 * Handles the end of a voice file download for NotificationDetails. Success hides voiceProgress,
 * while failure only writes a log line and leaves the progress view as it was.
 */
package com.syretec.activity;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class VoiceDownloadCallback extends RequestCallBack<File> {

    private final NotificationDetails details ;

    VoiceDownloadCallback(NotificationDetails details){
        this.details = details ;
    }
    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Log.i(NotificationDetails.logTag, "语音下载成功!-------------------voice");//语音下载成功,进度条消失
        details.voiceProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.i(NotificationDetails.logTag, "语音下载失败!-------------------voice");
    }

}
