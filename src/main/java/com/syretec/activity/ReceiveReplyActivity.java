/*
 * Lists received replies in a pull-to-refresh list, and lets the user answer through an input bar
 * on the same screen. onCreate resets the static page index and first-load flag, then sets up the
 * HTTP client, toolbar, pull-down layout, input views, adapter and list in that order. The input
 * views must exist before the adapter, because ReplyAdapter is given the edit box, its layout and
 * the root view. loadReplies posts the current page request, and ReceiveReplyCallback is given
 * this activity to handle the response.
 */
package com.syretec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.adapter.ReplyAdapter;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.ReplyUtils;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

public class ReceiveReplyActivity extends BaseActivity {
    /**
     * Static, so it is shared across instances; onCreate resets it to 1 before the first request.
     */
    public static int pageIndex = 1;
    public static int pageSize = 10;
    public static boolean isFirstLoad = true;
    public static String loadCount;
    ReplyAdapter repliesAdapter;
    TextView emptyTextView;
    View emptyView2;
    View emptyView1;
    String logTag = "LookReply";
    private ILoadingLayout loadingLayout;
    private BitmapUtils bitmapUtils;
    private View rootView;
    private LinearLayout inputLayout;
    /**
     * Key passed to ReplyUtils.initSendReply when the reply input is set up.
     */
    private String senderKey = "sender";
    private EditText inputEdit;
    private HttpUtils httpUtils;
    public View footerView;
    PullToRefreshListView pullToRefreshListView;
    public ListView listView;
    boolean isLoading = false;
    boolean isRefreshing = false;
    /**
     * Raw list handed to ReplyAdapter as its data.
     */
    ArrayList replies = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_receive_reply, null);
        setContentView(rootView);
        // Static paging state would otherwise carry over from an earlier visit to this screen.
        isFirstLoad = true;
        pageIndex = 1;

        initHttp();
        initToolbar();
        initPullToRefresh();
        // Must run before initAdapter, or ReplyAdapter would receive null input views.
        initInputViews();
        initAdapter();
        initListView();
        initScrollLoader();
        loadReplies();
    }

    private void initInputViews() {
        inputEdit = (EditText) findViewById(R.id.activity_notification_details_record);
        inputLayout = (LinearLayout) findViewById(R.id.activity_notification_details__edit_layout);
        ReplyUtils.initSendReply(this, senderKey, true);
    }

    private void initScrollLoader() {
        // Unlike the notification record screen, scrolling here uses the avatar cache.
        bitmapUtils = ImageCache.getAvatarBitmapUtils(this);
        listView.setOnScrollListener(new ReplyScrollListener(this, bitmapUtils, false, false));
    }

    /**
     * Flags a load as running, shows the first empty-state view, and posts the page request;
     * pageIndex 1 with pageSize 10 is sent as "1" and "10".
     */
    final void loadReplies() {
        isLoading = true;
        ViewUtils.showFirstView(emptyView1, emptyView2, emptyTextView);
        httpUtils.send(HttpMethod.POST, "http://api.notice-service.example/control.php",
                JxtRequests.getReplyPageParams(this, pageIndex + "", pageSize + ""),
                new ReceiveReplyCallback(this));
    }

    private void initListView() {
        listView = pullToRefreshListView.getRefreshableView();
        // A null divider removes the separator lines between replies.
        listView.setDivider(null);
        listView.setAdapter(repliesAdapter);

        //listView的emptyView
        View emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        emptyView1 = emptyView.findViewById(R.id.empty1);
        emptyView2 = emptyView.findViewById(R.id.empty2);
        emptyTextView = (TextView) emptyView2.findViewById(R.id.empty2_text);
    }

    private void initAdapter() {
        // rootView is passed along with the input views; it comes from the inflate call in
        // onCreate.
        repliesAdapter = new ReplyAdapter(this, replies, inputEdit, inputLayout, rootView);
    }

    private void initPullToRefresh() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_receive_reply_pulltorefresh);
        // Only the pull-down header proxy gets labels here.
        loadingLayout = pullToRefreshListView.getLoadingLayoutProxy(true, false);
        loadingLayout.setPullLabel("下拉刷新...");
        loadingLayout.setRefreshingLabel("正在载入...");
        loadingLayout.setReleaseLabel("放开刷新...");

        pullToRefreshListView.setOnRefreshListener(new ReceiveReplyRefreshListener(this));
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(R.id.toolbar1_title);
        title.setText("已收回复");
        View back = findViewById(R.id.toolbar1_back);
        back.setOnClickListener(new ReceiveReplyCloseClickListener(this));
        View add = findViewById(R.id.toolbar1_add);
        // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
        add.setVisibility(View.INVISIBLE);
    }

    private void initHttp() {
        // A second call keeps the existing client.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
    }
}
