/*
 * Closes the gallery screen when its close control is tapped.
 */
package com.syretec.utils.imageview.activity;

import android.view.View;
import android.view.View.OnClickListener;

class GalleryCloseListener implements OnClickListener {

	private final GalleryActivity galleryActivity;
	
	GalleryCloseListener(GalleryActivity galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void onClick(View v) {
		galleryActivity.finish();
	}
}
