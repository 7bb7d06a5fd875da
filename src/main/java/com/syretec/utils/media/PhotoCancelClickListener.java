/*
 * Closes the photo-choice popup when its cancel button is pressed and stops the slide-in animation
 * on its content panel.
 */
package com.syretec.utils.media;

import android.view.View;

class PhotoCancelClickListener implements View.OnClickListener {
    final PhotoPopupWindow owner;

    PhotoCancelClickListener(PhotoPopupWindow photoPopupWindow) {
        owner = photoPopupWindow;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.container.clearAnimation();
    }
}
