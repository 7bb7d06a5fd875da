/*
 * Copies one notification's content from NotificationRecord's list to the system clipboard, then
 * shows a toast. Position is already a list index, since RecordItemLongClickListener passes the
 * row minus one.
 */
package com.syretec.activity;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.syretec.utils.popup.ItemLongClickPopup;

class RecordCopyTask extends ItemLongClickPopup {
    private final NotificationRecord record ;
    private int position;
    RecordCopyTask(NotificationRecord record, int position){
        this.record = record ;
        this.position = position;
    }

    @Override
    public void onCopy() {
        if(record.notifications.size()!=0) {
            ClipboardManager clipboard = (ClipboardManager) record.getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("campus", record.notifications.get(position).getContent());
            clipboard.setPrimaryClip(clip);
            record.showToast("已复制");
        }
    }
}
