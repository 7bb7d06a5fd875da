/*
 * Links the save entry of the long-press image popup to ImageSaver, running the download and the
 * file write on a new thread.
 */
package com.syretec.utils.media;

import android.util.Log;

import com.syretec.utils.popup.LongClickImagePopup;

class ImageSavePopup extends LongClickImagePopup {
	final ImageSaver saver;

	ImageSavePopup(ImageSaver imageSaver) {
		super();
		this.saver = imageSaver;
	}

	@Override
	public void onSave(final String url) {
		Log.i("LookSave", url);
		new Thread() {
			@Override
			public void run() {
				saver.saveImage(url);
			}
		}.start();
	}

}
