/*
 * Saves a web image to the device. saveImageWithPopup offers a save popup for a non-empty URL, and
 * that popup's save entry calls saveImage. saveImage downloads and decodes the image, writes it as
 * a full-quality JPEG named after the current time into the pictures directory, asks the media
 * scanner to index the file and reports the outcome in a toast. Because saveImage runs on a worker
 * thread, toast posts its message to the UI thread.
 */
package com.syretec.utils.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.syretec.utils.StorageUtils;
import com.syretec.utils.ViewUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageSaver {
	private Activity activity;

	public ImageSaver(Activity activity) {
		super();
		this.activity = activity;
	}

	public void saveImageWithPopup(String url,WebView webView) 
	{
		if (!ViewUtils.isEmpty(url))
		{
			Log.i("LookSave", url);
			ImageSavePopup longClick = new ImageSavePopup(this);
			// Mode "2" shows the popup centred without dimming the activity behind it.
			longClick.showPopup(activity, webView, url, "2");
		}
	}

	/**
	 * Blocking network and file I/O; the network read throws if called on the main thread on newer
	 * platform versions, so ImageSavePopup calls it on a thread of its own.
	 */
	public void saveImage(String url) {
		Bitmap bitmap = null;
		try {
			Log.i("LookSave", "1");
			Log.i("LookSave", url);
			InputStream in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			Log.i("LookSave", "2");
		} catch (IOException e) {
			// A failed download leaves bitmap null, and the check below turns that into the
			// failure toast.
			e.printStackTrace();
		}
		if(activity != null){
			// The name is the epoch time in milliseconds plus ".JPEG", for example <pictures
			// dir>/123456789.JPEG.
			String savePath = StorageUtils.getPicturesDirectory(activity) + "/" + System.currentTimeMillis()+ ".JPEG";
			BufferedOutputStream bos = null;
			FileOutputStream fos = null;
			String msg;
			if (bitmap == null) {
				toast("保存失败!");
				return;
			}
		
			try {
				Log.i("LookSave", "3");
				fos = new FileOutputStream(savePath);
				Log.i("LookSave", "4");
				bos = new BufferedOutputStream(fos);
				Log.i("LookSave", "5");
				// A quality of 100 is the highest JPEG quality, so the file is as large as it
				// gets.
				bitmap.compress(CompressFormat.JPEG, 100, bos);
				Log.i("LookSave", "6");
				bitmap.recycle();
				Log.i("LookSave", "7");
			} catch (FileNotFoundException e) {
				bitmap.recycle();
				msg = "保存失败!";
				toast(msg);
				Log.i("LookSave", "8");
				return;
			} finally {
				if (bos != null) {
					try {
						bos.close();
						bos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
						fos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		
			if (savePath != null) {
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File saveFile = new File(savePath);
				Uri uri = Uri.fromFile(saveFile);
				intent.setData(uri);
				// Broadcasting the file URI makes the media scanner add the new picture to the
				// gallery.
				activity.sendBroadcast(intent);
			}
		
			msg = "图片已保存 (" + savePath + ")";
			toast(msg);
		}
	}

	private void toast(final String msg) {
		// A Toast has to be shown from the UI thread, and runOnUiThread lets the worker in
		// saveImage call this method.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
