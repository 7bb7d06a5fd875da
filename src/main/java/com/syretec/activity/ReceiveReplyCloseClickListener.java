/*
 * Closes ReceiveReplyActivity by finishing it when the attached view is clicked.
 */
package com.syretec.activity;

import android.view.View;

class ReceiveReplyCloseClickListener implements View.OnClickListener {
    private final ReceiveReplyActivity activity ;
    ReceiveReplyCloseClickListener(ReceiveReplyActivity activity){
        this.activity = activity ;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
