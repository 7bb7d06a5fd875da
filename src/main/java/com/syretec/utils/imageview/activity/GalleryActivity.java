package com.syretec.utils.imageview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageItem;
import com.syretec.utils.imageview.utils.ImageKit;
import com.syretec.utils.imageview.utils.ImageSelection;
import com.syretec.utils.imageview.zoom.ViewPagerFixed;
import com.syretec.utils.imageview.zoom.ZoomImageView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Preview of the selected images, one zoomable page each, starting at the extra "ID". An image
 * can be deleted from the selection here. The extra "type" is "bimp2" when the album opened it.
 */
public class GalleryActivity extends Activity {
	Intent intent;
	Context context;
	Button sendButton;
	int currentPosition = 0;
	String type;
	// Index-aligned with ImageSelection.selectedImages
	ArrayList<View> pageViews = new ArrayList<View>();
	ViewPagerFixed pager;
	GalleryPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);

		// Registered so the finish-all loops of the picker also close the preview.
		ActivityStack.activities.add(this);
		context = this;
		intent = getIntent();
		// The value is "bimp2" when the album opened the preview.
		type = intent.getStringExtra("type");

		findViewById(R.id.gallery_back).setOnClickListener(new GalleryOpenImageFileListener(this));
		findViewById(R.id.gallery_close).setOnClickListener(new GalleryCloseListener(this));
		findViewById(R.id.gallery_delete).setOnClickListener(new GalleryDeleteListener(this));
		sendButton = (Button) findViewById(R.id.gallery_send);
		sendButton.setOnClickListener(new GalleryDoneListener(this));

		// Images picked in the album have no bitmap until the selection is committed.
		for (ImageItem item : ImageSelection.selectedImages) {
			Bitmap bitmap = item.getBitmap();
			if (bitmap == null) {
				try {
					// On a failed decode the page shows no image but is still added, which keeps
					// pages and selection index-aligned.
					bitmap = ImageCache.decodeSampledBitmap(item.getImagePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			ZoomImageView page = new ZoomImageView(this);
			page.setBackgroundColor(Color.BLACK);
			page.setImageBitmap(bitmap);
			// One page per selected image, in selection order, so a page's index is its selection
			// index.
			pageViews.add(page);
		}
		pager = (ViewPagerFixed) findViewById(R.id.gallery_pager);
		pager.setOnPageChangeListener(new GalleryPageChangeListener(this));
		adapter = new GalleryPagerAdapter(this, pageViews);
		pager.setAdapter(adapter);
		// Starts on the first page when no "ID" is given.
		currentPosition = intent.getIntExtra("ID", 0);
		pager.setCurrentItem(currentPosition);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageKit.onActivityResume(this);
		// Refreshed on every resume, because the selection count can change while the preview is
		// hidden.
		sendButton.setText(ImageKit.getStringByName("finish") + "(" + ImageSelection.selectedImages.size() + "/"
				+ ActivityStack.maxCount + ")");
	}
}
