/*
 * Background click handler that dismisses the QR popup held in the static AboutUs.popupWindow
 * field.
 */
package com.syretec.activity;

import android.view.View;

class QrPopupBackgroundClickListener implements View.OnClickListener {
    final AboutUs owner;

    QrPopupBackgroundClickListener(AboutUs owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        AboutUs.popupWindow.dismiss();

    }
}
