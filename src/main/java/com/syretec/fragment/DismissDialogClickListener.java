/*
 * Closes the owning fragment's popup window and clears the animation on its content view, with no
 * other effect.
 */
package com.syretec.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MeFragment owner;

    DismissDialogClickListener(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
            owner.popupWindow.dismiss();
            owner.popupContent.clearAnimation();
    }
}
