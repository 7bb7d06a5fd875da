/*
 * Finishes the contact detail activity when the view it listens to is clicked.
 */
package com.syretec.activity;

import android.view.View;

class CloseDetailClickListener implements View.OnClickListener {

	final AddressBookDetils activity;
	
	CloseDetailClickListener(AddressBookDetils activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
