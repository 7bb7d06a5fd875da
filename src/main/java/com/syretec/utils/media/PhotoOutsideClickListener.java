/*
 * Listens on the popup's outer layout, so a tap outside the button panel closes the photo popup
 * and stops its animation.
 */
package com.syretec.utils.media;

import android.view.View;

class PhotoOutsideClickListener implements View.OnClickListener {
    final PhotoPopupWindow owner;

    PhotoOutsideClickListener(PhotoPopupWindow photoPopupWindow) {
        owner = photoPopupWindow;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.container.clearAnimation();
    }
}
