/*
 * Click handler that closes the ChangeRoleActivity it was built with by calling finish on it.
 */
package com.syretec.activity;

import android.view.View;

class ChangeRoleFinishListener implements View.OnClickListener {
	final ChangeRoleActivity activity;
	
	ChangeRoleFinishListener(ChangeRoleActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		activity.finish();		
	}

}
