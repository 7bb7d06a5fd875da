/*
 * Shows the settings screen with a toolbar whose back button listener receives this activity, with
 * the add button hidden. onStop finishes the activity, so once it leaves the screen it is
 * destroyed rather than kept in the back stack.
 */
package com.syretec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;

public class ConfigActivity extends BaseActivity {

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		setupToolbar();
		placeholder();
	}

	private void placeholder() {

	}
	
	private void setupToolbar() {
		((TextView) findViewById(R.id.toolbar1_title)).setText("设置");
		findViewById(R.id.toolbar1_back).setOnClickListener(new ConfigFinishListener(this));
		findViewById(R.id.toolbar1_add).setVisibility(View.INVISIBLE);
	}

}
