/*
 * Feeds a grid of the images picked for a new notification, followed by an "add picture" cell,
 * reading the shared ImageSelection.selectedImages list and the ActivityStack.maxCount limit. Each
 * cell's size is derived from the screen width of the owning NewNotification. refresh starts an
 * ImageCountRunnable on a background thread, which posts what=1 messages to the adapter's
 * ImageGridHandler. The handler then calls notifyDataSetChanged on the thread that created it, so
 * the grid redraws outside the worker thread.
 */
package com.syretec.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syretec.fanaizhong.R;
import com.syretec.utils.DisplayUtils;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageSelection;

@SuppressLint("HandlerLeak")
public class ImageGridAdapter extends BaseAdapter {
    final NewNotification notification;
    @SuppressWarnings("unused")
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    /**
     * Created with the adapter, so its messages are handled on the thread that builds the adapter
     * rather than on the ImageCountRunnable worker thread.
     */
    Handler handler = new ImageGridHandler(this);

    public ImageGridAdapter(NewNotification newNotification, Context context) {
        notification = newNotification;
        inflater = LayoutInflater.from(context);
    }

    public void refresh() {
        startUpdateThread();
    }

    /**
     * The add cell is dropped once the limit is reached. For example, with maxCount 4, two images
     * give 3 cells (position 2 is the add cell) and four images give 4 cells.
     */
    public int getCount() {
        return (ImageSelection.selectedImages.size() == ActivityStack.maxCount) ? ActivityStack.maxCount
                : ImageSelection.selectedImages.size() + 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ImageGridViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            // A fresh view gets a holder stored as its tag, so recycled views skip the
            // findViewById lookup.
            holder = new ImageGridViewHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView
                .getLayoutParams();
        // Four cells share the width left after four 2dp margins and 20dp of padding. For example,
        // on a 1080px screen with dip2px(2)=4 and dip2px(20)=40, (1080-56)/4 gives 256px.
        params.width = (DisplayUtils.getScreenWidth(notification) - (DisplayUtils
                .dip2px(notification, 2) * 4 + DisplayUtils.dip2px(notification, 20))) / 4;
        // Integer division is done before multiplying, so a 256px width gives 256/5=51, times 4 is
        // 204 rather than 204.8.
        params.height = (params.width / 5) * 4;
        params.leftMargin = DisplayUtils.dip2px(notification, 2);

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setLayoutParams(params);

        // 最后一格显示添加按钮，已达上限时隐藏
        if (position == ImageSelection.selectedImages.size()) {
            // The add cell is the position just past the last selected image; it shows the add
            // icon stretched to fill the cell.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
                    notification.getResources(), R.drawable.icon_addpic_unfocused));
            if (position == ActivityStack.maxCount) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView
                    .setImageBitmap(ImageSelection.selectedImages.get(position).getBitmap());
        }

        return convertView;
    }

    /**
     * Each call starts a new thread; the grid refreshes when the handler runs the messages that
     * thread posts.
     */
    public void startUpdateThread() {
        new Thread(new ImageCountRunnable(this)).start();
    }
}
