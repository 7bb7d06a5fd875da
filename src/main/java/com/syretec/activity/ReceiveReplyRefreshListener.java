/*
 * Restarts reply loading from page 1 on pull-to-refresh, turning paging back on and flagging a
 * refresh so ReceiveReplyCallback replaces the list. A pull while a load is running is ignored.
 */
package com.syretec.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReceiveReplyRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final ReceiveReplyActivity activity ;
    ReceiveReplyRefreshListener(ReceiveReplyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!activity.isLoading) {
            ReceiveReplyActivity.isFirstLoad = true;
            ReceiveReplyActivity.pageIndex = 1;
            activity.isRefreshing = true;
            activity.loadReplies();
        }
    }
}
