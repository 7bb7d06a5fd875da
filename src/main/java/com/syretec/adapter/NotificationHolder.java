/*
 * NotificationAdapter's per-row view cache: getView fills these fields once when a row is inflated
 * and stores the holder as the row's tag, and later binds reuse it for recycled rows.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class NotificationHolder{
    //头像
    ImageView avatar;
    //未读
    ImageView unreadIcon;
    //收件人
    TextView fromText;
    //语音动画
    ImageView  voiceAnimation;
    //图片List容器
    LinearLayout imageContainer;
    //时间
    TextView timeText;
    //文字内容
    TextView contentText;
    //语音组件
    LinearLayout voiceLayout;
    LinearLayout voiceButton;
    TextView voiceLengthText;
    ProgressBar voiceProgress;
    //分割线
    ImageView splitLine;
    final NotificationAdapter owner;
    NotificationHolder(NotificationAdapter adapter){
        this.owner=adapter;
    }
}
