/*
 * Shows the sending progress dialog on the listener's activity when run; ReplyClickListener queues
 * it before sending the request.
 */
package com.syretec.utils;

class ShowSendingRunnable implements Runnable {

	final ReplyClickListener listener;

	ShowSendingRunnable(ReplyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.showProgressDialog("正在发送....");
	}
}
