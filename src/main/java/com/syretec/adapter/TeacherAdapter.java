/*
 * Binds ClassMember objects as teacher rows with a name and an avatar. Each bind puts the default
 * avatar in place first. It then asks the shared avatar BitmapUtils to load head_url only when
 * that URL is non-empty.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.syretec.entity.ClassMember;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

public class TeacherAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Raw list that must hold only ClassMember objects, because getTeacherAt casts each element.
	 */
	private ArrayList teachers;// 教师列表
	private BitmapUtils bitmapUtils;
	private String TAG = "Look";

	public TeacherAdapter(Activity activity, ArrayList teachers) {
		this.activity = activity;
		this.teachers = teachers;
		this.inflater = activity.getLayoutInflater();

		// Obtained once per adapter and reused for every row.
		bitmapUtils = ImageCache.getAvatarBitmapUtils(activity);
	}

	@Override
	public int getCount() {
		Log.i(TAG, teachers.size() + "入场后-------------------------------teachers.size()---");
		return teachers.size();
	}

	public ClassMember getTeacherAt(int position) {
		return (ClassMember) teachers.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getTeacherAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherViewHolder holder = null;

		if (convertView == null) {
			holder = new TeacherViewHolder(this);
			convertView = inflater.inflate(
					R.layout.item_activity_address_book2_1, null);

			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.activity_address_book2_item_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.activity_address_book2_item_title);

			convertView.setTag(holder);
		} else {
			holder = (TeacherViewHolder) convertView.getTag();
		}

		holder.nameView.setText(getTeacherAt(position).getName());
		// Reset before any load, so a recycled row never shows the previous teacher's photo,
		// either while loading or when the URL is empty.
		holder.avatarView.setImageResource(R.drawable.icon_defaultavatar);
		if (!ViewUtils.isEmpty(getTeacherAt(position).getHead_url())) {
			Log.i(TAG, "getItem(position).getHead_url()!=null");
			Log.i(TAG, getTeacherAt(position).getHead_url());
			bitmapUtils.display(holder.avatarView, getTeacherAt(position).getHead_url());
		} else {
			Log.i(TAG, "getItem(position).getHead_url()==null");
		}

		return convertView;
	}

}
