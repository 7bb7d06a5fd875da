/*
 * Flips timed sending on the new-notification screen on and off when clicked, showing or hiding
 * the given layout and swapping the icon.
 */
package com.syretec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syretec.fanaizhong.R;

class ToggleClickListener implements View.OnClickListener {
    final NewNotification notification;
    final LinearLayout layout;
    final ImageView icon;

    ToggleClickListener(NewNotification newNotification, LinearLayout timePicker,
                        ImageView timeIcon) {
        notification=newNotification;
        layout=timePicker;
        icon=timeIcon;
    }

    @Override
    public void onClick(View v) {
        // sendEnabled is read by UploadThread; only while it is true does the text of the time
        // field become the send time.
        if (!notification.sendEnabled) {
            layout.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.icon_on);
            notification.sendEnabled = true;
        } else {
            layout.setVisibility(View.INVISIBLE);
            icon.setImageResource(R.drawable.icon_off);
            notification.sendEnabled = false;
        }
    }

}
