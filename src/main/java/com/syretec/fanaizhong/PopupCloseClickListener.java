/*
 * On click, dismisses the new-version popup held in MainActivity's static field; the stored
 * activity is not used.
 */
package com.syretec.fanaizhong;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final MainActivity activity;

    PopupCloseClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.newVersionPopup.dismiss();
    }
}
