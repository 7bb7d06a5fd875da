/*
 * Listens for broadcasts on the notification details screen and logs each one it receives. It
 * reloads the reply list only for the RefreshReplyList action.
 */
package com.syretec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class NotificationDetailsReceiver extends BroadcastReceiver {
    final NotificationDetails details;

    NotificationDetailsReceiver(NotificationDetails newDetails) {
        details=newDetails;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(NotificationDetails.logTag, "--------------------通知详情页面收到一条广播------------------");
        // Actions are matched as exact strings; any action other than the refresh action is
        // received but does nothing.
        switch (intent.getAction()) {
            case "com.syretec.fanaizhong.intent.RefreshReplyList":
                Log.i(NotificationDetails.logTag, "--------------------刷新回复列表------------------");
                details.loadReplies();
                break;
            default:
                break;
        }
    }
}
