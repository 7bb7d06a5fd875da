/*
 * Turns what=1 messages, sent by ImageCountRunnable, into notifyDataSetChanged on the adapter;
 * every other message code is ignored.
 */
package com.syretec.activity;

import android.os.Handler;
import android.os.Message;

class ImageGridHandler extends Handler {
    final ImageGridAdapter adapter;

    ImageGridHandler(ImageGridAdapter newAdapter) {
        adapter = newAdapter;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }
}
