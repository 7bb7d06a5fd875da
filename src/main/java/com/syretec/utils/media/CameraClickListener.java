/*
 * Handles the camera button: when the host is a WebViewActivity it calls its photo method, and for
 * any host it closes the popup and stops its animation.
 */
package com.syretec.utils.media;

import android.view.View;

import com.syretec.activity.WebViewActivity;

class CameraClickListener implements View.OnClickListener {
    final PhotoPopupWindow owner;

    CameraClickListener(PhotoPopupWindow photoPopupWindow) {
        owner = photoPopupWindow;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity instanceof WebViewActivity) {
            ((WebViewActivity) owner.activity).photo();
        }
        owner.popupWindow.dismiss();
        owner.container.clearAnimation();
    }
}
