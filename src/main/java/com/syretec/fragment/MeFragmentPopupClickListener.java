/*
 * Shows the fragment's bottom popup on click: popupContent starts the activity_translate_in
 * animation, then popupWindow opens at the bottom of rootView with no offset. All three fragment
 * fields must be set before any click.
 */
package com.syretec.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.syretec.fanaizhong.R;

/**
 * This class is used to define click event of popup window.
 *
 */
class MeFragmentPopupClickListener implements View.OnClickListener {
	final MeFragment fragment;
	
	MeFragmentPopupClickListener(MeFragment meFragment) {
		fragment = meFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popupContent.startAnimation(
                AnimationUtils.loadAnimation( fragment.getActivity(), R.anim.activity_translate_in));
        fragment.popupWindow.showAtLocation( fragment.rootView, Gravity.BOTTOM, 0, 0);
	}

}
