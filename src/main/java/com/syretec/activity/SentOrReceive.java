/*
 * Activity listing notifications under two radio tabs, received first and sent second. onCreate
 * sets up the toolbar, creates both lists with their adapters (exposed through getters), then
 * picks the starting tab. SentOrReceiveTabListener handles tab changes, and onActivityResult moves
 * to the sent tab after a send. Voice playback is reset on resume and stopped on pause.
 */
package com.syretec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syretec.adapter.NotificationAdapter;
import com.syretec.adapter.SentOrReceiveAdapter;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.fragment.ReceiveFragment;
import com.syretec.fragment.SentFragment;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.VoicePlayer;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

public class SentOrReceive extends BaseActivity {
	public static boolean sentFirst = true;
	android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
	private String tag = "Look";
	private ArrayList receiveList, sentList;
	private SentOrReceiveAdapter receiveAdapter;
	private NotificationAdapter sentAdapter;
	View notificationView1, notificationView2;
	private RadioGroup radioGroup;
	/**
	 * receiveFragment is created here only while still null and is reused otherwise. sentFragment
	 * is never created in this class and must be non-null by the time onActivityResult takes its
	 * refresh branch.
	 */
	public SentFragment sentFragment;
	public ReceiveFragment receiveFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到SentOrReceive界面!");
		setContentView(R.layout.activity_sent_or_receive);
		initToolBar();
		initAdapters();
		initNotificationViews();
	}

	@Override
	protected void onResume() {
		// VoicePlayer is static shared state, so its state is reset on every resume of this page
		// and playback is stopped on every pause.
		VoicePlayer.resetState();
		super.onResume();
	}

	@Override
	protected void onPause() {
		VoicePlayer.stopPlaying();
		super.onPause();
	}

	public ArrayList getReceiveList() {
		return receiveList;
	}

	public SentOrReceiveAdapter getReceiveAdapter() {
		return receiveAdapter;
	}

	public ArrayList getSentList() {
		return sentList;
	}

	public NotificationAdapter getSentAdapter() {
		return sentAdapter;
	}

	/**
	 * Each adapter is constructed with the same list object that its matching getter returns, and
	 * both lists start empty.
	 */
	private void initAdapters() {
		receiveList = new ArrayList();
		receiveAdapter = new SentOrReceiveAdapter(SentOrReceive.this, receiveList);
		sentList = new ArrayList();
		sentAdapter = new NotificationAdapter(SentOrReceive.this, sentList);
	}

	private void initNotificationViews() {
		// 获取视图
		notificationView1 = findViewById(R.id.new_notification_view1);
		notificationView2 = findViewById(R.id.new_notification_view2);
		// 设置实体内容
		radioGroup = (RadioGroup) findViewById(R.id.new_notification_add_radio_group);
		RadioButton receivedButton = (RadioButton) radioGroup.findViewById(R.id.new_notification_radio1);
		RadioButton sentButton = (RadioButton) radioGroup.findViewById(R.id.new_notification_radio2);
		receivedButton.setText("已接收");
		sentButton.setText("已发送");
		// 设置监听器
		radioGroup.setOnCheckedChangeListener(new SentOrReceiveTabListener(SentOrReceive.this));
		// 根据不同内容来显示默认界面
		if (!ViewUtils.isEmpty(getIntent().getStringExtra("isok"))) {
			// 选中已发送按钮
			RadioButton sentTab = (RadioButton) radioGroup.getChildAt(1);
			sentTab.setChecked(true);
		} else {
			// 默认显示第一个tab的按钮
			notificationView1.setVisibility(View.VISIBLE);
			notificationView2.setVisibility(View.INVISIBLE);
			// 添加接收fragment
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (receiveFragment == null) {
				receiveFragment = new ReceiveFragment();
			}
			transaction.replace(R.id.activity_sent_or_receive_fragment_container, receiveFragment);
			transaction.commit();
		}

	}

	private void initToolBar() {
		TextView titleText = (TextView) findViewById(R.id.toolbar1_title);
		titleText.setText("我的通知");
		// 设置返回键监听器
		View view = findViewById(R.id.toolbar1_back);
		view.setOnClickListener(new SentOrReceiveCloseListener(SentOrReceive.this));
		// 获取发送按钮
		LinearLayout addLayout = (LinearLayout) findViewById(R.id.toolbar1_add);
		// When the current login's user type is "2", the add button is made invisible and the
		// change layout is removed from the layout. If reading the login throws, the error is
		// logged, UserDataRefresher reloads user data, and both views keep their layout defaults.
		try {
			if (MyApplication.getInstance().getCurrentLogin().getUser_type().equals("2")) {
				Log.i(tag, "SentOrReceive$initToolBar,获取Login信息成功!");
				addLayout.setVisibility(View.INVISIBLE);
				findViewById(R.id.activity_sent_or_receive_change_layout).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.i(tag, "SentOrReceive$initToolBar,获取Login信息遇到问题..尝试使用备用方案");
			UserDataRefresher.refreshUserData(SentOrReceive.this);
		}
		addLayout.setOnClickListener(new NewNotificationOpenListener(SentOrReceive.this));
	}

	// 处理返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(tag, "有参数返回");
		// Only request code 2 with RESULT_OK is handled, and both branches check the sent tab. An
		// empty sent list stops there. A non-empty one also sets sentFragment.loadRequested and
		// calls loadData(null) so the shown list is refreshed.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// 判断是来自发送的
			if (sentList.size() == 0) {
				Log.i(tag, "参数来自发送页面");
				RadioButton sentTab = (RadioButton) radioGroup.getChildAt(1);
				sentTab.setChecked(true);
				Log.i(tag, "选定已发送按钮");
			} else {
				// 已发送页面处于活动状态
				// 刷新sent列表
				RadioButton sentTab = (RadioButton) radioGroup.getChildAt(1);
				sentTab.setChecked(true);
				sentFragment.loadRequested = true;
				sentFragment.loadData(null);
			}
		}
	}
}
