/*
 * Runs on the main thread when the server rejects a send: shows the server's error message, closes
 * the progress dialog and clears isSending.
 */
package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.syretec.api.ResponseParser;

import org.json.JSONException;

class SendFailRunnable implements Runnable {
    final SendMessageCallback callback;
    final ResponseInfo<String> info;

    SendFailRunnable(SendMessageCallback newCallback, ResponseInfo<String> ri) {
        callback=newCallback;
        info=ri;
    }

    @Override
    public void run() {
        try {
            // Turns the raw reply body into a toast; a JSON error here skips the remaining steps
            // in this block.
            ResponseParser.showErrorToast(callback.task.notification, info.result);
            callback.task.notification.cancleProgressDialog();
            Log.i("Look", "发送失败!");
            callback.task.notification.isSending = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
