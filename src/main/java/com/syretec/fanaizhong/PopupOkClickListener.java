/*
 * On click, dismisses MainActivity's static new-version popup, exactly as the close listener does.
 */
package com.syretec.fanaizhong;

import android.view.View;

class PopupOkClickListener implements View.OnClickListener {
    final MainActivity activity;

    PopupOkClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.newVersionPopup.dismiss();
    }
}
