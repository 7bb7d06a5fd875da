/*
 * Pages the received-message list and toggles image auto-download as scrolling changes. onScroll
 * records the last visible position. When scrolling stops there, onScrollStateChanged asks for the
 * next page if more pages remain and none is loading. Touch scrolling and idle turn
 * SentOrReceiveAdapter.autoDownload on, a fling turns it off, and idle also refreshes the adapter.
 */
package com.syretec.fragment;

import android.widget.AbsListView;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.task.TaskHandler;
import com.syretec.activity.SentOrReceive;
import com.syretec.adapter.SentOrReceiveAdapter;

class ReceiveScrollListener extends PauseOnScrollListener {
	final ReceiveFragment fragment;
	public int visibleItemCount;
	public int lastVisibleItem;

	ReceiveScrollListener(ReceiveFragment receiveFragment,
			TaskHandler taskHandler, boolean pauseOnScroll, boolean pauseOnFling) {
		super(taskHandler, pauseOnScroll, pauseOnFling);
		fragment = receiveFragment;

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first visible 5 with 6 rows visible gives lastVisibleItem 10.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The superclass call runs first so its pause handling for taskHandler still applies.
		super.onScrollStateChanged(view, scrollState);
		// Data rows sit at list positions 1..size (the long-click listener reads index position -
		// 1), so lastVisibleItem >= size means the last data row or the footer is on screen.
		int size = ((SentOrReceive) fragment.getActivity()).getReceiveList().size();
		switch (scrollState) {
		// 滑动停止时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			
			// 滑动到列表末尾时
			if (lastVisibleItem >= size) {
				// hasMorePages is turned off by the load callback once a short page arrives, which
				// stops further paging.
				if (ReceiveFragment.hasMorePages && !fragment.loading) {

					// page is advanced before loadData. loadRequested marks this as a requested
					// load, so the callback shows no end-of-list toast.
					fragment.page++;
					fragment.loadRequested = true;
					fragment.loadData();
				}
			}
			
			fragment.parentActivity.getReceiveAdapter();
			// 再次加载开启自动加载
			SentOrReceiveAdapter.autoDownload = true;
			// 滑动停止的时候再刷新一下
			fragment.parentActivity.getReceiveAdapter().notifyDataSetChanged();
			break;
		// 正在滑动
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			fragment.parentActivity.getReceiveAdapter();
			// 滑动时开启自动加载
			SentOrReceiveAdapter.autoDownload = true;
			break;
		// 飞滑
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			fragment.parentActivity.getReceiveAdapter();
			// 飞滑时关闭自动加载
			SentOrReceiveAdapter.autoDownload = false;
			break;
		}
	}

}
