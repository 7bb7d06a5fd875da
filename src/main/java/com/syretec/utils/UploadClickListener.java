/*
 * Confirm handler for the crop screen that acts only once. It saves the clipped bitmap under the
 * current login's access id, finishes every non-null activity in ActivityStack, broadcasts the
 * saved path with the upload-head action, and then closes the crop screen.
 */
package com.syretec.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syretec.fanaizhong.MyApplication;
import com.syretec.utils.imageview.utils.ActivityStack;

class UploadClickListener implements View.OnClickListener {
	final ImageCrop crop;

	UploadClickListener(ImageCrop imageCrop) {
		this.crop = imageCrop;
	}

	@Override
	public void onClick(View v) {
		// confirmed turns later taps into no-ops, so a double tap cannot save or broadcast twice.
		if (crop.confirmed == false) {
			crop.confirmed = true;
			// 保存裁剪后的照片
			String newPath = ImageCache.savePhoto(crop.clipLayout.getClippedBitmap(),
					MyApplication.getInstance().getCurrentLogin().getAccess_id(), crop);
			Intent intent = new Intent();
			intent.setAction("com.syretec.fanaizhong.intent.UPLOADHEAD");
			intent.putExtra("path", newPath);
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				Activity activity = ActivityStack.activities.get(i);
				if (activity != null) {
					ActivityStack.activities.get(i).finish();
				}
			}

			crop.sendBroadcast(intent);
			crop.finish();
		}
	}
}
