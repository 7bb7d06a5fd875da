/*
 * Handles the confirm button of the call dialog: it dismisses the dialog, then asks the detail
 * activity to call its stored phone number.
 */
package com.syretec.activity;

import android.content.DialogInterface;

class CallConfirmOkListener implements DialogInterface.OnClickListener {

	final CallConfirmListener owner;
	
	CallConfirmOkListener(CallConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.callPhone(owner.activity.phone);
	}

}
