/*
 * Handles the department response for the receiver picker. It parses the body with
 * ResponseParser.parseDepartments, copies the departments into the receiver's teacherItems and
 * refreshes teacherAdapter. When no departments come back, the empty-list text is shown instead.
 * onFailure is reached from both a parse error and a transport failure, and it shows a toast and
 * the load-failure label.
 */
package com.syretec.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.Department;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 收件人列表回调
 */
class DepartmentListCallback extends RequestCallBack<String> {

    /**
     * Listener that issued the request; its receiver field supplies teacherItems, teacherAdapter
     * and the empty-state views.
     */
    final SelectReceiverRadioListener owner;

    DepartmentListCallback(SelectReceiverRadioListener listener) {

        this.owner = listener;

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        try {

            ArrayList<Department> items = ResponseParser.parseDepartments(responseInfo.result);

            // Clearing before the copy keeps a reload from doubling the departments; clearing
            // after the parse keeps the old list on a JSONException, as a failure does.
            owner.receiver.teacherItems.clear();//先清空

            for (int i=0;i<items.size();i++){

                owner.receiver.teacherItems.add(items.get(i));

            }

            // Checked after the copy, so the message reflects this response; the adapter below is
            // notified even when the list is empty.
            if (owner.receiver.teacherItems.size() == 0){

                ViewUtils.showTextView(owner.receiver.emptyView1,owner.receiver.emptyView2,owner.receiver.emptyTextView,"该列表暂无人员");

            }

            owner.receiver.teacherAdapter.notifyDataSetChanged();

        } catch (JSONException e) {

            e.printStackTrace();

            // Reusing onFailure makes a malformed body look the same to the user as a failed
            // request.
            onFailure(new HttpException(e), e.getMessage());

        }

    }

    @Override
    public void onFailure(HttpException e, String s) {

        owner.receiver.showToast("网络错误");

        ViewUtils.showLabel(owner.receiver.emptyView1,owner.receiver.emptyView2,owner.receiver.emptyTextView,"加载失败,请检查网络状况");

    }
}
