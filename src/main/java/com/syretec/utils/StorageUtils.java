/*
 * Chooses storage locations: the app's cache and files directories on external storage when it is
 * mounted, and the internal ones otherwise. It also provides a FanAiZhong root folder with
 * Download and Pictures folders beneath it, plus a login-file path under a "user" files folder.
 * The folder methods create missing folders with mkdirs and return absolute paths; the result of
 * mkdirs is not checked.
 */
package com.syretec.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 系统外部空间管理Utils类
 * 
 */
public class StorageUtils {
	/**
	 * 符合系统管理存储规则的缓存目录
	 */
	public static File getCacheDirectory(Context context) {
		// Only MEDIA_MOUNTED counts, so read-only or absent external storage falls back to the
		// internal cache.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return context.getExternalCacheDir();
		}
		return context.getCacheDir();
	}

	/**
	 * 获取外部存储的绝对目录
	 */
	public static File getFilesDirectory(Context context, String type) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// type names a subfolder, so "user" gives a user folder inside the app's external
			// files directory.
			return context.getExternalFilesDir(type);
		}
		// The internal fallback ignores type, so files land directly in the files directory.
		return context.getFilesDir();
	}

	/**
	 * 获取用户登录信息文件路径
	 */
	public static String getUserDirectory(Context context) {
		File appDir = getFilesDirectory(context, "user");
		if (appDir == null) {
			Log.e("appError", "没有获取到user文件夹,空指针异常!");
		}
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		// The path names a file, login.inf, inside the user folder; only the folder is created
		// here.
		return appDir.getAbsolutePath() + "/login.inf";
	}

	/**
	 * 获取下载文件夹
	 */
	public static String getDownloadDirectory(Context context) {
		File appDir;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Both branches build the same path, because getAppDirectory already chooses between
			// external and internal storage.
			appDir = new File(new String(getAppDirectory(context)
					+ "/Download"));
		} else {
			appDir = new File(new String(getAppDirectory(context)
					+ "/Download"));
		}
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		return appDir.getAbsolutePath();
	}

	/**
	 * 获取图片文件夹
	 */
	public static String getPicturesDirectory(Context context) {
		File appDir;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			appDir = new File(new String(getAppDirectory(context)
					+ "/Pictures"));
		} else {
			appDir = new File(new String(getAppDirectory(context)
					+ "/Pictures"));
		}
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		return appDir.getAbsolutePath();
	}

	/**
	 * 获取应用根文件夹
	 */
	public static String getAppDirectory(Context context) {
		File appDir;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Mounted storage puts the root folder at the top of shared external storage;
			// otherwise it goes under the app's private files directory.
			appDir = new File(new String(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/FanAiZhong"));
		} else {
			appDir = new File(new String(context.getFilesDir()
					.getAbsolutePath() + "/FanAiZhong"));
		}
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		return appDir.getAbsolutePath();
	}

}
