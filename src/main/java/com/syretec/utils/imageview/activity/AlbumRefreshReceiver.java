package com.syretec.utils.imageview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Makes the album grid adapter redraw whenever a broadcast reaches this receiver, so every cell is
 * rebound from the adapter's data.
 */
class AlbumRefreshReceiver extends BroadcastReceiver {

	private final AlbumActivity albumActivity;
	
	AlbumRefreshReceiver(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		albumActivity.gridImageAdapter.notifyDataSetChanged();
	}
}
