/*
 * Crop screen built around the clip layout. The back control finishes it and the "use" control is
 * handled by UploadClickListener. Each time it pauses, it clears the shared image selection,
 * broadcasts data.broadcast.action and finishes, so it never stays alive in the background.
 */
package com.syretec.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.utils.ImageSelection;
import com.syretec.widget.ClipImageLayout;

public class ImageCrop extends ActionBarActivity {
    ClipImageLayout clipLayout;
    boolean confirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgcrop);
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        initToolbar();
    }

    @Override
    protected void onResume() {
        confirmed = false;
        super.onResume();
    }

    private void initToolbar() {
        TextView titleTv = (TextView) findViewById(R.id.toolbar2_title);
        titleTv.setText("");
        View back = findViewById(R.id.toolbar2_back);
        back.setOnClickListener(new FinishOnClickListener(this));
        TextView okText = (TextView) findViewById(R.id.toolbar2_ok);
        okText.setText("使用");
        okText.setOnClickListener(new UploadClickListener(this));
    }

    // 离开页面时清空已选图片并发出广播,然后关闭页面
    @Override
    protected void onPause() {
        // The selection and its count are cleared before the broadcast, so receivers see an empty
        // selection.
        ImageSelection.selectedImages.clear();
        ImageSelection.selectedCount = 0;
        Intent intent = new Intent("data.broadcast.action");

        this.sendBroadcast(intent);

        // Finishing on every pause means any way of leaving, including switching apps, closes this
        // screen.
        this.finish();
        super.onPause();
    }

}
