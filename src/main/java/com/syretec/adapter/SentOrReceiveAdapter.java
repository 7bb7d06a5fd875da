/*
 * Shows MessageEntity messages in a single row layout whose sender, time, avatar, text or voice
 * part, images and split line are refilled on each bind. getView reuses a SentViewHolder from the
 * recycled view's tag, shows text when content is non-empty and otherwise the voice part via
 * bindVoice, and lays out images through bindImages. Voice files are mapped to a local directory
 * and downloaded when missing and autoDownload is on; image taps go to SentImageClickListener,
 * which reads this adapter's activity and bitmapUtils.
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
import com.syretec.entity.MessageEntity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.DisplayUtils;
import com.syretec.utils.ImageCache;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.TimeFormatter;
import com.syretec.utils.ViewUtils;
import com.syretec.utils.VoicePlayer;
import com.syretec.voice.VoiceClickListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

public class SentOrReceiveAdapter extends BaseAdapter {

    private ArrayList items;
    private LayoutInflater inflater;
    Activity activity;
    BitmapUtils bitmapUtils;
    private HttpUtils httpUtils;
    private String voiceDir;
    /**
     * Static, so it applies to every SentOrReceiveAdapter at once, and is separate from
     * RecordAdapter.autoDownload.
     */
    public static boolean autoDownload = true;

    public SentOrReceiveAdapter(Activity activity, ArrayList items) {
        // items must be non-null; its size is logged before anything else is set up.
        Log.i("Look", items.size() + "");
        this.activity = activity;
        this.items = items;
        this.inflater = activity.getLayoutInflater();
        initDownloader();
        initVoiceDir();
    }


    /**
     * 查看数量
     */
    public int getCount() {
        return items.size();
    }

    /**
     * 获取一个子项
     */
    public Object getItem(int position) {
        return getRecord(position);
    }

    public MessageEntity getRecord(int index) {
        return (MessageEntity) items.get(index);
    }

    /**
     * 获取子项id
     */
    public long getItemId(int position) {
        return position;

    }

    /**
     * Defers to BaseAdapter, which reports one type for every position, so any recycled row
     * carries a SentViewHolder tag.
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
     * Asks StorageUtils for the same "vioce" directory name RecordAdapter uses, creating the
     * directory when absent.
     */
    private void initVoiceDir() {
        File dir = StorageUtils.getFilesDirectory(activity, "vioce");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        voiceDir = dir.getAbsolutePath();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SentViewHolder holder = null;
        if (convertView == null) {

            Log.i("Look", "1");

            holder = new SentViewHolder(this);
            convertView = inflater.inflate(R.layout.item_activity_sent_or_receive, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.activity_sent_or_receive_item_head);
            holder.unreadIcon = (ImageView) convertView.findViewById(R.id.activity_sent_or_receive_item_unread);
            holder.fromText = (TextView) convertView.findViewById(R.id.activity_sent_or_receive_item_from);
            holder.contentText = (TextView) convertView.findViewById(R.id.activity_sent_or_receive_item_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.activity_sent_or_receive_item_time);
            holder.splitLine = (ImageView) convertView.findViewById(R.id.item_split);
            holder.voiceAnimationIcon = (ImageView) convertView.findViewById(R.id.activity_sent_or_receive_item_voice_animotion);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.new_notification_record_img_container);
            holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.activity_sent_or_receive_item_voice_layout);
            holder.voiceButton = (LinearLayout) convertView.findViewById(R.id.activity_sent_or_receive_item_voice_button);
            holder.lengthText = (TextView) convertView.findViewById(R.id.activity_sent_or_receive_item_voice_length);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.activity_sent_or_receive_item_voiceisok);


            convertView.setTag(holder);
        } else {
            Log.i("Look", "2");
            holder = (SentViewHolder) convertView.getTag();
        }
        Log.i("Look", "3");
        holder.fromText.setText(getRecord(position).getFromName());

        // Cleared first so an empty or unparsable time leaves no stale text in a recycled row.
        holder.timeText.setText("");
        if (!ViewUtils.isEmpty(getRecord(position).getTime())) {
            try {
                String time = TimeFormatter.formatDateTime(getRecord(position).getTime());
                holder.timeText.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Text and voice exclude each other: non-empty content hides the voice layout, while empty
        // content shows it and lets bindVoice fill it, or hide it again when there is no voice
        // URL.
        if (!ViewUtils.isEmpty(getRecord(position).getContent())) {
            holder.voiceLayout.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(getRecord(position).getContent());
        } else {
            holder.voiceLayout.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            bindVoice(position, holder);
        }
        // Default avatar first, so a recycled row drops the last sender's picture before the new
        // one, if any, is loaded.
        holder.headImage.setImageResource(R.drawable.icon_defaultavatar);
        if (!ViewUtils.isEmpty(getRecord(position).getAvatar())) {
            bitmapUtils.display(holder.headImage, getRecord(position).getAvatar());
        }
        Log.i("Look", "4");
        bindImages(position, holder);
        Log.i("Look", "5");
        holder.voiceAnimationIcon.setBackgroundResource(R.drawable.icon_speech);
        // Reset to visible each time because a recycled last row would otherwise keep its line
        // hidden; e.g. with getCount() 5, only position 4 hides it.
        holder.splitLine.setVisibility(View.VISIBLE);
        if (position + 1 == getCount()) {
            holder.splitLine.setVisibility(View.INVISIBLE);
            Log.i("LookFoot", "已接收页面执行了隐藏分割线");
        } else {
            Log.i("LookFoot", "已接收页面position=" + position + "getCount=" + getCount());
        }
        return convertView;

    }

    /**
     * Requires a voice URL of the form path/name.amr?duration&size; e.g. a/b/abc.amr?12&3456 shows
     * 12', passes "12" to VoicePlayer.setVoiceLength for the button, expects 3456 bytes and stores
     * the file as voiceDir/abc.amr. A missing '?', fewer than two query values or a non-numeric
     * size throw out of getView.
     */
    private void bindVoice(int position, SentViewHolder holder) {
        if (!ViewUtils.isEmpty(getRecord(position).getVoiceUrl())) {
            Log.i("Look", getRecord(position).getVoiceUrl());
            String url = getRecord(position).getVoiceUrl();
            // 地址参数依次为语音时长和文件大小
            String[] splitParams = url.split("\\?");
            String[] params = splitParams[1].split("&");
            String[] splitFileNames = url.split(".amr");
            String[] names = splitFileNames[0].split("/");
            String name = names[names.length - 1];
            holder.lengthText.setText(params[0] + "\'");
            Log.i("playVoice", "----split[0]------------=" + params[0]);
            // 设置语音长度
            VoicePlayer.setVoiceLength(holder.voiceButton, params[0]);
            String voiceSize = params[1];
            String path = voiceDir + "/" + name + ".amr";
            // The icon keeps the local path; the listener gets path and expected size joined by
            // "&&&".
            holder.voiceAnimationIcon.setTag(path);
            holder.voiceButton.setOnClickListener(new VoiceClickListener(activity, holder.voiceAnimationIcon, path+"&&&"+voiceSize));
            // When the file is still absent after the download request, the progress bar stays
            // shown; DownloadCallback hides it once the download succeeds.
            File file = new File(path);
            // 每次进来先判断语音文件是否存在，不存在并且已经开启自动加载模式则先下载
            if (!file.exists() && autoDownload) {
                httpUtils.download(getRecord(position).getVoiceUrl(), path, false, false,
                        new DownloadCallback(holder.progressBar));
            }
            if (file.exists()) {
                // 该文件存在则判断其长度是否和配置参数中长度一致，一致则正常显示
                if (file.length() == Long.parseLong(voiceSize)) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // A size different from the URL's, as with an incomplete file, keeps the bar
                    // visible.
                    Log.i("Look", "语音长度不一致,加载中..." + "file.length()=" + file.length() + "....."
                            + "voiceSize=" + voiceSize);
                    Log.i("Look", "文件路径," + file.getAbsolutePath());
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                // 该文件不存在则显示进度条
                Log.i("Look", "该语音依旧不存在!");
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // No voice (pictures only): a recycled row must not show another message's voice.
            holder.voiceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the container for an empty image list; otherwise rebuilds it with one ImageView per
     * comma-separated URL, each tagged "url&&&index" for SentImageClickListener.
     */
    private void bindImages(int position, SentViewHolder holder) {
        if (ViewUtils.isEmpty(getRecord(position).getImages())) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);
            String urls = getRecord(position).getImages();
            String[] imgUrls = urls.split(",");
            // Old children are removed so a recycled row shows only this message's images.
            holder.imageContainer.removeAllViews();
            for (int i = 0; i < imgUrls.length; i++) {
                ImageView img = new ImageView(activity);
                // 标签格式: 图片地址&&&序号
                img.setTag(imgUrls[i] + "&&&" + i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Four thumbnails fit the screen width minus padding, an extra 35 dp and eight 2
                // dp margins; e.g. if the dp sum converts to 150 px, margins are 6 px and the
                // screen is 1080 px, width is (1080 - (150 + 48)) / 4 = 220 and height (220 / 5) *
                // 4 = 176.
                layoutParams.width = (DisplayUtils.getScreenWidth(activity) - (DisplayUtils.dip2px(activity, Integer.parseInt(activity.getString(R.string.viewpadding5)) * 2
                        + Integer.parseInt(activity.getString(R.string.viewpadding2)) + 35) + DisplayUtils.dip2px(activity, 2.0F) * 8)) / 4;
                layoutParams.height = (layoutParams.width / 5) * 4;
                layoutParams.leftMargin = DisplayUtils.dip2px(activity, 2.0F);
                layoutParams.rightMargin = DisplayUtils.dip2px(activity, 2.0F);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setLayoutParams(layoutParams);
                img.setImageResource(R.drawable.img_defaultpicture);
                holder.imageContainer.addView(img);
                // Sets a 10000 ms connect timeout on the shared bitmapUtils before each load.
                bitmapUtils.configDefaultConnectTimeout(10000);
                Log.i("Look", imgUrls[i] + "-----------------------img");
                bitmapUtils.display(img, imgUrls[i]);
                // One listener per image, each holding the whole container, so a tap can gather
                // the sibling images.
                img.setOnClickListener(new SentImageClickListener(this, holder.imageContainer));

            }

        }

    }

    /**
     * The picture BitmapUtils from ImageCache serves avatars as well as images here; httpUtils
     * serves voice downloads.
     */
    private void initDownloader() {
        bitmapUtils = ImageCache.getPictureBitmapUtils(activity);
        httpUtils = new HttpUtils();
    }
}
