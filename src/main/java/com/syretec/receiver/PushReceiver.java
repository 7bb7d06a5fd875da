/*
 * Handles push broadcasts by action. Registration and custom messages are only logged. A received
 * notification broadcasts a feed refresh and raises the launcher badge by one through updateBadge.
 * An opened notification takes notice_id from the extra JSON through getNoticeId, then starts
 * MainActivity either way. The badge count is kept both in preferences and in the static
 * lastBadgeCount, which survives between receiver instances.
 */
package com.syretec.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.syretec.fanaizhong.MainActivity;
import com.syretec.utils.PrefsUtils;
import com.syretec.utils.ViewUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
  private NotificationManager notificationManager;
  // 用静态变量缓存自增之后的角标,避免重复读取配置项
  public static String lastBadgeCount;

  @Override
  public void onReceive(Context context, Intent intent) {
    if (null == notificationManager) {
      notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    Bundle bundle = intent.getExtras();
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
      Log.i("LookIntent", "JPush用户注册成功");

    }
    else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      Log.i("LookIntent", "接受到推送下来的自定义消息");

    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      Log.i("LookIntent", "接受到推送下来的通知");
      // 通知界面刷新列表,并更新桌面角标
      Intent broadcastIntent = new Intent();
      broadcastIntent.setAction("com.syretec.fanaizhong.intent.REFRESHFEEDLIST");
      context.sendBroadcast(broadcastIntent);
      updateBadge(context);
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      Log.i("LookIntent", "用户点击打开了通知");
      // noticeId is null when the extra is missing, is not valid JSON or has no notice_id key; in
      // those cases no id is attached anywhere.
      String noticeId = getNoticeId(bundle);
      Intent i = new Intent(context, MainActivity.class);
      // If MainActivity reports itself active, the id goes out in the REFRESHROLE broadcast.
      // Otherwise it goes on the launch intent as an extra.
      if (MainActivity.isActive) {
        Log.i("LookIntent", "MainActivity处于运行状态,自行发送一条切换角色的广播");
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syretec.fanaizhong.intent.REFRESHROLE");
        if (!ViewUtils.isEmpty(noticeId)) {
          broadcastIntent.putExtra("notice_id", noticeId);
        }
        context.sendBroadcast(broadcastIntent);
      } else {
        Log.i("LookIntent", "MainActivity没有运行,跳转之后再发送广播,跳转的时候带上notice_id");
        if (!ViewUtils.isEmpty(noticeId)) {
          Log.i("LookIntent", "给Intent加上notice_id");
          i.putExtra("notice_id", noticeId);
        }
      }
      // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it.
      // NEW_TASK is needed because a receiver context, not an activity, starts it.
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(i);
      Log.i("LookIntent", "startActivity");
    } else {
      Log.i("TalkReceiver", "Unhandled intent - " + intent.getAction());
    }
  }

  /**
   * Reads the push extra string, parses it as JSON and returns its notice_id as a string. A parse
   * error is printed and gives null. Example: the extra {"notice_id":"42"} returns "42".
   */
  public String getNoticeId(Bundle bundle) {
    String noticeId = null;
    String notificationExtra = null;
    if (bundle.getString(JPushInterface.EXTRA_EXTRA) != null) {
      notificationExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
      try {
        JSONObject json = new JSONObject(notificationExtra);
        if (json.has("notice_id")) {
          noticeId = json.getString("notice_id");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return noticeId;
  }

  /**
   * Raises the badge by one. While lastBadgeCount is non-null it is used and preferences are not
   * read, so the stored value only seeds the first call. Example: with no cache and a stored "3",
   * the count becomes 4, is stored and cached as "4", and is shown on the icon. The next call uses
   * "4" and gives 5.
   */
  public void updateBadge(Context context) {
    Log.i("LookBadger", "sendBadger");

    // 优先取缓存的角标,否则从配置项读取,然后+1
    int localBadger;
    if (lastBadgeCount != null) {
      localBadger = Integer.parseInt(lastBadgeCount);
      Log.i("LookBadger", "1localBadger != null,badgeCount=" + localBadger);
    } else {
      String storedBadge = PrefsUtils.getUnreadBadge(context);
      Log.i("LookBadger", "2localBadger1=" + storedBadge);
      if (!ViewUtils.isEmpty(storedBadge)) {
        localBadger = Integer.parseInt(storedBadge);
        Log.i("LookBadger", "3badgeCount=" + localBadger);
      } else {
        localBadger = 0;
      }
    }
    // Preferences and the static cache are both set to the same incremented value, so either
    // source gives the same count next time.
    PrefsUtils.setUnreadBadge(context, localBadger + 1);
    lastBadgeCount = String.valueOf(localBadger + 1);
    Log.i("LookBadger", "4localBadger=" + lastBadgeCount);
    // 更新桌面角标
    ShortcutBadger.with(context.getApplicationContext()).count(localBadger + 1);
    Log.i("LookBadger", "5badgeCount + 1=" + (localBadger + 1));
  }
}
