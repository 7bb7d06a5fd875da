/*
 * A request callback for the message screen that does nothing on success or on failure, so the
 * reply and any error are dropped; the fragment reference is kept but never read.
 */
package com.syretec.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MessageEmptyCallback extends RequestCallBack<String> {
	final MessageFragment fragment;
	
	MessageEmptyCallback(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

}
