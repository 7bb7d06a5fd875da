/*
 * Dispatches the main screen's broadcasts by action string to the MainActivity it was built with,
 * reading and writing that activity's fields and fragments directly. Connectivity broadcasts drive
 * a pendingRefresh flag, so refreshes missed while offline run once a network returns. Refresh
 * actions reload the user, school or feed views. A finished role change fans out into several
 * broadcasts. An upload action starts an avatar POST whose result UploadHeadCallback handles.
 */
package com.syretec.fanaizhong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.fragment.MessageFragment;
import com.syretec.utils.NetworkUtils;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;
import com.syretec.api.JxtRequests;

import java.io.File;

class MainBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("LookTime2","初始化广播接收器");
        Log.i("LookTime2","--------------------主界面收到一条广播------------------");
        switch (intent.getAction()) {
            // The system connectivity action and the app's own network-state action share one
            // path, so either one re-checks the current network.
            case "android.net.conn.CONNECTIVITY_CHANGE":
            case "com.syretec.fanaizhong.intent.ACCESSNETWORKSTATE":
                //判断通知当前网络状态
                switch(NetworkUtils.getNetworkState(activity)){
                    case 0:
                        activity.pendingRefresh=true;
                        Toast.makeText(activity,"当前没有网络,请检查设置",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        if(activity.pendingRefresh){
                            activity.broadcastFeedRefresh();
                            activity.refreshUserData("1");
                        }
                        activity.pendingRefresh=false;
                        break;
                    case 2:
                        if(activity.pendingRefresh){
                            activity.broadcastFeedRefresh();
                        }
                        activity.pendingRefresh=false;
                        break;
                }
                break;
            case "com.syretec.fanaizhong.intent.REFRESHUSERINFOFROMSERVER":
                Log.i("LookRole","--------------收到一条网络刷新用户数据的广播------------------");
                // Both user-refresh actions do nothing while the Me fragment has not been created.
                if(activity.meFragment !=null){
                    UserDataRefresher.refreshUserData(activity);
                }
                break;
            case "com.syretec.fanaizhong.intent.REFRESHUSERINFOFROMLOCAL":
                Log.i("LookIntent","--------------收到一条本地刷新用户数据的广播------------------");
                if(activity.meFragment !=null){
                    activity.meFragment.initData();
                }
                break;
            case "com.syretec.fanaizhong.intent.REFRESHFEEDLIST":
                Log.i("LookIntent","--------------收到一条本地刷新消息列表的广播------------------");
                // The static first-load flag and page index are reset to 1 and a pending reset is
                // marked before loadData, so the list reloads from its first page rather than
                // appending. All of this is skipped until the adapter exists.
                if(activity.messageFragment.adapter !=null) {
                    MessageFragment.isFirstLoad = true;
                    activity.messageFragment.pendingReset=true;
                    MessageFragment.pageIndex = 1;
                    activity.messageFragment.loadData();
                    Log.i("Look","--------------------执行成功------------------");
                }
                break;
            case "com.syretec.fanaizhong.intent.REFRESHSCHOOLUI":
                Log.i("LookIntent","--------------收到一条刷新校园UI的广播------------------");
                //校园刷新UI
                if(activity.schoolFragment !=null) {
                    activity.schoolFragment.refreshData();
                }
                break;
            case "com.syretec.fanaizhong.intent.REFRESHROLE":
                Log.i("LookIntent","--------------收到一条切换角色的广播------------------");
                String notice_id=intent.getStringExtra("notice_id");
                // An empty or missing notice_id ends the broadcast without requesting an access
                // id.
                if(ViewUtils.isEmpty(notice_id)){
                    Log.i("LookIntent","notice_id==null");
                    return;
                }else{
                    Log.i("LookIntent","notice_id="+notice_id);
                }
                activity.requestAccessId(notice_id);
                break;
            case "com.syretec.fanaizhong.intent.CHANGEFRGAMENT":
                Log.i("LookIntent","--------------收到切换fragment到消息列表的广播------------------");
                if(activity.viewPager !=null) {
                    activity.viewPager.setCurrentItem(0, false);
                    // already on 消息 the pager reports no page change: the title bar still follows the new role
                    new PageChangeListener(activity).onPageSelected(0);
                }

                break;
            case "com.syretec.fanaizhong.intent.CHANGROLEOK":
                Log.i("LookIntent","--------------切换角色完毕用来刷新各个列表------------------");
                // Sends four broadcasts in this order: local user info, school UI, feed list, then
                // the switch to the message tab. These are the actions handled by the cases above,
                // so one role-change broadcast refreshes every list.
                Intent meIntent=new Intent();
                meIntent.setAction("com.syretec.fanaizhong.intent.REFRESHUSERINFOFROMLOCAL");
                context.sendBroadcast(meIntent);
                Intent schoolIntent=new Intent();
                schoolIntent.setAction("com.syretec.fanaizhong.intent.REFRESHSCHOOLUI");
                context.sendBroadcast(schoolIntent);
                Intent feedIntent=new Intent();
                feedIntent.setAction("com.syretec.fanaizhong.intent.REFRESHFEEDLIST");
                context.sendBroadcast(feedIntent);
                Intent changIntent=new Intent();
                changIntent.setAction("com.syretec.fanaizhong.intent.CHANGEFRGAMENT");
                context.sendBroadcast(changIntent);
                Log.i("LookIntent", "切换成功!");
                break;
            case "com.syretec.fanaizhong.intent.LOGOUT":
                Log.i("Look","--------------------退出登录的指令------------------");
                if(activity.meFragment != null) {
                    activity.meFragment.logout();
                }
                break;
            case "com.syretec.fanaizhong.intent.UPLOADHEAD":
                Log.i("Look","--------------------广播为上传头像指令------------------");
                // Without a path, or when the file does not exist, nothing is shown or sent.
                // Otherwise the progress dialog opens before the POST, and UploadHeadCallback
                // closes it on success or failure.
                String path =intent.getStringExtra("path");
                if(path!=null){
                    File file=new File(path);
                    if(file.exists()){
                        Log.i("Look","文件存在,准备上传-------------------------------------------------------------------");
                        activity.showProgressDialog("正在上传....");
                        activity.httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.school-app.example/control.php", JxtRequests.uploadMediaParams("image", "head", path, null, activity), new UploadHeadCallback(this));
                    }
                }
                break;
        }
    }
}
