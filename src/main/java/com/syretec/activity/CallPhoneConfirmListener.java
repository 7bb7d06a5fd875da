/*
 * Positive-button handler that dismisses the dialog, then asks AboutUs, reached through the
 * listener that built the dialog, to call the fixed service number.
 */
package com.syretec.activity;

import android.content.DialogInterface;

class CallPhoneConfirmListener implements DialogInterface.OnClickListener {
    final CallPhoneClickListener owner;

    CallPhoneConfirmListener(CallPhoneClickListener owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        owner.owner.callPhone("400-000-0000");

    }
}
