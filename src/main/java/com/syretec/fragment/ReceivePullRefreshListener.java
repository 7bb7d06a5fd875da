package com.syretec.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReceivePullRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final ReceiveFragment fragment;

	ReceivePullRefreshListener(ReceiveFragment receiveFragment) {
		fragment = receiveFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Resets paging to page 1 and sets clearOnLoad so the callback clears the list. It is
		// skipped while loading.
		if (!fragment.loading) {
			ReceiveFragment.hasMorePages = true;
			fragment.page = 1;
			fragment.clearOnLoad = true;
			fragment.loadRequested = true;
			fragment.loadData();
		}
	}

}
