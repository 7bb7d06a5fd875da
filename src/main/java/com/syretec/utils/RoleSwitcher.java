/*
 * Switches the active account among the stored logins. It finds the old active id, either given
 * explicitly or taken from the entry flagged "1", and unflags that entry. It then flags the entry
 * matching access_id, makes it the current login, saves the list and broadcasts that the switch
 * has finished.
 */
package com.syretec.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.syretec.entity.LoginNew;
import com.syretec.fanaizhong.MyApplication;

import java.util.ArrayList;

/**
 * 处理角色切换
 * 
 */
public class RoleSwitcher {
	public static void switchRole(Activity activity, String access_id,
			String activate_access_id) {
		Log.i("LookIntent", "准备切换角色,传过来的access_id=" + access_id);

		MyApplication myApp = MyApplication.getInstance();
		ArrayList<LoginNew> logins = myApp.getLogins();

		String oldAccessId = null;
		if (ViewUtils.isEmpty(activate_access_id)) {
			Log.i("LookIntent", "activate_Access_id为空,准备检索ID");
			// 1.检查当前标记为is_curr_user的用户
			for (int i = 0; i < logins.size(); i++) {
				// If several entries are flagged, the last one found wins; if none is flagged,
				// oldAccessId stays null and no entry gets unflagged.
				if (logins.get(i).getIs_curr_user() != null
						&& logins.get(i).getIs_curr_user().equals("1")) {
					Log.i("LookIntent", "找到当前激活的用户");
					oldAccessId = logins.get(i).getAccess_id();
				}
			}
		} else {
			Log.i("LookIntent", "当前激活的用户");
			oldAccessId = activate_access_id;
		}

		// 2.解除老用户的标记
		for (int i = 0; i < logins.size(); i++) {
			LoginNew singleLogin = logins.get(i);
			Log.i("LookIntent", "当前login的AccessId=" + singleLogin.getAccess_id());
			// Each entry is unflagged before it is checked for activation, so when access_id
			// equals the old id that entry ends up flagged "1" again.
			if (singleLogin.getAccess_id().equals(oldAccessId)) {
				singleLogin.setIs_curr_user("0");
				Log.i("LookIntent", "取消激活老用户");
			}

			// 3.激活新用户
			if (logins.get(i).getAccess_id().equals(access_id)) {
				logins.get(i).setIs_curr_user("1");
				Log.i("LookIntent", "激活新用户");
				// 保存激活的用户
				myApp.setCurrentLogin(singleLogin);
			}
		}

		// 保存新编辑的账号信息
		myApp.saveLogins(logins);

		// 4.发送角色切换完成的广播
		Intent intent = new Intent();
		intent.setAction("com.syretec.fanaizhong.intent.CHANGROLEOK");
		activity.sendBroadcast(intent);

	}
}
