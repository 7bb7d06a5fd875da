/*
 * Pager adapter whose pages are the views in a caller-supplied list. The size is cached in count.
 * Positions are taken modulo count: with 3 views, position 4 shows index 1.
 */
package com.syretec.utils.imageview.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.syretec.utils.imageview.zoom.ViewPagerFixed;

import java.util.ArrayList;

class GalleryPagerAdapter extends PagerAdapter {
	private ArrayList images;
	private int count;
	final Activity galleryActivity;

	public GalleryPagerAdapter(Activity galleryActivity, ArrayList images) {
		this.galleryActivity = galleryActivity;
		this.images = images;
		// count is fixed here and in setImages. A list changed in place is not seen until
		// setImages runs again.
		this.count = ((images == null) ? 0 : images.size());
	}

	/**
	 * Only the list is swapped. The caller must still call notifyDataSetChanged, as the delete
	 * handler does.
	 */
	public void setImages(ArrayList images) {
		this.images = images;
		this.count = ((images == null) ? 0 : images.size());
	}

	@Override
	public int getCount() {
		return this.count;

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// removed views disappear.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPagerFixed) container)
				.removeView((View) this.images.get(position % this.count));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Any exception from addView is swallowed, and the view is returned anyway.
		try {
			((ViewPagerFixed) container)
					.addView((View) this.images.get(position % this.count), 0);
		} catch (Exception e) {
		}
		return this.images.get(position % this.count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself.
		return view == object;
	}
}
