package com.syretec.utils.imageview.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretec.utils.imageview.activity.AlbumActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Grid of the device's image folders: the newest image of each as its cover, with the folder's
 * name and image count. A tap shows the folder's images in the album.
 */
public class ImageFileAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	// Folder name to the paths of its images, newest first
	private final LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<String, ArrayList<String>>();
	private final ArrayList<String> names;

	public ImageFileAdapter(Context context) {
		this.context = context;
		// Rows arrive newest first, and the LinkedHashMap keeps folders in the order their first
		// row appears. So the folder with the latest image is listed first, and each list starts
		// with its newest path.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (!folders.containsKey(cursor.getString(0))) {
					// A list is only created just before a path is added, so no folder's list is
					// ever empty.
					folders.put(cursor.getString(0), new ArrayList<String>());
				}
				folders.get(cursor.getString(0)).add(cursor.getString(1));
			}
			cursor.close();
		}
		names = new ArrayList<String>(folders.keySet());
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The column width is the cover's height, so covers are square.
		int size = ((GridView) parent).getColumnWidth();
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			// Children: the cover, then the name and count
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			ImageView cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
			cell.addView(new TextView(context));
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			cell.setOnClickListener(this);
		}
		String name = names.get(position);
		((ImageView) cell.getChildAt(0)).setImageBitmap(AlbumGridAdapter.decodeThumbnail(folders.get(name).get(0), size));
		((TextView) cell.getChildAt(1)).setText(name + "(" + folders.get(name).size() + ")");
		// onClick reads the folder name back from this tag.
		cell.setTag(name);
		return cell;
	}

	@Override
	public void onClick(View v) {
		// The album opens again on this folder in its current mode; the album below and the
		// screens above it are closed
		Intent intent = new Intent(context, AlbumActivity.class);
		intent.putExtra("type", AlbumActivity.mode);
		intent.putExtra("folder", (String) v.getTag());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		((Activity) context).finish();
	}
}
