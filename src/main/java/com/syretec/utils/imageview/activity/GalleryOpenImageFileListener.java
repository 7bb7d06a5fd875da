/*
 * Opens the folder list (ImageFile) by retargeting the gallery's own intent, so extras already on
 * it go along.
 */
package com.syretec.utils.imageview.activity;

import android.view.View;
import android.view.View.OnClickListener;

class GalleryOpenImageFileListener implements OnClickListener {

	private final GalleryActivity galleryActivity;
	
	GalleryOpenImageFileListener(GalleryActivity galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void onClick(View v) {
		galleryActivity.intent.setClass(galleryActivity, ImageFile.class);
		galleryActivity.startActivity(galleryActivity.intent);
	}
}
