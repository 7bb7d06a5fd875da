/*
 * Back button handler that calls submitSelection, the same action as SelectReceiverOkListener.
 */
package com.syretec.activity;

import android.view.View;

class SelectReceiverBackListener implements View.OnClickListener {
    final SelectReceiver owner;

    SelectReceiverBackListener(SelectReceiver owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.submitSelection();

    }
}
