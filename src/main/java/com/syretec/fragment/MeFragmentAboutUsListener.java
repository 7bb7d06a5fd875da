package com.syretec.fragment;

import android.content.Intent;
import android.view.View;

import com.syretec.activity.AboutUs;

class MeFragmentAboutUsListener implements View.OnClickListener {
	final MeFragment fragment;
	
	MeFragmentAboutUsListener(MeFragment meFragment) {
		fragment = meFragment;
	}

	@Override
	public void onClick(View v) {
		// Opens the about screen through the fragment's own startActivity(intent) call.
		Intent intent = new Intent(fragment.getActivity(),AboutUs.class);
		fragment.startActivity(intent);
	}

}
