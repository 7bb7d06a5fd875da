/*
 * Passes the URL bound when the popup was shown to the subclass's onSave, then closes the popup,
 * which fires its dismiss listener.
 */
package com.syretec.utils.popup;

import android.view.View;

class ImageSaveClickListener implements View.OnClickListener {
    final LongClickImagePopup owner;
    final String imageUrl;

    ImageSaveClickListener(LongClickImagePopup longClickImagePopup, String imageUrl) {
        owner = longClickImagePopup;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
    	owner.onSave(imageUrl);
        owner.popupWindow.dismiss();
    }
}
