/*
 * Click handler that only finishes the image-crop screen it was given.
 */
package com.syretec.utils;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final ImageCrop crop;

	FinishOnClickListener(ImageCrop imageCrop) {
		this.crop = imageCrop;
	}

	@Override
	public void onClick(View v) {
		crop.finish();
	}
}
