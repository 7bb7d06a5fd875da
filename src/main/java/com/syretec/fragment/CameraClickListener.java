/*
 * Handles the camera choice in the profile popup: asks the hosting MainActivity to open the
 * camera, then closes the popup and stops its content animation.
 */
package com.syretec.fragment;

import android.view.View;

import com.syretec.fanaizhong.MainActivity;

class CameraClickListener implements View.OnClickListener {
    final MeFragment owner;

    CameraClickListener(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.getActivity()).openCamera();
        owner.popupWindow.dismiss();
        owner.popupContent.clearAnimation();
    }
}
