/*
 * Runs on the main thread after a successful send: shows a toast, closes the dialog, resets the
 * form and opens SentOrReceive with "isok" set to "ok".
 */
package com.syretec.activity;

import android.content.Intent;

class SendSuccessRunnable implements Runnable {
    final SendMessageCallback callback;

    SendSuccessRunnable(SendMessageCallback newCallback) {
        callback=newCallback;
    }

    @Override
    public void run() {
        callback.task.notification.showToast("发送成功!");
        callback.task.notification.cancleProgressDialog();
        // The form is reset before the next screen opens, so returning to this screen shows an
        // empty notification.
        callback.task.notification.resetForm();
        Intent intent = new Intent(callback.task.notification, SentOrReceive.class);
        intent.putExtra("isok", "ok");
        callback.task.notification.startActivity(intent);
    }
}
