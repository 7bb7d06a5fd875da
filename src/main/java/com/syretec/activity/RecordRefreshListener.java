/*
 * Starts a fresh load of notifications from page 1 on pull-to-refresh, re-enabling paging and
 * flagging a refresh so RecordListCallback replaces the list. It does nothing while a load is
 * running.
 */
package com.syretec.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final NotificationRecord record ;
    RecordRefreshListener(NotificationRecord record){
        this.record = record ;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!record.isLoading) {

            NotificationRecord.isFirstLoad = true;
            NotificationRecord.pageIndex = 1;

            record.isRefreshing = true;
            record.loadData();
        }
    }
}
