/*
 * Binds FeedMessage objects into message rows. Each bind first picks an icon from the message type
 * string. It then shows or hides the unread badge and fills the text fields. If the message has an
 * image URL and the static loadImages flag is set, it loads that URL over the icon through the
 * shared avatar BitmapUtils.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.syretec.entity.FeedMessage;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Raw list that must hold only FeedMessage objects, because getMessageAt casts each element.
	 */
	private ArrayList messages;// 消息列表
	private BitmapUtils bitmapUtils ;
	/**
	 * Static, so one switch affects every MessageAdapter. While false, rows keep the type icon and
	 * no network image is requested.
	 */
	public static boolean loadImages = true;

	public MessageAdapter(Activity activity, ArrayList messages) {
		this.activity = activity;
		this.messages = messages;
		// Obtained once per adapter and reused for every row's remote image.
		bitmapUtils = ImageCache.getAvatarBitmapUtils(activity);
	}	
	@Override
	public int getCount() {
		return messages.size();
	}

	public FeedMessage getMessageAt(int position) {
		return (FeedMessage) messages.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getMessageAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedMessageViewHolder holder = null;

		if (convertView == null) {
			holder = new FeedMessageViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.item_fragment_message, null);
			
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.fragment_message_item_img);
			holder.unreadView = (TextView) convertView
					.findViewById(R.id.fragment_message_item_message_unread);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.fragment_message_item_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.fragment_message_item_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.fragment_message_item_content);
			
			convertView.setTag(holder);
		} else {
			holder = (FeedMessageViewHolder) convertView.getTag();
		}

		String type = getMessageAt(position).getType();
		Log.i("Look", type + "------------------------------------------------------");
		// Set first so that a recycled row whose type matches no case shows the default avatar,
		// not the previous row's icon.
		holder.imageView.setImageResource(R.drawable.icon_defaultavatar);
		// The type must be non-null, since a switch on a null String throws NullPointerException.
		// Example: "12" shows icon_news_score, while an unlisted "5" keeps the default avatar.
		switch (type) {
		case "0":
			holder.imageView.setImageResource(R.drawable.icon_systemnotification);
			break;
		case "1":
			holder.imageView.setImageResource(R.drawable.icon_defaultavatar);
			break;
		case "2":	
			holder.imageView.setImageResource(R.drawable.icon_news_huifu);
			break;
		case "10":
			holder.imageView.setImageResource(R.drawable.icon_news_leave);
			break;
		case "11":
			holder.imageView.setImageResource(R.drawable.icon_news_course);
			break;
		case "12":
			holder.imageView.setImageResource(R.drawable.icon_news_score);
			break;
		case "13":
			holder.imageView.setImageResource(R.drawable.icon_news_act);
			break;
		case "14":
			holder.imageView.setImageResource(R.drawable.icon_news_jilv);
			break;
		case "15":
			holder.imageView.setImageResource(R.drawable.icon_news_weisheng);
			break;
		case "16":
			holder.imageView.setImageResource(R.drawable.icon_news_baoxiu);
			break;
		case "17":
			holder.imageView.setImageResource(R.drawable.icon_news_toupiao);
			break;
		default:
			break;
		}
		
		
		// An empty count or "0" hides the badge. INVISIBLE keeps its layout space, so rows line up
		// either way. A count such as "3" is shown as text.
		if (ViewUtils.isEmpty(getMessageAt(position).getUnreadCount()) ) {
			holder.unreadView.setVisibility(View.INVISIBLE);
		} else if (getMessageAt(position).getUnreadCount().equals("0")) {
			holder.unreadView.setVisibility(View.INVISIBLE);
		} else {
			holder.unreadView.setVisibility(View.VISIBLE);
			holder.unreadView.setText(getMessageAt(position).getUnreadCount());
		}
		holder.titleView.setText(getMessageAt(position).getTitle());
		holder.timeView.setText(getMessageAt(position).getTime());
		holder.contentView.setText(getMessageAt(position).getContent());
		
		// No URL leaves the type icon in place.
		if (ViewUtils.isEmpty(getMessageAt(position).getImageUrl())) {
			Log.i("Look", getMessageAt(position).getImageUrl() + "null---");
		} else {
			if (loadImages) {
				// Configured on each bind before display: a failed load falls back to the default
				// avatar, and the connect timeout is 10000 ms.
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_defaultavatar);
				Log.i("Look", getMessageAt(position).getImageUrl() + "!null---");
				bitmapUtils.configDefaultConnectTimeout(10000);
				
				bitmapUtils.display(holder.imageView, getMessageAt(position).getImageUrl());
			}
		}
		return convertView;
	}

}
