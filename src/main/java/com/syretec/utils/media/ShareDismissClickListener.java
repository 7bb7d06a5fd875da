/*
 * Listens on the share sheet's outer layout, so a tap outside the inner panel closes the sheet and
 * stops its animation.
 */
package com.syretec.utils.media;

import android.view.View;

class ShareDismissClickListener implements View.OnClickListener {
    final WeChatSharePopup owner;

    ShareDismissClickListener(WeChatSharePopup weChatSharePopup) {
        owner = weChatSharePopup;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.container.clearAnimation();
    }
}
