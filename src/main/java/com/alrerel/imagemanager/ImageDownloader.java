/*
 * Resolves an image URL to a bitmap through three tiers. The static LRU memory cache is checked on
 * the caller's thread. A cached file is checked next, and if that fails an HTTP download is
 * written to that file; these last two tiers run on a shared three-thread pool. A memory hit is
 * set on the ImageView directly, while every other result reaches the caller only through the
 * OnImageDownload callback on the UI thread.
 */
package com.alrerel.imagemanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表图片的下载器：先查内存缓存，再查本地缓存文件（dirName 目录下，文件名取自地址），
 * 都没有时后台下载、存文件，回到UI线程通过 {@link OnImageDownload} 交给调用方。
 */
public class ImageDownloader {
    /** 所有实例共用的内存缓存（按字节计，取可用内存的1/8） */
    private static final LruCache<String, Bitmap> sMemoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
    /**
     * Shared by all instances, so at most three file reads or downloads run at once across them.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    /** 正在下载的地址，避免同一张图重复下载 */
    private final Set<String> mLoading = new HashSet<String>();

    /**
     * @param url      图片地址（服务器给的完整地址）
     * @param dirName  本地缓存目录，如 "/AlreRel"
     * @param isScroll 列表正在快速滑动时为true：只用缓存，不发起下载
     */
    public void imageDownload(final String url, final ImageView imageView, final String dirName,
                              final Activity activity, final OnImageDownload download, boolean isScroll) {
        // A null or empty URL does nothing, and no callback fires.
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap bitmap = sMemoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // While scrolling, a cache miss does nothing at all, so the caller has to request the
        // image again once scrolling stops.
        if (isScroll) {
            return;
        }
        // The check and the add happen under one lock, so two calls on this instance cannot both
        // start the same URL. The set belongs to each instance, so separate downloaders can still
        // load the same URL in parallel.
        synchronized (mLoading) {
            if (mLoading.contains(url)) {
                return;
            }
            mLoading.add(url);
        }
        final String imageName = Util.getInstance().getImageName(url);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = getBitmapFromFile(activity, imageName, dirName);
                if (result == null) {
                    result = downloadToFile(activity, url, imageName, dirName);
                }
                // Removed before the null check, so a failed load can be retried on the next call.
                synchronized (mLoading) {
                    mLoading.remove(url);
                }
                if (result == null) {
                    return;
                }
                sMemoryCache.put(url, result);
                final Bitmap loaded = result;
                // The callback, not this class, puts the bitmap into imageView. With a null
                // callback, the bitmap is only cached.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (download != null) {
                            download.onDownloadSucc(loaded, url, imageView);
                        }
                    }
                });
            }
        });
    }

    /**
     * 读本地缓存的图片，没有或读不出时返回null
     */
    public Bitmap getBitmapFromFile(Context context, String imageName, String dirName) {
        if (imageName == null || imageName.length() == 0) {
            return null;
        }
        File file = new File(getCacheDir(context, dirName), imageName);
        if (!file.isFile()) {
            return null;
        }
        // An unreadable or non-image file decodes to null, which sends the caller on to a fresh
        // download.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private Bitmap downloadToFile(Context context, String url, String imageName, String dirName) {
        HttpURLConnection conn = null;
        try {
            // Timeouts are in milliseconds: 10 s to connect and 15 s per read.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // Any status other than 200 returns null before the directory or the file is touched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            File dir = getCacheDir(context, dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An empty name falls back to the URL's hash code as the file name.
            File file = new File(dir, imageName.length() == 0 ? String.valueOf(url.hashCode()) : imageName);
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // Decoded from the file just written, so the result is the same image a later file hit
            // would read.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 有SD卡时放在SD卡根目录下，否则放在应用私有目录下 */
    private static File getCacheDir(Context context, String dirName) {
        // dirName is resolved under the base, so "/AlreRel" becomes a folder inside it. A null
        // dirName resolves to the base directory itself.
        File base = Util.getInstance().hasSDCard()
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        return new File(base, dirName == null ? "" : dirName);
    }
}
