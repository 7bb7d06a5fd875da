/*
 * When the QR popup is dismissed, restores the AboutUs window alpha to fully opaque and nulls the
 * static popupWindow and popupLayout fields, then requests garbage collection.
 */
package com.syretec.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class QrPopupDismissListener implements PopupWindow.OnDismissListener {
    final AboutUs owner;

    QrPopupDismissListener(AboutUs owner) {

        this.owner = owner;

    }

    @Override
    public void onDismiss() {

        WindowManager.LayoutParams lp = owner.getWindow().getAttributes();
        lp.alpha = 1f;

        owner.getWindow().setAttributes(lp);

        AboutUs.popupWindow = null;

        AboutUs.popupLayout = null;

        System.gc();

    }
}
