/*
 * Wraps a call to the activity's cancleProgressDialog so it can be posted to a Handler and run
 * later.
 */
package com.syretec.utils;

import com.syretec.fanaizhong.BaseActivity;

final class DismissProgressRunnable implements Runnable {
	final BaseActivity activity;

	DismissProgressRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cancleProgressDialog();
	}
}
