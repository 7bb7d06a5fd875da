/*
 * Builds the about screen: it inflates the layout, keeps its root view, sets the toolbar and a
 * title made of the app name plus the version name, and gives each of five rows its own listener
 * object built with this activity. showQrPopup opens a centred popup from a second layout,
 * animates the popup's inner panel and dims the activity window. The popup and its panel are kept
 * in static fields, so they are shared by every instance of this class. callPhone starts a call
 * intent only for numbers that pass the phone-number check.
 */
package com.syretec.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.UpdateManager;
import com.syretec.utils.UserDataRefresher;

/**
 * 关于我们的页面
 * 
 */
public class AboutUs extends BaseActivity{
	private String tag = "Look";

	/**
	 * Static and replaced on every showQrPopup call, so it always refers to the most recently
	 * built popup, whichever instance built it.
	 */
	static PopupWindow popupWindow;
	static LinearLayout popupLayout;
	/**
	 * Kept as a field because showQrPopup needs a view of this window as the anchor for
	 * showAtLocation.
	 */
	public View rootView;

	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到AboutUs界面!");
		rootView = getLayoutInflater().inflate(R.layout.activity_about, null);
		setContentView(rootView);

		// The HTTP client is fetched before the listeners are attached, so it is already set when
		// any row can be clicked.
		initHttp();

		setupToolbar();

		setupClickListeners();
		
	}

	private void initHttp() {
		if(httpUtils==null){
			httpUtils = UserDataRefresher.getHttpUtils();
		}

	}

	/**
	 * UpdateManager.getVersionName supplies the suffix appended to the app name in the title; each
	 * listener is constructed with this activity rather than sharing one handler.
	 */
	private void setupClickListeners() {
		((TextView) findViewById(R.id.activity_about_title)).setText("泛爱众"+UpdateManager.getVersionName(this));
		findViewById(R.id.activity_about_detection_layout).setOnClickListener(new CheckUpdateClickListener(this));
		findViewById(R.id.activity_about_function_layout).setOnClickListener(new FunctionIntroClickListener(this));
		findViewById(R.id.activity_about_opinion_layout).setOnClickListener(new AboutUsWebClickListener(this));
		findViewById(R.id.activity_about_download_layout).setOnClickListener(new QrCodeClickListener(this));
		findViewById(R.id.activity_about_phoneNumber).setOnClickListener(new CallPhoneClickListener(this));
	}

	
	public void callPhone(String tel){
	// isGlobalPhoneNumber rejects empty strings and text that is not a dialable number; in that
	// case nothing happens and the user gets no feedback.
	if(PhoneNumberUtils.isGlobalPhoneNumber(tel)){
		// ACTION_CALL places the call directly rather than opening the dialer, and Android
		// requires the CALL_PHONE permission for it at run time.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel));
		startActivity(intent);
	}
}
	
	
	private void setupToolbar() {
		((TextView) findViewById(R.id.toolbar2_title)).setText("关于我们");
		findViewById(R.id.toolbar2_back).setOnClickListener(new AboutUsCloseListener(this));
		// INVISIBLE hides the button but, unlike GONE, keeps its space in the toolbar layout.
		findViewById(R.id.toolbar2_ok).setVisibility(View.INVISIBLE);
	}

	/**
	 * 展示二维码的弹出页面
	 */
	public void showQrPopup() {
		// A new window is built on every call; the previous reference in the static field is
		// simply overwritten.
		popupWindow = new PopupWindow(this);
		View view = getLayoutInflater()
				.inflate(R.layout.apptwodimensioncode, null);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);

		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that setOutsideTouchable can dismiss the popup when the
		// user touches outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
		ImageView close = (ImageView) view.findViewById(R.id.closepopwindow);
		popupWindow.setOnDismissListener(new QrPopupDismissListener(this));
		parent.setOnClickListener(new QrPopupBackgroundClickListener(this));
		close.setOnClickListener(new QrPopupCloseClickListener(this));
		Animation animation =AnimationUtils.loadAnimation(this, R.anim.img_open);
		// The opening animation runs on the inner panel only, not on the popup window as a whole.
		popupLayout.startAnimation(animation);
		// Focus lets the popup receive key events such as Back while it is shown.
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		// Setting alpha to 0.7 dims the whole activity window behind the popup; this method does
		// not restore it, and the dismiss listener is given this activity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);

	}


	
}
