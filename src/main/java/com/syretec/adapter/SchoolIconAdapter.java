/*
 * Feeds a grid of function icons in which each item is an Integer code that bindIcon maps to a
 * label string and a drawable. Sizes are computed once in the constructor from the screen width.
 * getView applies them only when a cell is first inflated, and recycled cells keep the sizes they
 * were given. A code without a matching case leaves the cell's label and icon unchanged, which on
 * a recycled cell means the previous code's look.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretec.fanaizhong.R;
import com.syretec.utils.DisplayUtils;

import java.util.ArrayList;

public class SchoolIconAdapter extends BaseAdapter {
    /**
     * Raw list of Integer codes; null is accepted and makes getCount return 0.
     */
    private ArrayList icons = null;

    private LayoutInflater inflater;
    private Activity activity;

    private AbsListView.LayoutParams itemParams;//中间的gridview中item项的布局
    private LinearLayout.LayoutParams imageParams;//imageview的布局

    public SchoolIconAdapter(ArrayList items, Activity activity) {
        Log.i("LookScreen", "进入到构造方法");
        icons = items;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        computeItemSize(activity);

    }

    /**
     * 思路简述：根据屏幕的宽度以及每行对应的item数 计算出图标和item项的宽高
     */

    private void computeItemSize(Activity activity) {
        Log.i("LookScreen", "准备计算item宽高");
        int screenWidth=DisplayUtils.getScreenWidth(activity);
        // Icons are square, one twelfth of the screen width, so a 1080 px screen gives 90 x 90.
        int imageWidth = screenWidth / 12;
        this.imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.imageParams.width = imageWidth;
        this.imageParams.height = imageWidth;
        // Cell height is one third of the screen width less 1 dp; on a 1080 px screen where 1 dp
        // is 3 px, (1080 - 3) / 3 = 359.
        int gridViewItemWidth = (screenWidth - DisplayUtils.dip2px(activity, 1.0F)) / 3;

        Log.i("LookScreen", "mScreenWidth=" + screenWidth + ",gridViewItemWidth=" + gridViewItemWidth + ",gridViewItemHeight=" + gridViewItemWidth );
        // Only the height is fixed; the cell's width is MATCH_PARENT.
        this.itemParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.itemParams.height = gridViewItemWidth;
    }

    public int getCount() {
        int count = 0;
        if (this.icons != null) {
            count = this.icons.size();
        }
        return count;
    }

    /**
     * bindIcon unboxes this value in its switch, so a null element would fail there.
     */
    public Integer getIcon(int position) {
        return (Integer) this.icons.get(position);
    }

    public Object getItem(int position) {
        return getIcon(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Layout params are applied only on inflation; recycled cells already carry them, so for those
     * only bindIcon runs.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        IconHolder holder = null;
        if (convertView == null) {
            holder = new IconHolder(this);
            convertView = this.inflater.inflate(R.layout.item_fragment_school_icon, null);
            holder.icon= (ImageView) convertView.findViewById(R.id.item_fragment_icon_img);
            holder.label = (TextView)convertView.findViewById(R.id.item_fragment_icon_text);
            // The row is inflated with a null parent, so these params set in code are what define
            // its size.
            holder.icon.setLayoutParams(this.imageParams);
                convertView.setLayoutParams(itemParams);
            convertView.setTag(holder);
        } else {
            holder = (IconHolder) convertView.getTag();
        }
        bindIcon(position, holder);

        return convertView;
    }

    private void bindIcon(int position, IconHolder hold) {
        switch (getIcon(position)) {
            case 101:
                hold.label.setText(R.string.link_hudong);
                hold.icon.setImageResource(R.drawable.icon_hudong);
                break;
            case 102:
                //通讯录
                hold.label.setText(R.string.link_tongxunlu);
                hold.icon.setImageResource(R.drawable.icon_tongxunlu);
                break;
            case 2:
                hold.label.setText(R.string.link_qingjia);
                hold.icon.setImageResource(R.drawable.icon_qingjia);
                break;
            case 3:
                hold.label.setText(R.string.link_chengji);
                hold.icon.setImageResource(R.drawable.icon_chengji);
                break;
            case 4:
                //课表
                hold.label.setText(R.string.link_kebiao);
                hold.icon.setImageResource(R.drawable.icon_kebiao);
                break;
            case 6:
                hold.label.setText(R.string.link_dongtai);
                hold.icon.setImageResource(R.drawable.icon_dongtai);
                break;
            case 9:
                hold.label.setText(R.string.link_jilv);
                hold.icon.setImageResource(R.drawable.icon_jilv);
                break;
            case 10:
                hold.label.setText(R.string.link_weisheng);
                hold.icon.setImageResource(R.drawable.icon_weisheng);
                break;
            case 11:
                hold.label.setText(R.string.link_baoxiu);
                hold.icon.setImageResource(R.drawable.icon_baoxiu);
                break;
            case 12:
                hold.label.setText(R.string.link_toupiao);
                hold.icon.setImageResource(R.drawable.icon_toupiao);
                break;
            case 13:
                hold.label.setText(R.string.link_wangxiao);
                hold.icon.setImageResource(R.drawable.ebh_icon);
                break;
        }
    }
}
