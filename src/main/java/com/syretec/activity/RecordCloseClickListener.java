/*
 * Closes the NotificationRecord screen by finishing that activity when the attached view is
 * clicked.
 */
package com.syretec.activity;

import android.view.View;

class RecordCloseClickListener implements View.OnClickListener {
    private final NotificationRecord record ;
    RecordCloseClickListener(NotificationRecord record){
        this.record = record ;
    }

    @Override
    public void onClick(View view) {
        record.finish();
    }
}
