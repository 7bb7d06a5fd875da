/*
 * Runs on the main thread when the send request fails: closes the progress dialog, clears
 * isSending and shows a network error toast.
 */
package com.syretec.activity;

class SendNetworkFailRunnable implements Runnable {
    final SendMessageCallback callback;

    SendNetworkFailRunnable(SendMessageCallback newCallback) {
        callback=newCallback;
    }

    @Override
    public void run() {
        callback.task.notification.cancleProgressDialog();
        callback.task.notification.isSending = false;
        callback.task.notification.showToast("网络错误!");
    }
}
