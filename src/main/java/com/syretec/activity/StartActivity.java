/*
 * Splash screen: it sets the window to fullscreen before inflating the layout, registers the app
 * with the WeChat SDK, then fades the start layout from 0.1 to full opacity over 2000 ms.
 * SplashAnimationListener is attached to that animation. onStop finishes the activity, so once
 * another screen covers it, it is removed from the back stack.
 */
package com.syretec.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;

public class StartActivity extends BaseActivity {
	private RelativeLayout startLayout;
	private String tag = "startActivity";
	private IWXAPI wxApi ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到StartActivity界面!");
		// 设置全屏
		setFullscreen();
		setContentView(R.layout.activity_start);
		// 注册到微信
		registerWeChat();
		// 启动欢迎界面动画
		startSplashAnimation();
	}

	private void setFullscreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void registerWeChat() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void startSplashAnimation() {
		// 获取动画图片
		startLayout = (RelativeLayout) findViewById(R.id.startactivity_layout);
		AlphaAnimation splashAnimation = new AlphaAnimation(0.1f, 1.0f);
		startLayout.setAnimation(splashAnimation);
		splashAnimation.setDuration(2000);
		startLayout.startAnimation(splashAnimation);
		splashAnimation.setAnimationListener(new SplashAnimationListener(StartActivity.this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}
}
