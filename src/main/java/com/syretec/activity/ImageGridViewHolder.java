/*
 * Caches the image view of one grid cell so a recycled cell can reuse it.
 */
package com.syretec.activity;

import android.widget.ImageView;

public class ImageGridViewHolder {
    final ImageGridAdapter adapter;

    public ImageGridViewHolder(ImageGridAdapter newAdapter) {
        adapter = newAdapter;
    }
    public ImageView imageView;
}
