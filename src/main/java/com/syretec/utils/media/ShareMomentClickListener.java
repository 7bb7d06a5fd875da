/*
 * Handles the timeline share entry. It logs the stored title, URL and image URL, then calls
 * sendToWeixin with type 1 on a new thread, passing null for the description.
 */
package com.syretec.utils.media;

import android.util.Log;
import android.view.View;

class ShareMomentClickListener implements View.OnClickListener {
    final WeChatSharePopup owner;

    ShareMomentClickListener(WeChatSharePopup weChatSharePopup) {
        owner = weChatSharePopup;
    }

    @Override
    public void onClick(View v) {
        Log.i("MYSHARE",owner.shareArgs[0] + ","
				+ owner.shareArgs[1] + "," + owner.shareArgs[2]);
        new Thread() {
            @Override
            public void run() {
                owner.sendToWeixin(1, owner.shareArgs[0], owner.shareArgs[1],
                        owner.shareArgs[2], null);
            }
        }.start();
    }
}
