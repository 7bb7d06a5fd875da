/*
 * Shows MessageEntity records as two row kinds: text rows when the content is non-empty and voice
 * rows when it is empty. getView picks the kind from getItemViewType, fills a TextViewHolder or
 * VoiceViewHolder, and both paths share the time formatting and bindImages. bindVoice reads
 * duration and size from the voice URL's query, maps the URL to a file in a local directory and
 * downloads it when missing and autoDownload is on. bindImages builds one ImageView per
 * comma-separated image URL, tagged for RecordImageClickListener, which reads bitmapUtils and
 * activity from this adapter.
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

public class RecordAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    BitmapUtils bitmapUtils;
    Activity activity;
    private HttpUtils httpUtils;
    private String voiceDir;
    /**
     * Static, so one switch governs voice downloads for every RecordAdapter instance; when false,
     * missing voice files are not requested and their rows show the progress bar.
     */
    public static boolean autoDownload = true;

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

    @Override
    public int getItemViewType(int position) {
        // Empty content marks a voice row (1); anything else is a text row (0), matching the two
        // layouts inflated in getView.
        MessageEntity entity = (MessageEntity) items.get(position);
        if (ViewUtils.isEmpty(entity.getContent())) {
            return 1;
        }
        return 0;

    }

    /**
     * Two types let the list view recycle a row only into a position of the same kind, so the
     * holder casts in getView hold.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Both helpers run before any row is bound: bindVoice needs voiceDir and httpUtils, and
     * bindImages needs bitmapUtils.
     */
    public RecordAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = activity.getLayoutInflater();
        initDownloader();
        initVoiceDir();
    }

    /**
     * Creates the voice directory when absent and keeps its absolute path; each voice file is
     * stored directly under it.
     */
    private void initVoiceDir() {
        File dir = StorageUtils.getFilesDirectory(activity, "vioce");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        voiceDir = dir.getAbsolutePath();
    }

    private void initDownloader() {
        bitmapUtils = ImageCache.getPictureBitmapUtils(activity);
        httpUtils = new HttpUtils();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder textViewHolder = null;
        VoiceViewHolder voiceViewHolder = null;
        // The view type decides which layout and holder are used; a given convertView is of the
        // same type.
        int type = this.getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                textViewHolder = new TextViewHolder(this);
                convertView = inflater.inflate(R.layout.activity_notification_record_item1, null);
                textViewHolder.contentText = (TextView) convertView.findViewById(R.id.activity_notification_record_item_content);
                textViewHolder.container = (LinearLayout) convertView.findViewById(R.id.new_notification_record_img_container);
                textViewHolder.timeText = (TextView) convertView.findViewById(R.id.activity_notification_record_item_time);
                convertView.setTag(textViewHolder);
            } else {
                textViewHolder = (TextViewHolder) convertView.getTag();
            }

            textViewHolder.contentText.setText(getRecord(position).getContent());
            // Cleared first so a recycled row shows no stale time when this record's time is empty
            // or does not parse.
            textViewHolder.timeText.setText("");
            if (!ViewUtils.isEmpty(getRecord(position).getTime())) {
                try {
                    String time = TimeFormatter.formatDateTime(getRecord(position).getTime());
                    textViewHolder.timeText.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            bindImages(position, type, textViewHolder);

        } else if (type == 1) {
            if (convertView == null) {
                voiceViewHolder = new VoiceViewHolder(this);
                convertView = inflater.inflate(R.layout.activity_notification_record_item2, null);
                voiceViewHolder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.activity_notification_record_item_voice);
                voiceViewHolder.lengthText = (TextView) convertView.findViewById(R.id.activity_notification_record_voice_length);
                voiceViewHolder.animationIcon = (ImageView) convertView.findViewById(R.id.activity_notification_record_item_voiceanimotion);
                voiceViewHolder.container = (LinearLayout) convertView.findViewById(R.id.new_notification_record_img_container);
                voiceViewHolder.timeText = (TextView) convertView.findViewById(R.id.activity_notification_record_item_time);
                voiceViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.activity_notification_record_isok);
                convertView.setTag(voiceViewHolder);
            } else {
                voiceViewHolder = (VoiceViewHolder) convertView.getTag();
            }

            bindVoice(position, voiceViewHolder);

            voiceViewHolder.timeText.setText("");
            if (!ViewUtils.isEmpty(getRecord(position).getTime())) {
                try {
                    String time = TimeFormatter.formatDateTime(getRecord(position).getTime());
                    voiceViewHolder.timeText.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            bindImages(position, type, voiceViewHolder);
            // Resets the voice icon background on every bind, so a reused row starts from
            // icon_speech.
            voiceViewHolder.animationIcon.setBackgroundResource(R.drawable.icon_speech);
        }


        return convertView;
    }

    /**
     * Requires a non-empty voice URL of the form path/name.amr?duration&size; e.g.
     * a/b/abc.amr?12&3456 gives name abc, label 12' and an expected size of 3456 bytes, stored as
     * voiceDir/abc.amr. A URL without '?' or with fewer than two query values throws
     * ArrayIndexOutOfBoundsException, and a non-numeric size throws NumberFormatException.
     */
    private void bindVoice(int position, VoiceViewHolder holder) {
        if (!ViewUtils.isEmpty(getRecord(position).getVoiceUrl())) {
            Log.i("Look", getRecord(position).getVoiceUrl());
            String url = getRecord(position).getVoiceUrl();
            holder.voiceLayout.setVisibility(View.VISIBLE);
            // 地址参数依次为语音时长和文件大小
            String[] splitParams = url.split("\\?");
            String[] params = splitParams[1].split("&");
            String[] splitFileNames = url.split(".amr");
            String[] names = splitFileNames[0].split("/");
            String name = names[names.length - 1];
            holder.lengthText.setText(params[0] + "\'");
            // 设置语音长度
            VoicePlayer.setVoiceLength(holder.voiceLayout, params[0]);
            String voiceSize = params[1];
            String path = voiceDir + "/" + name + ".amr";
            // The icon carries the local path, and the click listener receives path and expected
            // size joined by "&&&".
            holder.animationIcon.setTag(path);
            holder.voiceLayout.setOnClickListener(new VoiceClickListener(activity, holder.animationIcon, path+"&&&"+voiceSize));
            // A row whose file is still missing after the download request keeps its progress bar
            // shown; DownloadCallback hides it when the download succeeds.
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
                    // A size mismatch, such as a partly written file, keeps the bar visible.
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
            // No voice (pictures only): a recycled row must not show another record's voice.
            holder.voiceLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Each comma-separated URL becomes one ImageView; e.g. "u1,u2" yields two views tagged
     * "u1&&&0" and "u2&&&1". An empty image list hides the container.
     */
    private void bindImages(int position, int type, BaseViewHolder holder) {
        if (ViewUtils.isEmpty(getRecord(position).getImages())) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            String urls = getRecord(position).getImages();
            String[] imgUrls = urls.split(",");
            // Cleared before adding so a recycled row does not collect images from earlier
            // records.
            holder.container.removeAllViews();
            for (int i = 0; i < imgUrls.length; i++) {
                ImageView img = new ImageView(activity);
                // 标签格式: 图片地址&&&序号
                img.setTag(imgUrls[i] + "&&&" + i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Width fits four thumbnails across the screen after padding and eight 2 dp
                // margins; e.g. a 1080 px screen, doubled padding converting to 60 px and 6 px
                // margins give (1080 - (60 + 48)) / 4 = 243, and height (243 / 5) * 4 = 192 by
                // integer division.
                layoutParams.width = (DisplayUtils.getScreenWidth(activity) - (DisplayUtils.dip2px(activity, Integer.parseInt(activity.getString(R.string.viewpadding5)) * 2) + DisplayUtils.dip2px(
                        activity, 2.0F) * 8)) / 4;
                layoutParams.height = (layoutParams.width / 5) * 4;
                layoutParams.leftMargin = DisplayUtils.dip2px(activity, 2.0F);
                layoutParams.rightMargin = DisplayUtils.dip2px(activity, 2.0F);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setLayoutParams(layoutParams);
                // The placeholder shows until bitmapUtils.display delivers the picture.
                img.setImageResource(R.drawable.img_defaultpicture);
                holder.container.addView(img);

                bitmapUtils.configDefaultConnectTimeout(10000);
                Log.e("Look", "普通状态允许加载图片");
                Log.i("Look", imgUrls[i] + "-----------------------img");
                bitmapUtils.display(img, imgUrls[i]);
                // Every image gets its own listener bound to the whole container, so a tap can
                // collect all sibling images for the gallery.
                img.setOnClickListener(new RecordImageClickListener(this, holder.container));
            }

        }

    }

}
