/*
 * Negative-button handler for the call confirmation dialog; it only dismisses the dialog, so no
 * call is placed.
 */
package com.syretec.activity;

import android.content.DialogInterface;

class CallPhoneCancelListener implements DialogInterface.OnClickListener {
    final CallPhoneClickListener owner;

    CallPhoneCancelListener(CallPhoneClickListener owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }
}
