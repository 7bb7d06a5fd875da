/*
 * Download callback for the update APK. It moves the horizontal progress dialog as data arrives.
 * On success it closes the dialog, records the file name with the dialog maximum through
 * UpdateManager.saveDownloadedVersion, and hands the file to UpdateManager.installApk. On failure
 * it deletes any partial file, shows a failure toast and closes the dialog.
 */
package com.syretec.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class ApkDownloadCallback extends RequestCallBack {

  final ProgressDialog progressDialog;
  final Context context;
  final String fileName;
  final String savePath;

  ApkDownloadCallback(ProgressDialog progressDialog, Context context, String fileName, String savePath) {
    this.progressDialog = progressDialog;
    this.context = context;
    this.fileName = fileName;
    this.savePath = savePath;
  }

  @Override
  public void onLoading(long totalSize, long currentSize, boolean isUploading) {
    // 大于1KB时按KB显示进度
    if(totalSize>1024) {
      // Example: 3,145,728 total bytes gives a maximum of 3072, and progress is counted in whole
      // KB. Files of 1024 bytes or less are shown in bytes.
      int maxValue = (int) (totalSize / 1024);
      int progressValue = (int) (currentSize / 1024);
      progressDialog.setMax(maxValue);
      progressDialog.setProgress(progressValue);
    }else{
      progressDialog.setMax((int)totalSize);
      progressDialog.setProgress((int)currentSize);
    }
  }

  @Override
  public void onSuccess(ResponseInfo responseInfo) {
    progressDialog.dismiss();
    // 执行安装操作
    String fileSize = progressDialog.getMax() + "";
    UpdateManager.saveDownloadedVersion(context, fileName, fileSize);
    UpdateManager.installApk(context, new File(savePath));
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    File file = new File(savePath);
    if (file.exists()) {
      file.delete();
    }
    Toast.makeText(context, "下载失败!", Toast.LENGTH_SHORT).show();
    progressDialog.dismiss();
  }
}
