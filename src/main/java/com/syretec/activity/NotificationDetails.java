/*
 * Shows one notification, with its sender, time, text or voice and images, above a list of
 * replies, and lets the user reply. The order of steps in onCreate matters: readIntentData fills
 * notification before bindDetailViews, loadReplies and initReplyViews use it, and the header view
 * is inflated before bindDetailViews reads from it. Replies are fetched by POST and handled by
 * DetailsReplyCallback, and a broadcast receiver for a refresh action is registered in onCreate
 * and unregistered in onDestroy. The type extra, "receiver" by default or "sender", decides how
 * the notification is read from the intent and whether tapping a reply row retargets the reply.
 */
package com.syretec.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.adapter.NotificationDetailAdapter;
import com.syretec.entity.MessageEntity;
import com.syretec.entity.MessageEntity2;
import com.syretec.entity.NotificationDetail;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.api.JxtRequests;
import com.syretec.utils.DisplayUtils;
import com.syretec.utils.ImageCache;
import com.syretec.utils.ReplyUtils;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.TimeFormatter;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;
import com.syretec.utils.VoicePlayer;
import com.syretec.voice.VoiceClickListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Notification detail screen with its reply list.
 */

public class NotificationDetails extends BaseActivity implements AdapterView.OnItemClickListener {

    static String logTag = "Look";
    View rootView;
    private EditText replyEdit;
    private LinearLayout replyLayout;
    private View headerView;
    private HttpUtils httpUtils;
    BitmapUtils bitmapUtils;
    MessageEntity notification;
    /**
     * Set only when type is "sender"; it is then converted into notification.
     */
    private MessageEntity2 sentNotification;
    ProgressBar voiceProgress;
    private String voiceDir;
    private ListView listView;
    NotificationDetailAdapter replyAdapter;
    private boolean isTextNotice = true;
    /**
     * The adapter is built over this same list instance.
     */
    ArrayList<NotificationDetail> replyList = new ArrayList<NotificationDetail>();
    /**
     * Default used when the intent carries no "type" extra.
     */
    private String type = "receiver";
    private BroadcastReceiver refreshReceiver = new NotificationDetailsReceiver(this);
    /**
     * userId and role are set only for type "receiver" and stay null for "sender" until a reply
     * row is tapped.
     */
    private String userId;
    private String role;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i(logTag, "\u5e94\u7528\u7a0b\u5e8f\u8fdb\u5165\u5230NotificationDetails\u754c\u9762!");
        rootView = getLayoutInflater().inflate(R.layout.activity_notification_details, null);
        setContentView(rootView);
        bindTouchListener();
        initVoiceDir();
        initToolbar();

        initUtils();
        initHeaderView();
        // This must come before bindDetailViews, loadReplies and initReplyViews, which all read
        // notification.
        readIntentData();
        bindDetailViews();
        // The request is asynchronous, so the adapter created next is built before the replies
        // arrive.
        loadReplies();
        initAdapter();
        initListView();

