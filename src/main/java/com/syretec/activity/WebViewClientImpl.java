package com.syretec.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the page's links inside this screen, so back can walk its history.
 */
class WebViewClientImpl extends WebViewClient {
    final WebViewActivity owner;

    WebViewClientImpl(WebViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps every link, whatever its scheme, inside this WebView.
        view.loadUrl(url);
        return true;
    }
}
