/*
 * Ties a voice download's outcome to one row's progress bar: success hides it and failure keeps it
 * visible.
 */
package com.syretec.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class DownloadCallback extends RequestCallBack {

    private ProgressBar progressBar;

    public DownloadCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Failure shows the bar, so the row keeps signalling that its voice file is not ready.
     */
    @Override
    public void onFailure(HttpException e, String msg) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
