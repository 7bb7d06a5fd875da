package com.syretec.activity;

import android.view.View;

import com.syretec.utils.DateTimeDialog;

// 发送按钮
class NewNotificationSendListener implements View.OnClickListener {
	final NewNotification activity;

	

	NewNotificationSendListener(NewNotification activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View v) {		
DateTimeDialog dateTimeDialog = new DateTimeDialog(this.activity, null);
		dateTimeDialog.showDialog(activity.timeText,activity);
		
	}

	

}
