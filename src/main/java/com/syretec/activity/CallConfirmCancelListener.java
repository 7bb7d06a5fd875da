/*
 * Handles the cancel button of the call confirmation dialog that CallConfirmListener builds,
 * closing the dialog without placing a call.
 */
package com.syretec.activity;

import android.content.DialogInterface;

class CallConfirmCancelListener implements DialogInterface.OnClickListener {
	
	final CallConfirmListener owner;
	
	CallConfirmCancelListener(CallConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
