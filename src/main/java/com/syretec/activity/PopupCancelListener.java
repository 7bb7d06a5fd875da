/*
 * Closes the photo popup and stops its layout's animation when the attached view is clicked.
 */
package com.syretec.activity;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final NewNotification notification;

    PopupCancelListener(NewNotification newNotification) {
        notification=newNotification;
    }

    @Override
    public void onClick(View v) {
        notification.photoPopup.dismiss();
        notification.popupLayout.clearAnimation();
    }

}
