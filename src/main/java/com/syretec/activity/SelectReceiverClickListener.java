/*
 * Opens SelectReceiver for a result under REQUEST_CODE_RECEIVERS, so the picked receivers come
 * back to the new-notification screen.
 */
package com.syretec.activity;

import android.content.Intent;
import android.view.View;

class SelectReceiverClickListener implements View.OnClickListener {
    final NewNotification notification;

    SelectReceiverClickListener(NewNotification newNotification) {
        notification=newNotification;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(notification, SelectReceiver.class);
        notification.startActivityForResult(intent, NewNotification.REQUEST_CODE_RECEIVERS);
    }
}
