package com.syretec.activity;

import android.view.View;

class WebViewClickListener implements View.OnClickListener {

    final WebViewActivity owner;

    WebViewClickListener(WebViewActivity owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        // Back button defers to the activity's own back handling.
        owner.goBackOrFinish();

    }
}
