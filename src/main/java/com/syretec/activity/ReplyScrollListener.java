/*
 * Requests the next page of replies from ReceiveReplyActivity when scrolling stops with the end of
 * the list in view and isFirstLoad still allows paging. Every state change is passed to super
 * first, for PauseOnScrollListener's image pausing.
 */
package com.syretec.activity;

import android.widget.AbsListView;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.task.TaskHandler;

class ReplyScrollListener extends PauseOnScrollListener {
    public int visibleItemCount;
    public int lastVisibleItem;
    private final ReceiveReplyActivity activity;

    ReplyScrollListener(ReceiveReplyActivity activity, TaskHandler taskHandler, boolean pauseOnScroll, boolean pauseOnFling) {
        super(taskHandler, pauseOnScroll, pauseOnFling);
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Index of the last visible row. For example, a first row of 3 with 6 rows visible gives
        // 8.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Replies start at row 1, so n replies end at row n, and reaching row n or the footer
        // below it counts as the bottom.
        int itemsLastIndex = activity.replies.size();
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (lastVisibleItem >= itemsLastIndex) {
                    if (ReceiveReplyActivity.isFirstLoad) {
                        ReceiveReplyActivity.pageIndex++;
                        activity.loadReplies();
                    }
                }
                break;


        }
    }
}
