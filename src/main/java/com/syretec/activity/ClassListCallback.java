/*
 * Handles the class-list response for the receiver picker. It parses the body with
 * ResponseParser.parseClasses, replaces the receiver's studentItems with the result and refreshes
 * studentAdapter. An empty result shows the no-members text. A parse error and a transport failure
 * both end in onFailure, which shows a toast and the load-failure label.
 */
package com.syretec.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.ClassInfo;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 学生列表回调
 */
class ClassListCallback extends RequestCallBack<String> {
    /**
     * Listener that started the request; its receiver field is the screen whose list, adapter and
     * empty views are updated.
     */
    final SelectReceiverRadioListener owner;

    ClassListCallback(SelectReceiverRadioListener owner) {

        this.owner = owner;

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        try {

            ArrayList<ClassInfo> items = ResponseParser.parseClasses(responseInfo.result);

            // Cleared after parsing and before refilling so each response replaces the class
            // list; a parse error keeps the old list, as a failure does.
            owner.receiver.studentItems.clear();

            for (int i=0;i<items.size();i++){

                owner.receiver.studentItems.add(items.get(i));

            }

            // The empty check runs after the copy, so it reflects the new response, and the
            // adapter is still notified to draw the emptied list.
            if (owner.receiver.studentItems.size() == 0){

                ViewUtils.showTextView(owner.receiver.emptyView1,owner.receiver.emptyView2,owner.receiver.emptyTextView,"该列表暂无人员");

            }

            owner.receiver.studentAdapter.notifyDataSetChanged();

        } catch (JSONException e) {

            e.printStackTrace();

            // The JSONException is wrapped so a bad body is reported exactly like a network error.
            onFailure(new HttpException(e), e.getMessage());

        }

    }

    @Override
    public void onFailure(HttpException e, String s) {

        owner.receiver.showToast("网络错误");

        ViewUtils.showLabel(owner.receiver.emptyView1,owner.receiver.emptyView2,owner.receiver.emptyTextView,"加载失败,请检查网络状况");

    }
}
