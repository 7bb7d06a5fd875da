package com.syretec.utils.imageview.activity;

import android.support.v4.view.ci;

class GalleryPageChangeListener implements ci {

	private final GalleryActivity galleryActivity;
	
	GalleryPageChangeListener(GalleryActivity galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void a(int arg0) {
		// Keeps currentPosition equal to the shown page. GalleryDeleteListener removes items by
		// this index.
		galleryActivity.currentPosition = arg0;
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {}

	@Override
	public void b(int arg0) {}
}
