/*
 * Full-screen swipe viewer for image file paths passed in the "files" extra. onCreate decodes each
 * path into a ZoomImageView. The list of views is handed to GalleryPagerAdapter, and the page
 * named by the "id" extra is opened. GalleryActivity2PageChangeListener reads currentPosition,
 * bitmapViews and imageCountView to keep an "n/total" counter. The activity registers itself in
 * ActivityStack while alive. On destroy it recycles the decoded bitmaps.
 */
package com.syretec.utils.imageview.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageKit;
import com.syretec.utils.imageview.zoom.ViewPagerFixed;
import com.syretec.utils.imageview.zoom.ZoomImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class GalleryActivity2 extends Activity {
	private static String TAG = "Look";
	TextView imageCountView;
	/**
	 * Zero-based index of the page on screen, written by the page listener.
	 */
	int currentPosition = 0;
	/**
	 * Created lazily by addBitmap. It stays null when no file decodes, and the counter is left
	 * unset in that case.
	 */
	ArrayList bitmapViews = null;
	private String memoryTag = "MyMenmory";
	private ArrayList files;
	private ViewPagerFixed viewPager;
	private GalleryPagerAdapter adapter;
	@Override
	protected void onResume() {
		super.onResume();
		ImageKit.onActivityResume(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery2);
		
		ActivityStack.activities.add(this);
		imageCountView = (TextView) findViewById(R.id.gallery2_imgnum);
		viewPager=(ViewPagerFixed)findViewById(R.id.gallery01);
		viewPager.setOnPageChangeListener(pageChangeListener);
		if (files != null)
			files.clear();
		if (getIntent().getStringArrayListExtra("files") != null) {
			files =  getIntent().getStringArrayListExtra("files");
		}
		// A path that throws IOException is skipped. The page count can then be lower than the
		// number of paths, and indexes shift.
		for (int i = 0; i < files.size(); i++) {
			try {
				addBitmap(ImageCache.decodeSampledBitmap((String) files.get(i)));

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmapViews != null) {
		imageCountView.setText("1/" + bitmapViews.size());
		}
		// The adapter holds this same list object, so the views it shows are the ones later
		// recycled.
		adapter=new GalleryPagerAdapter(this, bitmapViews);
		viewPager.setAdapter(adapter);
		
		String id = getIntent().getStringExtra("id");
		Log.i(TAG, id + "------------------------------------------id");
		// "id" is parsed as a decimal, zero-based page index.
		viewPager.setCurrentItem(Integer.parseInt(id));
		
	}
	private void addBitmap(Bitmap bitmap) {
		if (bitmapViews == null) {
			bitmapViews = new ArrayList();
		}
		ZoomImageView zImageView = new ZoomImageView(GalleryActivity2.this);
		zImageView.setBackgroundColor(Color.BLACK);
		zImageView.setImageBitmap(bitmap);
		// Each view is sized to fill its pager page.
		zImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bitmapViews.add(zImageView);
	}

	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "调用了onDestroy方法!!!!!");
		// Bitmaps are recycled before the stack entry is dropped and before super.onDestroy.
		recycleBitmaps();
		System.gc();
		ActivityStack.activities.remove(this);
		super.onDestroy();
	}

	// Recycles the bitmaps held by the zoom views and detaches their drawables
	private void recycleBitmaps() {
		if (this.bitmapViews != null) {
			Log.i(TAG, "listViews != null");
			Iterator iterator = this.bitmapViews.iterator();
			// The loop ends only through the return, once the iterator runs out. Views other than
			// ZoomImageView are passed over.
			while (true) {
				if (!iterator.hasNext())
					return;
				View view = (View) iterator.next();
				if ((view instanceof ZoomImageView)) {
					Log.i(TAG, "V instanceof PhotoView");
					Drawable drawable = ((ZoomImageView) view)
							.getDrawable();
					// Only a BitmapDrawable exposes a bitmap to recycle. Other drawables, or none,
					// are only detached.
					boolean hasBitmap = drawable != null;
					if (hasBitmap) {
						hasBitmap = drawable instanceof BitmapDrawable;
					}
					if (hasBitmap) {
						Log.i(TAG, "d != null && d instanceof BitmapDrawable");
						Bitmap bitmap = ((BitmapDrawable) drawable)
								.getBitmap();
						bitmap.recycle();
					}
					((ImageView) view).setImageBitmap(null);
					if (drawable != null)
						drawable.setCallback(null);
					Log.i(TAG, "成功释放图片内存");
					continue;
				}
			}
		}
	}
	/**
	 * Field initializers run before onCreate, so this listener already exists when it is attached
	 * to the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new GalleryActivity2PageChangeListener(this);
}
