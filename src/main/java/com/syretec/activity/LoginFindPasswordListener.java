/*
 * Click handler on the login screen that sets the static LoginActivity.autoFinish flag to false
 * and then starts FindPasswordActivity.
 */
package com.syretec.activity;

import android.content.Intent;
import android.view.View;

class LoginFindPasswordListener implements View.OnClickListener {
	final LoginActivity activity;
	
	

	LoginFindPasswordListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View v) {
		// 程序跳转
		// 不结束本程序
		LoginActivity.autoFinish = false;
		Intent intent = new Intent(activity, FindPasswordActivity.class);
		activity.startActivity(intent);
	}

}
