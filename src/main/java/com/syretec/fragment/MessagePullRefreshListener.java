/*
 * Starts message-list loads from the pull-to-refresh control: a pull-down reloads page 1 and
 * replaces the list, and a pull-up fetches the next page and appends it.
 */
package com.syretec.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessagePullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;
	
	MessagePullRefreshListener(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!fragment.loading) {
			MessageFragment.pageIndex = 1;// 重置为第一页
			fragment.pendingReset = true; // 改变刷新的状态
			MessageFragment.isFirstLoad = true; // 启动判断是否够一页的参数
			fragment.loadData();// 从网络请求数据
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Unlike pull-down, this runs even while a load is active, and the static pageIndex grows
		// before each request.
		MessageFragment.pageIndex++;
		MessageFragment.isFirstLoad = true;
		fragment.pendingReset = false;
		fragment.loadData();// 从网络请求数据
	}

}
