/*
 * Runs on the main thread after an image upload fails: closes the progress dialog, clears
 * isSending so UploadThread can continue, and shows an error toast.
 */
package com.syretec.activity;

class ImageUploadFailRunnable implements Runnable {
    final UploadImageCallback callback;

    ImageUploadFailRunnable(UploadImageCallback newCallback) {
        callback=newCallback;
    }

    @Override
    public void run() {
        callback.task.notification.cancleProgressDialog();
        callback.task.notification.isSending = false;
        callback.task.notification.showToast("网络错误");
    }
}
