/*
 * Tracks the last visible row as the notification list scrolls. When scrolling stops at the bottom
 * and isFirstLoad still allows paging, it asks NotificationRecord for the next page. It also sets
 * RecordAdapter.autoDownload by scroll state, off during a fling and on otherwise, while super
 * keeps the image pausing done by PauseOnScrollListener.
 */
package com.syretec.activity;

import android.util.Log;
import android.widget.AbsListView;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.task.TaskHandler;
import com.syretec.adapter.RecordAdapter;

class RecordScrollListener extends PauseOnScrollListener {
    public int visibleItemCount;
    public int lastVisibleItem;
    private final NotificationRecord record;


    RecordScrollListener(NotificationRecord record, TaskHandler taskHandler, boolean pauseOnScroll, boolean pauseOnFling) {
        super(taskHandler, pauseOnScroll, pauseOnFling);
        this.record = record;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Index of the last visible row. For example, a first row of 5 with 8 rows visible gives 5
        // + 8 - 1 = 12.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        Log.i(record.memoryName, firstVisibleItem + "------firstVisibleItem");
        Log.i(record.memoryName, visibleItemCount + "------visibleItemCount");
        Log.i(record.memoryName, totalItemCount + "------totalItemCount");

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Notifications start at row 1, so with 20 notifications the last one is row 20. A
        // lastVisibleItem of 20 or more, which includes the footer, counts as the bottom.
        int itemsLastIndex = record.notifications.size();
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (lastVisibleItem >= itemsLastIndex) {
                    // isFirstLoad stays true only while full pages keep arriving, so scrolling
                    // past the last page requests nothing.
                    if (NotificationRecord.isFirstLoad){
                        NotificationRecord.pageIndex++;
                        record.loadData();
                    }
                }
                RecordAdapter.autoDownload = true;
                record.adapter.notifyDataSetChanged();//松手滚动到底部时渲染最后一屏的图片
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                RecordAdapter.autoDownload = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                RecordAdapter.autoDownload = false;
                break;
        }
    }
}
