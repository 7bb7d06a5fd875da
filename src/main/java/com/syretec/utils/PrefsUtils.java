/*
 * Wraps the private SharedPreferences file "config" in getters and setters for the remembered
 * login name, the first-launch and per-version flags, the check and refresh timestamps, saved file
 * sizes and the unread count. Every value is stored as a string. Setters write synchronously with
 * commit, so the value is readable as soon as the call returns. Getters read a missing key as the
 * empty string, and several of them turn that into null.
 */
package com.syretec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrefsUtils {

	// 上次登录的账号
	public static String getNextLogin(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("nextLogin", "");
	}

	public static void setNextLogin(Context context, String loginName) {
		SharedPreferences prefs = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("nextLogin", loginName);
		editor.commit();
	}

	// 查询是否是新安装的应用
	public static boolean isFirstLoad(Context context) {
		String isLoad = context.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("fristLoad", "");
		// True unless the stored value is exactly "false"; a missing value, an empty one or any
		// other text counts as a first load. The key "fristLoad" must match the one written by
		// setNotFirstLoad.
		return ViewUtils.isEmpty(isLoad) || !isLoad.equals("false");
	}

	// 设置不再是新安装的应用
	public static void setNotFirstLoad(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("fristLoad", "false");
		editor.commit();
	}

	// 检查是否是有新版本启动
	public static boolean isAppFlagSet(Context context) {
		// The key is "app" plus the version name, so each version has its own flag, and this
		// returns true until setAppFlag writes that version's key.
		String key = "app" + UpdateManager.getVersionName(context);
		String isFlagSet = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).getString(key, "");
		return ViewUtils.isEmpty(isFlagSet);
	}

	// 将用户的版本号保存到SharedPreferences
	public static void setAppFlag(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("app" + UpdateManager.getVersionName(context), "true");
		editor.commit();
	}

	// 从SharedPreferences里获取下次检查更新的时间
	public static String getNextCheckTime(Context context) {
		// Mode 0 equals Context.MODE_PRIVATE, so this reads the same file as the other methods.
		String checkTime = context.getSharedPreferences("config",
				0).getString("nextCheckTime", "");
		return ViewUtils.isEmpty(checkTime) ? null : checkTime;
	}

	// 设置下次检查更新的时间
	public static void setNextCheckTime(Context context) {
		// Stores the current time, not a later one, formatted to the minute as yyyy-MM-dd HH:mm in
		// the default time zone.
		String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis()));
		SharedPreferences prefs = context.getSharedPreferences(
				"config", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("nextCheckTime", timeString);
		editor.commit();
	}

	// 检查保存的长度和本地文件的长度是否一样
	public static boolean isFileSizeMatch(Context context, String key,
			String imageFilePath) {

		String savedSize = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).getString(key, "");
		File file = new File(imageFilePath);

		String realSize = null;
		if (file.exists()) {
			// The length is compared as decimal text, so a 2048-byte file matches only a saved
			// value of "2048".
			realSize = "" + file.length();
		}

		// False when the saved size is empty or the file does not exist.
		return !ViewUtils.isEmpty(savedSize) && !ViewUtils.isEmpty(realSize)
				&& realSize.equals(savedSize);

	}

	// 保存指定键的值
	public static void setConfigValue(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 获取用户数据的下次刷新时间
	public static String getNextRefreshTime(Context context) {
		String timeString = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE).getString(
				"nextRefreshTime", "");
		return ViewUtils.isEmpty(timeString) ? null : timeString;
	}

	// 设置用户数据的下次刷新时间
	public static void setNextRefreshTime(Context context) {
		// Same format and behavior as setNextCheckTime, under the key "nextRefreshTime".
		String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis()));
		SharedPreferences prefs = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("nextRefreshTime", timeString);
		editor.commit();
	}
	
	// 获取未读消息数
		public static String getUnreadBadge(Context context) {
			String unreadBadge = context.getSharedPreferences(
					"config", Context.MODE_PRIVATE).getString(
					"unreadBadger", "");
			return ViewUtils.isEmpty(unreadBadge) ? null : unreadBadge;
		}

		// 存储未读消息条数
		public static void setUnreadBadge(Context context, int count) {
			SharedPreferences prefs = context.getSharedPreferences(
					"config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Stored as text, so a count of 0 reads back as "0"; getUnreadBadge returns null only
			// when nothing was saved.
			editor.putString("unreadBadger", count + "");
			editor.commit();
		}
}
