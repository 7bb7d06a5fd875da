/*
 * Runs when the image popup closes. Mode "1" calls dismissPopup, which also restores the
 * activity's opacity. Any other mode only drops the popup and container references, so the next
 * showPopup builds a new window.
 */
package com.syretec.utils.popup;

import android.app.Activity;
import android.widget.PopupWindow;

class ImagePopupDismissListener implements PopupWindow.OnDismissListener {
    final LongClickImagePopup owner;
    final String mode;
    final Activity activity;

    ImagePopupDismissListener(LongClickImagePopup longClickImagePopup, String mode, Activity activity) {
        owner = longClickImagePopup;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if(mode.equals("1")){
        	owner.dismissPopup(activity);
        }else{
	        owner.popupWindow = null;
	        owner.container = null;
	    	System.gc();
        }
    }
}
