/*
 * Back-button handler that closes the FindPasswordActivity by calling finish on it.
 */
package com.syretec.activity;

import android.view.View;

class FindPasswordBackListener implements View.OnClickListener {
	final FindPasswordActivity activity;
	
	

	FindPasswordBackListener(FindPasswordActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
