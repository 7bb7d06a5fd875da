/*
 * Shows a bottom share sheet and sends a web page link through the IWXAPI SDK. shareToWeixin must
 * run first: it decodes the title, URL, image URL and description, stores them in shareArgs and
 * slides the sheet in. The two share entries read shareArgs and call sendToWeixin on worker
 * threads. That method builds a WXWebpageObject message, adds a thumbnail when an image URL is
 * set, and sends it. The cancel button and the outer area only close the sheet.
 */
package com.syretec.utils.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syretec.activity.WebViewActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;
import com.syretec.utils.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

public class WeChatSharePopup
{
	private Activity activity;
	/**
	 * Created on the first send and reused for every later send.
	 */
	private IWXAPI wxApi;
	LinearLayout container;
	/**
	 * Shared between shareToWeixin and the entry listeners: index 0 is the title, 1 the page URL,
	 * 2 the image URL and 3 the description. Only these four slots are used.
	 */
	String[] shareArgs = new String[10];
	PopupWindow popupWindow = null;

	public WeChatSharePopup(Activity activity)
	{
		this.activity = activity;
		setupPopup();
	}

	private void setupPopup()
	{
		if (popupWindow == null) 
		{
			popupWindow = new PopupWindow(activity);
		}
		View view = activity.getLayoutInflater().inflate(
				R.layout.share_popupwindows, null);

		container = (LinearLayout) view.findViewById(R.id.ll_popup);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		LinearLayout shareWebpage = (LinearLayout) view
				.findViewById(R.id.share_popupwindows_wxhy);
		LinearLayout shareMoment = (LinearLayout) view
				.findViewById(R.id.share_popupwindows_wxpyq);
		Button cancelButton = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);

		shareWebpage.setOnClickListener(new ShareWebpageClickListener(this));
		shareMoment.setOnClickListener(new ShareMomentClickListener(this));
		cancelButton.setOnClickListener(new ShareCancelClickListener(this));
		// The outer layout receives taps that land outside the inner panel, so tapping there
		// closes the sheet.
		parent.setOnClickListener(new ShareDismissClickListener(this));
	}

	public void shareToWeixin(String shareTitle, String url, String imgUrl,
			String desc)
	{
		Log.i("lookWX", "成功调用sharetoweixin方法!!!!!!!!!!!!!!!");
		try
		{
			// The title and description arrive URL-encoded; for example "a%20b" or "a+b" is stored
			// as "a b".
			Log.i("MYSHARE", "title=" + URLDecoder.decode(shareTitle, "UTF-8"));
			Log.i("MYSHARE", "url=" + url);
			Log.i("MYSHARE", "img=" + imgUrl);
			Log.i("MYSHARE", "desc=" + URLDecoder.decode(desc, "UTF-8"));
			shareArgs[0] = URLDecoder.decode(shareTitle, "UTF-8");
			shareArgs[1] = url;
			// A blank image URL or description is not stored here, and sendToWeixin treats a null
			// slot as no thumbnail or no description.
			if (!ViewUtils.isEmpty(imgUrl))
			{
				shareArgs[2] = imgUrl;
			}
			if (!ViewUtils.isEmpty(desc))
			{
				shareArgs[3] = URLDecoder.decode(desc, "UTF-8");
			}
			Log.i("MYSHARE", "args[0]=" + shareArgs[0]);
			Log.i("MYSHARE", "args[1]=" + shareArgs[1]);
			Log.i("MYSHARE", "args[2]=" + shareArgs[2]);
			Log.i("MYSHARE", "args[3]=" + shareArgs[3]);
		} catch (UnsupportedEncodingException e)
		{
			Log.i("MYSHARE", "title编码失败");
			e.printStackTrace();
		}
		// The animation restarts on every call, because the listeners clear it whenever the sheet
		// closes.
		container.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.activity_translate_in));
		if(activity instanceof WebViewActivity){
			popupWindow.showAtLocation(
					((WebViewActivity) activity).getParentView(),
					Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * type 0 sends to a chat session; any other value posts to the timeline. It downloads the
	 * image, so the share sheet's buttons call it on a thread of their own.
	 */
	final void sendToWeixin(int type, String shareTitle, String url,
			String imgUrl, String desc)
	{
		Log.i("MYSHARE", shareTitle + "," + url + "," + imgUrl + "," + desc);
		if (wxApi == null)
		{
			Log.i("lookWX", "wxApi为空!!!!!!!!!!!!!!!");
			wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		}
		try
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			// The timeline entry passes shareArgs[2] straight through, so a null slot skips the
			// thumbnail.
			if (imgUrl != null)
			{
				// Downloads the image on the calling thread, then shrinks it to a 70x70 thumbnail;
				// data that is no picture leaves the share without one.
				InputStream in = new URL(imgUrl).openStream();
				Bitmap pic = BitmapFactory.decodeStream(in);
				in.close();
				if (pic != null)
				{
					// For a 4-byte-per-pixel bitmap the log below prints 280 row bytes times 70
					// rows, which is 19600 bytes.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(pic, 70, 70, true);
					Log.i("lookWX",
							"图片大小为:" + thumbBmp.getRowBytes()
									* thumbBmp.getHeight());
					pic.recycle();
					msg.thumbData = ImageCache.bitmapToPngBytes(thumbBmp, true);// 获取Bitmap对象转换成二进制流
				}
			}
			if (desc != null)
			{
				msg.description = desc;
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as this request's transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// ShareWebpageClickListener passes 0 and ShareMomentClickListener passes 1.
			req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			Log.i("lookWX", "准备发送到!" + type + "!!!!!!!!!!!!!!");
			// A false result is only logged, and the user is not told.
			if (wxApi.sendReq(req))
			{
				Log.i("lookWX", "发送完毕!!!!!!!!!!!!!!!");
			} else
			{
				Log.i("lookWX", "发送失败!!!!!!!!!!!!!!!");
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
