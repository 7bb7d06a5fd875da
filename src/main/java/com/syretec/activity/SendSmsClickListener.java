/*
 * Starts an SMS to the contact shown on the detail screen, or shows a toast when the contact has
 * no phone number.
 */
package com.syretec.activity;

import android.view.View;

import com.syretec.utils.ViewUtils;

class SendSmsClickListener implements View.OnClickListener {

	final AddressBookDetils activity;
	
	SendSmsClickListener(AddressBookDetils activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!ViewUtils.isEmpty(activity.phone))
            activity.sendSms(activity.phone);
        else
        	activity.showToast("找不到用户手机号码!");
	}

}
