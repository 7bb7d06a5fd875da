package com.syretec.utils.imageview.adapter;

import android.widget.ImageView;
import android.widget.ToggleButton;

/**
 * Told when an album cell is toggled; imageView is the cell's check mark.
 */
public interface ItemSelectListener {
	/**
	 * position indexes the adapter's items. isChecked is the toggle's state after the tap.
	 */
	void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, ImageView imageView);
}
