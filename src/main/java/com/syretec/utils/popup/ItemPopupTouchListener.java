/*
 * Closes the item popup as soon as a finger goes down on the outer layout. It returns true for
 * every event, so no touch passes through.
 */
package com.syretec.utils.popup;

import android.view.MotionEvent;
import android.view.View;

class ItemPopupTouchListener implements View.OnTouchListener {
    final ItemLongClickPopup owner;

    ItemPopupTouchListener(ItemLongClickPopup itemLongClickPopup) {
        owner = itemLongClickPopup;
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
