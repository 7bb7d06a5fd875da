/*
 * Shows a pull-to-refresh list of feed messages fetched by POST from the service. When a message
 * is tapped, it opens a screen chosen by that message's url_type. The adapter wraps the messages
 * list, and the load reply goes to MessageLoadCallback, which is given this fragment. Paging state
 * and the first-load flag are static, so they are shared by every instance. onCreate builds the
 * adapter and HTTP client and resets the page. onCreateView sets up pull-to-refresh, the list and
 * the empty views before the first load.
 */
package com.syretec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.activity.NotificationRecord;
import com.syretec.activity.ReceiveReplyActivity;
import com.syretec.activity.WebViewActivity;
import com.syretec.adapter.MessageAdapter;
import com.syretec.api.JxtRequests;
import com.syretec.entity.FeedMessage;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息列表
 */
public class MessageFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Backing list handed to the adapter. Clicks index it with position - 1 because of the header
     * row.
     */
    ArrayList<FeedMessage> messages = new ArrayList<FeedMessage>();
    public MessageAdapter adapter;
    /**
     * Set when a load request is sent; this class never clears it.
     */
    boolean loading = false;
    public boolean pendingReset = false;
    private HttpUtils httpUtils;
    /**
     * Static, so the page number is shared across instances and survives fragment recreation.
     * onCreate resets it to 1.
     */
    public static int pageIndex = 1;
    public static int pageSize = 100;
    private ILoadingLayout headerLayout;
    private ILoadingLayout footerLayout;
    private ListView listView;
    PullToRefreshListView pullToRefresh;
    /**
     * Static gate for loadData: a request is sent only while this is true. This class only reads
     * it.
     */
    public static boolean isFirstLoad = true;
    View emptyView1;// emptyView1和emptyView2是emptyView的子View
    View emptyView2;
    TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is usable here because onCreate runs after the fragment is attached.
        initAdapter();
        initHttp();
        pageIndex = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container,
                false);
        Log.i("Look", "准备创建View");
        // Pull-to-refresh must be set up before initListView, which takes the inner ListView from
        // it. loadData comes last because it writes to the empty views that initListView finds.
        initPullToRefresh(rootView);
        initListView(rootView);
        loadData();// 初始化数据
        return rootView;
    }

    private void initHttp() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
    }

    private void initAdapter() {
        adapter = new MessageAdapter(getActivity(), this.messages);
    }

    /**
     * Sends only when isFirstLoad is true; otherwise it just logs. It switches the empty view to
     * its loading state, then POSTs page pageIndex with pageSize items, for example page "1" of
     * "100" on a first load.
     */
    public void loadData() {
        Log.i("Look2", "准备下载数据!");
        if (isFirstLoad) {
            Log.i("Look2", "ISFRISTLOAD!");
            loading = true;
            ViewUtils.showFirstView(emptyView1, emptyView2, emptyText);
            Log.i("Look2", "setLoadView!");
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://api.service.example/control.php",
                    JxtRequests.getFeedParams(pageIndex + "", pageSize + "", getActivity()),
                    new MessageLoadCallback(this));
        } else {
            Log.i("Look", "不是第一次加载");
        }
    }

    /**
     * Mode BOTH enables pulling down at the top and up at the bottom. The header proxy (true,
     * false) and footer proxy (false, true) get separate labels, and both gestures go to
     * MessagePullRefreshListener.
     */
    private void initPullToRefresh(View rootView) {
        pullToRefresh = (PullToRefreshListView) rootView.findViewById(R.id.fragment_putorefresh);
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        headerLayout = pullToRefresh.getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel("下拉刷新...");
        headerLayout.setRefreshingLabel("正在载入...");
        headerLayout.setReleaseLabel("放开刷新...");

        footerLayout = pullToRefresh.getLoadingLayoutProxy(false, true);
        footerLayout.setPullLabel("上拉加载...");
        footerLayout.setRefreshingLabel("正在载入...");
        footerLayout.setReleaseLabel("放开加载...");

        pullToRefresh.setOnRefreshListener(new MessagePullRefreshListener(this));
    }

    /**
     * The ListView shows the empty view whenever the adapter has no rows. It starts in its text
     * state with a no-messages label until loadData switches it.
     */
    private void initListView(View rootView) {
        listView = pullToRefresh.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View emptyView = rootView.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        emptyView1 = emptyView.findViewById(R.id.empty1);
        emptyView2 = emptyView.findViewById(R.id.empty2);
        emptyText = (TextView) emptyView2.findViewById(R.id.empty2_text);

        ViewUtils.showTextView(emptyView1, emptyView2, emptyText, "暂无新的消息");
    }

    /**
     * 请求服务器标记为已读信息
     */
    private void markRead(int position) {
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "http://api.service.example/control.php",
                JxtRequests.tagReadParams(messages.get(position - 1).getId()),
                new MessageEmptyCallback(this));
    }

    /**
     * Sends the read mark first, then routes by url_type. "1" opens NotificationRecord with the
     * user_id from the params JSON when present. "2" opens the reply confirmation screen. "10" to
     * "17" open the web view, and "0" or any other value does nothing. The local copy is marked
     * read last, whatever the type.
     */
    @Override
    public void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // 标记信息为已读
        markRead(position);
        // 判断信息类型
        switch (messages.get(position - 1).getUrlType()) { // 根据url_type参数判断
            case "1":
                Intent intent = new Intent(getActivity(), NotificationRecord.class);
                try {
                    JSONObject jObject = new JSONObject(messages.get(position - 1)
                            .getParams());
                    if (jObject.has("user_id")) {
                        intent.putExtra("user_id", jObject.getString("user_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                break;
            case "2":
                startActivity(new Intent(getActivity(), ReceiveReplyActivity.class)); // 跳转回执确认页面
                break;
            case "0":
                break;
            case "10":
                openWebPage(position);
                break;
            case "11":
                openWebPage(position);
                break;
            case "12":
                openWebPage(position);
                break;
            case "13":
                openWebPage(position);
                break;
            case "14":
                openWebPage(position);
                break;
            case "15":
                openWebPage(position);
                break;
            case "16":
                openWebPage(position);
                break;
            case "17":
                openWebPage(position);
                break;
            default:
                break;
        }
        messages.get(position - 1).markAsRead();
    }

    /**
     * 打开网页
     */
    private void openWebPage(int position) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        try {
            JSONObject jObjectUrl = new JSONObject(messages.get(position - 1)
                    .getParams());
            if (jObjectUrl.has("url")) {
                intent.putExtra("url", jObjectUrl.getString("url"));
                intent.putExtra("type", "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }


}
