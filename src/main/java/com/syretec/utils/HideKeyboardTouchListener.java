/*
 * Touch handler on the date-time dialog's layout that hides the soft keyboard of whichever view
 * currently has focus in the given activity.
 */
package com.syretec.utils;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final DateTimeDialog owner;
	final Activity activity;

	HideKeyboardTouchListener(DateTimeDialog dateTimeDialog, Activity activity) {
		this.owner = dateTimeDialog;
		this.activity = activity;
	}

	// 关闭小键盘
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i(owner.logTag, "触发了关闭小键盘的事件!!");
		View focus = activity.getCurrentFocus();
		// With nothing focused there is no window token to hide from, so the touch is left
		// unconsumed.
		if (focus == null) {
			return false;
		}
		// The input manager's result becomes the return value, so the touch is consumed only when
		// the hide request succeeds.
		return ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
}
