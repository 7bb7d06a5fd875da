/*
 * Feeds the album grid from a list of ImageItem owned by the caller. getView builds each cell in
 * code as a FrameLayout with three children in a fixed order: the image, the check mark, and a
 * transparent toggle covering the cell. Recycled cells are reused by reading those children back
 * by index. Each bind checks ImageSelection.selectedImages for the selected state, and the adapter
 * never changes that set itself. A tap on the toggle reaches onClick, which passes the position
 * stored in the toggle's tag to the listener.
 */
package com.syretec.utils.imageview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.utils.ImageItem;
import com.syretec.utils.imageview.utils.ImageSelection;

import java.util.ArrayList;

/**
 * Album grid: one square cell per image with a check mark. A tap flips the cell's toggle and
 * hands it to the ItemSelectListener.
 */
public class AlbumGridAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	/**
	 * This is the caller's list, not a copy, so notifyDataSetChanged after a change to it shows
	 * the change.
	 */
	private final ArrayList<ImageItem> imageItems;
	private final ItemSelectListener listener;

	public AlbumGridAdapter(Context context, ArrayList<ImageItem> imageItems, ItemSelectListener listener) {
		this.context = context;
		this.imageItems = imageItems;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return imageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return imageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is as tall as a column is wide, which makes the cells square. The cast requires
		// the parent to be a GridView.
		int size = ((GridView) parent).getColumnWidth();
		// A recycled cell arrives with its three children already built, so only their contents
		// are reset below.
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			// Children: the image, the check mark in the top right corner, a clear toggle on top
			cell = new FrameLayout(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// Child 1 is the check mark; it shows no image until the cell is bound.
			cell.addView(new ImageView(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			ToggleButton toggleButton = new ToggleButton(context);
			toggleButton.setBackgroundColor(Color.TRANSPARENT);
			toggleButton.setTextOn("");
			toggleButton.setTextOff("");
			toggleButton.setOnClickListener(this);
			// Added last so that it lies on top and takes every tap on the cell.
			cell.addView(toggleButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		ImageItem item = imageItems.get(position);
		// Falls back to decoding the full image when the item has no thumbnail path or its
		// thumbnail file fails to decode.
		Bitmap bitmap = item.getThumbnailPath() == null ? null : decodeThumbnail(item.getThumbnailPath(), size);
		((ImageView) cell.getChildAt(0)).setImageBitmap(bitmap != null ? bitmap : decodeThumbnail(item.getImagePath(), size));
		// Selection is decided by equality with the items in the shared selection.
		boolean selected = ImageSelection.selectedImages.contains(item);
		((ImageView) cell.getChildAt(1)).setImageResource(selected ? R.drawable.icon_select : R.drawable.icon_img_unselect);
		ToggleButton toggleButton = (ToggleButton) cell.getChildAt(2);
		toggleButton.setChecked(selected);
		// The tag is reset on every bind, so a recycled toggle reports its new position.
		toggleButton.setTag(position);
		return cell;
	}

	@Override
	public void onClick(View v) {
		// The toggle has flipped already; at the selection limit the listener sets it back
		ToggleButton toggleButton = (ToggleButton) v;
		// v.getParent() is the cell, and its child 1 is the check mark, so the listener can update
		// the mark directly.
		listener.onItemClick(toggleButton, (Integer) toggleButton.getTag(), toggleButton.isChecked(),
				(ImageView) ((ViewGroup) v.getParent()).getChildAt(1));
	}

	/**
	 * Decodes the image at path scaled down to about size pixels on its shorter side.
	 */
	static Bitmap decodeThumbnail(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set to true, decodeFile returns no bitmap and only fills
		// outWidth and outHeight.
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// For example, a 3000 by 2000 image in 300 px columns gives 2000 / 300 = 6. The Math.max
		// guards keep the sample at 1 or more and avoid a division by zero when the column width
		// is 0. An unreadable file leaves the bounds at -1, so the sample becomes 1 and the second
		// decode returns null.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
		return BitmapFactory.decodeFile(path, options);
	}
}
