/*
 * Records the selected page in GalleryActivity.currentPosition, which the delete handler uses as
 * the index to remove. Scroll events are ignored.
 */
package com.syretec.utils.imageview.activity;

import android.support.v4.view.ViewPager;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

	private final GalleryActivity galleryActivity;
	
	GalleryPageChangeListener(GalleryActivity galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void onPageSelected(int position) {
		galleryActivity.currentPosition = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
