package com.syretec.fragment;

import android.view.View;

import com.syretec.fanaizhong.MainActivity;

class MainSwitchClickListener implements View.OnClickListener {
    final MeFragment owner;

    MainSwitchClickListener(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.getActivity()).openAlbum();
        owner.popupWindow.dismiss();
        owner.popupContent.clearAnimation();
    }
}
