/*
 * Binds a list of CommentEntry replies to rows of a list view. Each row's child views are cached
 * in a ReplyViewHolder stored as the row's tag, so recycled rows skip the layout lookups. getView
 * fills in the name, content, formatted time and avatar, then attaches click and long-click
 * listeners that receive this adapter and the row position. Avatars load through a BitmapUtils
 * instance that is created lazily and then shared by all rows.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.syretec.entity.CommentEntry;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.TimeFormatter;
import com.syretec.utils.ViewUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class ReplyAdapter extends BaseAdapter {
    Activity activity;
    /**
     * This is a raw list, so every element must be a CommentEntry, or getReply throws
     * ClassCastException.
     */
    ArrayList items;
    EditText inputEdit;
    LinearLayout container;
    View headerView;
    private LayoutInflater inflater;
    /**
     * Created on the first row whose head URL is non-null, then reused for later rows.
     */
    private BitmapUtils bitmapUtils;

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    public ReplyAdapter(Activity activity, ArrayList items, EditText inputEdit, LinearLayout container, View headerView) {
        this.activity = activity;
        this.items = items;
        this.inputEdit = inputEdit;
        this.container = container;
        this.headerView = headerView;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CommentEntry getReply(int position) {
        return (CommentEntry) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        // Only a fresh row needs inflating and a holder. A recycled row brings its old holder,
        // which is why every view is set again below.
        if (convertView == null) {
            holder = new ReplyViewHolder(this);
            //根据自定义的Item布局加载布局
            convertView = inflater.inflate(R.layout.item_activity_receive_reply, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.activity_receive_reply_item_layout);
            holder.name = (TextView) convertView.findViewById(R.id.activity_receive_reply_title);
            holder.time = (TextView) convertView.findViewById(R.id.activity_receive_reply_time);
            holder.content = (TextView) convertView.findViewById(R.id.activity_receive_reply_content);
            holder.image = (ImageView) convertView.findViewById(R.id.activity_receive_reply_head);
            holder.splitLine = (ImageView) convertView.findViewById(R.id.item_split);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        holder.name.setText(getReply(position).getName());
        holder.content.setText("");
                holder.content.setText(getReply(position).getContent());
        // When the time is empty, or formatting throws ParseException, this row does not set the
        // time view, so it keeps whatever text it already had.
        if (!ViewUtils.isEmpty(getReply(position).getTime())) {
            //格式化评论的时间
            try {
                holder.time.setText(TimeFormatter.formatDateTime(getReply(position).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The default avatar is set first, so a recycled row shows it while loading or when the
        // URL is null.
        holder.image.setImageResource(R.drawable.icon_defaultavatar);
        if (getReply(position).getHeadUrl() != null) {
            if (bitmapUtils == null) {
                bitmapUtils = ImageCache.getAvatarBitmapUtils(activity);
            }
            bitmapUtils.display(holder.image, getReply(position).getHeadUrl());
        }
        // Listeners are bound again on every call, because a recycled row's old listeners hold the
        // position of a different item.
        bindClick(position, holder.layout);
        bindLongClick(position, holder.layout);

        // 最后一项不显示分割线
        holder.splitLine.setVisibility(View.VISIBLE);
        // For example, with getCount 5, only position 4 hides the split line.
        if (position + 1 == getCount()) {
            holder.splitLine.setVisibility(View.INVISIBLE);
            Log.i("LookFoot","已接收页面执行了隐藏分割线");
        }else {
            Log.i("LookFoot","已接收页面position=" + position + "getCount="+ getCount());
        }

        return convertView;
    }

    private void bindLongClick(int position, LinearLayout layout) {
        layout.setOnLongClickListener(new CopyMessageLongClickListener(this,position));
    }

    private void bindClick(int position, LinearLayout layout) {
        layout.setOnClickListener(new ReplyClickListener(this,position));
    }

}
