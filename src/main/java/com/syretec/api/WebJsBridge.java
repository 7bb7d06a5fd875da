package com.syretec.api;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syretec.activity.WebViewActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.media.ImageSaver;
import com.syretec.utils.media.PhotoPopupWindow;
import com.syretec.utils.media.WeChatSharePopup;

/**
 * The "client" object the school's H5 pages call from their script. The page calls come on the
 * bridge's own thread, so each one is handed on to the screen on its UI thread.
 */
public class WebJsBridge {
    private final WebViewActivity activity;
    private final WebView webView;
    private PhotoPopupWindow photoPopup;
    private WeChatSharePopup sharePopup;

    public WebJsBridge(WebViewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Sets the page title and also shows the bar, which stays hidden until the page sets a title
     * or a button.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showToolbar();
                activity.setTitle(title);
            }
        });
    }

    /** Shows the toolbar's text button; a tap calls the page's function of the given name. */
    @JavascriptInterface
    public void setOkButton(final String text, final String jsFunction) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.webbarOk.setText(text);
                showButton(activity.webbarOk, jsFunction);
            }
        });
    }

    /** Shows the toolbar's add button; a tap calls the page's function of the given name. */
    @JavascriptInterface
    public void setAddButton(final String jsFunction) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showButton(activity.webbarAdd, jsFunction);
            }
        });
    }

    /** The title and the buttons stand in the screen's bar, hidden until the page sets one. */
    private void showToolbar() {
        activity.findViewById(R.id.webtoolbar_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the button's earlier listener, so a tap calls only the function the page
     * named last. That function is called with no arguments.
     */
    private void showButton(View button, final String jsFunction) {
        showToolbar();
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.loadUrl("javascript:" + jsFunction + "()");
            }
        });
    }

    /** Answers with the page's callback_getversion(version). */
    @JavascriptInterface
    public void getVersion() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.notifyVersion();
            }
        });
    }

    /** Camera or album, then upload; the page gets callback_photo(urls). */
    @JavascriptInterface
    public void uploadPhoto(final String type, final int index) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Created on the first call and reused by later calls from the page.
                if (photoPopup == null) {
                    photoPopup = new PhotoPopupWindow(activity);
                }
                photoPopup.showUploadPopup(type, index);
            }
        });
    }

    @JavascriptInterface
    public void shareToWeixin(final String title, final String url, final String imgUrl, final String desc) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Created on the first share and reused after it, like the photo popup.
                if (sharePopup == null) {
                    sharePopup = new WeChatSharePopup(activity);
                }
                sharePopup.shareToWeixin(title, url, imgUrl, desc);
            }
        });
    }

    @JavascriptInterface
    public void saveImage(final String url) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A new saver is made on each call, and the web view is handed to it.
                new ImageSaver(activity).saveImageWithPopup(url, webView);
            }
        });
    }
}
