/*
 * Shows the change-password form. The root view gets a touch listener, the toolbar is set up, a
 * shared HTTP client is fetched, and the OK button's listener receives this activity and the three
 * password fields. parseResult returns true only when the JSON reply contains app_editpwd_response
 * with a result of "1".
 */
package com.syretec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
	private View rootView;
	HttpUtils httpUtils;
	String tag="Look";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(
				R.layout.activity_change_password, null);
		setContentView(rootView);

		// initTouch needs rootView, which is assigned just above, so it must stay after the
		// inflate.
		initTouch();
		setupToolbar();
		initHttp();
		bindButtons();
	}

	private void bindButtons() {
		EditText oldPsd = (EditText) findViewById(R.id.activity_changepassword_oldpassword);
		EditText newPsd1 = (EditText) findViewById(R.id.activity_changepassword_newpassword);
		EditText newPsd2 = (EditText) findViewById(R.id.activity_changepassword_repetpassword);

		View ok = findViewById(R.id.activity_changepassword_ok);
		// The EditText views themselves are passed, not their text, so the listener can read what
		// the user has typed when the button is clicked.
		ok.setOnClickListener(new ChangePasswordClickListener(this, oldPsd,
				newPsd1, newPsd2));
	}

	/**
	 * Example: {"app_editpwd_response":{"result":"1"}} gives true; a result of "0" or a missing
	 * key gives false. Android's org.json turns a numeric 1 into "1", which also gives true.
	 * Malformed text throws JSONException to the caller.
	 */
	final boolean parseResult(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		if (json.has("app_editpwd_response")) {

			JSONObject root = json.getJSONObject("app_editpwd_response");
			if (root.has("result")) {
				String result = root.getString("result");
				if (!ViewUtils.isEmpty(result) && result.equals("1")) {
					return true;
				}
			}

		}
		return false;
	}

	private void initHttp() {
		if (httpUtils == null) {
			httpUtils = UserDataRefresher.getHttpUtils();
		}
	}

	private void initTouch() {
		rootView.setOnTouchListener(new ChangePasswordTouchListener(this));
	}

	private void setupToolbar() {
		((TextView) findViewById(R.id.toolbar1_title)).setText("修改密码");
		findViewById(R.id.toolbar1_back).setOnClickListener(
				new ChangePasswordCloseListener(this));
		findViewById(R.id.toolbar1_add).setVisibility(View.INVISIBLE);
	}

}
