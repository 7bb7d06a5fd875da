package com.syretec.fragment;

import android.content.Intent;
import android.view.View;

import com.syretec.activity.ChangeRoleActivity;

/**
 * Opens the change-role screen. The activity is built from fragment.getActivity() and started through
 * fragment.startActivity.
 */
class MeFragmentChangeRoleListener implements View.OnClickListener {
	final MeFragment fragment;
	
	MeFragmentChangeRoleListener(MeFragment meFragment) {
		fragment = meFragment;
	}

	/**
	 * 点击切换角色，跳转到切换角色页面
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ChangeRoleActivity.class);
		fragment.startActivity(intent);
	}

}
