/*
 * Receives the result of the callback_photo script and only logs it; onReceiveValue casts the raw
 * value to String, so a non-String value throws ClassCastException.
 */
package com.syretec.activity;

import android.util.Log;
import android.webkit.ValueCallback;

class CallbackPhotoValueCallback implements ValueCallback {
    final CallbackPhotoRunnable owner;

    CallbackPhotoValueCallback(CallbackPhotoRunnable owner) {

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
