/*
 * Starts taking a photo through the new-notification screen, then closes the photo popup and stops
 * its animation.
 */
package com.syretec.activity;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {
    final NewNotification notification;

    TakePhotoListener(NewNotification newNotification) {
        notification=newNotification;
    }

    @Override
    public void onClick(View v) {
        notification.takePhoto();
        notification.photoPopup.dismiss();
        notification.popupLayout.clearAnimation();
    }

}
