/*
 * Shows the campus tab: a full-width banner and a grid of feature icons that depend on the
 * logged-in user's type. onCreateView sizes the banner, reads the user type, fills itemIds from
 * it, and binds the grid adapter to that same list. refreshData later clears and refills the list
 * in place, then notifies the adapter. Clicks map each item id either to a native activity or to a
 * WebViewActivity.
 */
package com.syretec.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syretec.activity.AddressBookActivity;
import com.syretec.activity.SentOrReceive;
import com.syretec.activity.WebViewActivity;
import com.syretec.adapter.SchoolIconAdapter;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.DisplayUtils;
import com.syretec.utils.ViewUtils;
import com.syretec.widget.LineGridView;

import java.util.ArrayList;
import java.util.Arrays;

public class SchoolFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ImageView bannerView;

    private GridView gridView;

    private SchoolIconAdapter gridAdapter;

    /**
     * Holds Integer item codes shared with the grid adapter. It is mutated in place, never
     * replaced, so the adapter always sees the current contents.
     */
    private ArrayList itemIds = new ArrayList();

    private String userType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_school, container, false);
        bannerView = (ImageView) contentView.findViewById(R.id.frgment_school_img);
        // The banner must be found before setupBanner, and loadUserType must run before
        // initItemIds because the switch reads userType.
        setupBanner();
        loadUserType();
        // Filling itemIds before initGridView means the adapter starts with the full list.
        initItemIds();
        initGridView(contentView);
        return contentView;
    }

    /**
     * 根据用户类型初始化gridview中的项
     */
    private void initItemIds() {
        // A null user type, or any type other than "1" or "2", leaves the list empty, so the grid
        // shows nothing.
        if (userType != null) {
            switch (userType) {
                case "1":// 教师
                    // A teacher gets these nine codes, plus 13 when the login has a non-empty web
                    // URL, giving 10.
                    Integer items1[] = {101, 2, 4, 102, 6, 12, 9, 10, 11};
                    itemIds.addAll(Arrays.asList(items1));
                    if (!ViewUtils.isEmpty(MyApplication.getInstance().getCurrentLogin().getEbh_url())) {
                        itemIds.add(13);
                    }
                    break;
                case "2":// 学生
                    // A student gets seven codes, with code 3 in place of 9, 10 and 11, plus 13
                    // under the same URL condition.
                    Integer items2[] = {101, 2, 4, 102, 6, 12, 3};
                    itemIds.addAll(Arrays.asList(items2));
                    if (!ViewUtils.isEmpty(MyApplication.getInstance().getCurrentLogin().getEbh_url())) {
                        itemIds.add(13);
                    }
                    break;
            }
        }
    }

    /**
     * 加载用户类型
     */
    private void loadUserType() {
        Log.i("LookUserType", "查看用户类型");
        // userType is left unchanged when detached, so a refresh then rebuilds the list from the
        // previous type.
        if (getActivity() != null) {
            if (MyApplication.getInstance() != null) {
                userType = MyApplication.getInstance().getCurrentLogin().getUser_type();
            }
        }
    }

    private void initGridView(View contentView) {
        gridView = (LineGridView) contentView.findViewById(R.id.fragment_school_gridview);
        gridAdapter = new SchoolIconAdapter(itemIds, getActivity());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 按图片比例设置顶部横幅的尺寸
     */
    private void setupBanner() {
        // The teacher banner is decoded only to read its aspect ratio. Both banners are assumed to
        // share that ratio, and the bitmap is recycled right after measuring.
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.banner_laoshi);
        double scale = ((double) bitmap.getWidth()) / bitmap.getHeight();
        bitmap.recycle();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(getActivity());
        // For example, a 1080×360 image gives scale 3.0. On a 720-pixel-wide screen the banner
        // becomes 720×240, and the int cast truncates any fraction.
        layoutParams.height = (int) (DisplayUtils.getScreenWidth(getActivity()) / scale);
        bannerView.setLayoutParams(layoutParams);
        updateBannerImage();
    }

    /**
     * 刷新
     */
    public void refreshData() {
        Log.i("LookJson","进入到刷新校园界面方法");
        // Clearing first keeps initItemIds from appending a second copy of every code. gridAdapter
        // must already exist, so this is only valid after onCreateView.
        itemIds.clear();
        loadUserType();
        initItemIds();
        gridAdapter.notifyDataSetChanged();
        updateBannerImage();
    }

    /**
     * 根据用户类型更新横幅图片
     */
    private void updateBannerImage() {
        if (getActivity() != null && !ViewUtils.isEmpty(MyApplication.getInstance().getCurrentLogin().getUser_type())) {
            String userType = MyApplication.getInstance().getCurrentLogin().getUser_type();
            // Types other than "1" and "2" keep whatever image the banner already shows.
            if (userType.equals("1")) {
                bannerView.setImageResource(R.drawable.banner_laoshi);
            } else if (userType.equals("2")) {
                bannerView.setImageResource(R.drawable.banner_xuesheng);
            }
        }
    }

    /**
     * 校园页面item的点击事件分发
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (getActivity() != null) {
            final FragmentActivity activity = getActivity();
            // The raw list returns Object. The cast unboxes the stored Integer, so position must
            // index into itemIds exactly as the adapter lays it out.
            int num = (int) itemIds.get(position);
            Log.i("LookClick","position="+position+",num="+num);
            // Codes above 100 open native screens, and any code above 100 other than 101 and 102
            // does nothing. Code 13 is checked before the generic branch so it gets the login's
            // own URL.
            if (num > 100) {
                switch (num) {
                    case 101:// 通知/回执
                        Intent intent = new Intent(activity, SentOrReceive.class);
                        activity.startActivity(intent);
                        break;
                    case 102:// 通讯录
                        intent = new Intent(activity, AddressBookActivity.class);
                        activity.startActivity(intent);
                        break;
                }
            } else if (num == 13) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("type", "url");
                intent.putExtra("url", MyApplication.getInstance().getCurrentLogin().getEbh_url());
                activity.startActivity(intent);
            } else if (num > 0) {
                // Any other positive code is passed to the web view as its decimal string, so code
                // 6 sends type "6".
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("type", "" + num);
                activity.startActivity(intent);
            }
        }
    }
}
