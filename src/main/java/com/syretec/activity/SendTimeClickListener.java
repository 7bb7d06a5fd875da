package com.syretec.activity;

import android.view.View;

import com.syretec.utils.DateTimeDialog;

// Time row: opens the date and time picker for a timed send.
class SendTimeClickListener implements View.OnClickListener {
	final NewNotification activity;

	

	SendTimeClickListener(NewNotification activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View v) {		
// A fresh dialog is built on each click, so no picker state carries over between opens.
DateTimeDialog dateTimeDialog = new DateTimeDialog(this.activity, null);
		dateTimeDialog.showDialog(activity.timeText,activity);
		
	}

	

}
