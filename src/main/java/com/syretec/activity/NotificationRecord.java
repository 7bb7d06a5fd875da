/*
 * Shows a paged list of received notification records with pull-to-refresh at both ends, above a
 * header that summarizes the newest record. onCreate resets the static paging state, then builds
 * the HTTP client, toolbar, pull-to-refresh layouts, header views, adapter and list, and finally
 * starts the first load. loadData posts a request for the current page, and RecordListCallback is
 * given this activity to handle the reply. updateHeader copies the static count and time texts and
 * the first entry's sender and avatar into the header views.
 */
package com.syretec.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.adapter.RecordAdapter;
import com.syretec.api.JxtRequests;
import com.syretec.entity.MessageEntity;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.VoicePlayer;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

public class NotificationRecord extends BaseActivity {

    /**
     * Static, so the value is shared by every instance of this screen and read each time a request
     * is built.
     */
    public static int pageIndex = 1;
    /**
     * Sent as a string together with pageIndex; for example, page 2 with size 10 goes out as "2"
     * and "10".
     */
    public static int pageSize = 10;
    public static boolean isFirstLoad = true;
    public static String loadCount;
    /**
     * Text for the header count view; updateHeader skips it while ViewUtils.isEmpty reports it
     * empty.
     */
    public static String countString;
    /**
     * Header time text; updateHeader writes it only when it is non-null and at least one
     * notification is loaded.
     */
    public static String timeString;
    public ListView listView;
    public View footerView;
    View emptyView2;
    View emptyView1;
    String logTag = "MYTIME2";
    String memoryName = "MyMenmory";
    View rootView;
    TextView emptyTextView;
    RecordAdapter adapter;
    /**
     * Backing list shared with RecordAdapter; updateHeader treats element 0 as the entry to
     * summarize.
     */
    ArrayList<MessageEntity> notifications = new ArrayList<MessageEntity>();
    PullToRefreshListView pullToRefreshListView;
    boolean isLoading = false;
    boolean isRefreshing = false;
    private TextView fromTextView;
    private TextView timeTextView;
    private TextView countTextView;
    private ImageView imageView;
    private ILoadingLayout headerLoadingLayout;
    private ILoadingLayout footerLoadingLayout;
    private HttpUtils httpUtils;
    private BitmapUtils bitmapUtils;

    @Override
    protected void onResume() {
        // Resets the player state each time the screen comes to the front.
        VoicePlayer.resetState();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops playback when the screen leaves the foreground, so audio started from a record
        // does not keep playing.
        VoicePlayer.stopPlaying();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(logTag, "应用程序进入到NotificationRecord界面!");

        rootView = getLayoutInflater().inflate(R.layout.activity_notification_record, null);
        setContentView(rootView);
        // Static fields outlive the activity, so they are reset here before the first request;
        // otherwise a reopened screen would resume from an old page.
        isFirstLoad = true;
        pageIndex = 1;

        // The order matters: initListView needs the pull-to-refresh view and the adapter,
        // initScrollLoader needs listView, and loadData needs httpUtils.
        initHttp();
        initToolbar();
        initPullToRefresh();
        findHeaderViews();
        initAdapter();
        initListView();
        initScrollLoader();
        loadData();
    }

    private void initScrollLoader() {
        bitmapUtils = ImageCache.getPictureBitmapUtils(this);
        // Scrolling uses the picture cache, while updateHeader loads the avatar through the
        // separate avatar cache.
        listView.setOnScrollListener(new RecordScrollListener(this, bitmapUtils, false, true));
    }

    /**
     * With an empty list only the count is updated, so the sender, time and avatar views keep
     * their previous content.
     */
    final void updateHeader() {
        if (!ViewUtils.isEmpty(countString)) {
            countTextView.setText(countString);
        }
        if (notifications.size() > 0) {
            MessageEntity entity = (MessageEntity) notifications.get(0);
            fromTextView.setText(entity.getSenderName());
            if (timeString != null) {
                timeTextView.setText(timeString);
            }
            // A missing avatar URL leaves whatever image the view already showed.
            if (!ViewUtils.isEmpty(entity.getAvatarUrl())) {
                ImageCache.getAvatarBitmapUtils(this).display(imageView, entity.getAvatarUrl());
            }
        }
    }

    private void findHeaderViews() {
        imageView = (ImageView) findViewById(R.id.activity_notification_record_img);
        fromTextView = (TextView) findViewById(R.id.activity_notification_record_from);
        timeTextView = (TextView) findViewById(R.id.activity_notification_record_time);
        countTextView = (TextView) findViewById(R.id.activity_notification_record_count);
    }

    private void initAdapter() {
        adapter = new RecordAdapter(this, notifications);
    }

    /**
     * Marks a load as in progress and switches the empty area to its first view while the request
     * runs.
     */
    final void loadData() {
        String receiverId = null;
        isLoading = true;
        ViewUtils.showFirstView(emptyView1, emptyView2, emptyTextView);

        // Without a user_id extra, receiverId stays null and is passed as null to
        // receiveMessageParams.
        if (getIntent().getStringExtra("user_id") != null) {
            receiverId = getIntent().getStringExtra("user_id");
            Log.i(logTag, "from=" + receiverId);
        } else {
            Log.i(logTag, "from=null");
        }
        httpUtils.send(HttpMethod.POST, "http://api.notice-service.example/control.php",
                JxtRequests.receiveMessageParams(receiverId, pageIndex + "", pageSize + "", this),
                new RecordListCallback(this));
    }

    private void initHttp() {
        // Creates the client only once; a repeated call keeps the existing instance.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
    }

    private void initListView() {
        // The inner ListView comes from the pull-to-refresh wrapper, so this must run after
        // initPullToRefresh.
        listView = pullToRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDivider(getResources().getDrawable(R.drawable.bg_page));
        listView.setOnItemLongClickListener(new RecordItemLongClickListener(this));
        listView.setOnItemClickListener(new RecordItemClickListener(this));

        //listView的emptyView
        View emptyView = findViewById(R.id.empty);
        // The list shows this view whenever the adapter is empty; its two children and the text
        // are kept for ViewUtils.showFirstView.
        listView.setEmptyView(emptyView);
        emptyView1 = emptyView.findViewById(R.id.empty1);
        emptyView2 = emptyView.findViewById(R.id.empty2);
        emptyTextView = (TextView) emptyView2.findViewById(R.id.empty2_text);
    }

    private void initPullToRefresh() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_notification_record_pulltorefresh);
        // getLoadingLayoutProxy(true, false) addresses only the pull-down header, and (false,
        // true) below addresses only the pull-up footer.
        headerLoadingLayout = pullToRefreshListView.getLoadingLayoutProxy(true, false);
        headerLoadingLayout.setPullLabel("下拉刷新...");
        headerLoadingLayout.setRefreshingLabel("正在载入...");
        headerLoadingLayout.setReleaseLabel("放开刷新...");
        footerLoadingLayout = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        footerLoadingLayout.setPullLabel("上拉加载...");
        footerLoadingLayout.setRefreshingLabel("正在载入...");
        footerLoadingLayout.setReleaseLabel("放开加载...");

        pullToRefreshListView.setOnRefreshListener(new RecordRefreshListener(this));
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(R.id.toolbar2_title);
        title.setText("通知记录");
        View back = findViewById(R.id.toolbar2_back);
        back.setOnClickListener(new RecordCloseClickListener(this));

        TextView all = (TextView) findViewById(R.id.toolbar2_ok);
        all.setText("全部");
        all.setOnClickListener(new SentOrReceiveClickListener(this));
    }
}
