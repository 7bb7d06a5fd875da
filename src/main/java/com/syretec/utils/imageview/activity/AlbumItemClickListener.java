/*
 * Reacts to a grid cell being checked or unchecked in the album. It keeps
 * ImageSelection.selectedImages in step with the toggle and icon. In "head" mode a pick opens
 * ImageCrop. In "select" and "webView" modes it refreshes the finish label and button. The limit
 * test runs before selectStatus is read, so at the limit even an uncheck takes the limit path.
 */
package com.syretec.utils.imageview.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCrop;
import com.syretec.utils.imageview.adapter.ItemSelectListener;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageKit;
import com.syretec.utils.imageview.utils.ImageSelection;

class AlbumItemClickListener implements ItemSelectListener {

	private final AlbumActivity albumActivity;
	
	AlbumItemClickListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onItemClick(final ToggleButton toggleButton, int position, boolean selectStatus, ImageView imageView) {
		Log.i(AlbumActivity.TAG,"onItemClick---1-----------------------------------------------------");
		
		// Selection limit reached: undo this check
		if ((ImageSelection.selectedImages.size()) >= ActivityStack.maxCount) {
			// Example: with maxCount 9 and 9 images held, tapping a tenth cell lands here. The
			// toggle is forced off and the icon reset.
			Log.i(AlbumActivity.TAG,"点击事件Bimp.tempSelectBitmap2.size()="+ ImageSelection.selectedImages.size());
			toggleButton.setChecked(false);
			imageView.setImageResource(R.drawable.icon_img_unselect);
			// A toast is shown only when removeOneData returns false for the tapped item.
			if(!albumActivity.removeOneData(albumActivity.imageItems.get(position))){
				Toast.makeText(albumActivity, ImageKit.getStringByName("only_choose_num"), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (selectStatus) {
			imageView.setImageResource(R.drawable.icon_select);
			// In "head" mode the item goes straight to cropping (ImageCrop reads the first selected
			// image) and the finish label is not changed.
			if (AlbumActivity.mode.equals("head")) {
				ImageSelection.selectedImages.add(albumActivity.imageItems.get(position));
				final Intent i = new Intent(albumActivity, ImageCrop.class);
				albumActivity.startActivity(i);
				albumActivity.overridePendingTransition(R.anim.img_open,R.anim.img_close);
			} else {
				ImageSelection.selectedImages.add(albumActivity.imageItems.get(position));
				Log.i(AlbumActivity.TAG, ImageSelection.selectedImages.size() + "新增tempSelectBitmap2.size()!!!!!!!111111111111111111111111111position"+ position);
				// The label is the "finish" string plus "(count/max)". Three of nine selected
				// gives "(3/9)".
				albumActivity.finishButton.setText(ImageKit.getStringByName("finish") + "(" + ImageSelection.selectedImages.size()+ "/" + ActivityStack.maxCount+ ")");
			}
		} else {
			// Removal is by object, so the item from imageItems must be the same (or equal)
			// instance that was added.
			ImageSelection.selectedImages.remove(albumActivity.imageItems.get(position));
			Log.i(AlbumActivity.TAG, ImageSelection.selectedImages.size() + "删除tempSelectBitmap2.size()!!!!!!!111111111111111111111111111position"+ position);
			imageView.setImageResource(R.drawable.icon_img_unselect);
			if (AlbumActivity.mode.equals("select")||AlbumActivity.mode.equals("webView")) {
				albumActivity.finishButton.setText(ImageKit.getStringByName("finish") + "(" + ImageSelection.selectedImages.size()+ "/" + ActivityStack.maxCount+ ")");
			}
		}
		// Runs for both checks and unchecks, after the label text has been set.
		if (AlbumActivity.mode.equals("select")||AlbumActivity.mode.equals("webView")) {
			albumActivity.updateFinishButton();
		}
	}	
}
