/*
 * Handles taps on the photo grid of the new-notification screen, telling the trailing add cell
 * apart from the image cells by position.
 */
package com.syretec.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.activity.GalleryActivity;
import com.syretec.utils.imageview.utils.ImageSelection;

class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
    final NewNotification notification;

    PhotoGridItemClickListener(NewNotification newNotification) {
        notification=newNotification;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Log.i("Look", "---------------------------OnItemClick");
        // The position equal to the image count is the add cell, as laid out by ImageGridAdapter.
        // Tapping it slides in the popup layout and shows the photo popup at the bottom of the
        // root view.
        if (position == ImageSelection.selectedImages.size()) {
            notification.popupLayout.startAnimation(AnimationUtils.loadAnimation(notification,
                    R.anim.activity_translate_in));
            notification.photoPopup.showAtLocation(notification.rootView,
                    Gravity.BOTTOM, 0, 0);
        } else {
            // Any other cell opens GalleryActivity, passing the string "1" as "position" and the
            // tapped index as the integer extra "ID".
            Intent intent = new Intent(notification, GalleryActivity.class);
            intent.putExtra("position", "1");
            intent.putExtra("ID", position);
            notification.startActivity(intent);
        }

    }
}
