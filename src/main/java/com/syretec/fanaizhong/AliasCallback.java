/*
 * Receives JPush's result for an alias and tag call and acts on the code: 0 logs success, 6002
 * schedules a retry through the activity's UI handler, and any other code is logged as an error.
 */
package com.syretec.fanaizhong;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.syretec.utils.NetworkUtils;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
    final MainActivity activity;

    AliasCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                Log.i("Look","清空别名成功");
                break;
            // The retry is scheduled only while a network is connected. Message 1001 carries the
            // alias and is posted after 1000 * 10 = 10000 ms; 1001 is the code AliasHandler
            // answers by calling JPush again.
            case 6002:
                Log.i("Look", "MeFragment清空别名超时,注册失败,10秒后尝试");
                if(NetworkUtils.isNetworkConnected(activity.getApplicationContext())){
                    activity.uiHandler.sendMessageDelayed(activity.uiHandler.obtainMessage(1001, alias), 1000 * 10);
                }else{
                    Log.i("Look", "没有网络!----------注册别名失败!");
                }
                break;
            default:
                Log.e("Look", "Failed with errorCode = " + code);
        }
    }
}
