/*
 * Handles the chat share entry. It sends all four stored values with type 0 on a new thread,
 * because sendToWeixin downloads the thumbnail over the network.
 */
package com.syretec.utils.media;

import android.util.Log;
import android.view.View;

class ShareWebpageClickListener implements View.OnClickListener {
    final WeChatSharePopup owner;

    ShareWebpageClickListener(WeChatSharePopup weChatSharePopup) {
        owner = weChatSharePopup;
    }

    @Override
    public void onClick(View v) {
        Log.i("MYSHARE",owner.shareArgs[0] + ","
				+ owner.shareArgs[1] + ","+ owner.shareArgs[2] 
				+ "," + owner.shareArgs[3]);
        new Thread() {
            @Override
            public void run() {
                owner.sendToWeixin(0, owner.shareArgs[0], owner.shareArgs[1],
                        owner.shareArgs[2], owner.shareArgs[3]);
            }
        }.start();
    }
}
