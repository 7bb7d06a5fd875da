/*
 * Shows one image full screen. It decodes the byte array passed under the "bitmap" extra and sets
 * it on the image view; bytes that don't decode leave the view empty.
 */
package com.syretec.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.syretec.fanaizhong.R;

public class ShowImageActivity extends Activity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show);
        imageView = (ImageView) findViewById(R.id.id_showImage);
        Intent intent = getIntent();
        // The extra is required: its length is read directly, so a missing extra ends onCreate
        // with an exception.
        byte[] bitmapByte = intent.getByteArrayExtra("bitmap");
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

}
