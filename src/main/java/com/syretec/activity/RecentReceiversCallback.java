/*
 * Handles the recent-receivers response. It parses the body with
 * ResponseParser.parseRecentContacts and refills the static NewNotification.receiverList, which is
 * shared beyond this screen, then refreshes the receiver's selectedAdapter. An empty result shows
 * the no-messages-sent text. A parse error and a transport failure both go to onFailure, which
 * shows a toast and the load-failure label.
 */
package com.syretec.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.ReceiverGroup;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 已发消息列表回调
 */
class RecentReceiversCallback extends RequestCallBack<String> {
    /**
     * Listener that sent the request; its receiver field provides selectedAdapter and the
     * empty-state views.
     */
    final SelectReceiverRadioListener owner;

    RecentReceiversCallback(SelectReceiverRadioListener owner) {

        this.owner = owner;

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        try {

            ArrayList<ReceiverGroup> items = ResponseParser.parseRecentContacts(responseInfo.result);

            // The shared list is emptied before the copy so a repeated load replaces the old
            // contacts rather than appending to them; if parsing throws, it keeps them.
            NewNotification.receiverList.clear();

            for (int i=0;i<items.size();i++){

                NewNotification.receiverList.add(items.get(i));

            }

            // Tested after the copy, so it reflects this response; the adapter is still notified
            // to show the emptied list.
            if (NewNotification.receiverList.size() == 0){

                ViewUtils.showTextView(owner.receiver.emptyView1,owner.receiver.emptyView2,owner.receiver.emptyTextView,"您还没有发送过消息");

            }

            owner.receiver.selectedAdapter.notifyDataSetChanged();

        } catch (JSONException e) {

            e.printStackTrace();

            // Wrapping the JSONException sends a malformed body down the same toast-and-label path
            // as a failed request.
            onFailure(new HttpException(e), e.getMessage());

        }

    }

    @Override
    public void onFailure(HttpException e, String s) {

        owner.receiver.showToast("网络错误");

        ViewUtils.showLabel(owner.receiver.emptyView1,owner.receiver.emptyView2,owner.receiver.emptyTextView,"加载失败,请检查网络状况");

    }
}
