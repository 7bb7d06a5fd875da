/*
 * Fills the address book screen's shared persons list from a downloaded student list, then
 * refreshes the adapter. Each MemberInfo is converted into a ClassMember carrying its id, name,
 * phone, class id and avatar. An empty result shows a message that the group has no members. A
 * JSON parse error is routed into onFailure, so parse errors and network failures both show a
 * toast and a load-failure label.
 */
package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.ClassMember;
import com.syretec.entity.MemberInfo;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

class StudentListCallback extends RequestCallBack {

	final AddressBookActivity2 activity;

	StudentListCallback(AddressBookActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			Log.i(activity.tag, "下载成功!");
			Log.i(activity.tag, (String) responseInfo.result);
			ArrayList<MemberInfo> students = ResponseParser.parseStudents((String) responseInfo.result);
			// Cleared after parsing, so a parse failure keeps the list, with the failure shown.
			activity.persons.clear();
			// Items are copied in response order, so the adapter shows students in the order the
			// server lists them.
			for (int i = 0; i < students.size(); i++) {
				activity.persons.add(new ClassMember(
						students.get(i).getUserId(), 
						students.get(i).getName(), 
						students.get(i).getPhone(), 
						students.get(i).getClassId(), 
						students.get(i).getAvatar()));
			}
			/* 查看联系人是否大于0 */
			Log.i(activity.tag, activity.persons.size() + "---------teachers.size()--------------------------------");
			if (activity.persons.size() == 0) {
				ViewUtils.showTextView(activity.emptyView1, activity.emptyView2, activity.emptyText, 
						"该分组没有成员");
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(new HttpException(e), e.getMessage());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast("网络错误");
		ViewUtils.showLabel(activity.emptyView1, activity.emptyView2, activity.emptyText, 
				"加载失败,请检查网络状况");
	}
}
