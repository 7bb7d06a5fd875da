/*
 * On click, clears the static SentOrReceive.sentFirst flag, then opens the new-notification screen
 * with request code 0, so its result comes back to MainActivity's onActivityResult.
 */
package com.syretec.fanaizhong;

import android.content.Intent;
import android.view.View;

import com.syretec.activity.NewNotification;
import com.syretec.activity.SentOrReceive;

class NewNotificationClickListener implements View.OnClickListener {
    final MainActivity activity;

    NewNotificationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        SentOrReceive.sentFirst = false;
        Intent intent = new Intent(activity, NewNotification.class);
        activity.startActivityForResult(intent, 0);
    }
}
