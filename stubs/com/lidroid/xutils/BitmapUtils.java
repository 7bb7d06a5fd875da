// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (xUtils 2 is not served here): loads an
// image URL into an ImageView on a background pool, through a memory cache and a disk cache under
// the context's cache dir (keyed by URL), showing the configured loading / failed images. URLs go
// through ServerAddress (system property jxt.server); caches are keyed by the URL as written.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.task.TaskHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Display calls here take no per-call display config or load callback, as xUtils 2's overloads do.
 * A paused instance blocks worker threads at the start of load until resume, so queued fetches
 * wait rather than being dropped.
 */
public class BitmapUtils implements TaskHandler {
    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** the URL each view is to show now (main thread only), so a recycled row drops a late image */
    private final Map<View, String> shown = new WeakHashMap<View, String>();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setDaemon(true);
                    return t;
                }
            });
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;
    private int loadingImage;
    private int loadFailedImage;
    private int connectTimeout = 15 * 1000;
    private boolean paused;

    public BitmapUtils(Context context) {
        diskCacheDir = new File(context.getCacheDir(), "xBitmapCache");
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configThreadPoolSize(int size) {
        pool.setCorePoolSize(size);
        return this;
    }

    public BitmapUtils configDefaultConnectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    /** Shows uri in container (all callers pass an ImageView); call on the main thread. */
    public <T extends View> void display(T container, final String uri) {
        // Only ImageView is handled here: any other View fails this cast with ClassCastException,
        // whereas xUtils 2's default load callback puts the bitmap on such a view as its
        // background.
        final ImageView view = (ImageView) container;
        shown.put(view, uri);
        Bitmap cached = memoryCacheEnabled && uri != null ? memoryCache.get(uri) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        final int failed = loadFailedImage;
        if (uri == null || uri.isEmpty()) {
            show(view, null, failed);
            return;
        }
        show(view, null, loadingImage);
        final boolean useMemory = memoryCacheEnabled;
        final boolean useDisk = diskCacheEnabled;
        final int timeout = connectTimeout;
        pool.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = load(uri, useDisk, timeout);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (bitmap != null && useMemory) memoryCache.put(uri, bitmap);
                        if (uri.equals(shown.get(view))) show(view, bitmap, failed);
                    }
                });
            }
        });
    }

    /** The disk-cached file of uri, or null when it is not cached. */
    public File getBitmapFileFromDiskCache(String uri) {
        if (uri == null || !diskCacheEnabled) return null;
        File file = cacheFile(uri);
        return file.exists() ? file : null;
    }

    @Override
    public synchronized void pause() {
        paused = true;
    }

    @Override
    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    private static void show(ImageView view, Bitmap bitmap, int resId) {
        if (bitmap != null) view.setImageBitmap(bitmap);
        else if (resId != 0) view.setImageResource(resId);
    }

    /** Fetches uri (from the disk cache when there) and decodes it; null on any failure. */
    private Bitmap load(String uri, boolean useDisk, int timeout) {
        try {
            synchronized (this) {
                while (paused) wait();
            }
            File file = cacheFile(uri);
            if (useDisk && file.exists()) return BitmapFactory.decodeFile(file.getPath());
            HttpURLConnection conn = (HttpURLConnection) new URL(ServerAddress.rewrite(uri)).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (conn.getResponseCode() >= 300) return null;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) data.write(buf, 0, n);
            } finally {
                in.close();
            }
            byte[] bytes = data.toByteArray();
            if (useDisk) {
                diskCacheDir.mkdirs();
                File part = new File(file.getPath() + ".part");
                OutputStream out = new FileOutputStream(part);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                part.renameTo(file);
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            return null;
        }
    }

    private File cacheFile(String uri) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(diskCacheDir, name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
