/*
 * Hosts a JavaScript-enabled WebView for H5 pages. onCreate builds the toolbar and WebView (a
 * progress client, a navigation client, and a WebJsBridge exposed to page scripts as "client"),
 * loads a URL chosen from the Intent extras, and registers a receiver for the image-upload
 * broadcast. Photos taken through photo() return in onActivityResult, join the static
 * ImageSelection list and are uploaded on an ImageUploadThread. onDestroy clears that list and
 * unregisters the receiver.
 */
package com.syretec.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.syretec.api.WebJsBridge;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.UpdateManager;
import com.syretec.utils.ViewUtils;
import com.syretec.utils.imageview.utils.ActivityStack;
import com.syretec.utils.imageview.utils.ImageItem;
import com.syretec.utils.imageview.utils.ImageSelection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WebViewActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;
	volatile boolean isSending = false;
	private View parentView;
	private RelativeLayout toolbarLayout;
	HttpUtils httpUtils;
	static String tag = "webView";

	public View getParentView() {
		return parentView;
	}

	/**
	 * This list is separate from the static ImageSelection.selectedImages, which is the one
	 * onActivityResult and onDestroy use.
	 */
	ArrayList selectedImages = new ArrayList();
	/**
	 * Built at construction, so the same instance is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver uploadReceiver = new UploadImageReceiver(WebViewActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到WebViewActivity界面!");
		parentView = getLayoutInflater().inflate(R.layout.activity_web_view, null);
		setContentView(parentView);
		initWebView();
		loadUrlFromIntent();
		// 注册图片提交接受器
		registerUploadReceiver();
	}

	public TextView webbarTitle, webbarOk;
	public LinearLayout webbarAdd;
	private LinearLayout backButton;

	Handler handler = new Handler();
	private String url;

	/**
	 * Shows the toolbar title only for a non-null title; null leaves the title view as it was.
	 * This overloads Activity.setTitle(CharSequence) rather than overriding it, so only String
	 * arguments reach it.
	 */
	public void setTitle(String title) {
		if (title != null) {
			webbarTitle.setVisibility(View.VISIBLE);
			webbarTitle.setText(title);
		}
	}

	private String photoPath;
	public static String uploadType;

	/**
	 * Asks a camera app to write the picture to a file named from the current time as
	 * yyyyMMdd_hhmmss.jpg under the cache photo directory, creating that directory if needed. The
	 * path is kept in photoPath so onActivityResult can read the file for request code 1.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
		File file = new File(StorageUtils.getCacheDirectory(this).getAbsoluteFile() + "/photo");
		if (!file.exists()) {
			file.mkdirs();
		}
		String imageName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		photoPath = file.getAbsolutePath() + "/" + imageName;
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(openCameraIntent, 1);
	}

	private void registerUploadReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.syretec.fanaizhong.intent.UPLOADIMAGE");
		registerReceiver(uploadReceiver, intentFilter);
	}

	/**
	 * A non-empty "type" extra picks the page, and with no type extra nothing loads. Each numeric
	 * code maps to a fixed path on the H5 host with the current login's access_id appended. "url"
	 * loads the given address unchanged and shows the toolbar. "0" adds /access_id/<id> to the
	 * given address, so a url ending in /page with access id 42 loads .../page/access_id/42.
	 */
	private void loadUrlFromIntent() {
		// 页面跳转根据Intent中的参数来确定
		if (!ViewUtils.isEmpty(getIntent().getStringExtra("type"))) {
			switch (getIntent().getStringExtra("type")) {
			case "12":
				url = "http://h5.campus.example/Mobile/Vote/index/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			case "10":
				url = "http://h5.campus.example/Mobile/Health/index/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			case "8":
				url = "http://h5.campus.example/Mobile/Feedback/add/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			case "7":
				url = "http://h5.campus.example/Mobile/Instru/index/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			// 调用url（不包含身份参数）
			case "url":
				if (!ViewUtils.isEmpty(getIntent().getStringExtra("url"))) {
					url = getIntent().getStringExtra("url");
					// toolbarLayout is already bound here only because onCreate runs initWebView,
					// and therefore initToolbar, before this method.
					toolbarLayout.setVisibility(View.VISIBLE);
					setTitle("云教学");
				}
				break;
			// 成绩查询
			case "3":
				url = "http://h5.campus.example/Mobile/Chengji/index/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			// 传入完整的地址，不含access_id
			case "0":
				if (!ViewUtils.isEmpty(getIntent().getStringExtra("url"))) {
					url = getIntent().getStringExtra("url");
					// 添加校验码
					url += "/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				}
				break;
			case "9":
				url = "http://h5.campus.example/Mobile/Discipline/index/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			case "2":
				url = "http://h5.campus.example/Mobile/Qingjia/add/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			case "4":
				url = "http://h5.campus.example/Mobile/Course/index/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			case "6":
				url = "http://h5.campus.example/Mobile/News/index/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			case "11":
				url = "http://h5.campus.example/Mobile/Repair/add/access_id/" + MyApplication.getInstance().getCurrentLogin().getAccess_id();
				break;
			default:
				break;
			}
			webView.loadUrl(url);
		}
	}

	/**
	 * initToolbar runs first so the toolbar views exist before setTitle or loadUrlFromIntent touch
	 * them. Page JavaScript can reach the bridge object as window.client.
	 */
	private void initWebView() {
		// 初始化UI
		initToolbar();
		progressBar = (ProgressBar) findViewById(R.id.myWebView_progressBar);
		webView = (WebView) findViewById(R.id.myWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 进度条控制
		webView.setWebChromeClient(new WebViewProgressClient(WebViewActivity.this));
		webView.getSettings().setAllowFileAccess(true);

		// 网页内部跳转监听
		webView.setWebViewClient(new WebViewClientImpl(WebViewActivity.this));

		// 设置页面JS桥梁
		webView.addJavascriptInterface(new WebJsBridge(WebViewActivity.this, webView), "client");
	}

	private void initToolbar() {
		// 获取视图
		toolbarLayout = (RelativeLayout) findViewById(R.id.webtoolbar_layout);
		webbarTitle = (TextView) findViewById(R.id.webtoolbar_title);
		webbarOk = (TextView) findViewById(R.id.webtoolbar_ok);
		webbarAdd = (LinearLayout) findViewById(R.id.webtoolbar_add);
		// 设置返回按钮点击事件
		backButton = (LinearLayout) findViewById(R.id.webtoolbar_back);
		backButton.setOnClickListener(new WebViewBackListener(this));
	}

	/**
	 * Only request 1, the camera capture from photo(), is handled, and it does nothing once the
	 * shared selection holds ActivityStack.maxCount images. On RESULT_OK with the file present, a
	 * downsampled bitmap and its path are added to ImageSelection.selectedImages. photoPath is
	 * then cleared so a later result cannot add the same file again, and an upload thread is
	 * started. A decode IOException is only printed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(tag, "有数据返回");
		switch (requestCode) {
		case 1:
			if (ImageSelection.selectedImages.size() >= ActivityStack.maxCount) {
				break;
			}
			if (resultCode == RESULT_OK) {
				if (photoPath != null && new File(photoPath).exists()) {
					try {
						Bitmap bitmap = ImageCache.decodeSampledBitmap(photoPath);
						// 将bitmap缓存
						ImageItem imageItem = new ImageItem();
						imageItem.setBitmap(bitmap);
						imageItem.setImagePath(photoPath);
						ImageSelection.selectedImages.add(imageItem);
						photoPath = null;
						// 开启线程上传图片
						ImageUploadThread thread = new ImageUploadThread(this);
						thread.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	// 通知JS客户端界面版本
	public final void notifyVersion() {
		// Passes the version name to the page's callback_getversion function. KitKat and later use
		// evaluateJavascript, whose result goes to WebViewValueCallback. Older versions, which
		// lack that method, use a javascript: URL.
		String version = UpdateManager.getVersionName(WebViewActivity.this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript("callback_getversion(\"" + version + "\")", new WebViewValueCallback(this));
		} else {
			webView.loadUrl("javascript:callback_getversion(\"" + version + "\")");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed and goes through goBackOrFinish, which steps back through
			// WebView history before finishing; other keys keep default handling.
			goBackOrFinish();
			return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	// 该方法用于返回上一页或者结束Activity
	final void goBackOrFinish() {
		// 可以返回
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * The static image selection outlives this activity, so it is emptied here. unregisterReceiver
	 * pairs with the registration in onCreate.
	 */
	@Override
	protected void onDestroy() {
		// 清理可能不用的图片
		if (ImageSelection.selectedImages.size() > 0) {
			ImageSelection.selectedImages.clear();
		}
		unregisterReceiver(uploadReceiver);
		super.onDestroy();
	}
}
