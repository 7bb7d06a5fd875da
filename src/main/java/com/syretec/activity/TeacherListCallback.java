package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.ClassMember;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Fills the shared person list of AddressBookActivity2 with teachers from the server and refreshes
 * its adapter.
 */
class TeacherListCallback extends RequestCallBack {

	final AddressBookActivity2 activity;

	TeacherListCallback(AddressBookActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			Log.i(activity.tag, "下载成功!");
			Log.i(activity.tag, (String) responseInfo.result);
			ArrayList<ClassMember> teachers = ResponseParser.parseTeachers((String) responseInfo.result);
			// The list is cleared after parsing, so a JSON error keeps it as the adapter shows it.
			activity.persons.clear();
			for (int i = 0; i < teachers.size(); i++) {
				activity.persons.add(teachers.get(i));
			}
			Log.i(activity.tag, activity.persons.size() + "---------teachers.size()--------------------------------");
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(new HttpException(e), e.getMessage());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only a toast is shown on failure; the previous list stays as it is.
		activity.showToast("网络错误");
	}
}
