/*
 * Handles the album choice in the profile popup: asks the hosting MainActivity to open the album,
 * then dismisses the popup and stops its content animation.
 */
package com.syretec.fragment;

import android.view.View;

import com.syretec.fanaizhong.MainActivity;

class AlbumClickListener implements View.OnClickListener {
    final MeFragment owner;

    AlbumClickListener(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.getActivity()).openAlbum();
        owner.popupWindow.dismiss();
        owner.popupContent.clearAnimation();
    }
}
