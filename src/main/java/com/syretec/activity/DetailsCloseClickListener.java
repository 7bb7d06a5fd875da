/*
 * Closes the NotificationDetails screen by finishing that activity when the attached view is
 * clicked.
 */
package com.syretec.activity;

import android.view.View;

class DetailsCloseClickListener implements View.OnClickListener {
    private final NotificationDetails details ;

    DetailsCloseClickListener(NotificationDetails details){
        this.details = details ;
    }


    @Override
    public void onClick(View view) {
        details.finish();
    }
}
