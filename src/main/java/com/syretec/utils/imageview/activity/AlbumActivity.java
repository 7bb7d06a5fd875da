package com.syretec.utils.imageview.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.adapter.AlbumGridAdapter;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageItem;
import com.syretec.utils.imageview.utils.ImageKit;
import com.syretec.utils.imageview.utils.ImageSelection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the device's images, newest first, or of one folder's (extra "folder"). The extra
 * "type" sets the mode: "head" sends a pick to cropping, "webView" uploads the selection to the
 * web page, none ("select") returns it to NewNotification.
 */
public class AlbumActivity extends Activity {
	static String TAG = "Album";
	/**
	 * Static so other classes of the picker can read it. Each new album screen overwrites it.
	 */
	public static String mode;
	Intent intent;
	Context context;
	Button finishButton;
	ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
	AlbumGridAdapter gridImageAdapter;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new AlbumRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);

		// Registered so the finish-all loops of the picker also close the album.
		ActivityStack.activities.add(this);
		context = this;
		intent = getIntent();
		// Without a "type" extra, the mode is "select".
		mode = intent.getStringExtra("type") == null ? "select" : intent.getStringExtra("type");
		loadImages(intent.getStringExtra("folder"));

		findViewById(R.id.album_back).setOnClickListener(new AlbumOpenImageFileListener(this));
		findViewById(R.id.album_cancel).setOnClickListener(new AlbumFinishListener(this));
		findViewById(R.id.album_preview).setOnClickListener(new AlbumOpenGalleryListener(this));
		finishButton = (Button) findViewById(R.id.album_finish);
		finishButton.setOnClickListener(new AlbumConfirmListener(this));
		gridImageAdapter = new AlbumGridAdapter(this, imageItems, new AlbumItemClickListener(this));
		((GridView) findViewById(R.id.album_grid)).setAdapter(gridImageAdapter);
		registerReceiver(refreshReceiver, new IntentFilter("data.broadcast.action"));
	}

	/**
	 * Reads the images from MediaStore, with their thumbnails where MediaStore has them.
	 */
	private void loadImages(String folder) {
		// Thumbnail paths keyed by image id, so the images read below can be matched to them.
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		// The query can return null, and then the map stays empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		// A null folder lists every image. Otherwise only images in the bucket with that display
		// name are listed, newest added first.
		cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA },
				folder == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
				folder == null ? null : new String[] { folder }, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.setImageId(cursor.getString(0));
				item.setImagePath(cursor.getString(1));
				// Null when MediaStore has no thumbnail for this image.
				item.setThumbnailPath(thumbnails.get(cursor.getString(0)));
				imageItems.add(item);
			}
			cursor.close();
		}
	}

	/**
	 * Takes the image out of the selection; false when it was not selected.
	 */
	boolean removeOneData(ImageItem imageItem) {
		if (ImageSelection.selectedImages.remove(imageItem)) {
			updateFinishButton();
			return true;
		}
		return false;
	}

	/**
	 * Shows "finish(n/max)"; the selection can be confirmed once it holds an image.
	 */
	void updateFinishButton() {
		// For example, two of nine picked shows finish(2/9).
		finishButton.setText(ImageKit.getStringByName("finish") + "(" + ImageSelection.selectedImages.size() + "/"
				+ ActivityStack.maxCount + ")");
		// Disabled on an empty selection, so a confirm never returns nothing.
		finishButton.setEnabled(ImageSelection.selectedImages.size() > 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageKit.onActivityResume(this);
		// The preview may have deleted images from the selection.
		updateFinishButton();
		gridImageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate must be unregistered before the screen is destroyed.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
