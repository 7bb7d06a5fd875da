/*
 * Image helpers for the app. Two loaders are built once per process, each with memory and disk
 * caching, eight threads and its own placeholder image: one for avatars and one for pictures. The
 * rest encode bitmaps to PNG bytes and save photos and compressed copies as JPEG files under
 * subdirectories of the cache directory. cacheListImage takes one selected image and writes a
 * compressed copy through saveCompressedImage and compressBitmap, named by the MD5 of its path.
 * decodeSampledBitmap reads a file with its sides limited to 2048. The directory fields are filled
 * on first use and reused while non-empty.
 */
package com.syretec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lidroid.xutils.BitmapUtils;
import com.syretec.fanaizhong.R;
import com.syretec.utils.imageview.utils.ImageItem;
import com.syretec.utils.imageview.utils.ImageSelection;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {
    private static BitmapUtils avatarBitmapUtils;

    /**
     * Built on the first call with that call's context. Later calls return the same instance and
     * ignore their context argument.
     */
    public static BitmapUtils getAvatarBitmapUtils(Context context) {
        if (avatarBitmapUtils == null) {
            avatarBitmapUtils = new BitmapUtils(context);
            avatarBitmapUtils.configMemoryCacheEnabled(true);
            avatarBitmapUtils.configDiskCacheEnabled(true);
            avatarBitmapUtils.configThreadPoolSize(8);
            avatarBitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_defaultavatar);
            avatarBitmapUtils.configDefaultLoadingImage(R.drawable.icon_defaultavatar);
        }
        return avatarBitmapUtils;
    }

    private static BitmapUtils pictureBitmapUtils;

    /**
     * Same lazy pattern as the avatar loader, with the picture placeholder shown while loading and
     * on failure.
     */
    public static BitmapUtils getPictureBitmapUtils(Context context) {
        if (pictureBitmapUtils == null) {
            pictureBitmapUtils = new BitmapUtils(context);
            pictureBitmapUtils.configMemoryCacheEnabled(true);
            pictureBitmapUtils.configDiskCacheEnabled(true);
            pictureBitmapUtils.configThreadPoolSize(8);
            pictureBitmapUtils.configDefaultLoadFailedImage(R.drawable.img_defaultpicture);
            pictureBitmapUtils.configDefaultLoadingImage(R.drawable.img_defaultpicture);
        }
        return pictureBitmapUtils;
    }

    /**
     * 将Bitmap转换成PNG字节
     *
     * @param bm 要转换的图片
     * @param isRecycle 转换后是否回收图片
     * @return PNG字节
     */
    public static byte[] bitmapToPngBytes(Bitmap bm, boolean isRecycle) {
        // PNG is lossless, so the quality value of 100 has no effect. The bitmap is recycled only
        // after compress has written the bytes. When isRecycle is true, the caller must not use bm
        // afterwards.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isRecycle)
            bm.recycle();
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Filled by savePhoto when empty; a non-empty value already set is used as it stands.
     */
    public static String photoCacheDir;

    // 将拍照图片保存到缓存目录,成功返回文件路径,失败返回null
    public static String savePhoto(Bitmap bitmap, String name, Context context) {
        Log.i("LOOK", name);
        // The photo directory path is built once, as cache directory plus "/photo", and then
        // reused.
        if (ViewUtils.isEmpty(photoCacheDir)) {
            Log.i("LOOK", "PHOTOCACHE==NULL");
            photoCacheDir = StorageUtils.getCacheDirectory(context).getAbsolutePath() + "/photo";
        }
        File file;
        try {
            Log.i("LOOK", "保存拍照图1");
            file = new File(photoCacheDir);
            if (!file.exists())
                file.mkdirs();
            //判断是否存在那张图片,存在则删除
            file = new File(photoCacheDir, name + ".JPEG");
            Log.i("LOOK", "保存拍照图2");
            // A file with the same name is removed first, so saving again under a name replaces
            // the earlier photo.
            if (file.exists())
                file.delete();
            // 拼出图片的存贮地址
            String fileName = file.getAbsolutePath();
            Log.i("LOOK", fileName);
            // From here on, a FileNotFoundException or IOException is printed and the method
            // returns null instead of the path.
            FileOutputStream fos = new FileOutputStream(file);
            Log.i("LOOK", "保存拍照图5");
            // The bitmap is written at full JPEG quality and not recycled here, unlike in
            // saveCompressedImage; the caller still owns it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Log.i("LOOK", "保存拍照图6");
            fos.flush();
            fos.close();
            return fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Filled by saveCompressedImage when empty, as cache directory plus "/imgcache".
     */
    public static String imageCacheDir;

    // 压缩图片后保存到图片缓存目录
    public static void saveCompressedImage(Bitmap bitmap, String name, Context context) {
        Log.i("LOOK", name);
        // Nothing is returned, so callers must rebuild the path themselves: the directory, then
        // the name, then ".JPEG".
        if (ViewUtils.isEmpty(imageCacheDir)) {
            Log.i("LOOK", "IMAGECACHE==NULL");
            imageCacheDir = StorageUtils.getCacheDirectory(context).getAbsolutePath() + "/imgcache";
        }
        File file;
        String fileName = null;
        try {
            Log.i("LOOK", "保存压缩图1");
            file = new File(imageCacheDir);
            if (!file.exists())
                file.mkdirs();
            file = new File(imageCacheDir, name + ".JPEG");
            Log.i("LOOK", "保存压缩图2");
            if (file.exists())
                file.delete();
            // compressBitmap recycles the bitmap passed in and returns a new one. The caller's
            // bitmap can't be used after this call, and the new one is recycled once written.
            bitmap = compressBitmap(bitmap);
            Log.i("LOOK", "保存压缩图3");
            fileName = file.getAbsolutePath();
            Log.i("LOOK", fileName);
            FileOutputStream fos = new FileOutputStream(file);
            Log.i("LOOK", "保存压缩图5");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            bitmap.recycle();
            Log.i("LOOK", "保存压缩图6");
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * position must be a valid index into ImageSelection.selectedImages. Only the bitmap branch
     * writes a file; everything after it only logs the item's fields. Since the name is the MD5 of
     * the image path, the same path always maps to the same cache file and overwrites it.
     */
    public static void cacheListImage(int position, Context context) {
        // 取出已选列表中对应位置的图片
        ImageItem imageItem = ImageSelection.selectedImages.get(position);
        if (imageItem.getBitmap() != null) {
            // The logged size is the raw pixel memory in thousands of bytes. Example: a row of
            // 4000 bytes by 750 rows logs 3000.
            Log.i("LOOKUP",
                    "bitmap!=null,bitmap大小为:" + imageItem.getBitmap().getRowBytes() * imageItem.getBitmap().getHeight() / 1000
                            + "kb");
            String imgName = imageItem.getImagePath();

            saveCompressedImage(imageItem.getBitmap(), Md5Utils.md5(imgName), context);
        } else {
            Log.i("LOOKUP", "bitmap==null");
        }
        if (imageItem.getImageId() != null) {
            Log.i("LOOKUP", "getImageId=" + imageItem.getImageId());
        } else {
            Log.i("LOOKUP", "getImageId==null");
        }
        if (imageItem.getImagePath() != null) {
            Log.i("LOOKUP", "getImagePath=" + imageItem.getImagePath());
            File f = new File(imageItem.getImagePath());
            if (f.exists()) {
                Log.i("LOOKUP", "getImagePath=存在" + "+" + f.length());
            } else {
                Log.i("LOOKUP", "getImagePath=不存在");
            }
        } else {
            Log.i("LOOKUP", "getImagePath==null");
        }
        if (imageItem.getThumbnailPath() != null) {
            Log.i("LOOKUP", "getThumbnailPath=" + imageItem.getThumbnailPath());
            File f = new File(imageItem.getThumbnailPath());
            if (f.exists()) {
                Log.i("LOOKUP", "getThumbnailPath=存在" + "+" + f.length());
            } else {
                Log.i("LOOKUP", "getThumbnailPath=不存在");
            }
        } else {
            Log.i("LOOKUP", "getThumbnailPath==null");
        }
    }

    // 将图片压缩到100KB以内(至多压到质量0),并回收原图
    private static Bitmap compressBitmap(Bitmap image) {
        Log.i("LOOK", "3");
        Bitmap bitmap;
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This first encode only sets the starting size. If it is over the limit, the loop's first
        // pass encodes again at 100 before quality drops to 90.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality drops by 10 per pass: 100, 90, 80 and so on, until the JPEG is at most 100 KB
        // (integer KB, so up to 101 KB minus one byte passes) or quality 0 has been used.
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // 释放内存
        image.recycle();
        // The result is a new bitmap decoded from the last JPEG bytes, so it carries that JPEG's
        // quality loss. It is null if decoding fails.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, null);

        if (bitmap != null) {
            Log.i("LOOK", "4");
        } else {
            Log.i("LOOK", "4-1");
        }
        if (baos != null) {
            try {
                baos.reset();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isBm != null) {
            try {
                isBm.reset();
                isBm.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Reads the file twice. The first pass decodes only the bounds; the second decodes the pixels
     * with a power-of-two inSampleSize. Errors opening or closing the file propagate to the caller
     * as IOException.
     */
    public static Bitmap decodeSampledBitmap(String filePath) throws IOException {
        File file = new File(filePath);
        BufferedInputStream bin = new BufferedInputStream(new FileInputStream(file));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只解析图片边界，获取宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bin, null, options);
        bin.close();
        int size = 0;
        // Finds the smallest power of two that brings both sides to 2048 or less. Example:
        // 5000×3000 gives 2500 (still too wide), then 1250×750, so size is 2, inSampleSize is 4,
        // and the result is about 1250×750.
        while (options.outWidth >> size > 2048 || options.outHeight >> size > 2048) {
            size++;
        }
        // The stream is opened again because the bounds pass has already read from the first one.
        bin = new BufferedInputStream(new FileInputStream(file));
        options.inSampleSize = (int) Math.pow(2.0D, size);
        options.inJustDecodeBounds = false;

        Bitmap tmp = BitmapFactory.decodeStream(bin, null, options);
        bin.close();
        return tmp;
    }
}
