// Stand-in for the image loader bundled in the EZVIZ video SDK (not served by any registry): loads a picture by URL
// (HTTP GET) on the calling thread; pictures asked to be cached on disk are kept in memory for this run.
package com.videogo.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Works without any init call, unlike Universal Image Loader, which throws
     * IllegalStateException until a configuration is set.
     */
    public Bitmap loadImageSync(String url) {
        return loadImageSync(url, new DisplayImageOptions.Builder().build());
    }

    /** Null for an empty URL or when the picture cannot be fetched or decoded. */
    public Bitmap loadImageSync(String url, DisplayImageOptions options) {
        if (url == null || url.length() == 0) {
            return null;
        }
        synchronized (cache) {
            Bitmap b = cache.get(url);
            if (b != null && !b.isRecycled()) {
                return b.copy(b.getConfig(), false);
            }
        }
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
        if (bitmap != null && options != null && options.cacheOnDisk) {
            synchronized (cache) {
                cache.put(url, bitmap.copy(bitmap.getConfig(), false));
            }
        }
        return bitmap;
    }
}
