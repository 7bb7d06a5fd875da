/*
 * Handles cancel in the album: it clears the shared selection, then finishes every activity
 * registered in ActivityStack except album instances, and finally this album itself.
 */
package com.syretec.utils.imageview.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageSelection;

class AlbumFinishListener implements OnClickListener {

	private final AlbumActivity albumActivity;
	
	AlbumFinishListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onClick(View v) {
		
		ImageSelection.selectedImages.clear();
		// finish() does not destroy at once, so the list keeps its size during this loop. Removal
		// from the list happens later, in onDestroy.
		for(int i = 0; i < ActivityStack.activities.size(); i++){
			if(!(ActivityStack.activities.get(i) instanceof AlbumActivity))
				ActivityStack.activities.get(i).finish();
		}
		albumActivity.finish();
	}
}
