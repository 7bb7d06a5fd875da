/*
 * Reloads the sent list on pull-down unless a load is in progress. It re-enables paging and flags
 * the callback to clear the list first.
 */
package com.syretec.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新时重新加载已发送的消息
 * @ClassName: SentPullRefreshListener
 *
 */
class SentPullRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final SentFragment fragment;
	
	SentPullRefreshListener (SentFragment sentFragment) {
		fragment = sentFragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (!fragment.isLoadingMore) {
			SentFragment.hasMorePages = true;
			fragment.clearOnLoad = true;
			fragment.loadRequested = true;
			// Passes no filter id, whereas scroll loads pass the id of the last shown message.
			fragment.loadData(null);
		}
	}

}
