/*
 * Opens the SentOrReceive screen from NotificationRecord when the attached view is clicked, with
 * no extras.
 */
package com.syretec.activity;

import android.content.Intent;
import android.view.View;

class SentOrReceiveClickListener implements View.OnClickListener {
    private final NotificationRecord record ;

    SentOrReceiveClickListener(NotificationRecord record){
        this.record = record ;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(record, SentOrReceive.class);
        record.startActivity(intent);
    }
}
