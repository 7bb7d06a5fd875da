/*
 * Binds a list of MessageEntity2 items to reusable rows. Each row shows a recipient name, a
 * formatted time, either text or a voice clip, the current login's avatar and an optional strip of
 * pictures. getView creates or recycles a NotificationHolder, then hands off to bindVoice and
 * bindImages. All three reset row state before filling it, because recycled rows carry the
 * previous message's values. The constructor must prepare bitmapUtils, httpUtils and voicePath
 * before any getView call. PictureClickListener also reads bitmapUtils to find downloaded pictures
 * in its disk cache, and the static autoDownload flag is shared by every adapter instance.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.syretec.entity.MessageEntity2;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.DisplayUtils;
import com.syretec.utils.ImageCache;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.TimeFormatter;
import com.syretec.utils.VoicePlayer;
import com.syretec.utils.ViewUtils;
import com.syretec.voice.VoiceClickListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
    Activity activity;
    private ArrayList items;
    private LayoutInflater inflater;
    BitmapUtils bitmapUtils;
    /**
     * Static, so switching it affects every instance; when false, bindVoice never starts a
     * download and a missing clip keeps its progress bar visible.
     */
    public  static boolean autoDownload=true;//是否自动下载语音
    private HttpUtils httpUtils;
    /**
     * Absolute path of the directory holding voice clips; bindVoice joins it with each clip's file
     * name, so it must be set before the first bind.
     */
    private String voicePath;
    public NotificationAdapter(Activity activity, ArrayList items) {
        super();
        Log.i("Look", items.size() + "");
        this.activity = activity;
        this.items = items;
        this.inflater = activity.getLayoutInflater();
        initUtils();
        initVoiceDir();
    }

    /**
     * Creates the voice directory when absent, then records its absolute path whether or not
     * creation succeeded.
     */
    private void initVoiceDir() {
        File voiceFile = StorageUtils.getFilesDirectory(activity, "vioce");
        if (!voiceFile.exists()) {
            voiceFile.mkdirs();
        }

            voicePath = voiceFile.getAbsolutePath();
        }


    private void initUtils() {
        bitmapUtils =ImageCache.getPictureBitmapUtils(activity);
        httpUtils = new HttpUtils();
        }
    public int getCount() {

        return this.items.size();
    }
    /**
     * Both view-type methods defer to BaseAdapter, which reports a single type, so any recycled
     * row may be rebound to any message.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    /**
     * Casts the raw list element each time it is called; the bind methods call it repeatedly
     * rather than keeping the message in a local.
     */
    public MessageEntity2 getMessage(int position) {
        return (MessageEntity2) this.items.get(position);
    }

    public Object getItem(int position) {
        return getMessage(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilds a row in a fixed order: name and time, then text or voice, avatar, pictures and
     * finally the divider. Each step writes both shown and hidden states because a recycled view
     * arrives with whatever the previous position set.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        NotificationHolder holder = null;

                if (view == null) {
                Log.i("Look","1");
                holder = new NotificationHolder(this);
                view = this.inflater.inflate(R.layout.item_activity_sent_or_receive, null);
                holder.avatar = ((ImageView) view.findViewById(R.id.activity_sent_or_receive_item_head));
                holder.unreadIcon= ((ImageView) view.findViewById(R.id.activity_sent_or_receive_item_unread));
                        holder.fromText = ((TextView) view.findViewById(R.id.activity_sent_or_receive_item_from));
                        holder.contentText= (TextView) view.findViewById(R.id.activity_sent_or_receive_item_content);
                        holder.timeText = (TextView) view.findViewById(R.id.activity_sent_or_receive_item_time);
                holder.imageContainer = (LinearLayout) view.findViewById(R.id.new_notification_record_img_container);
                holder.voiceAnimation = (ImageView) view.findViewById(R.id.activity_sent_or_receive_item_voice_animotion);
                holder.voiceLayout = (LinearLayout) view.findViewById(R.id.activity_sent_or_receive_item_voice_layout);
                holder.splitLine = (ImageView) view.findViewById(R.id.item_split);
                holder.voiceButton= (LinearLayout) view.findViewById(R.id.activity_sent_or_receive_item_voice_button);
                holder.voiceLengthText = (TextView) view.findViewById(R.id.activity_sent_or_receive_item_voice_length);
                holder.voiceProgress =(ProgressBar) view.findViewById(R.id.activity_sent_or_receive_item_voiceisok);
                view.setTag(holder);
                } else {
                Log.i("Look","2");
                holder = (NotificationHolder) view.getTag();
                }
        Log.i("Look",getMessage(position).getToName()+"----------------toname");
        holder.fromText.setText(getMessage(position).getToName());
        // If time is empty or cannot be parsed, the time stays blank.
        holder.timeText.setText("");
        if (!ViewUtils.isEmpty(getMessage(position).getTime())) {
            try {
                String time= TimeFormatter.formatDateTime(getMessage(position).getTime());
                holder.timeText.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
                }
                // The unread marker is hidden on every row regardless of the message.
                holder.unreadIcon.setVisibility(View.INVISIBLE);
            // Empty content marks a voice message: the text view is removed and the voice layout
            // filled; otherwise the text shows and the voice layout is removed.
            if (ViewUtils.isEmpty(getMessage(position).getContent())) {
                holder.voiceLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);
                bindVoice(position,holder);
            } else {
                holder.voiceLayout.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(getMessage(position).getContent());
            }
                // The default avatar is set first so a recycled row never keeps an earlier picture
                // while loading; every row loads the same head URL, taken from the current login
                // rather than from the message.
                holder.avatar.setImageResource(R.drawable.icon_defaultavatar);
                if (!ViewUtils.isEmpty(MyApplication.getInstance().getCurrentLogin().getHead_url())) {
               bitmapUtils.display(holder.avatar, MyApplication.getInstance().getCurrentLogin().getHead_url());
         }
                Log.i("Look","4");
                bindImages(position, holder);
        Log.i("Look","5");
        // Resets the speech icon background on each bind so a recycled row starts from the still
        // image.
        holder.voiceAnimation.setBackgroundResource(R.drawable.icon_speech);
        holder.splitLine.setVisibility(View.VISIBLE);
        // Hides the divider only under the last row; with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if(position + 1==getCount()) {
            holder.splitLine.setVisibility(View.INVISIBLE);
            Log.i("LookFoot", "已发送页面执行了隐藏分割线");
        }else{
            Log.i("LookFoot", "已发送页面position="+position+"getCount="+getCount());
        }
        return view;
                }

    private void bindVoice(int position, NotificationHolder holder) {
        if (!ViewUtils.isEmpty(getMessage(position).getVoiceUrl())) {
            Log.i("Look", getMessage(position).getVoiceUrl());
            // Expects a URL whose last path segment ends in .amr and whose query holds the clip
            // length, then the byte size, joined by &. For a URL ending in /abc.amr?12&3456 the
            // name is abc, the label reads 12' and the local file is voicePath/abc.amr.
            String[] splitParams =  getMessage(position).getVoiceUrl().split("\\?");
            String[] params = splitParams[1].split("&");
            String[] splitFileNames=getMessage(position).getVoiceUrl().split(".amr");
            String[] names = splitFileNames[0].split("/");
            String amrFileName = names[names.length - 1];
            holder.voiceLengthText.setText(params[0] + "'");
            VoicePlayer.setVoiceLength(holder.voiceButton,params[0]);
            String voiceSize=params[1];
            String downloadPath = voicePath + "/" + amrFileName+".amr";
            // The animation view and the click listener both carry the local path; the listener's
            // argument appends the expected size after a &&& separator.
            holder.voiceAnimation.setTag(downloadPath);
            holder.voiceButton.setOnClickListener(new VoiceClickListener(activity,holder.voiceAnimation,downloadPath+"&&&"+voiceSize));
            File voice=new File(downloadPath);
            // A download starts only when the file is absent and autoDownload is on; it passes
            // false for resume and rename and targets the same path the listener plays.
            if (!voice.exists()) {
                //如果不存在对应的语音文件,自动后台加载语音
               if (autoDownload) {
                   //符合自动下载的情况
                   httpUtils.download( getMessage(position).getVoiceUrl(), downloadPath, false, false, new DownloadCallback(holder.voiceProgress));
               }
            }
            // Progress visibility follows the file as it is at this moment: an absent file, or one
            // whose length differs from the declared size, shows the bar, and only an exact length
            // match hides it.
            if(voice.exists()){
                long length=voice.length();
                // Long.parseLong expects the second query value to be a plain number.
                if (length==Long.parseLong(voiceSize)) {
                    //加载的和源文件已经吻合,关闭进度条
                  holder.voiceProgress.setVisibility(View.INVISIBLE);
                }else{
                //加载的和源文件不吻合,显示进度条
             Log.i("Look","语音长度不一致,加载中...file.length()="+voice.length()+".....voiceSize="+voiceSize);
                    Log.i("Look","文件路径,"+voice.getAbsolutePath());
                holder.voiceProgress.setVisibility(View.VISIBLE);
                }
            }else{
                Log.i("Look","该语音依旧不存在!");
                //文件不存在,显示进度条
              holder.voiceProgress.setVisibility(View.VISIBLE);
            }
        } else {
            // No voice (pictures only): a recycled row must not show another message's voice.
            holder.voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the picture strip from a comma-separated URL list, one fixed-size ImageView per
     * URL.
     */
    private void bindImages(int position, NotificationHolder holder) {
        if (ViewUtils.isEmpty(getMessage(position).getImageUrls())) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);
            String[] imgUrls = getMessage(position).getImageUrls().split(",");
            // Old children are removed first; without this a recycled row would append the new
            // pictures after the previous message's.
            holder.imageContainer.removeAllViews();
            for (int m = 0; m < imgUrls.length; m++) {
                final ImageView img = new ImageView(activity);
                // Tag format is url&&&index; PictureClickListener splits on &&& to look the URL up
                // in the disk cache and to learn the clicked index.
                img.setTag(imgUrls[m] + "&&&" + m);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //动态设置imgview的宽高
                imgParams.width=(DisplayUtils.getScreenWidth(activity)-
                        (DisplayUtils.dip2px(activity,Integer.parseInt(activity.getString(R.string.viewpadding5))*2+Integer.parseInt(activity.getString(R.string.viewpadding2))+35)+
                        DisplayUtils.dip2px(activity,2.0F)*8))/4;
                // Width fits four pictures per row: the screen width, less the paddings plus 35 dp
                // and less eight 2 dp margins (left and right of four images), divided by 4.
                // Height is 4/5 of that width with integer division done first, so a width of 163
                // gives 163/5*4 = 128.
                imgParams.height=imgParams.width/5*4;
                imgParams.leftMargin=DisplayUtils.dip2px(activity,2.0F);
                imgParams.rightMargin=DisplayUtils.dip2px(activity,2.0F);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setLayoutParams(imgParams);
                img.setImageResource(R.drawable.img_defaultpicture);
                holder.imageContainer.addView(img);
                //加载图片
                bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_defaultpicture);
                bitmapUtils.configDefaultConnectTimeout(10000);
                Log.i("Look",imgUrls[m]+"-----------------------img");
                bitmapUtils.display(img, imgUrls[m]);
                // Every picture gets its own listener bound to the whole container, so one click
                // can gather all sibling pictures.
                img.setOnClickListener(new PictureClickListener(this, holder.imageContainer));
            }
        }
    }

}
