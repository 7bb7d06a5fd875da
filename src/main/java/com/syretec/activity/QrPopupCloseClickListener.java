/*
 * Close-button handler that dismisses the same static AboutUs.popupWindow as the background click
 * does.
 */
package com.syretec.activity;

import android.view.View;

class QrPopupCloseClickListener implements View.OnClickListener {
    final AboutUs owner;

    QrPopupCloseClickListener(AboutUs owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        AboutUs.popupWindow.dismiss();

    }
}
