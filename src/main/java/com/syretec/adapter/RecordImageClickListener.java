/*
 * Opens GalleryActivity2 with the disk-cached files of the images in a RecordAdapter row when one
 * of them is tapped. It walks the container's children in order, reads each tag "url&&&index" and
 * asks the adapter's bitmapUtils for the cached file, collecting absolute paths into the "files"
 * extra and the tapped image's position into "id".
 */
package com.syretec.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.activity.GalleryActivity2;

import java.io.File;
import java.util.ArrayList;

class RecordImageClickListener implements View.OnClickListener {
    private LinearLayout container;
    final RecordAdapter adapter;

    RecordImageClickListener(RecordAdapter adapter,LinearLayout container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Tags must follow the "url&&&index" form set by RecordAdapter.bindImages; otherwise
        // tags[1] throws.
        String[] tags = ((String) v.getTag()).split("&&&");
        String tag = tags[1];
        ArrayList<String> files = new ArrayList<String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            String[] urls = ((String) container.getChildAt(i).getTag()).split("&&&");
            File file = adapter.bitmapUtils.getBitmapFileFromDiskCache(urls[0]);
            // Images not yet cached are skipped, so the passed index becomes the tapped image's
            // place among the cached ones.
            if (file != null) {
                // E.g. three images with the first uncached: tapping the third sends "1".
                if (container.getChildAt(i) == v) {
                    tag = String.valueOf(files.size());
                }
                files.add(file.getAbsolutePath());
            }
        }
        // No activity starts when nothing is cached yet.
        if (files.size() > 0) {
            Intent intent = new Intent(adapter.activity, GalleryActivity2.class);
            intent.putStringArrayListExtra("files", files);
            intent.putExtra("id", tag);

            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.img_open, R.anim.no_anim);
        }
        Log.i("Look", files.size() + "-----------------------------------------------------FILE.SIZE");
    }

}
