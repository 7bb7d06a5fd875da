/*
 * Closes the image popup as soon as a finger goes down on the outer layout. It returns true for
 * every event, so no touch reaches the views beneath.
 */
package com.syretec.utils.popup;

import android.view.MotionEvent;
import android.view.View;

class ImagePopupTouchListener implements View.OnTouchListener {
    final LongClickImagePopup owner;

    ImagePopupTouchListener(LongClickImagePopup longClickImagePopup) {
        owner = longClickImagePopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            owner.popupWindow.dismiss();
            break;
        }
        }
        return true;
    }
}
