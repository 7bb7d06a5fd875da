/*
 * Broadcast receiver that starts a new ImageUploadThread for its WebViewActivity when it gets the
 * upload-image action; other actions are only logged.
 */
package com.syretec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 上传图片广播接收
 */
class UploadImageReceiver extends BroadcastReceiver {
    final WebViewActivity owner;

    UploadImageReceiver(WebViewActivity owner) {

        this.owner = owner;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(WebViewActivity.tag,"--------------------主界面收到一条广播------------------");

        // A switch on a String throws NullPointerException when the intent carries no action.
        switch (intent.getAction()){

            case "com.syretec.fanaizhong.intent.UPLOADIMAGE":

                Log.i(WebViewActivity.tag,"--------------------广播为上传图片指令------------------");

                // The upload runs off the main thread because it busy-waits on isSending, which
                // work posted to the main thread must clear.
                ImageUploadThread thread = new ImageUploadThread(owner);//开启一个上传图片线程
                thread.start();

                break;

        }
    }
}
