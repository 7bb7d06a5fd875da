/*
 * Undoes what ItemLongClickPopup.showPopup set up when the popup closes. It resets the activity
 * window's alpha from 0.4 to 1, then clears the owner's popup and container so the next showPopup
 * starts fresh.
 */
package com.syretec.utils.popup;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class ItemPopupDismissListener implements PopupWindow.OnDismissListener {
    final ItemLongClickPopup owner;
    final Activity activity;

    ItemPopupDismissListener(ItemLongClickPopup itemLongClickPopup,Activity activity) {
        owner = itemLongClickPopup;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    	WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        owner.popupWindow = null;
        owner.container = null;
    	System.gc();
    }
}
