/*
 * Loads the members of a group for the SelectDetails screen. It parses the response into
 * MemberInfo entries, replaces studentList with them, shows a "no members" message when none came
 * back and notifies studentAdapter. A JSONException is wrapped in an HttpException and passed to
 * onFailure, so bad JSON and network errors end with the same toast and failure label.
 */
package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.MemberInfo;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

class GroupStudentsCallback extends RequestCallBack<String> {
    private final SelectDetails details ;
    GroupStudentsCallback(SelectDetails details){
        this.details = details ;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // This count is the list left over from the previous load, logged before it is
            // replaced.
            Log.i(SelectDetails.logTag, "下载成功!" + details.studentList.size());
            ArrayList<MemberInfo> students = ResponseParser.parseStudents(responseInfo.result);
            // Cleared after parsing, so a parse failure keeps the list, with the failure shown.
            details.studentList.clear();
            Log.i(SelectDetails.logTag, "解析完毕!" + students.size());
            for (int i = 0; i < students.size(); i++) {
                details.studentList.add(students.get(i));
            }

            // Checked after the refill, so zero here means the server listed no members; a parse
            // failure never reaches this check.
            if (details.studentList.size() == 0) {
                ViewUtils.showTextView(details.emptyView1, details.emptyView2, details
                        .emptyTextView, "该分组暂无人员");
            }
            details.studentAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(new HttpException(e), e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        details.showToast("网络错误!");
        ViewUtils.showLabel(details.emptyView1, details.emptyView2, details.emptyTextView,
                "加载失败,请检查网络状况");
    }
}
