/*
 * Responds to a tap on the contact detail screen's call control. When the activity holds a phone
 * number, it asks for confirmation in a dialog that names the contact; the dialog's buttons are
 * handled by CallConfirmOkListener and CallConfirmCancelListener. Otherwise it shows a toast
 * saying no number was found.
 */
package com.syretec.activity;

import android.app.AlertDialog;
import android.view.View;

import com.syretec.utils.ViewUtils;

class CallConfirmListener implements View.OnClickListener {
	
	final AddressBookDetils activity;
	
	CallConfirmListener(AddressBookDetils activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!ViewUtils.isEmpty(activity.phone)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("确定要给"+activity.name+"打电话吗?");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new CallConfirmOkListener(this));
            builder.setNegativeButton("取消",
                    new CallConfirmCancelListener(this));
            builder.create().show();
        }
        else
        	activity.showToast("找不到用户手机号码!");
	}
}
