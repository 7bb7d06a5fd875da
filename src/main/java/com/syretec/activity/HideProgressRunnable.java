/*
 * Main-thread step that closes the upload progress dialog and clears isSending, releasing the
 * waiting ImageUploadThread.
 */
package com.syretec.activity;

class HideProgressRunnable implements Runnable {
    final ImageUploadThread owner;

    HideProgressRunnable(ImageUploadThread owner) {

        this.owner = owner;

    }

    @Override
    public void run() {

        owner.activity.cancleProgressDialog();

        owner.activity.isSending = false;

    }
}
