/*
 * Opens the NewNotification screen from SentOrReceive with request code 2, so the owner's
 * onActivityResult can identify its result by that code.
 */
package com.syretec.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开新消息页面
 */
class NewNotificationOpenListener implements View.OnClickListener {
    final SentOrReceive owner;

    NewNotificationOpenListener(SentOrReceive owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(owner, NewNotification.class);

        owner.startActivityForResult(intent, 2);

    }
}
