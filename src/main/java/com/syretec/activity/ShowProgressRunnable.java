/*
 * Main-thread step that shows the upload progress dialog, then clears isSending so
 * ImageUploadThread stops waiting and starts uploading.
 */
package com.syretec.activity;

class ShowProgressRunnable implements Runnable {
    final ImageUploadThread owner;

    ShowProgressRunnable(ImageUploadThread owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        owner.activity.showProgressDialog("正在上传....");

        owner.activity.isSending = false;

    }
}
