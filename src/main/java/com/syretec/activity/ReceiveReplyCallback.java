/*
 * Handles one page of replies for ReceiveReplyActivity, using the paging flags that
 * ReceiveReplyRefreshListener and ReplyScrollListener set before they call loadReplies. On success
 * the page is appended, or replaces the list when isRefreshing is set. The load-more footer is
 * added back when a full page arrived and paging is still on; otherwise paging stops and an
 * end-of-list toast is shown. Success and failure both clear isLoading and isRefreshing and end
 * the pull-to-refresh animation.
 */
package com.syretec.activity;

import android.util.Log;
import android.view.ViewGroup;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.CommentEntry;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

class ReceiveReplyCallback extends RequestCallBack<String> {
    private final ReceiveReplyActivity activity ;
    ReceiveReplyCallback(ReceiveReplyActivity activity){
        this.activity = activity ;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The footer is removed on every response before the page check below may add it again, so
        // the list never carries two copies of it.
        if (activity.footerView != null) {
            activity.listView.removeFooterView(activity.footerView);
        }
        Log.i(activity.logTag, responseInfo.result);
        try {
            ArrayList<CommentEntry> replies1 = ResponseParser.parseGetReplies(responseInfo.result);
            // Cleared after parsing, so a JSONException on refresh keeps the list.
            if(activity.isRefreshing) activity.replies.clear();
            for (int i = 0; i < replies1.size(); i++) {
                activity.replies.add(replies1.get(i));
            }
            // loadCount must hold an integer; a full page keeps paging and shows the footer.
            if (Integer.parseInt(ReceiveReplyActivity.loadCount) >= ReceiveReplyActivity.pageSize && ReceiveReplyActivity.isFirstLoad) {
                if (activity.footerView == null) {
                    activity.footerView = activity.getLayoutInflater().inflate(R.layout.listviewfooterview, (ViewGroup) null);
                }
                activity.listView.addFooterView(activity.footerView);
            }else{
                // With isFirstLoad false, ReplyScrollListener asks for no more pages until a
                // refresh turns it back on. For example, if pageSize were 10, a loadCount of 7
                // ends paging here.
                ReceiveReplyActivity.isFirstLoad = false;
                activity.showToast("到底啦!");
            }
            activity.repliesAdapter.notifyDataSetChanged();
            // Tested on the whole list after appending, so a short last page shows no empty
            // message when earlier replies are still held.
            if (activity.replies.size() == 0) {
                ViewUtils.showTextView(activity.emptyView1, activity.emptyView2, activity.emptyTextView, "没有新的消息");
            }
            // Clearing these lets the next refresh or page load start; a JSONException ends the
            // load as a failure does.
            activity.isLoading = false;
            activity.pullToRefreshListView.onRefreshComplete();
            activity.isRefreshing = false;
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(new HttpException(e), e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.showToast("网络错误!");
        if (activity.footerView != null) {
            activity.listView.removeFooterView(activity.footerView);
        }
        ViewUtils.showLabel(activity.emptyView1, activity.emptyView2, activity.emptyTextView, "加载失败,请检查网络状况");
        activity.isLoading = false;
        activity.pullToRefreshListView.onRefreshComplete();
        activity.isRefreshing = false;
    }
}
