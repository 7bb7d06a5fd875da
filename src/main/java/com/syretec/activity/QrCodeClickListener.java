/*
 * Click handler that asks the AboutUs screen to show its QR code popup through showQrPopup.
 */
package com.syretec.activity;

import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
    final AboutUs owner;

    QrCodeClickListener(AboutUs owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.showQrPopup();//弹出二维码

    }

}
