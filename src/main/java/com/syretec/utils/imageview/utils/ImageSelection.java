package com.syretec.utils.imageview.utils;

import com.syretec.utils.ImageCache;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The images picked from the album or taken with the camera: the one list that the compose grid
 * shows, the crop screen reads and the uploads send.
 */
public class ImageSelection {
	public static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
	// How many of the selected images the compose grid has loaded; lowered when one is deleted
	public static int selectedCount = 0;
	// Slot of the web page that the next uploaded images go to
	public static int index = 0;

	/**
	 * Loads the bitmaps of the images picked in the album, so the compose grid can show them and
	 * the upload can send them compressed.
	 */
	public static void commitSelection() {
		for (ImageItem item : selectedImages) {
			// Items that already have a bitmap are skipped, such as camera photos or earlier
			// commits, so a repeat call decodes only new picks.
			if (item.getBitmap() == null) {
				try {
					item.setBitmap(ImageCache.decodeSampledBitmap(item.getImagePath()));
				} catch (IOException e) {
					// An image that fails to load stays selected with a null bitmap.
					e.printStackTrace();
				}
			}
		}
	}
}
