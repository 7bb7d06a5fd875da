/*
 * Runs the whole send of a new notification on a background thread. It uploads the voice
 * recording, then each selected image, then posts the message with the collected media ids. Steps
 * are serialized through the shared isSending flag: the thread sets it before each request and
 * spins until a callback or a main-thread runnable clears it. Upload callbacks add returned ids to
 * voiceIds and imageIds, and SendMessageCallback handles the final reply. Failure runnables also
 * clear the flag, so later steps still run after a failed upload.
 */
package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.api.JxtRequests;
import com.syretec.fragment.VoiceFragment;
import com.syretec.utils.ImageCache;
import com.syretec.utils.Md5Utils;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.ViewUtils;
import com.syretec.utils.imageview.utils.ImageSelection;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class UploadThread extends Thread {
    final NewNotification notification;

    UploadThread(NewNotification newNotification) {
        notification=newNotification;
    }

    public void run() {
        super.run();
        Log.i("Look", "进入上传线程,准备开始上传");
        // The flag is set before posting, so the loop below waits until ShowUploadProgressRunnable
        // has shown the dialog on the main thread and cleared it.
        notification.isSending = true;
        notification.mainHandler.post(new ShowUploadProgressRunnable(this));
        while (notification.isSending) {
            Log.i("Look", "线程阻塞");
        }
        // The voice is uploaded only in voice mode with a recording path. The length sent is
        // recordSeconds minus one, as a string, so 6 recorded seconds are sent as "5".
        if (notification.voicePath != null && !NewNotification.isTextMode) {
            notification.isSending = true;
            Log.i("Look", "voice!=null");
            com.lidroid.xutils.http.RequestParams params = JxtRequests.uploadMediaParams(
                    "voice", "notice", notification.voicePath, (VoiceFragment.recordSeconds - 1) + "", notification);
            notification.httpUtils.send(HttpMethod.POST,
                    "http://api.notice.example/control.php", params,
                    new UploadVoiceCallback(this));
        }

        if (ImageSelection.selectedImages.size() > 0) {
            // Each pass first spins until the previous request, the voice upload on the first
            // pass, has cleared isSending, so at most one upload runs at a time.
            for (int i = 0; i < ImageSelection.selectedImages.size(); i++) {
                // 等待上一个请求完成
                while (notification.isSending) {
                }
                Log.i("Look", "开始上传图片!");
                notification.isSending = true;
                Log.i("Look", "准备上传图片");
                // Caches image i first; if that produces the file named by the MD5 of its path in
                // imgcache, the cached copy is uploaded instead of the original.
                ImageCache.cacheListImage(i, notification);
                String md5 = Md5Utils.md5(ImageSelection.selectedImages.get(i).getImagePath());
                String path = StorageUtils.getCacheDirectory(notification)
                        .getAbsoluteFile() + "/imgcache/" + md5 + ".JPEG";

                File file = null;
                if (new File(path).exists()) {
                    file = new File(path);
                    Log.i("Look", "上传缩略图");
                } else {
                    file = new File(ImageSelection.selectedImages.get(i)
                            .getImagePath());
                    Log.i("Look", "上传原图");
                }
                notification.httpUtils.send(
                        HttpMethod.POST,
                        "http://api.notice.example/control.php",
                        JxtRequests.uploadMediaParams("image", "notice", file
                                .getAbsolutePath(), null, notification),
                        new UploadImageCallback(this));
            }
        }

        // Waits for the last image or voice upload to finish before building the message, so
        // imageIds and voiceIds hold every id returned so far.
        while (notification.isSending) {

        }
        // Stays set until SendMessageCallback clears it on success or a failure runnable clears it
        // on the main thread.
        notification.isSending = true;

        String notiStr = null;
        // Text is sent only in text mode; in voice mode notiStr stays null.
        if (NewNotification.isTextMode) {
            if (notification.textContent != null) {
                notiStr = notification.textContent;
            }
        }

        String time = null;
        // The time field is read as year-month-day and hour-minute in the screen's own pattern and
        // rewritten as yyyy-MM-dd HH:mm with ":00" seconds appended. Text that does not parse
        // leaves time null.
        if (notification.sendEnabled) {
            if (!ViewUtils.isEmpty(notification.timeText.getText().toString()
                    .trim())) {
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy年MM月dd日 HH:mm");
                try {
                    Date date = format.parse(notification.timeText.getText()
                            .toString().trim());
                    SimpleDateFormat format2 = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    time = format2.format(date) + ":00";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
        // Sends the message with whatever ids were collected, plus the text and time worked out
        // above.
        notification.httpUtils.send(HttpMethod.POST, "http://api.notice.example/control.php",
                JxtRequests.sendMessageParams(notification.jsonResult, notiStr, notification.imageIds,
                        notification.voiceIds, time, notification),
                new SendMessageCallback(this));


    }

}
