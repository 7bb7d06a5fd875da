/*
 * Receives the final send-message reply that UploadThread issues after all media uploads. It posts
 * the matching success or failure runnable to the main thread through mainHandler.
 */
package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;

import org.json.JSONException;

class SendMessageCallback extends RequestCallBack<String> {
    final UploadThread task;

    SendMessageCallback(UploadThread newTask) {
        task=newTask;
    }

    @Override
    public void onSuccess(ResponseInfo<String> ri) {
        Log.i("Look", ri.result);
        try {
            if (ResponseParser.isSendMsgSuccess(ri.result)) {
                // The uploaded media ids are cleared only on success, so a failed send leaves them
                // in place.
                task.notification.imageIds.clear();
                task.notification.voiceIds.clear();
                task.notification.mainHandler.post(new SendSuccessRunnable(this));
                // Clearing isSending here matters because UploadThread set it true before this
                // request and nothing else clears it on success.
                task.notification.isSending = false;
            } else {
                // The server answered but reported failure; that runnable shows the server's
                // message and clears isSending.
                task.notification.mainHandler.post(new SendFailRunnable(this, ri));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable body fails the send as the network failure does.
            onFailure(new HttpException(e), e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // UI work is handed to the main thread because this callback does not touch views
        // directly.
        task.notification.mainHandler.post(new SendNetworkFailRunnable(this));

    }
}
