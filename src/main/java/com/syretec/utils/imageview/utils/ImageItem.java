package com.syretec.utils.imageview.utils;

import android.graphics.Bitmap;

/**
 * One image of the album or of the selection. The bitmap is null for an album image until the
 * selection is committed; a photo from the camera carries it from the start.
 */
public class ImageItem {
	private String imageId;
	private String imagePath;
	private String thumbnailPath;
	private Bitmap bitmap;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Items are the same image when their paths are, so an album opened again finds the images
	 * already selected.
	 */
	@Override
	public boolean equals(Object o) {
		// Only the path counts; id, thumbnail and bitmap are ignored. An item with a null path
		// equals nothing, not even itself.
		return o instanceof ImageItem && imagePath != null && imagePath.equals(((ImageItem) o).imagePath);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal paths give equal hashes.
		return imagePath == null ? 0 : imagePath.hashCode();
	}
}
