package com.syretec.activity;

import android.view.View;

class AboutUsClickListener3 implements View.OnClickListener {
    final AboutUs owner;

    AboutUsClickListener3(AboutUs owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        // Opens the QR code popup.
        owner.showQrPopup();//弹出二维码

    }

}
