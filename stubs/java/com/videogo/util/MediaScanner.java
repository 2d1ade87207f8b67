// Stand-in for the EZVIZ video SDK (not served by any registry): tells the media store about a saved capture or recording.
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scanFile(String path, String type) {
        String mime = "mp4".equals(type) ? "video/mp4" : "image/jpeg";
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {mime}, null);
    }
}
