/*
 * Runs the in-app update flow and builds the User-Agent. checkUpdate posts the current version
 * name with UpdateCheckCallback, which opens showUpdateDialog. The dialog's update button calls
 * downloadApk through ApkUpdateClickListener. downloadApk installs at once when the saved size
 * record matches the existing file; otherwise it downloads with ApkDownloadCallback, which saves
 * the record and calls installApk. installApk only starts the package installer when the APK has
 * this app's package name and signature set; otherwise it deletes the file.
 */
package com.syretec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.api.JxtRequests;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateManager {
	public static String downloadLogTag = "DownLoad";

	// 拼装请求用的User-Agent信息
	public static String getUserAgent(Context context) {
		String model = android.os.Build.MODEL; // 手机型号
		String release = android.os.Build.VERSION.RELEASE; // android系统版本号
		String manufacturer = android.os.Build.MANUFACTURER; // 开发厂商

		// Example: release 9, manufacturer M, model X and version 1.2 give "(Android 9;M X)
		// Fanaizhong/1.2 NetType/" followed by the network type name. No space follows the
		// semicolon.
		StringBuilder ua = new StringBuilder();
		ua.append("(Android");
		ua.append(" " + release + ";");
		ua.append(manufacturer);
		ua.append(" " + model + ")");
		ua.append(" Fanaizhong");
		ua.append("/" + UpdateManager.getVersionName(context));
		ua.append(" NetType/" + NetworkUtils.getNetworkTypeName(context));
		return ua.toString();
	}

	// 返回软件版本
	public static String getVersionName(Context context) {
		// If the lookup fails, the exception is printed and null is returned; string concatenation
		// in getUserAgent then appends the text null.
		String version = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}



	/**
	 * 检查更新
	 * @param showLatestToast 已是最新版是否显示
	 */
	public static void checkUpdate(final Activity activity, final boolean showLatestToast) {
		// The request is sent on the shared HTTP instance from UserDataRefresher, and the result
		// arrives in UpdateCheckCallback.
		final String versionName = UpdateManager.getVersionName(activity);
		String url = "http://api.service.example/control.php";
		RequestParams params = JxtRequests.checkVersionParams(versionName);
		UserDataRefresher.getHttpUtils().send(HttpMethod.POST, url, params, new UpdateCheckCallback(activity, showLatestToast));
	}

	public static void showUpdateDialog(final Context context, final String apkUrl, final String versionName, String updateDetails) {
		Log.i("NewVersion","apkurl="+apkUrl+"versionName="+versionName+"updateDetails="+updateDetails);
		// 用#号分隔的更新说明转为\n换行显示
		StringBuffer sb = new StringBuffer();
		// Example: "Fix A#Add B" becomes two lines, "Fix A" and "Add B". Details that
		// ViewUtils.isEmpty judges empty give an empty message.
		if(!ViewUtils.isEmpty(updateDetails)) {
			String[] array = updateDetails.split("#");
			sb.append(array[0]);
			for (int i = 1; i < array.length; i++) {
				sb.append("\n" + array[i]);
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(sb.toString());
		builder.setTitle("版本更新 V" + versionName);
		// 确定
		builder.setPositiveButton("更新",new ApkUpdateClickListener(apkUrl,context));
		// Both buttons close the dialog; only "update" starts the download.
		builder.setNegativeButton("以后再说",new DismissClickListener());
		builder.create().show();
	}

	/**
	 * 下载apk,已下载过则直接安装
	 *
	 * @param downLoadUrl
	 *            下载地址
	 * @param fileName
	 *            保存的文件名
	 */
	protected static void downloadApk(final Context context, String downLoadUrl, final String fileName) {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		progressDialog.show();
		// 下载目录+文件名
		final String localPath = StorageUtils.getDownloadDirectory(context) + "/" + fileName;
		Log.i(downloadLogTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!下载地址:"+downLoadUrl);
		Log.i(downloadLogTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!保存地址:"+localPath);
		// A match means an earlier download finished and saveDownloadedVersion recorded it under
		// this file name. The dialog then closes and installation is tried without the network.
		if(isApkDownloaded(context, fileName, localPath)){
			progressDialog.dismiss();
			installApk(context,new File(localPath));
			return;
		}
		UserDataRefresher.getHttpUtils().download(downLoadUrl, localPath, false, true,
				new ApkDownloadCallback(progressDialog,context, fileName, localPath));
	}

	/**
	 * 安装apk
	 *
	 * @param context
	 *            上下文
	 * @param file
	 *            文件
	 */
	protected static void installApk(Context context, File file) {
		// A failed check deletes the file, so the next attempt downloads again, and shows the same
		// toast as a failed download.
		if (!isSignedAsInstalledApp(context, file)) {
			if (file.exists()) {
				file.delete();
			}
			Toast.makeText(context, "下载失败!", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	// apk须与当前应用包名相同且签名一致
	private static boolean isSignedAsInstalledApp(Context context, File file) {
		// Returns false on any exception, a missing archive, empty or missing signatures, or a
		// package-name mismatch. Signatures are compared as sets, so their order does not matter.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			if (!context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Delegates the check to PrefsUtils, using the size record saved under fileName for the file
	 * at filePath.
	 */
	private static boolean isApkDownloaded(Context context, String fileName, String filePath) {
		return PrefsUtils.isFileSizeMatch(context,fileName,filePath);
	}

	/**
	 * Stores the size string under the file name as the key. ApkDownloadCallback passes the dialog
	 * maximum, which is in KB for files over 1 KB.
	 */
	static void saveDownloadedVersion(Context context, String fileName, String fileSize) {
		PrefsUtils.setConfigValue(context, fileName, fileSize);
	}
}
