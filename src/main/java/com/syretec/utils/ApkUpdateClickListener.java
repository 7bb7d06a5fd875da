/*
 * Handles the "update" button of the update dialog. It closes the dialog, takes the text after the
 * last slash of the APK URL as the file name, and passes both to UpdateManager.downloadApk.
 */
package com.syretec.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

final class ApkUpdateClickListener implements
    android.content.DialogInterface.OnClickListener {

  final String apkUrl;
  final Context context;

  ApkUpdateClickListener(String apkUrl, Context context) {
    this.apkUrl = apkUrl;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // 取下载地址的最后一段作为apk文件名
    String[] array = apkUrl.split("/");
    // Example: a URL ending in /files/app-v2.apk gives the file name app-v2.apk.
    String fileName = array[array.length - 1];
    Log.i(UpdateManager.downloadLogTag, "!!!!!!!!!!!!!!!!!!!!" + fileName);
    Log.i(UpdateManager.downloadLogTag, "!!!!!!!!!!!!!!!!!!!!" + apkUrl);
    // 下载apk
    UpdateManager.downloadApk(context, apkUrl, fileName);
  }
}
