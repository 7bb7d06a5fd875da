package com.syretec.fanaizhong;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.activity.SentOrReceive;
import com.syretec.api.JxtRequests;
import com.syretec.fragment.MeFragment;
import com.syretec.fragment.MessageFragment;
import com.syretec.fragment.SchoolFragment;
import com.syretec.receiver.PushReceiver;
import com.syretec.utils.ImageCache;
import com.syretec.utils.ImageCrop;
import com.syretec.utils.PrefsUtils;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.TimeFormatter;
import com.syretec.utils.UpdateManager;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;
import com.syretec.utils.imageview.activity.AlbumActivity;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageItem;
import com.syretec.utils.imageview.utils.ImageKit;
import com.syretec.utils.imageview.utils.ImageSelection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity {

    RadioGroup tabRadioGroup;
    ViewPager viewPager;

    MessageFragment messageFragment;
    SchoolFragment schoolFragment;
    public MeFragment meFragment;

    private String logTag = "Look3";

    ArrayList fragments;
    long lastBackPressTime;
    HttpUtils httpUtils;

    public static TextView unreadBadge1;
    private static TextView unreadBadge2;
    private static TextView unreadBadge3;

    public static String badgeCount = "0";

    public View rootView;

    boolean pendingRefresh = false;
    public static boolean exitRequested = false;
    private Handler handler;
    private boolean firstFocus = true;

    private BroadcastReceiver refreshReceiver = new MainBroadcastReceiver(this);

    final Handler uiHandler = new AliasHandler(this);
    final TagAliasCallback aliasCallback = new AliasCallback(this);

    public static boolean isActive = false;

    static LinearLayout popupLayout;
    static PopupWindow newVersionPopup;

    TextView titleView;
    LinearLayout addLayout;

    private String photoPath;

    @Override
    protected void onResume() {

        super.onResume();

        Log.i("Look2", "onResume");

        // 刷新用户数据
        refreshUserData("1");

        if (messageFragment == null) {

            Log.i("Look2", "fragment为空,需要创建frgament");
        } else {

            // Paging is reset only once the fragment has an adapter, so the list reloads from page
            // 1 on every return. pageIndex is static and shared by all MessageFragment instances.
            if (messageFragment.adapter != null) {

                messageFragment.isFirstLoad = true;
                messageFragment.pendingReset = true;

                MessageFragment.pageIndex = 1;

                messageFragment.loadData();

            }

            Log.i("Look2", "fragment不等于空,准备刷新适配器");

        }

        // 处理Intent
        if (!ViewUtils.isEmpty(getIntent().getStringExtra("result"))) {

            // The "ok" result opens SentOrReceive once. The extra is removed so a later onResume
            // on the same intent does not open it again. Other values of "result" stay in the
            // intent.
            if (getIntent().getStringExtra("result").equals("ok")) {

                Intent intent = new Intent(MainActivity.this, SentOrReceive.class);
                intent.putExtra("isok", "ok");
                startActivity(intent);
                getIntent().removeExtra("result");

            }
        }
    }

    private void removeBadge() {

        Log.i("LookBadger", "removeBadger");

        PrefsUtils.setUnreadBadge(this, 0);
        PushReceiver.lastBadgeCount = null;
        ShortcutBadger.with(getApplicationContext()).remove();

    }

    @Override
    protected void onRestart() {

        super.onRestart();

        Log.i(logTag, "onRestart");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.i("Look", "应用程序进入到程序主界面!");

        Log.i(logTag, "onCreate");

        initLayout();

    }

    private void initLayout() {

        exitRequested = false;

        ImageKit.onActivityResume(MainActivity.this);

        rootView = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(rootView);

        initHttp();

        initFragments();

        bindViewPager();

        initRadioGroup();

        initToolbar();

        bindUnreadViews();

        initPagerListeners();

        // Must come before handleIntent and sendInitMessage. The REFRESHROLE broadcast sent there
        // is received by this activity's own receiver.
        registerReceivers();

        // The adapter is set after the fragments, views and listeners exist, so the first page
        // change reaches PageChangeListener.
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));

        isActive = true;

        // 处理启动Intent
        handleIntent();

        // 发送一些初始化消息
        sendInitMessage();

    }

    // 处理启动Intent
    private void handleIntent() {

        if (null != getIntent()) {

            Log.i("LookIntent", "getIntent() != null");

            String noticeId = getIntent().getStringExtra("notice_id");

            // A launch carrying notice_id is forwarded as a REFRESHROLE broadcast with the same
            // id. Without it, nothing is done.
            if (noticeId != null) {

                Log.i("LookIntent", "notice_id=" + noticeId);

                Intent intent = new Intent();
                intent.setAction("com.syretec.fanaizhong.intent.REFRESHROLE");
                intent.putExtra("notice_id", noticeId);
                sendBroadcast(intent);

            } else {

                Log.i("LookIntent", "getIntent().getExtras() ==null");
            }

        } else {

            Log.i("LookIntent", "getIntent() == null");
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Runs only on the first focus gain of this instance, not in onCreate. By now the window
        // is attached, which showAtLocation in showNewVersionPopup needs.
        if ((hasFocus == true) && (firstFocus == true)) {

            firstFocus = false;

            checkVersion();

            scheduleCheck(false, true);

        }

    }

    private void scheduleCheck(boolean showNewVersion, boolean refreshUser) {

        // Nothing is scheduled unless the app flag is set. The runnable is posted 1000 ms later on
        // a Handler created lazily on the main thread and reused afterwards.
        if (isNewVersionFirstRun() == true) {

            if (handler == null) {

                handler = new Handler();
            }

            RefreshRunnable runnable = new RefreshRunnable(MainActivity.this, showNewVersion, refreshUser);
            handler.postDelayed(runnable, 1000L);

        }
    }

    private boolean isNewVersionFirstRun() {

        return PrefsUtils.isAppFlagSet(MainActivity.this);

    }

    final void markNewVersionShown() {

        PrefsUtils.setAppFlag(MainActivity.this);

    }

    public void checkVersion() {
        // The update request is sent only when TimeFormatter reports the check interval has
        // passed. Otherwise it only logs that less than a day has gone by.
        if (TimeFormatter.isCheckTimeExpired(this)) {

            UpdateManager.checkUpdate(MainActivity.this, false);
        } else {

            Log.i("Look", "时间不足一天,不发送检查新版本的请求");
        }
    }

    private void initHttp() {

        if (httpUtils == null) {

            httpUtils = UserDataRefresher.getHttpUtils();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.i(logTag, "onStop");

        // Resets message paging on every stop so the list restarts at page 1. messageFragment is
        // set in onCreate, before any onStop.
        messageFragment.isFirstLoad = true;
        messageFragment.pendingReset = true;

        MessageFragment.pageIndex = 1;

        if (exitRequested) {

            exitRequested = false;

            Log.i("Look", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!1");

            finish();

            Log.i(logTag, "应用程序准备退出!");

            onDestroy();

            /* 强制关闭程序 */
            System.exit(0);

        }
    }

    @Override
    protected void onPause() {

        Log.i(logTag, "onPause");

        // Runs on every pause. It zeroes the stored unread count, clears the count cached in
        // PushReceiver and removes the launcher icon badge.
        removeBadge();

        super.onPause();

    }

    final void refreshUserData(String refreshType) {

        Log.i("LookRefresh", "准备刷新用户数据");

        // onResume passes "1". The broadcast goes out only when TimeFormatter allows it for that
        // type.
        if (TimeFormatter.shouldRefresh(MainActivity.this, refreshType) == true) {

            Log.i("LookRefresh", "时间间隔通过,准备刷新");

            broadcastUserRefresh();

        }

    }

    /**
     * The broadcast is caught by this activity's own refreshReceiver, since
     * REFRESHUSERINFOFROMSERVER is in its filter.
     */
    final void broadcastUserRefresh() {

        Log.i("LookRefresh", "发送了一条刷新用户数据的广播");

        Intent intent = new Intent();
        intent.setAction("com.syretec.fanaizhong.intent.REFRESHUSERINFOFROMSERVER");
        sendBroadcast(intent);

    }

    private void initFragments() {

        fragments = new ArrayList();

        messageFragment = new MessageFragment();
        fragments.add(messageFragment);

        schoolFragment = new SchoolFragment();
        fragments.add(schoolFragment);

        meFragment = new MeFragment();
        fragments.add(meFragment);
    }

    private void bindUnreadViews() {

        unreadBadge1 = (TextView) findViewById(R.id.main_unread1);
        unreadBadge2 = (TextView) findViewById(R.id.main_unread2);
        unreadBadge3 = (TextView) findViewById(R.id.main_unread3);

    }

    public static void updateUnreadBadge() {

        // An empty badgeCount leaves the badge as it is, "0" hides it, and any other text is shown
        // as is. It needs bindUnreadViews to have run, since unreadBadge1 is static and set only
        // there.
        if (ViewUtils.isEmpty(badgeCount) == false) {

            if (badgeCount.equals("0")) {

                // INVISIBLE keeps the badge's layout space, so the tab bar does not shift.
                unreadBadge1.setVisibility(View.INVISIBLE);
            } else {

                unreadBadge1.setVisibility(View.VISIBLE);

                unreadBadge1.setText(badgeCount);

            }

        }

    }

    public void openCamera() {

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addCategory("android.intent.category.DEFAULT");

        File file = new File(StorageUtils.getCacheDirectory(MainActivity.this).getAbsoluteFile() + "/photo");

        if (!file.exists()) {

            file.mkdirs();
        }

        // One file per login: the access id followed by "head.jpg". For id "42" this gives
        // ".../photo/42head.jpg", and each new photo overwrites the last.
        String mCurrentPhotoFileName = MyApplication.getInstance().getCurrentLogin().getAccess_id() + "head.jpg";

        photoPath = file.getAbsolutePath() + "/" + mCurrentPhotoFileName;

        File file2 = new File(photoPath);

        Uri imageUri = Uri.fromFile(file2);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // Request code 1 is handled by case 1 in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        Log.i(logTag, "onSaveInstanceState");

        super.onSaveInstanceState(outState);

        // The camera result (request code 1) is matched to the file only through photoPath, so the
        // path must survive if the activity is recreated while the camera app is in front.
        outState.putString("imgPath", this.photoPath);

        Log.d("Look", "onSaveInstanceState");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        Log.i(logTag, "onRestoreInstanceState");

        super.onRestoreInstanceState(savedInstanceState);

        // Only fills photoPath when the field is empty, so a path already set by openCamera in
        // this instance is kept. After the activity is recreated the field starts null, and the
        // saved "imgPath" is used instead.
        if (ViewUtils.isEmpty(this.photoPath)) {

            this.photoPath = savedInstanceState.getString("imgPath");

        }

        Log.d("Look", "onRestoreInstanceState");

    }

    public void openAlbum() {

        // Set to 1 before AlbumActivity starts, with type "head".
        ActivityStack.maxCount = 1;

        Intent intent = new Intent(MainActivity.this, AlbumActivity.class);
        intent.putExtra("type", "head");
        startActivity(intent);
    }

    final void saveHeadUrl(String headUrl) {

        MyApplication.getInstance().updateHeadUrl(headUrl);

    }

    private void initPagerListeners() {

        tabRadioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

    }

    private void bindViewPager() {

        viewPager = (ViewPager) findViewById(R.id.main_viewpager);

    }

    private void initRadioGroup() {

        tabRadioGroup = (RadioGroup) findViewById(R.id.mian_radiogroup);

        if (tabRadioGroup != null) {

            // The first tab is checked at start. The first child of the group must be a
            // RadioButton.
            RadioButton childView = (RadioButton) tabRadioGroup.getChildAt(0);
            childView.setChecked(true);
        }
    }

    private void initToolbar() {

        titleView = (TextView) findViewById(R.id.toolbar1_title);
        titleView.setText("消息");

        findViewById(R.id.toolbar1_back).setVisibility(View.INVISIBLE);

        addLayout = (LinearLayout) findViewById(R.id.toolbar1_add);

        // User type "2" hides the add button. If reading the login throws, user data is refreshed
        // instead, and the click listener below is still attached.
        try {

            if (MyApplication.getInstance().getCurrentLogin().getUser_type().equals("2")) {

                addLayout.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {

            Log.i("Look", "MainActivity$initToolBar,获取Login信息遇到问题..尝试使用备用方案");

            if (MainActivity.this == null) {

                return;

            } else {

                UserDataRefresher.refreshUserData(MainActivity.this);
            }

        }

        addLayout.setOnClickListener(new NewNotificationClickListener(this));

    }

    @Override
    public void onBackPressed() {

        long currentTime = System.currentTimeMillis();

        // Two presses within 2000 ms exit. lastBackPressTime starts at 0, so the first press
        // always shows the toast. For example, a press at 10000 ms shows the toast, and a press at
        // 11500 ms (gap 1500) exits.
        if ((currentTime - lastBackPressTime) > 2000) {

            lastBackPressTime = currentTime;

            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();

        } else {

            // onStop reads this static flag. When it is set, onStop clears it, finishes the
            // activity and ends the process with System.exit.
            exitRequested = true;

            finish();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.i("Look", "有返回值-------------------------------------------------------------------");

        switch (requestCode) {
            case 1:

                Log.i("Look", "返回值来自于拍照界面-------------------------------------------------------------------");

                if (resultCode == RESULT_OK) {

                    // With a null photoPath the result is dropped without a toast.
                    if (photoPath != null) {

                        Log.i("Look", "照片地址不为空-------------------------------------------------------------------");

                        File file = new File(photoPath);

                        if (file.exists() == true) {

                            Log.i("Look", "照片存在-------------------------------------------------------------------");

                            try {

                                Bitmap bitmap = ImageCache.decodeSampledBitmap(photoPath);

                                ImageItem imageItem = new ImageItem();
                                imageItem.setBitmap(bitmap);
                                imageItem.setImagePath(photoPath);

                                // The photo is appended to the shared
                                // ImageSelection.selectedImages before ImageCrop starts.
                                ImageSelection.selectedImages.add(imageItem);

                                Intent intent = new Intent(MainActivity.this, ImageCrop.class);
                                startActivity(intent);

                            } catch (IOException e) {

                                e.printStackTrace();
                                Toast.makeText(MainActivity.this, "上传头像出错!", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            Toast.makeText(MainActivity.this, "上传头像出错!", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (resultCode == RESULT_CANCELED) {

                    Log.i("Look", "用户取消拍照-------------------------------------------------------------------");
                }

                break;

            case 2:

                Log.i("Look", "返回值来自于裁剪界面-------------------------------------------------------------------");

                if (resultCode == RESULT_OK) {

                    // With RESULT_OK, data is read without a null check.
                    Bitmap bitmap = data.getParcelableExtra("data");

                    if (bitmap != null) {

                        Log.i("Look", "保存图片完毕-------------------------------------------------------------------");
                    }

                } else if (resultCode == RESULT_CANCELED) {

                    Log.i("Look", "用户取消裁剪-------------------------------------------------------------------");
                }

                break;

            case 3:

                Log.i("Look", "返回值来自于选图界面-------------------------------------------------------------------");

                // An album pick returning RESULT_OK goes straight to ImageCrop, just as the camera
                // path does.
                if (resultCode == RESULT_OK) {

                    Intent intent = new Intent(MainActivity.this, ImageCrop.class);
                    startActivity(intent);


                } else if (resultCode == RESULT_CANCELED) {

                    Log.i("Look", "用户取消选图-------------------------------------------------------------------");
                }

                break;
            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {

        Log.i("Look", "onDestroy");

        super.onDestroy();

        // refreshReceiver is set where the field is declared and is registered in initLayout, so
        // this branch always unregisters it.
        if (refreshReceiver != null) {

            unregisterReceiver(refreshReceiver);
        }

        isActive = false;

        Log.i(logTag, "应用程序退出!");

    }

    final void requestAccessId(String noticeId) {

        Log.i("LookIntent", "准备发送获取access_id请求");

        RequestParams requestParams = JxtRequests.getNoticeUserParams(this, noticeId);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.homeschool.example/control.php", requestParams, new NoticeUserCallback(this));

    }

    public void broadcastFeedRefresh() {

        Intent intent = new Intent();
        intent.setAction("com.syretec.fanaizhong.intent.REFRESHFEEDLIST");
        sendBroadcast(intent);

    }

    public void registerReceivers() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syretec.fanaizhong.intent.REFRESHFEEDLIST");
        intentFilter.addAction("com.syretec.fanaizhong.intent.REFRESHSCHOOLUI");
        intentFilter.addAction("com.syretec.fanaizhong.intent.REFRESHUSERINFOFROMSERVER");
        intentFilter.addAction("com.syretec.fanaizhong.intent.REFRESHUSERINFOFROMLOCAL");
        intentFilter.addAction("com.syretec.fanaizhong.intent.REFRESHROLE");
        intentFilter.addAction("com.syretec.fanaizhong.intent.CHANGEFRGAMENT");
        intentFilter.addAction("com.syretec.fanaizhong.intent.CHANGROLEOK");
        intentFilter.addAction("com.syretec.fanaizhong.intent.UPLOADHEAD");
        intentFilter.addAction("com.syretec.fanaizhong.intent.ACCESSNETWORKSTATE");//监听网络是否可用
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");//系统网络变化时同样处理
        intentFilter.addAction("com.syretec.fanaizhong.intent.LOGOUT");

        registerReceiver(refreshReceiver, intentFilter);

    }

    public void showNewVersionPopup() {

        newVersionPopup = new PopupWindow(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.newversionpopupwindow, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        newVersionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        newVersionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets a touch outside the popup dismiss it. Focusable lets the back
        // key dismiss it too.
        newVersionPopup.setBackgroundDrawable(new BitmapDrawable());
        newVersionPopup.setOutsideTouchable(true);
        newVersionPopup.setContentView(view);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        Button okButton = (Button) view.findViewById(R.id.newversionintroduce_ok);
        newVersionPopup.setOnDismissListener(new PopupDismissListener(this));
        parent.setOnClickListener(new PopupCloseClickListener(this));
        okButton.setOnClickListener(new PopupOkClickListener(this));
        popupLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_open));
        newVersionPopup.setFocusable(true);
        newVersionPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 70% while the popup is shown.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

    }

    private void sendInitMessage() {

        // Sends what 1001 with an empty string to uiHandler once during setup.
        uiHandler.sendMessage(uiHandler.obtainMessage(1001, ""));

    }
}
