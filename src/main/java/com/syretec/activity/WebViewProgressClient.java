/*
 * Drives the activity's page-load progress bar from WebView progress events: values below 100 show
 * the bar and set its progress, and 100 hides it.
 */
package com.syretec.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewProgressClient extends WebChromeClient {
    final WebViewActivity owner;

    public WebViewProgressClient(WebViewActivity owner) {

        this.owner = owner;

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        Log.i("LookProgress","进度发生了改变"+newProgress);

        if (newProgress == 100){

            Log.i("LookProgress","加载完毕");

            owner.progressBar.setVisibility(View.GONE);

        }else {

            // Shows the bar again when a new load starts after a finished one, since reaching 100
            // set it to GONE.
            if (owner.progressBar.getVisibility() == View.GONE)

                owner.progressBar.setVisibility(View.VISIBLE);

            owner.progressBar.setProgress(newProgress);

        }

        // The base WebChromeClient still receives every update after the bar is adjusted.
        super.onProgressChanged(view, newProgress);
    }

}
