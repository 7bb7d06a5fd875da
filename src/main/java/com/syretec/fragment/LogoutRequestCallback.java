/*
 * Handles the server's reply to a logout request. On success it parses the reply. When the result
 * is "1" it deletes the stored user data. For any parsed result it then marks MessageFragment for
 * a fresh first load and replaces the current activity with the login screen. On a network failure
 * it only shows a toast.
 */
package com.syretec.fragment;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.activity.LoginActivity;
import com.syretec.api.ResponseParser;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.utils.StorageUtils;

import java.io.File;

import org.json.JSONException;

class LogoutRequestCallback extends RequestCallBack {
    final MeFragment owner;

    LogoutRequestCallback(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        try {
            Log.i(owner.logTag, "请求成功!");
            String result = ResponseParser.parseLogoutResult((String) responseInfo.result);
            Log.i(owner.logTag, "解析完毕!");
            // Only a result of exactly "1" deletes the local login data. Any other non-null or
            // null result skips the deletion but still goes on to the login screen below.
            if (result != null && result.equals("1")) {
                Log.i(owner.logTag, "退出成功!");
                File info = new File(StorageUtils.getUserDirectory(MyApplication.getInstance()));
                if (info.exists()) {
                    Log.i(owner.logTag, "清空登录信息,退出登录!");
                    // File.delete returns false without removing a non-empty directory. The return
                    // value is ignored here.
                    info.delete();
                } else {
                    Log.i(owner.logTag, "登录信息文件不存在,退出登录!");
                }
            }
            // This is set before the activity check, so the next message screen reloads even if
            // the fragment has already detached.
            MessageFragment.isFirstLoad = true;
            if (owner.getActivity() == null) {
                return;
            }
            Intent i = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivity(i);
            // Finishing the hosting activity after starting LoginActivity stops Back from
            // returning to the logged-in screens.
            owner.getActivity().finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // The toast appears only while the fragment is still attached to a MainActivity. Otherwise
        // the failure is silent.
        if (owner.getActivity() != null && owner.getActivity() instanceof MainActivity) {
            Toast.makeText(owner.getActivity(), "网络错误!", Toast.LENGTH_SHORT).show();
        }
    }
}
