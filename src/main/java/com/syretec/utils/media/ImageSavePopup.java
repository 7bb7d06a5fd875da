package com.syretec.utils.media;

import android.util.Log;

import com.syretec.utils.popup.LongClickImagePopup;

/**
 * Save popup that hands the chosen URL to its ImageSaver.
 */
class ImageSavePopup extends LongClickImagePopup {
	final ImageSaver saver;

	ImageSavePopup(ImageSaver imageSaver) {
		super();
		this.saver = imageSaver;
	}

	@Override
	public void onSave(String url) {
		Log.i("LookSave", url);
		saver.saveImage(url);
	}

}
