/*
 * Feeds a list view with NotificationDetail entries, one row per element of the list handed to the
 * constructor, which the adapter keeps by reference. getView inflates a row once, keeps its views
 * in a DetailViewHolder tag for recycling, then fills title, time, content and avatar from
 * getNotification. The title depends on the entry's type and on whether its user id equals the
 * current login's user id. Avatars come through the avatar BitmapUtils from ImageCache.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.syretec.entity.NotificationDetail;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.TimeFormatter;
import com.syretec.utils.ViewUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class NotificationDetailAdapter extends BaseAdapter {

    private ArrayList items;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private Activity activity;

    public NotificationDetailAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        this.inflater = activity.getLayoutInflater();
        bitmapUtils = ImageCache.getAvatarBitmapUtils(activity);

    }

    /**
     * 查看数量
     */
    public int getCount() {
        return items.size();
    }

    /**
     * 获取一个子项
     */
    public Object getItem(int position) {
        return getNotification(position);
    }

    /**
     * Casts the raw list element; an element that is not a NotificationDetail fails here with
     * ClassCastException.
     */
    public NotificationDetail getNotification(int index) {
        return (NotificationDetail) items.get(index);
    }

    /**
     * 获取子项id
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder = null;

        // Only a fresh row is inflated; a recycled one already carries its holder as tag.
        if (convertView == null) {
            holder = new DetailViewHolder(this);

            convertView = inflater.inflate(R.layout.item_activity_notification_details1, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.activity_notification_details_item_head);
            holder.titleText = (TextView) convertView.findViewById(R.id.activity_notification_details_item_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.activity_notification_details_item_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.activity_notification_details_item_content);


            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        // Type "2" posted by the logged-in user shows "我:", type "1" by that user shows "回复:" plus
        // the reply name, and anything else shows the poster's name followed by a colon; type and
        // user id must be non-null.
        if (getNotification(position).getType().equals("2") && getNotification(position).getUserId().equals(MyApplication.getInstance().getCurrentLogin().getUser_id())) {
            holder.titleText.setText("我:");
        } else if (getNotification(position).getType().equals("1") && getNotification(position).getUserId().equals(MyApplication.getInstance().getCurrentLogin().getUser_id())) {
            holder.titleText.setText("回复:" + getNotification(position).getReplyName());
        } else {
            holder.titleText.setText(getNotification(position).getUserName() + ":");
        }

        // An empty time, or one that can't be parsed, leaves the time blank.
        holder.timeText.setText("");
        if (!ViewUtils.isEmpty(getNotification(position).getTime())) {
            try {
                String time = TimeFormatter.formatDateTime(getNotification(position).getTime());
                holder.timeText.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.contentText.setText(getNotification(position).getContent());

        // The default avatar goes in first so a recycled row never keeps the previous entry's
        // picture while the new one loads or when there is none.
        holder.headImage.setImageResource(R.drawable.icon_defaultavatar);
        if (!ViewUtils.isEmpty(getNotification(position).getAvatar())) {

            bitmapUtils.display(holder.headImage, getNotification(position).getAvatar());
        }

        return convertView;
    }
}
