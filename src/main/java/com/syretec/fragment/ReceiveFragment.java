/*
 * Lists the messages the user has received in a pull-to-refresh list. The list's adapter and data
 * belong to the hosting SentOrReceive activity; this fragment only requests pages and opens a
 * detail screen on tap. onCreate resets paging and takes the shared HTTP client. onCreateView sets
 * up pull-to-refresh, the list and the scroll listener, then loads the first page with clearOnLoad
 * set. Replies go to ReceiveLoadCallback with this fragment.
 */
package com.syretec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.activity.NotificationDetails;
import com.syretec.activity.SentOrReceive;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;

/**
 * 收到的信息列表界面
 *
 */

public class ReceiveFragment extends Fragment implements AdapterView.OnItemClickListener {

    SentOrReceive parentActivity;
    private HttpUtils httpUtils;
    private BitmapUtils bitmapUtils;// 异步加载图片

    private ILoadingLayout headerLabels;
    private ILoadingLayout footerLabels;
    public static String loadedCount;
    public ListView listView;
    public View footerView;
    String logTag = "Look";
    int page = 1;// 从第一页开始
    int pageSize = 10;
    boolean loadRequested = true;
    boolean loading = false;
    /**
     * Set true just before the first load in onCreateView; this class never reads it.
     */
    boolean clearOnLoad = false;
    /**
     * Static, so it is shared by every instance; onCreate resets it to true for a fresh list.
     */
    public static boolean hasMorePages = true;
    PullToRefreshListView pullToRefresh;

    View emptyView1;// emptyView1和emptyView2是emptyView的子View
    View emptyView2;
    TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 1;// 从第一页开始
        // Reset together with page so a recreated fragment starts paging from the beginning.
        hasMorePages = true;
        httpUtils = UserDataRefresher.getHttpUtils();
        if (getActivity() != null) {
            // The host must be a SentOrReceive, or this cast throws ClassCastException. The list's
            // adapter and data come from it.
            parentActivity = (SentOrReceive) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sent_or_receive,
                container, false);
        initPullToRefresh(rootView);
        initListView(rootView);
        initScrollListener();// 初始化滚动监听
        // Set just before loadData, so it is already true when the first page's reply arrives.
        clearOnLoad = true;
        loadData();
        return rootView;
    }

    /**
     * Must run after initListView, because it attaches to listView. It hands this fragment and the
     * picture BitmapUtils to ReceiveScrollListener.
     */
    private void initScrollListener() {
        if (getActivity() != null) {
            bitmapUtils = ImageCache.getPictureBitmapUtils(getActivity());
            listView.setOnScrollListener(new ReceiveScrollListener(this, bitmapUtils, false, true));
        } else {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        }
    }

    /**
     * 初始化数据加载
     */
    final void loadData() {
        if (getActivity() != null) {
            ViewUtils.showFirstView(emptyView1, emptyView2, emptyText);
            loading = true;
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://api.service.example/control.php",
                    JxtRequests.receiveMessageParams(null, page + "", pageSize + "", getActivity()),
                    new ReceiveLoadCallback(this));
        } else {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView(View view) {
        listView = pullToRefresh.getRefreshableView();
        listView.setAdapter(parentActivity.getReceiveAdapter());
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new ReceiveItemLongClickListener(this));
        listView.setDivider(null);
        // 设置缺省视图空布局
        View emptyView = view.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        emptyView1 = emptyView.findViewById(R.id.empty1);
        emptyView2 = emptyView.findViewById(R.id.empty2);
        emptyText = (TextView) emptyView2.findViewById(R.id.empty2_text);
    }

    /**
     * 初始化PullToRefreshListView
     */
    private void initPullToRefresh(View view) {
        pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.fragment_sent_or_receive_pulltorefresh);

        headerLabels = pullToRefresh.getLoadingLayoutProxy(true, false);
        headerLabels.setPullLabel("下拉刷新...");
        headerLabels.setRefreshingLabel("正在载入...");
        headerLabels.setReleaseLabel("放开刷新...");

        footerLabels = pullToRefresh.getLoadingLayoutProxy(false, true);
        footerLabels.setPullLabel("上拉加载...");
        footerLabels.setRefreshingLabel("正在载入...");
        footerLabels.setReleaseLabel("放开加载...");

        pullToRefresh.setOnRefreshListener(new ReceivePullRefreshListener(this));

    }


    /**
     * Taps on footerView are skipped. Any other row opens NotificationDetails with the received
     * item under "receive" and the type "receiver". When the fragment is detached, it only logs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() != null) {
            if (view != footerView) {
                Intent intent = new Intent(getActivity(), NotificationDetails.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("receive", (Parcelable) parentActivity.getReceiveList().get(position - 1));// 参数是类对象，需要序列化；position 含头部，需减1
                bundle.putString("type", "receiver");// 参数是字符串
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        }

    }
}
