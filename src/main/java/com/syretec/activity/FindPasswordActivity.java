/*
 * Shows the password-recovery form. The root view is inflated and stored before bindTouch uses it.
 * The HTTP client comes from UserDataRefresher, and the submit button's listener receives this
 * activity together with the name and phone fields.
 */
package com.syretec.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.UserDataRefresher;

public class FindPasswordActivity extends BaseActivity{
	private View rootView;
	HttpUtils httpUtils;
	private String tag="Look";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到FindPasswordActivity界面!");
		rootView = getLayoutInflater().inflate(R.layout.activity_find_password, null);
		setContentView(rootView);
		
		bindTouch();
		initHttp();
		
		setupToolbar();
		
		bindSubmit();
	}

	private void bindTouch() {
		// Must run after rootView is assigned in onCreate, or the view would still be null here.
		rootView.setOnTouchListener(new FindPasswordTouchListener(this));
	}

	private void initHttp() {
		if(httpUtils==null){
			httpUtils = UserDataRefresher.getHttpUtils();
		}
		
	}

	private void bindSubmit() {
		EditText name = (EditText) findViewById(R.id.activity_findpassword_name);
		EditText phone = (EditText) findViewById(R.id.activity_findpassword_phone);
		Button submit = (Button) findViewById(R.id.activity_findpassword_ok);
		// The EditText views are passed rather than their text, so their contents are read only
		// when the button is clicked.
		submit.setOnClickListener(new FindPasswordSubmitListener(this, name, phone));
	}
	
	
	private void setupToolbar() {
		((TextView) findViewById(R.id.toolbar2_title)).setText("找回密码");
		findViewById(R.id.toolbar2_back).setOnClickListener(new FindPasswordBackListener(this));
		findViewById(R.id.toolbar2_ok).setVisibility(View.INVISIBLE);
	}




}
