/*
 * Runs on the main thread for UploadThread: shows the upload progress dialog, then clears
 * isSending. Clearing the flag is the signal that releases UploadThread's first wait loop.
 */
package com.syretec.activity;

class ShowUploadProgressRunnable implements Runnable {
    final UploadThread task;

    ShowUploadProgressRunnable(UploadThread newTask) {
        task=newTask;
    }

    @Override
    public void run() {
        task.notification.showProgressDialog("正在上传....");
        task.notification.isSending = false;
    }
}
