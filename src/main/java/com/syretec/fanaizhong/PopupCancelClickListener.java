package com.syretec.fanaizhong;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
    final MainActivity activity;

    PopupCancelClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.newVersionPopup.dismiss();
    }
}
