/*
 * Closes the change-password screen when the view it is attached to is clicked.
 */
package com.syretec.activity;

import android.view.View;

class ChangePasswordCloseListener implements View.OnClickListener {
	
	final ChangePasswordActivity activity;
	
	ChangePasswordCloseListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
