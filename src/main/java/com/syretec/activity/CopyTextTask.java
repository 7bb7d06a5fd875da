/*
 * Copies text to the system clipboard when the long-press popup's copy action fires, then confirms
 * with a toast. Position 0 copies the notification's own content, and any higher position copies a
 * reply.
 */
package com.syretec.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Log;

import com.syretec.utils.popup.ItemLongClickPopup;

class CopyTextTask extends ItemLongClickPopup {
    private int position;
    private final NotificationDetails details ;

    CopyTextTask(NotificationDetails details, int position) {
        this.details = details ;
        this.position = position;
    }

    @Override
    public void onCopy() {
        // Replies start at list row 1, so the reply index is position minus one. For example, row
        // 3 copies replyList entry 2.
        if (this.position == 0) {
            ClipboardManager clipboard = (ClipboardManager) details.getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("campus", details.notification.getContent());
            clipboard.setPrimaryClip(clip);
        } else {
            ClipboardManager clipboard = (ClipboardManager) details.getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("campus", details.replyList.get(this.position - 1).getContent());
            clipboard.setPrimaryClip(clip);
            Log.i(NotificationDetails.logTag, details.replyList.get(position-1).getContent());
        }
        details.showToast("已复制");
    }
}
