/*
 * Opens GalleryActivity2 on the cached files of all images in a notification's image row when one
 * of them is tapped. Each child's tag holds two parts joined by "&&&". The first part is the key
 * looked up in bitmapUtils' disk cache, and the second is sent as the "id" extra.
 */
package com.syretec.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.activity.GalleryActivity2;

import java.io.File;
import java.util.ArrayList;

class ImageGalleryClickListener implements View.OnClickListener {
    private LinearLayout imageContainer;
    private final NotificationDetails details ;
    ImageGalleryClickListener(NotificationDetails details, LinearLayout imageContainer){
        this.details = details ;
        this.imageContainer = imageContainer;
    }
    @Override
    public void onClick(View view) {
        String id = ((String) view.getTag()).split("&&&")[1];
        ArrayList<String> files = new ArrayList<String>();
        for (int i=0; i<imageContainer.getChildCount(); i++) {
            View childView = imageContainer.getChildAt(i);
            String tag = (String) childView.getTag();
            String[] ids = tag.split("&&&");
            // Images without a cached file are skipped. For example, 4 images with 1 still
            // downloading give 3 paths, and with none cached no activity starts.
            File file = details.bitmapUtils.getBitmapFileFromDiskCache(ids[0]);

            if (file != null){
                files.add(file.getAbsolutePath());
            }
        }
        if (files.size() > 0) {
            Intent intent = new Intent(details, GalleryActivity2.class);
            intent.putStringArrayListExtra("files", files);
            intent.putExtra("id", id);
            details.startActivity(intent);

            details.overridePendingTransition(R.anim.img_open, R.anim.no_anim);
        }
        Log.i(NotificationDetails.logTag, files.size()+"-----------------------------------------------------FILE.SIZE");
    }
}
