/*
 * Uploads each image in ImageSelection.selectedImages on a background thread and then passes the
 * returned URLs to the page. It coordinates with the main thread and the HTTP callbacks through
 * the activity's isSending flag. It sets the flag, posts a runnable or sends a request, and
 * busy-waits until the other side clears it. The order is: show progress, upload each image, hand
 * the joined URLs to callback_photo, hide progress, then clear both image lists.
 * UploadResultCallback stores each returned URL in activity.selectedImages.
 */
package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.api.JxtRequests;
import com.syretec.utils.ImageCache;
import com.syretec.utils.Md5Utils;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.imageview.utils.ImageSelection;

import java.io.File;

/**
 * 逐张上传已选图片,再把返回的地址交给网页
 */
class ImageUploadThread extends Thread{
    /**
     * Activity that owns the flag, handler, HTTP client and URL list shared with the posted
     * runnables and callbacks.
     */
    final WebViewActivity activity;

    ImageUploadThread(WebViewActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run() {
        super.run();

        Log.i(WebViewActivity.tag,"进入上传线程,准备开始上传");

        // isSending is a hand-off flag: this thread sets it to true, posts work, then spins
        // until the main thread or a network callback sets it back to false. Each wait below
        // depends on that reset.
        activity.isSending = true;

        activity.handler.post(new ShowProgressRunnable(this));

        while (activity.isSending){
            Log.i(WebViewActivity.tag,"线程阻塞");
        }

        if (ImageSelection.selectedImages.size() > 0){
            // Each pass waits for the previous upload's callback to clear the flag, so requests go
            // out one at a time.
            for (int i=0;i<ImageSelection.selectedImages.size();i++){

                while (activity.isSending);

                Log.i(WebViewActivity.tag,"开始上传图片!");

                // Set before sending so the next wait holds until UploadResultCallback or
                // UploadFailureRunnable clears it.
                activity.isSending = true;

                Log.i(WebViewActivity.tag,"准备上传图片");

                //上传图片

                ImageCache.cacheListImage(i,activity);

                String md5 = Md5Utils.md5(ImageSelection.selectedImages.get(i).getImagePath());

                // The thumbnail is looked up as imgcache/<md5 of the source path>.JPEG under the
                // cache directory; when that file is absent, the original image is sent.
                String thumbPath = StorageUtils.getCacheDirectory(activity).getAbsoluteFile()+"/imgcache/"+md5+".JPEG";

                File file;

                if (new File(thumbPath).exists()){

                    file = new File(thumbPath);
                    Log.i(WebViewActivity.tag,"上传缩略图");

                }else {

                    file = new File(ImageSelection.selectedImages.get(i).getImagePath());
                    Log.i(WebViewActivity.tag,"上传原图");

                }

                // Creates the HTTP client from UserDataRefresher only when the activity has none
                // yet.
                if (activity.httpUtils == null)activity.httpUtils = UserDataRefresher.getHttpUtils();

                activity.httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.campus.example/control.php",
                        JxtRequests.uploadMediaParams("image",WebViewActivity.uploadType,file.getAbsolutePath(),null,activity),new UploadResultCallback(this));

            }
        }

        while (activity.isSending);

        // The URL hand-off, progress hiding and list clearing run only when at least one URL was
        // stored.
        if (activity.selectedImages.size() > 0){

            activity.isSending = true;

            StringBuffer buffer = new StringBuffer();

            for (int i=0;i<activity.selectedImages.size();i++){

                buffer.append(","+activity.selectedImages.get(i));

            }

            // Each URL is prefixed with a comma and substring(1) drops the first one, e.g. a and b
            // give ",a,b" then "a,b"; the size check keeps the buffer non-empty.
            String photoUrl = buffer.toString().substring(1);

            activity.handler.post(new CallbackPhotoRunnable(this,photoUrl));

            while (activity.isSending);

            activity.isSending = true;

            activity.handler.post(new HideProgressRunnable(this));

            while (activity.isSending);

            if (activity.selectedImages != null && activity.selectedImages.size() > 0){
                for(int i=0;i<activity.selectedImages.size();i++){
                    String url = (String) activity.selectedImages.get(i);
                    Log.i(WebViewActivity.tag,"传给服务器的地址为:"+url);
                }
            }

            //清空集合
            if (ImageSelection.selectedImages.size() > 0){
                ImageSelection.selectedImages.clear();
                // ImageSelection.index is reset to 0 together with the list.
                ImageSelection.index = 0;
            }
            if (activity.selectedImages != null){
                activity.selectedImages.clear();
            }

        }
    }

}
