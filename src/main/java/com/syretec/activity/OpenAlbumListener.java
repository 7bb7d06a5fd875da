/*
 * Opens the photo album picker from the new-notification screen, then dismisses the photo popup.
 */
package com.syretec.activity;

import android.content.Intent;
import android.view.View;

import com.syretec.utils.imageview.activity.AlbumActivity;
import com.syretec.utils.imageview.utils.ActivityStack;

class OpenAlbumListener implements View.OnClickListener {
    final NewNotification notification;

    OpenAlbumListener(NewNotification newNotification) {
        notification=newNotification;
    }

    @Override
    public void onClick(View v) {
        // Sets the shared selection limit to 4 before the album opens; ImageGridAdapter.getCount
        // reads the same value.
        ActivityStack.maxCount=4;
        Intent intent = new Intent(notification, AlbumActivity.class);
        notification.startActivity(intent);
        notification.photoPopup.dismiss();
        notification.popupLayout.clearAnimation();
    }

}
