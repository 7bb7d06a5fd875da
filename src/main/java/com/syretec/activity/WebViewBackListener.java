/*
 * Back button handler that delegates to goBackOrFinish on the WebViewActivity it holds.
 */
package com.syretec.activity;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {

    final WebViewActivity owner;

    WebViewBackListener(WebViewActivity owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.goBackOrFinish();

    }
}
