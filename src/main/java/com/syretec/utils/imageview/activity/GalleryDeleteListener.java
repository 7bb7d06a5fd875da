package com.syretec.utils.imageview.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageKit;
import com.syretec.utils.imageview.utils.ImageSelection;

class GalleryDeleteListener implements OnClickListener {

	private final GalleryActivity galleryActivity;
	
	GalleryDeleteListener(GalleryActivity galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void onClick(View v) {
		// Deleting the last remaining image clears the selection and closes the gallery
		if (galleryActivity.pageViews.size() == 1) {
			ImageSelection.selectedImages.clear();
			// Resets selectedCount to match the emptied list. Receivers of "data.broadcast.action"
			// are notified before the gallery closes.
			ImageSelection.selectedCount = 0;
			galleryActivity.sendButton.setText(ImageKit.getStringByName("finish")+"("+ ImageSelection.selectedImages.size()+"/"+ActivityStack.maxCount+")");
			Intent intent = new Intent("data.broadcast.action");
			galleryActivity.sendBroadcast(intent);
			galleryActivity.finish();
		} else {
			// The selection and pageViews must stay index-aligned, so both drop currentPosition
			// and selectedCount drops by one. Pager views are removed before the adapter gets the
			// shortened list.
			ImageSelection.selectedImages.remove(galleryActivity.currentPosition);
			ImageSelection.selectedCount--;
			galleryActivity.pager.removeAllViews();
			galleryActivity.pageViews.remove(galleryActivity.currentPosition);
			galleryActivity.adapter.setImages(galleryActivity.pageViews);
			galleryActivity.sendButton.setText(ImageKit.getStringByName("finish")+"("+ ImageSelection.selectedImages.size()+"/"+ActivityStack.maxCount+")");
			galleryActivity.adapter.notifyDataSetChanged();
		}
	}
}
