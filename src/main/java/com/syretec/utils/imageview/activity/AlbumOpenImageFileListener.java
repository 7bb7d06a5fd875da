package com.syretec.utils.imageview.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the folder list (ImageFile) by retargeting the album's shared intent. Any extras already
 * placed on that intent go along with it.
 */
class AlbumOpenImageFileListener implements OnClickListener {

	private final AlbumActivity albumActivity;
	
	AlbumOpenImageFileListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onClick(View v) {
		albumActivity.intent.setClass(albumActivity,ImageFile.class);
		albumActivity.startActivity(albumActivity.intent);
	}
}
