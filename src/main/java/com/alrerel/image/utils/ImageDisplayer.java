/*
 * Loads local images into ImageViews asynchronously through one process-wide instance. displayBmp
 * uses the thumbnail file when it exists and otherwise the source path. It serves the image from
 * an LRU memory cache when it can; if not, it decodes a down-sampled copy on a two-thread pool and
 * posts the result back to the main thread. The view's tag records the path most recently
 * requested for that view, so a late decode for a recycled view is dropped.
 */
package com.alrerel.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片（相册选的、拍的）在九宫格里的显示：有缩略图用缩略图，否则把原图按格子大小缩小后显示。
 * 解码在后台线程做，结果放进内存缓存。
 */
public class ImageDisplayer {
    /** 缩小后的边长上限（像素） */
    private static final int THUMB_SIZE = 256;

    private static ImageDisplayer instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final LruCache<String, Bitmap> mCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };

    /**
     * The context is not stored.
     */
    private ImageDisplayer(Context context) {
    }

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ImageDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDisplayer(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @param thumbPath  缩略图路径，可为空
     * @param sourcePath 原图路径
     */
    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath) {
        // The thumbnail is used only when it names an existing file. The chosen path is also the
        // cache key, so a thumbnail and its source image are cached separately.
        final String path = !TextUtils.isEmpty(thumbPath) && new File(thumbPath).isFile() ? thumbPath : sourcePath;
        if (TextUtils.isEmpty(path)) {
            iv.setImageDrawable(null);
            return;
        }
        // Tagged before the cache check, so a cache hit also cancels the effect of any pending
        // decode for this view.
        iv.setTag(path);
        Bitmap cached = mCache.get(path);
        if (cached != null) {
            iv.setImageBitmap(cached);
            return;
        }
        // Cleared so that a recycled view does not show its old image while the decode runs.
        iv.setImageDrawable(null);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeSampled(path, THUMB_SIZE);
                // A failed decode leaves the view blank and caches nothing, so the next call tries
                // again.
                if (bitmap == null) {
                    return;
                }
                mCache.put(path, bitmap);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 格子已经换成别的图片时不再设置
                        if (path.equals(iv.getTag())) {
                            iv.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeSampled(String path, int maxSize) {
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while both halved sides stay at least maxSize. For example, 1000x800
        // with a maxSize of 256 stops at 2, giving 500x400, because 1000/4 = 250 is below 256.
        while (opts.outWidth / (sample * 2) >= maxSize && opts.outHeight / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file, opts);
    }
}
