/*
 * Closes the share sheet when its cancel button is pressed and stops the slide-in animation on its
 * content panel.
 */
package com.syretec.utils.media;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
    final WeChatSharePopup owner;

    ShareCancelClickListener(WeChatSharePopup weChatSharePopup) {
        owner = weChatSharePopup;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.container.clearAnimation();
    }
}
