/*
 * Positive-button handler for the leave-confirmation dialog: it dismisses the dialog first, then
 * finishes the NewNotification activity, reached through the parent back listener, together with
 * its unsent input.
 */
package com.syretec.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
final NewNotificationBackListener parent;
	


	ExitConfirmListener(NewNotificationBackListener parent) {
		super();
		this.parent = parent;
	}



	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		//结束主页面
		parent.activity.finish();
	}

}
