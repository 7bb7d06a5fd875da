/*
 * Negative-button handler for the leave-confirmation dialog built by NewNotificationBackListener:
 * it only dismisses the dialog, so the new-notification page stays open.
 */
package com.syretec.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final NewNotificationBackListener parent;
	
	

	CancelDialogListener(NewNotificationBackListener parent) {
		super();
		this.parent = parent;
	}



	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
