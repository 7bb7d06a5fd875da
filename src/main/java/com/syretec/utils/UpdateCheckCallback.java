/*
 * Handles the version-check response sent by UpdateManager.checkUpdate. On success it resets the
 * stored time, parses the body into VersionInfo, and then either opens the update dialog or, when
 * asked, shows an "already latest" toast. Network failures are ignored, and a JSON error is only
 * printed.
 */
package com.syretec.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.VersionInfo;

import org.json.JSONException;

final class UpdateCheckCallback extends RequestCallBack {

  final Activity activity;
  final boolean showLatestToast;

  UpdateCheckCallback(Activity activity, boolean showLatestToast) {
    this.activity = activity;
    this.showLatestToast = showLatestToast;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
  }

  @Override
  public void onSuccess(final ResponseInfo responseInfo) {
    try {
      Log.i("LookNewVersion","请求成功!");
      Log.i("LookNewVersion",((String) responseInfo.result));
      // The stored time is reset as soon as any successful response arrives, before parsing. A
      // body that later fails to parse still resets it.
      TimeFormatter.resetStoredTime(activity);
      VersionInfo versionInfo = ResponseParser.parseVersionInfo(((String) responseInfo.result));
      if (versionInfo.hasUpdate()) { // 更新
        UpdateManager.showUpdateDialog(activity, versionInfo.getApkUrl(), versionInfo.getVersionName(), versionInfo.getUpdateDetails());
      } else {
        // When showLatestToast is false, an up-to-date result shows nothing at all.
        if (showLatestToast) {
          Toast.makeText(activity, "当前版本已是最新版", Toast.LENGTH_SHORT).show();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
