/*
 * Opens NotificationDetails for the tapped notification, passing it as the parcelable "receive"
 * extra with type "receiver".
 */
package com.syretec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final NotificationRecord record ;
    RecordItemClickListener(NotificationRecord record){
        this.record = record ;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps on the load-more footer are ignored. Other rows sit one below their list index, so
        // row 1 opens notifications entry 0.
        if (view != record.footerView) {

            Intent intent = new Intent(record, NotificationDetails.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("receive", record.notifications.get(position - 1));
            bundle.putString("type", "receiver");
            intent.putExtras(bundle);
            record.startActivity(intent);
        }
    }
}
