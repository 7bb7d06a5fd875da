/*
 * Main-thread failure step that closes the progress dialog, clears isSending so the upload thread
 * can continue, and shows a network-error toast.
 */
package com.syretec.activity;

class UploadFailureRunnable implements Runnable {
    final UploadResultCallback owner;

    UploadFailureRunnable(UploadResultCallback owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        owner.owner.activity.cancleProgressDialog();

        owner.owner.activity.isSending = false;

        owner.owner.activity.showToast("网络错误");

    }
}
