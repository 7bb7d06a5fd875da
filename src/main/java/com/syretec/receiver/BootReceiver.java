/*
 * On the boot-completed broadcast, asks the system to start the two push services named by action
 * strings. Any exception from starting them is caught and logged, and every other action is
 * ignored.
 */
package com.syretec.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// 开机时启动JPush的服务
public class BootReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    switch (intent.getAction()) {
      case Intent.ACTION_BOOT_COMPLETED:
        Log.i("LookBoot","收到一条开机广播");
        try {
          // The services are started by implicit intents, so they are found by matching these
          // action strings.
          context.startService(new Intent("cn.jpush.android.service.PushService"));
          context.startService(new Intent("cn.jpush.android.service.DaemonService"));
        }catch (Exception e){
          Log.i("LookBoot","服务自启失败");
        }
      default:
        break;
    }
  }
}
