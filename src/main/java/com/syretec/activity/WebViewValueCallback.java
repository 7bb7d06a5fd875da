/*
 * Logs the result of a JavaScript evaluation for WebViewActivity; the raw value is cast to String,
 * so a non-String result throws ClassCastException.
 */
package com.syretec.activity;

import android.util.Log;
import android.webkit.ValueCallback;

class WebViewValueCallback implements ValueCallback {

    final WebViewActivity owner;

    WebViewValueCallback(WebViewActivity owner) {

        this.owner = owner;

    }

    @Override
    public void onReceiveValue(Object value) {

        logValue((String) value);

    }

    public void logValue(String value){

        Log.i(WebViewActivity.tag, "onReceiveValue value=" + value);

    }
}
