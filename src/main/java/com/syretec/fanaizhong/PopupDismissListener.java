/*
 * Runs when the new-version popup closes: restores the window to full opacity, clears
 * MainActivity's static popup and layout references, then requests garbage collection.
 */
package com.syretec.fanaizhong;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity activity;

    PopupDismissListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1f;
        activity.getWindow().setAttributes(layoutParams);
        MainActivity.newVersionPopup = null;
        MainActivity.popupLayout = null;
        System.gc();
    }
}
