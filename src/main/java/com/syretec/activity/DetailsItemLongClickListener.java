/*
 * Handles long presses on the details list by opening a CopyTextTask popup, but only when the
 * pressed row has text to copy.
 */
package com.syretec.activity;

import android.view.View;
import android.widget.AdapterView;

class DetailsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final NotificationDetails details ;
    DetailsItemLongClickListener(NotificationDetails details){
        this.details = details ;

    }
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {//长按文本复制
        if (position == 0) {//被点击Item是通知主题时

            if (details.notification != null && details.notification.getContent() != null){
                (new CopyTextTask(details, position)).showPopup(details, details.rootView);
            }

        } else if (position > 0) {//被点击Item是回复主题时

            // Reply rows sit one below their list index, so row n checks replyList entry n-1. The
            // null checks keep the popup from opening for a row without content.
            if (details.replyList != null && details.replyList.get(position-1) != null && details.replyList.get(position-1).getContent() != null){
                (new CopyTextTask(details, position)).showPopup(details, details.rootView);
            }

        }
        return true;
    }
}
