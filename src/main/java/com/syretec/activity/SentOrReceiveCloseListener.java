/*
 * Close button handler that ends the SentOrReceive screen by calling finish on its owner.
 */
package com.syretec.activity;

import android.view.View;

class SentOrReceiveCloseListener implements View.OnClickListener {

    final SentOrReceive owner;

    SentOrReceiveCloseListener(SentOrReceive owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.finish();

    }
}
