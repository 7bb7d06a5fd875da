/*
 * Closes the owning fragment's popup window and clears any animation still running on its content
 * view, with no other effect.
 */
package com.syretec.fragment;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final MeFragment owner;

    CloseDialogClickListener(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.popupContent.clearAnimation();
    }
}
