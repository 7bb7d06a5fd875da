/*
 * Handles one page of received notifications for NotificationRecord, using paging flags shared
 * with RecordRefreshListener and RecordScrollListener. Each response removes the load-more footer
 * and parses the page. It then appends the page, or replaces the list on a refresh, and updates
 * the header before deciding whether paging continues. Success and failure both clear isLoading
 * and isRefreshing and end the refresh animation, so the next pull or scroll can start a new load.
 */
package com.syretec.activity;

import android.util.Log;
import android.view.ViewGroup;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.MessageEntity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

class RecordListCallback extends RequestCallBack<String> {
    private final NotificationRecord record ;

    RecordListCallback(NotificationRecord record){
        this.record = record ;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // Removed up front on every response; the page check below adds it back only when more
            // pages may follow, so only one footer is ever attached.
            if(record.footerView!=null) {
                record.listView.removeFooterView(record.footerView);
            }
            Log.i(record.logTag, responseInfo.result);
            ArrayList<MessageEntity> messages = ResponseParser.parseReceivedMessages(responseInfo.result, record);
            // Only a pull-to-refresh replaces the list, once the page has parsed; paged loads
            // append.
            if(record.isRefreshing) record.notifications.clear();
            for (int i = 0; i < messages.size(); i++) {
                record.notifications.add(messages.get(i));
            }
            record.updateHeader();
            // loadCount must hold an integer; a full page (at least pageSize) means more may
            // follow, so the footer is shown.
            if (Integer.parseInt(NotificationRecord.loadCount) >= NotificationRecord.pageSize && NotificationRecord.isFirstLoad) {
                if (record.footerView == null) {
                    record.footerView = record.getLayoutInflater().inflate(R.layout.listviewfooterview, (ViewGroup) null);
                }
                record.listView.addFooterView(record.footerView);
            }else{
                // With isFirstLoad false, RecordScrollListener stops fetching pages until
                // RecordRefreshListener turns it back on. For example, if pageSize were 20 and
                // loadCount were 12, paging ends here with the end-of-list toast.
                NotificationRecord.isFirstLoad = false;
                record.showToast("到底啦!");
            }
            record.adapter.notifyDataSetChanged();
            // Tested on the whole list after appending, so a short last page on a list that
            // already holds items shows no empty message.
            if(record.notifications.size() ==0) {
                ViewUtils.showTextView(record.emptyView1, record.emptyView2, record.emptyTextView, "没有新的消息");
            }
            // Clearing these flags lets the next refresh or page load start; a JSONException ends
            // the load as a failure does.
            record.isLoading = false;
            record.pullToRefreshListView.onRefreshComplete();
            record.isRefreshing =false;
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(new HttpException(e), e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        record.showToast("网络错误!");
        if(record.footerView!=null) {
            record.listView.removeFooterView(record.footerView);
        }

        ViewUtils.showLabel(record.emptyView1, record.emptyView2, record.emptyTextView, "加载失败,请检查网络状况");
        record.isLoading = false;
        record.pullToRefreshListView.onRefreshComplete();
        record.isRefreshing = false;

    }
}
