/*
 * Opens the gallery for a tapped picture in a notification row. The tapped view's tag,
 * url&&&index, gives a fallback index. Each sibling in the container is then looked up in the
 * adapter's BitmapUtils disk cache, and only pictures already on disk are passed on. If the tapped
 * picture is cached, the index becomes its place among those cached files.
 */
package com.syretec.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.activity.GalleryActivity2;

import java.io.File;
import java.util.ArrayList;

class PictureClickListener implements View.OnClickListener {
   private LinearLayout images;
   final NotificationAdapter owner;
    PictureClickListener(NotificationAdapter owner, 	LinearLayout images){
        this.owner=owner;
        this.images = images;
    }
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // When the tag is null the toast shows and nothing opens.
        if (tag == null) {
            Toast.makeText(owner.activity, "SentAdapter2&onClick,tag==null", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] tagSplit = tag.split("&&&");
        //tagSplit[0]
        //url
        //tagSplit[1]
        //当前点击项

        //此处为跳转到查看大图
        String id = tagSplit[1];

        ArrayList<String> files = new ArrayList<String>();
        //循环获取当前这条信息中所有的图片的地址
        for (int m = 0; m < images.getChildCount(); m++) {
            // Example: of three pictures the first is not cached and the second is tapped, so
            // files holds the second and third and id becomes 0.
            String[] imgstring = ((String) images.getChildAt(m).getTag()).split("&&&");
            File imgfile = owner.bitmapUtils.getBitmapFileFromDiskCache(imgstring[0]);
            // the clicked picture's place among the cached ones
            if (imgfile != null && images.getChildAt(m) == v)
                id = String.valueOf(files.size());
            if (imgfile != null)
                files.add(imgfile.getAbsolutePath());
        }
        // When no picture is cached yet, no gallery opens and the click has no visible effect.
        if (files.size() > 0) {
            Intent intent = new Intent(owner.activity,
                    GalleryActivity2.class);
            intent.putStringArrayListExtra("files", files);
            intent.putExtra("id", id);
            owner.activity.startActivity(intent);
            owner.activity.overridePendingTransition(R.anim.img_open, R
                    .anim.no_anim);
        }
        Log.i("Look",files.size()+"-----------------------------------------------------FILE.SIZE");
    }
}
