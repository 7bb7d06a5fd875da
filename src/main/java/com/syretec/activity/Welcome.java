/*
 * First-run intro that pages through three WelcomeFragment instances, numbered 1 to 3, in a
 * ViewPager backed by WelcomePagerAdapter. Before the pages are built, checkLogin starts
 * LoginActivity whenever PrefsUtils reports that this is not the first load. onStop finishes the
 * activity, so it leaves the back stack once it is covered.
 */
package com.syretec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.fragment.WelcomeFragment;
import com.syretec.utils.PrefsUtils;

import java.util.ArrayList;

public class Welcome extends BaseActivity {
	private ViewPager viewPager;
	private WelcomeFragment firstFragment, secondFragment, thirdFragment;
	ArrayList fragments;
	private String tag = "Look";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到Welcome界面!");
		setContentView(R.layout.activity_welcome);
		// do check login
		checkLogin();
		// setup fragments
		initFragments();
		initViewPager();
	}

	private void initFragments() {
		fragments = new ArrayList();
		if (firstFragment == null) {
			firstFragment = new WelcomeFragment(1);
		}
		fragments.add(firstFragment);
		if (secondFragment == null) {
			secondFragment = new WelcomeFragment(2);
		}
		fragments.add(secondFragment);

		if (thirdFragment == null) {
			thirdFragment = new WelcomeFragment(3);
		}
		fragments.add(thirdFragment);
	}

	private void checkLogin() {
		// On a non-first load the intro pages are still built, but LoginActivity opens over them,
		// and the resulting onStop finishes this activity.
		if (!PrefsUtils.isFirstLoad(Welcome.this)) {
			Intent intent = new Intent(Welcome.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
		viewPager.setAdapter(new WelcomePagerAdapter(Welcome.this, getSupportFragmentManager()));

	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}
}
