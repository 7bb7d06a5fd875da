/*
 * Opens the current user's head image in a full-screen gallery, but only when that image is
 * already in the fragment's disk cache.
 */
package com.syretec.fragment;

import android.content.Intent;
import android.view.View;

import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.activity.GalleryActivity2;

import java.io.File;
import java.util.ArrayList;

class HeadImageClickListener implements View.OnClickListener {
    final MeFragment owner;

    HeadImageClickListener(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // The gallery needs a local file path, so the list holds at most one path: the cached file
        // for the current login's head URL.
        ArrayList<String> pictures = new ArrayList<>();
        if (owner.bitmapUtils != null) {
            File file = owner.bitmapUtils.getBitmapFileFromDiskCache(MyApplication.getInstance().getCurrentLogin().getHead_url());
            if (file != null) pictures.add(file.getAbsolutePath());
        }
        // If the fragment has no BitmapUtils or the image is not cached, the click does nothing.
        if (pictures.size() > 0) {
            Intent intent = new Intent(owner.getActivity(), GalleryActivity2.class);
            intent.putStringArrayListExtra("files", pictures);
            intent.putExtra("id", "0");
            owner.getActivity().startActivity(intent);
            // The transition is overridden after startActivity so the gallery opens with the
            // img_open animation and the old screen does not animate.
            owner.getActivity().overridePendingTransition(R.anim.img_open,R.anim.no_anim);
        }
    }
}