        registerRefreshReceiver();
        initReplyViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    public void registerRefreshReceiver() {

        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action reaches NotificationDetailsReceiver while the screen
        // exists.
        filter.addAction("com.syretec.fanaizhong.intent.RefreshReplyList");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onResume() {
        // Playback state is reset on resume and playback is stopped on pause, so voice does not
        // keep playing while the screen is hidden.
        VoicePlayer.resetState();
        super.onResume();
    }

    @Override
    protected void onPause() {
        VoicePlayer.stopPlaying();
        super.onPause();
    }

    private void bindTouchListener() {
        rootView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    private void initReplyViews() {

        // By default a reply goes to the notification's sender; onItemClick can retarget it.
        ReplyUtils.setReplyParams(notification.getSenderName(), notification.getMsgId(), notification.getMsgType(), userId, role);

        replyEdit = (EditText) findViewById(R.id.activity_notification_details_record);
        replyLayout = (LinearLayout) findViewById(R.id.activity_notification_details__edit_layout);
        ReplyUtils.initSendReply(this, type, true);
    }

    private void initAdapter() {
        replyAdapter = new NotificationDetailAdapter(this, replyList);
    }

    final void loadReplies() {
        // The "receive" argument is passed for both types.
        RequestParams replyParams = JxtRequests.getReplyListParams(notification.getMsgId(), notification.getMsgType(), "receive", this);
        httpUtils.send(HttpMethod.POST, "http://api.school-notice.example/control.php", replyParams, new DetailsReplyCallback(this));
    }

    private void initListView() {

        listView = (ListView) findViewById(R.id.activity_notification_details_listview);
        // The header is added before setAdapter, which older ListView versions require. It takes
        // list position 0, so reply rows start at position 1.
        listView.addHeaderView(headerView);
        listView.setAdapter(replyAdapter);
        listView.setOnItemClickListener(this);
        View emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        listView.setOnItemLongClickListener(new DetailsItemLongClickListener(this));
    }


    private void initUtils() {
        httpUtils = UserDataRefresher.getHttpUtils();
        bitmapUtils = ImageCache.getPictureBitmapUtils(this);
    }

    private void initHeaderView() {
        // Inflated without attaching to a parent; the list attaches it as its header.
        headerView = getLayoutInflater().inflate(R.layout.activity_notification_details_page2, null, false);
    }

    private void bindDetailViews() {

        // The avatar, sender and time views come from the activity layout; the remaining views
        // come from headerView.
        ImageView head = (ImageView) findViewById(R.id.activity_notification_details_head);
        TextView from = (TextView) findViewById(R.id.activity_notification_details_from);
        TextView timeText = (TextView) findViewById(R.id.activity_notification_details_time);
        TextView messageText = (TextView) headerView.findViewById(R.id.activity_notification_details_content);
        messageText.setTextIsSelectable(true);
        LinearLayout imgContainer = (LinearLayout) headerView.findViewById(R.id.new_notification_record_img_container);
        LinearLayout voiceResult = (LinearLayout) headerView.findViewById(R.id.activity_notification_details_voice_layout);
        LinearLayout voiceButton = (LinearLayout) headerView.findViewById(R.id.activity_notification_details_voice_button);
        ImageView anim = (ImageView) headerView.findViewById(R.id.activity_notification_details_voice_animotion);
        TextView lengthText = (TextView) headerView.findViewById(R.id.activity_notification_details_voice_length);
        voiceProgress = (ProgressBar) headerView.findViewById(R.id.activity_notification_details_voiceisok);

        // the "to" extra, when given, replaces the sender name
        String intentFrom = getIntent().getStringExtra("to");
        if (intentFrom != null) {
            from.setText(intentFrom);
        } else {
            from.setText(notification.getSenderName());
        }
        // An unparsable time is logged and the time view is left as it is.
        if (!ViewUtils.isEmpty(notification.getTime())) {
            try {
                timeText.setText(TimeFormatter.formatDateTime(notification.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        showImages(head, imgContainer);

        // isTextNotice comes from readIntentData: a notification with empty content is shown as a
        // voice notice.
        if (isTextNotice) {
            messageText.setVisibility(View.VISIBLE);
            voiceResult.setVisibility(View.GONE);
            messageText.setText(notification.getContent());
        } else {
            messageText.setVisibility(View.GONE);
            voiceResult.setVisibility(View.VISIBLE);

            showVoice(lengthText, voiceButton, anim);

        }

    }

    private void initVoiceDir() {
        // The folder name is used exactly as written here and must match wherever these voice
        // files are read.
        File voiceFile = StorageUtils.getFilesDirectory(this, "vioce");
        if (!voiceFile.exists()) {
            voiceFile.mkdirs();
        }
        voiceDir = voiceFile.getAbsolutePath();
    }

    private void showVoice(TextView lengthText, LinearLayout voiceButton, ImageView anim) {
        String[] voiceLength;
        String voiceName;
        String voiceSize;

        if (!ViewUtils.isEmpty(notification.getVoiceUrl())) {

            Log.i(logTag, notification.getVoiceUrl());

            // the voice url's query holds the length and the file size; its last path part is the file name
            String[] split = notification.getVoiceUrl().split("\\?");
            // Example: a url ending "/abc.amr?12&3456" splits on "?" into a query "12&3456",
            // giving voiceLength ["12", "3456"].
            voiceLength = split[1].split("&");
            // The ".amr" split is a regular expression; for the example, the part before it ends
            // in "/abc", and its last "/" segment "abc" becomes voiceName.
            String[] split1 = notification.getVoiceUrl().split(".amr");
            String[] split2 = split1[0].split("/");
            voiceName = split2[split2.length - 1];

            // For the example the label reads "12'", and 3456 is taken as the expected file size.
            lengthText.setText(voiceLength[0] + "'");
            VoicePlayer.setVoiceLength(voiceButton, voiceLength[0]);
            voiceSize = voiceLength[1];
            String fullName = voiceDir + "/" + voiceName + ".amr";
            // The listener gets the local path and the expected size joined by "&&&".
            voiceButton.setOnClickListener(new VoiceClickListener(this, anim, fullName + "&&&" + voiceSize));

            Log.i(logTag, fullName + "----------------------------PATH");

            // download the voice file when it is not stored locally yet
            File file = new File(fullName);
            if (!file.exists()) {
                // The download runs asynchronously, so the size check below usually sees a missing
                // or partial file.
                httpUtils.download(notification.getVoiceUrl(), fullName, false, false, new VoiceDownloadCallback(this));
            }

            // File.length() returns 0 for a missing file, so the progress bar shows until the
            // local size equals the size from the url, for example 3456.
            if (file.length() == Long.parseLong(voiceSize)) {
                voiceProgress.setVisibility(View.INVISIBLE);
            } else {
                voiceProgress.setVisibility(View.VISIBLE);
            }

        }
    }

    private void showImages(ImageView head, LinearLayout imgContainer) {

        if (!ViewUtils.isEmpty(notification.getHeadUrl())) {// avatar
            BitmapUtils avatarBitmapUtils = ImageCache.getAvatarBitmapUtils(this);
            avatarBitmapUtils.display(head, notification.getHeadUrl());
        }

        // Image urls come as one comma-separated string, and an empty string hides the container.
        if (ViewUtils.isEmpty(notification.getImageUrls())) {
            imgContainer.setVisibility(View.GONE);
        } else {

            // one ImageView per image url
            imgContainer.setVisibility(View.VISIBLE);
            String[] urls = notification.getImageUrls().split(",");
            // Old views are removed so each image is added only once.
            imgContainer.removeAllViews();

            for (int i = 0; i < urls.length; i++) {
                ImageView iv = new ImageView(NotificationDetails.this);
                // the tag keeps the url and the position
                iv.setTag(urls[i] + "&&&" + i);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Four thumbnails share the screen width after the padding on both sides and eight
                // 2 dp margins. Example: a 1080 px screen at density 3 with a padding of 4 dp
                // gives 24 + 48 = 72 px, so (1080 - 72) / 4 = 252 px.
                int padding = Integer.parseInt(getString(R.string.viewpadding5));
                int width = (DisplayUtils.getScreenWidth(this)
                        - (DisplayUtils.dip2px(this, padding * 2) + DisplayUtils.dip2px(
                        this, 2.0F) * 8)) / 4;

                layoutParams.width = width;
                // Integer division comes first, so 252 / 5 * 4 gives 200, not 201.6.
                layoutParams.height = width / 5 * 4;
                layoutParams.leftMargin = DisplayUtils.dip2px(this, 2.0F);
                layoutParams.rightMargin = DisplayUtils.dip2px(this, 2.0F);

                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(layoutParams);
                imgContainer.addView(iv);

                // Sets a 10 second connect timeout on the shared BitmapUtils before each load.
                bitmapUtils.configDefaultConnectTimeout(10 * 1000);
                Log.i(logTag, urls[i] + "-----------------------img");
                bitmapUtils.display(iv, urls[i]);
                // The listener receives the container so it can reach every thumbnail and its tag.
                iv.setOnClickListener(new ImageGalleryClickListener(this, imgContainer));
            }
        }

    }

    private void readIntentData() {

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // The type is overwritten only when the extra is present; otherwise it stays
            // "receiver".
            if (extras.getString("type") != null) {
                type = extras.getString("type");
            }

            if (extras.getParcelable("receive") != null) {
                if (type.equals("receiver")) {
                    notification = extras.getParcelable("receive");
                }
                if (type.equals("sender")) {
                    sentNotification = extras.getParcelable("receive");
                    // A sent notification is rebuilt as a MessageEntity with the current login as
                    // sender, so the rest of the screen handles both types the same way.
                    notification = new MessageEntity(sentNotification.getMsgId(), sentNotification.getMsgType(), MyApplication.getInstance().getCurrentLogin().getUser_id(), MyApplication.getInstance().getCurrentLogin().getName(), MyApplication.getInstance().getCurrentLogin().getHead_url(),
                            sentNotification.getContent(), sentNotification.getImageUrls(), sentNotification.getVoiceUrl(), null, sentNotification.getSendTime());
                }
            }
        }

        // Text content decides the layout: non-empty shows the text, empty shows the voice player.
        if (!ViewUtils.isEmpty(notification.getContent())) {
            isTextNotice = true;
        } else {
            isTextNotice = false;
        }

        if (type.equals("receiver")) {
            userId = notification.getSenderId();
            // For a received notice, replies go to its sender with role "1".
            role = "1";
        }

    }

    private void initToolbar() {
        TextView tv = (TextView) findViewById(R.id.toolbar2_title);
        tv.setText("\u8be6\u60c5");

        View back = findViewById(R.id.toolbar2_back);
        back.setOnClickListener(new DetailsCloseClickListener(this));

        tv = (TextView) findViewById(R.id.toolbar2_ok);
        // INVISIBLE hides the OK action but keeps its space in the toolbar.
        tv.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("LookIntent", "onItemClick");
        if (type.equals("sender")) {
            // Position 0 is the header view, so tapping it does nothing.
            if (position == 0) {
                Log.i("LookIntent", "position == 0");
            } else {
                Log.i("LookIntent", "\u6ee1\u8db3\u6761\u4ef6,\u53d1\u9001\u8005");
                String userId = MyApplication.getInstance().getCurrentLogin().getUser_id();
                // Rows map to replyList at position - 1, so position 3 reads replyList.get(2). The
                // user's own replies are skipped.
                if (!replyList.get(position - 1).getUserId().equals(userId)) {
                    replyLayout.setVisibility(View.VISIBLE);// reply to this item
                    replyEdit.setHint("\u56de\u590d" + replyList.get(position - 1).getName() + ":");
                    // Retargets the reply box to that row's user and role for this notification.
                    ReplyUtils.setReplyParams(replyList.get(position - 1).getName(), notification.getMsgId(), notification.getMsgType(), replyList.get(position - 1).getUserId(), replyList.get(position - 1).getRole());
                }
            }
        } else {
            Log.i("LookIntent", "\u4e0d\u6ee1\u8db3\u6761\u4ef6,\u63a5\u6536\u8005");
        }
    }
}
