/*
 * Touch handler for the find-password screen that hides the soft keyboard of whichever view has
 * focus. With no focused view it returns false and does not consume the touch; otherwise it
 * returns the result of hideSoftInputFromWindow.
 */
package com.syretec.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FindPasswordTouchListener implements View.OnTouchListener {
	final FindPasswordActivity activity;
	
	

	FindPasswordTouchListener(FindPasswordActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			return false;
		}
		return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

}
