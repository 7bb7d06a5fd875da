/*
 * Click handler on the about page that asks UpdateManager to check for a newer app version,
 * passing the AboutUs activity and true.
 */
package com.syretec.activity;

import android.view.View;

import com.syretec.utils.UpdateManager;

class CheckUpdateClickListener implements View.OnClickListener {
	final AboutUs aboutUs;
	
	

	CheckUpdateClickListener(AboutUs aboutUs) {
		super();
		this.aboutUs = aboutUs;
	}



	@Override
	public void onClick(View view) {
		// 检查App最新版本
		UpdateManager.checkUpdate(aboutUs, true);	
	}

}
