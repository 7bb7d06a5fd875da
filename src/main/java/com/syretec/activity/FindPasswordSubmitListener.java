/*
 * Submit handler of the find-password form: it trims the name and phone fields and shows a toast
 * naming the first one that is empty. Otherwise it shows a progress dialog and posts both values
 * through the activity's shared HttpUtils, with GetPasswordCallback handling the reply.
 */
package com.syretec.activity;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ViewUtils;

// 提交监听器
class FindPasswordSubmitListener implements View.OnClickListener {
	final FindPasswordActivity activity;
	final EditText nameEdit;
	final EditText phoneEdit;

	FindPasswordSubmitListener(FindPasswordActivity activity, EditText nameEdit, EditText phoneEdit) {
		super();
		this.activity = activity;
		this.nameEdit = nameEdit;
		this.phoneEdit = phoneEdit;
	}

	@Override
	public void onClick(View view) {
		// The button stays unclickable while a request is in flight; each validation failure below
		// and both callback outcomes make it clickable again.
		view.setClickable(false);
		String name = nameEdit.getText().toString().trim();
		String mobile = phoneEdit.getText().toString().trim();
		if (ViewUtils.isEmpty(name)) {
			activity.showToast(R.string.findpassword_noname);
			view.setClickable(true);
		} else if (ViewUtils.isEmpty(mobile)) {
			view.setClickable(true);
			activity.showToast(R.string.findpassword_nophone);
		} else {
			activity.showProgressDialog("请稍后....");
			activity.httpUtils.send(HttpMethod.POST, "http://api.homeschool.example/control.php", JxtRequests.getPasswordParams(name, mobile), new GetPasswordCallback(this, view));
		}
	}

}
