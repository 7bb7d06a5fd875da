package com.syretec.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syretec.utils.ViewUtils;

/**
 * Long press on a record row opens a copy popup when the notification has content.
 */
class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final NotificationRecord record ;
    RecordItemLongClickListener(NotificationRecord record){
        this.record = record ;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions are offset by one header row, so notification index is position minus
        // one. Long presses on the load-more footer are ignored, as taps are.
        if(view != record.footerView && record.notifications.get(position-1)!=null) {
            if (!ViewUtils.isEmpty(record.notifications.get(position - 1).getContent())) {
                RecordCopyTask copyTask = new RecordCopyTask(record, position - 1);
                copyTask.showPopup(record, record.rootView);
            }
        }
        return true;
    }


}
