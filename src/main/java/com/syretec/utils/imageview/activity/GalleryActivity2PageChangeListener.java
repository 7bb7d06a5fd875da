/*
 * Keeps GalleryActivity2's current page index and its "n/total" counter in step with swipes.
 * Selecting page 0 of 5 shows "1/5". The counter is left alone when there are no views. Scroll
 * callbacks are ignored.
 */
package com.syretec.utils.imageview.activity;

import android.support.v4.view.ViewPager;

class GalleryActivity2PageChangeListener implements ViewPager.OnPageChangeListener {

	private final GalleryActivity2 galleryActivity;
	
	GalleryActivity2PageChangeListener(GalleryActivity2 galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void onPageSelected(int position) {
		galleryActivity.currentPosition = position;
		if (galleryActivity.bitmapViews != null)
			galleryActivity.imageCountView.setText(galleryActivity.currentPosition + 1 + "/"
					+ galleryActivity.bitmapViews.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	}

	@Override
	public void onPageScrollStateChanged(int state) {}
	
}
