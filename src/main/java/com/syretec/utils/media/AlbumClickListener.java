/*
 * Handles the album button of the photo popup by opening AlbumActivity with the extra "type" set
 * to "webView", then closing the popup and clearing its slide-in animation.
 */
package com.syretec.utils.media;

import android.content.Intent;
import android.view.View;

import com.syretec.utils.imageview.activity.AlbumActivity;
import com.syretec.utils.imageview.utils.ActivityStack;

class AlbumClickListener implements View.OnClickListener {
    final PhotoPopupWindow owner;

    AlbumClickListener(PhotoPopupWindow photoPopupWindow) {
        owner = photoPopupWindow;
    }

    @Override
    public void onClick(View v) {
        // Sets a static value on ActivityStack before the launch, so it is already in place when
        // AlbumActivity starts.
        ActivityStack.maxCount = 4;
        Intent intent = new Intent(owner.activity,AlbumActivity.class);
        intent.putExtra("type","webView");
        owner.activity.startActivity(intent);
        owner.popupWindow.dismiss();
        owner.container.clearAnimation();
    }
}
