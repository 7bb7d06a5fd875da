/*
 * Hides the soft keyboard when the attached view is touched, using the window token of whichever
 * view in the NotificationDetails screen currently has focus.
 */
package com.syretec.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final NotificationDetails details;

    HideKeyboardTouchListener(NotificationDetails newDetails) {
        details=newDetails;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) details.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = details.getCurrentFocus();
        // With no focused view there is no window token to pass, so the touch is left unconsumed;
        // otherwise the hide call's result decides whether it is consumed.
        if (focus == null) {
            return false;
        }
        return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
