/*
 * Handles messages on the main activity's handler. Code 1001 asks JPush to set an empty alias with
 * null tags and reports back to the activity's aliasCallback, so a 6002 timeout there can post
 * 1001 again; other codes are only logged.
 */
package com.syretec.fanaizhong;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

class AliasHandler extends Handler {
    final MainActivity activity;

    AliasHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1001:

                Log.d("Look", "Set alias in handler.");
                // 调用 JPush 接口来设置别名。
                JPushInterface.setAliasAndTags(activity.getApplicationContext(),
                        "",
                        null,
                        activity.aliasCallback);
                break;
            default:
                Log.i("Look", "Unhandled msg - " + msg.what);
        }
    }
}
