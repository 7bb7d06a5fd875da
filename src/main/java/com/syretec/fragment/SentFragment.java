/*
 * Shows the list of sent notifications inside SentOrReceive, which owns the adapter and the data
 * list. The list is wrapped in a pull-to-refresh view with labels for both pull directions.
 * Loading posts a request whose reply goes to SentLoadCallback. A scroll listener and a long-click
 * listener also share this fragment's fields. A tap opens NotificationDetails for the item, read
 * from the parent's list.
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
import com.syretec.entity.MessageEntity2;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;

public class SentFragment extends Fragment implements AdapterView.OnItemClickListener {

    TextView emptyText;

    View emptyStateView;

    View emptyIconView;

    PullToRefreshListView pullToRefreshView;

    /**
     * Set in onCreate only when attached. onCreateView and the click handler dereference it
     * without checks.
     */
    SentOrReceive parentActivity;

    public ListView listView;

    private HttpUtils httpUtils;

    private BitmapUtils bitmapUtils;

    private ILoadingLayout pullDownLayout;

    private ILoadingLayout pullUpLayout;

    String logTag = "Look";

    String pauseLogTag = "Look2";

    /**
     * Static, so every instance shares it. onCreate resets it to true for each new fragment.
     */
    public static boolean hasMorePages = true;

    public View footerView;

    /**
     * Static and shared across instances. It is not written anywhere in this class.
     */
    public static String loadedCount;

    /**
     * Set to true whenever a request goes out.
     */
    boolean isLoadingMore = false;

    public boolean loadRequested = true;

    boolean clearOnLoad = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasMorePages = true;
        httpUtils = UserDataRefresher.getHttpUtils();
        if (getActivity() != null) {
            parentActivity = (SentOrReceive) getActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(pauseLogTag, "onPause");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_sent_or_receive, container, false);
        // Order matters: listView comes from the pull-to-refresh view, and the scroll listener is
        // attached to listView. All three must run before loadData, which also uses the
        // empty-state views.
        initPullToRefresh(contentView);
        initListView(contentView);
        setupScrollListener();
        // A load starts only when the parent already has an adapter. Both flags are set before the
        // request so its handling can read them. A null id requests from the start of the list.
        if (parentActivity.getSentAdapter() != null) {
            Log.i(pauseLogTag, "parentActivity.getSentAdapter() != null");
            loadRequested = true;
            clearOnLoad = true;
            loadData(null);
        }
        return contentView;
    }

    private void setupScrollListener() {
        if (getActivity() == null) {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        } else {
            bitmapUtils = ImageCache.getPictureBitmapUtils(getActivity());
            listView.setOnScrollListener(new SentScrollListener(this, bitmapUtils, false, true));
        }
    }

    public void loadData(String messageId) {
        if (getActivity() == null) {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        } else {
            // The first empty-state view is shown while the request is in flight.
            ViewUtils.showFirstView(emptyIconView, emptyStateView, emptyText);
            isLoadingMore = true;
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.schoolmsg.example/control.php", JxtRequests.getSentMessageParams(messageId, getActivity()), new SentLoadCallback(this));
        }
    }

    /**
     * 初始化listview
     */
    private void initListView(View contentView) {
        if (getActivity() == null) {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        } else {
            listView = pullToRefreshView.getRefreshableView();
            // The adapter belongs to the parent activity, so the list data outlives this
            // fragment's views.
            listView.setAdapter(parentActivity.getSentAdapter());
            listView.setOnItemClickListener(this);
            listView.setDivider(null);
            listView.setOnItemLongClickListener(new SentItemLongClickListener(this));
            View emptyView = contentView.findViewById(R.id.empty);
            // The three empty-state views are nested under the single empty view and are looked up
            // from it.
            listView.setEmptyView(emptyView);
            emptyIconView = emptyView.findViewById(R.id.empty1);
            emptyStateView = emptyView.findViewById(R.id.empty2);
            emptyText = (TextView) emptyStateView.findViewById(R.id.empty2_text);
        }
    }

    /**
     * 初始化PullToRefresh,就是所谓的下拉刷新
     */
    private void initPullToRefresh(View contentView) {
        if (getActivity() == null) {
            Log.i(logTag, "MeFragment$initData,getActivity等于空");
        } else {
            pullToRefreshView = (PullToRefreshListView) contentView.findViewById(R.id.fragment_sent_or_receive_pulltorefresh);
            // The first proxy covers only the pull-down start edge, and the second only the
            // pull-up end edge, so each gets its own labels.
            pullDownLayout = pullToRefreshView.getLoadingLayoutProxy(true, false);
            pullDownLayout.setPullLabel("下拉刷新...");//刚下拉时，显示的提示
            pullDownLayout.setRefreshingLabel("正在载入...");// 刷新时
            pullDownLayout.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
            pullUpLayout = pullToRefreshView.getLoadingLayoutProxy(false, true);
            pullUpLayout.setPullLabel("上拉加载...");//刚上拉时，显示的提示
            pullUpLayout.setRefreshingLabel("正在载入...");// 加载时
            pullUpLayout.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
            pullToRefreshView.setOnRefreshListener(new SentPullRefreshListener(this));
        }
    }

    /**
     * 已发通知列表中任何一个条目被点击后，都跳转到通知详情
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps on the footer view are ignored.
        if (view != footerView) {
            Intent intent = new Intent(getActivity(), NotificationDetails.class);
            // The list position is one ahead of the data index, so position 1 reads element 0 of
            // the parent's sent list. The element must be a Parcelable MessageEntity2.
            intent.putExtra("to", ((MessageEntity2) parentActivity.getSentList().get(position - 1)).getToName());
            Bundle bundle = new Bundle();
            bundle.putParcelable("receive", (Parcelable) parentActivity.getSentList().get(position - 1));
            bundle.putString("type", "sender");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}
