/*
 * Confirm button handler that hands the current choice to SelectReceiver.submitSelection; the back
 * button does the same.
 */
package com.syretec.activity;

import android.view.View;

/**
 * 确认按钮点击动作监听
 */
class SelectReceiverOkListener implements View.OnClickListener {
    final SelectReceiver owner;

    SelectReceiverOkListener(SelectReceiver owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.submitSelection();

    }
}
