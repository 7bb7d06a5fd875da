package com.syretec.utils.imageview.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener for the folder list's cancel button. It closes only the ImageFile screen it was
 * given.
 */
class ImageFileCancelListener implements OnClickListener {

	private final ImageFile imageFile;

	ImageFileCancelListener(ImageFile imageFile) {
		this.imageFile = imageFile;
	}

	@Override
	public void onClick(View v) {
		// Back to the screen that opened the folder list, with the selection unchanged.
		imageFile.finish();
	}
}
