/*
 * Finishes the address book list activity when the view it listens to is clicked.
 */
package com.syretec.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AddressBookActivity2 activity;
	
	CloseClickListener(AddressBookActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.finish();
	}
}
