/*
 * Pages the sent list from scroll events and toggles the static NotificationAdapter.autoDownload
 * flag. onScroll records and logs the last visible position. When scrolling stops there,
 * onScrollStateChanged asks for more items keyed by the id of the last loaded message, as long as
 * hasMorePages is set and isLoadingMore is clear. SentLoadCallback turns hasMorePages off once a
 * batch is short, and that ends paging.
 */
package com.syretec.fragment;

import android.util.Log;
import android.widget.AbsListView;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.task.TaskHandler;
import com.syretec.activity.SentOrReceive;
import com.syretec.adapter.NotificationAdapter;
import com.syretec.entity.MessageEntity2;

import java.util.ArrayList;

/**
 * 滚动事件的处理是，如果滚动停止，且数据已显示完毕，加载更多。如果用户正在滑动，开启自动下载；如果用户飞滑，则关闭自动下载。
 * 
 * @ClassName: SentScrollListener
 * 
 */
class SentScrollListener extends PauseOnScrollListener {
	final SentFragment fragment;
	public int visibleItemCount;
	public int lastVisibleItem;

	SentScrollListener(SentFragment sentFragment, TaskHandler taskHandler,
			boolean pauseOnScroll, boolean pauseOnFling) {
		super(taskHandler, pauseOnScroll, pauseOnFling);
		fragment = sentFragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first 8 with 5 visible gives lastVisibleItem 12; with 12 sent items that
		// equals size and can trigger a load.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		Log.i(fragment.pauseLogTag, firstVisibleItem + "------firstVisibleItem");
		Log.i(fragment.pauseLogTag, visibleItemCount + "------visibleItemCount");
		Log.i(fragment.pauseLogTag, totalItemCount + "------totalItemCount");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		int size = ((SentOrReceive) fragment.getActivity()).getSentList().size();
		switch (scrollState) {
		// 滑动停止时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 滑动到列表末尾时
			if (lastVisibleItem >= size) {
				if (SentFragment.hasMorePages && !fragment.isLoadingMore) {
					ArrayList<MessageEntity2> sentList = fragment.parentActivity.getSentList();

					// An empty list has no id to page from, so the spinner is only stopped.
					if (sentList.size() > 0) {
						// loadRequested marks this as a requested load, which suppresses the
						// end-of-list toast in SentLoadCallback.
						fragment.loadRequested = true;
						int lastDataIndex = sentList.size() - 1;
						// Paging goes by id, not page number: the last loaded message's id is
						// passed as the filter for the next batch.
						String filterId = ((MessageEntity2) sentList.get(lastDataIndex)).getId();
						fragment.loadData(filterId);
					} else {
						fragment.pullToRefreshView.onRefreshComplete();
					}
				}
			}
			fragment.parentActivity.getSentAdapter();
			// 再次加载开启自动加载
			NotificationAdapter.autoDownload = true;
			// 滑动停止的时候再刷新一下
			fragment.parentActivity.getSentAdapter().notifyDataSetChanged();
			break;
		// 正在滑动
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Touch scrolling and idle turn auto-download on and a fling turns it off, so images
			// are not fetched during fast flings.
			fragment.parentActivity.getSentAdapter();
			// 滑动时开启自动加载
			NotificationAdapter.autoDownload = true;
			break;
		// 飞滑
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			fragment.parentActivity.getSentAdapter();
			// 飞滑时关闭自动加载
			NotificationAdapter.autoDownload = false;
			break;
		}
	}

}
