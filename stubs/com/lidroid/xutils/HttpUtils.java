// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (xUtils 2 is not served here): runs the
// app's POST requests and file downloads on a shared background pool and calls back on the main
// thread. URLs go through ServerAddress (system property jxt.server).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The HttpHandler that send and download return here is an empty object, so a request can't be
 * cancelled through it as with xUtils 2. No onStart callback is made before a request runs.
 */
public class HttpUtils {
    private static final int TIMEOUT = 15 * 1000;
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setDaemon(true);
                    return t;
                }
            });

    public HttpUtils configRequestThreadPoolSize(int size) {
        POOL.setCorePoolSize(size);
        return this;
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        POOL.execute(new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    conn.setRequestMethod(method.name());
                    conn.setDoOutput(true);
                    params.writeTo(conn);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(conn, body, null);
                    String type = conn.getContentType();
                    int cs = type == null ? -1 : type.toLowerCase().indexOf("charset=");
                    String charset = cs < 0 ? "UTF-8" : type.substring(cs + 8).split(";")[0].trim();
                    success(callBack, new ResponseInfo<T>((T) body.toString(charset)));
                } catch (final HttpException e) {
                    failure(callBack, e);
                } catch (final IOException e) {
                    failure(callBack, new HttpException(e));
                }
            }
        });
        return new HttpHandler<T>();
    }

    /**
     * Downloads url into the file target. No caller relies on autoResume or autoRename (every
     * download starts afresh and the servers name no file), so they are accepted and not acted on.
     */
    public HttpHandler<File> download(final String url, final String target, boolean autoResume, boolean autoRename,
                                      final RequestCallBack<File> callBack) {
        POOL.execute(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    File file = new File(target);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        copy(conn, out, callBack);
                    } finally {
                        out.close();
                    }
                    success(callBack, new ResponseInfo<File>(file));
                } catch (HttpException e) {
                    failure(callBack, e);
                } catch (IOException e) {
                    failure(callBack, new HttpException(e));
                }
            }
        });
        return new HttpHandler<File>();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerAddress.rewrite(url)).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /** Copies the reply body to out; a status of 300 or more is a failure. Reports progress if asked. */
    private static void copy(HttpURLConnection conn, OutputStream out, final RequestCallBack<?> progress)
            throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code >= 300) throw new HttpException(code + " " + conn.getResponseMessage());
        final long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        try {
            byte[] buf = new byte[8192];
            long current = 0, reported = -1, reportedAt = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                current += n;
                if (progress != null && System.currentTimeMillis() - reportedAt >= 100) {
                    reportedAt = System.currentTimeMillis();
                    loading(progress, total, reported = current);
                }
            }
            if (progress != null && reported != current) loading(progress, total, current);
        } finally {
            in.close();
        }
    }

    private static void loading(final RequestCallBack<?> callBack, final long total, final long current) {
        post(new Runnable() {
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private static <T> void success(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        post(new Runnable() {
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private static void failure(final RequestCallBack<?> callBack, final HttpException e) {
        post(new Runnable() {
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
