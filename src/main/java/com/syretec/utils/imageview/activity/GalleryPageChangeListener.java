package com.syretec.utils.imageview.activity;

import android.support.v4.view.ViewPager;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

	private final GalleryActivity galleryActivity;
	
	GalleryPageChangeListener(GalleryActivity galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps currentPosition equal to the shown page. GalleryDeleteListener removes items by
		// this index.
		galleryActivity.currentPosition = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int arg0) {}
}
