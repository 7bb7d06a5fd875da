package com.syretec.fragment;

import android.content.Intent;
import android.view.View;

import com.syretec.activity.ChangePasswordActivity;

class MeFragmentChangePasswordListener implements View.OnClickListener {
	final MeFragment fragment;
	
	MeFragmentChangePasswordListener(MeFragment meFragment) {
		fragment = meFragment;
	}

	@Override
	public void onClick(View v) {
		// Opens the change-password screen. It uses the same getActivity() context and startActivity(intent)
		// path as the other menu entries.
		Intent intent = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
		fragment.startActivity(intent);
	}

}
