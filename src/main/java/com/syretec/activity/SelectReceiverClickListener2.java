package com.syretec.activity;

import android.view.View;

class SelectReceiverClickListener2 implements View.OnClickListener {
    final SelectReceiver owner;

    SelectReceiverClickListener2(SelectReceiver owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        // Same action as the confirm button listener.
        owner.submitSelection();

    }
}
