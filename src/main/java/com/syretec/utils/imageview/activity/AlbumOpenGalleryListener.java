/*
 * Opens a preview of the current selection in GalleryActivity. It does nothing when nothing is
 * selected.
 */
package com.syretec.utils.imageview.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.utils.ImageSelection;

class AlbumOpenGalleryListener implements OnClickListener {

	private final AlbumActivity albumActivity;
	
	AlbumOpenGalleryListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onClick(View v) {
		if (ImageSelection.selectedImages.size() > 0) {
			// These extras go onto the album's shared intent. They stay on it for later uses, such
			// as the confirm and folder-list handlers.
			albumActivity.intent.putExtra("position", "1");
			albumActivity.intent.putExtra("type", "bimp2");
			albumActivity.intent.setClass(albumActivity, GalleryActivity.class);
			albumActivity.startActivity(albumActivity.intent);
			albumActivity.overridePendingTransition(R.anim.img_open,R.anim.no_anim);
		}
	}
}
