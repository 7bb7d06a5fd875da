/*
 * Hides the soft keyboard when the change-password screen is touched.
 */
package com.syretec.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChangePasswordTouchListener implements View.OnTouchListener {
	
	final ChangePasswordActivity activity;
	
	ChangePasswordTouchListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false when nothing has focus; otherwise it returns whether the keyboard was
		// actually hidden, which tells Android whether the touch was consumed.
		View focus = activity.getCurrentFocus();
		return focus != null && ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        focus.getWindowToken(), 0);  
	}
}
