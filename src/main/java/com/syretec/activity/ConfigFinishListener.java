/*
 * Click handler that closes the ConfigActivity it holds by calling finish on it.
 */
package com.syretec.activity;

import android.view.View;

class ConfigFinishListener implements View.OnClickListener {
	final ConfigActivity activity;
	
	

	ConfigFinishListener(ConfigActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View view) {
		activity.finish();		
	}

}
