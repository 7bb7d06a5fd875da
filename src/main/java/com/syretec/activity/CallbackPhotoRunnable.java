/*
 * Runs on the main thread to pass the comma-joined upload URLs to the page's callback_photo
 * function, then clears isSending so the waiting upload thread moves on.
 */
package com.syretec.activity;

import android.os.Build;

class CallbackPhotoRunnable implements Runnable {

    final ImageUploadThread owner;
    final String photoUrl;

    CallbackPhotoRunnable(ImageUploadThread owner, String photoUrl) {

        this.owner = owner;
        this.photoUrl = photoUrl;

    }

    @Override
    public void run() {

        //转义反斜杠和引号,避免地址内容被当作脚本执行
        String escapedUrl = photoUrl.replace("\\", "\\\\").replace("\"", "\\\"");

        // KitKat and later use evaluateJavascript with a result callback; older versions load a
        // javascript: URL, which returns no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            owner.activity.webView.evaluateJavascript("callback_photo(\"" + escapedUrl + "\")", new CallbackPhotoValueCallback(this));

        } else {

            owner.activity.webView.loadUrl("javascript:callback_photo(\"" + escapedUrl + "\")");

        }

        owner.activity.isSending = false;

    }
}
