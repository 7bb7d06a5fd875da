/*
 * Validates the three password fields of the change-password screen and, once they pass, posts the
 * change to the server. The request carries the current login's access id with the old and new
 * passwords. Checks run in order (old, new, confirmation, then new equals confirmation), and only
 * the first failure is toasted. Before sending, the clicked view is made unclickable and a
 * progress dialog is shown; ChangePasswordCallback restores both when the response arrives.
 */
package com.syretec.activity;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.utils.ViewUtils;

class ChangePasswordClickListener implements View.OnClickListener {
	
	final ChangePasswordActivity activity;
	final EditText oldPassword;
	final EditText newPassword;
	final EditText confirmPassword;
	
	ChangePasswordClickListener(ChangePasswordActivity activity,
			EditText oldPassword, EditText newPassword, EditText confirmPassword) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}
	
	@Override
	public void onClick(final View v) {
		// Every field is trimmed before checking, so input of only spaces counts as empty and
		// surrounding spaces are not part of the password sent.
		if (ViewUtils.isEmpty(oldPassword.getText().toString().trim()))
			activity.showToast("请填写相关信息!");
		else if (ViewUtils.isEmpty(newPassword.getText().toString().trim()))
			activity.showToast("请输入新的密码!");
		else if (ViewUtils.isEmpty(confirmPassword.getText().toString().trim()))
			activity.showToast("请确认新密码!");
		else if (!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim()))
			activity.showToast("两次密码不一致!");
		else {
			v.setClickable(false);
			activity.showProgressDialog("请稍后....");
			RequestParams params = JxtRequests.editPasswordParams(
					MyApplication.getInstance().getCurrentLogin().getAccess_id(), 
					oldPassword.getText().toString().trim(), 
					newPassword.getText().toString().trim());
			activity.httpUtils.send(HttpMethod.POST, 
					"https://api.school-service.example/control.php", 
					params, 
					new ChangePasswordCallback(this, v));
		}
	}
}
