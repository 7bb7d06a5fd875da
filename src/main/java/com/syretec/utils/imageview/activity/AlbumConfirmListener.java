/*
 * Closes the album picker after the selection is confirmed. In "select" mode it reopens
 * NewNotification with the album's own intent. In any other mode, including a null mode, it
 * broadcasts the upload action instead. The album is finished in both cases.
 */
package com.syretec.utils.imageview.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.syretec.activity.NewNotification;
import com.syretec.utils.imageview.utils.ImageSelection;

class AlbumConfirmListener implements OnClickListener {

	private final AlbumActivity albumActivity;
	
	AlbumConfirmListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onClick(View v) {
		// The selection is committed first, so whichever screen reacts next sees it.
		ImageSelection.commitSelection();
		
		if (AlbumActivity.mode != null&&AlbumActivity.mode.equals("select")) {

			albumActivity.intent.setClass(albumActivity.context,NewNotification.class);
			albumActivity.startActivity(albumActivity.intent);
		} else {
			Intent intent = new Intent();
			intent.setAction("com.syretec.fanaizhong.intent.UPLOADIMAGE");
			albumActivity.sendBroadcast(intent);
		}
		albumActivity.finish();
	}
}
