/*
 * Ends the gallery preview. In "webView" mode it finishes every other stacked activity that is not
 * a gallery, commits the selection and broadcasts the upload action. It then resets the shared
 * mode to "select" and closes. Otherwise it commits only for type "bimp2", then reopens
 * NewNotification with the gallery's intent.
 */
package com.syretec.utils.imageview.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.syretec.activity.NewNotification;
import com.syretec.utils.ViewUtils;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageSelection;

class GalleryDoneListener implements OnClickListener {

	private final GalleryActivity galleryActivity;
	
	GalleryDoneListener(GalleryActivity galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void onClick(View v) {
		
		if (AlbumActivity.mode != null&&AlbumActivity.mode.equals("webView")) {
			for(int i = 0; i < ActivityStack.activities.size(); i++){
				if(!(ActivityStack.activities.get(i) instanceof GalleryActivity))
					ActivityStack.activities.get(i).finish();
			}
			ImageSelection.commitSelection();
			Intent intent = new Intent();
			intent.setAction("com.syretec.fanaizhong.intent.UPLOADIMAGE");
			galleryActivity.sendBroadcast(intent);
			// The mode is static and shared, so the next album opened starts in "select".
			AlbumActivity.mode = "select";
			galleryActivity.finish();
		} else {
			if(!ViewUtils.isEmpty(galleryActivity.type)&&galleryActivity.type.equals("bimp2")){
				ImageSelection.commitSelection();
			}
			galleryActivity.finish();
			// Calling finish() first does not stop this method, so NewNotification still starts.
			galleryActivity.intent.setClass(galleryActivity.context,NewNotification.class);
			galleryActivity.startActivity(galleryActivity.intent);
		}
	}
}
