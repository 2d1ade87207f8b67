// Stand-in for the EZVIZ video SDK (not served by any registry): file names (without extension) for captures and recordings.
package com.videogo.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GenerateFilePath {
    /** root/<yyyyMMdd>/<deviceId>_<cameraId>_<HHmmssSSS>; the day folder is created. */
    public static String generateFilePath(String root, String cameraId, String deviceId) throws IOException {
        Date now = new Date();
        File dir = new File(root, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = deviceId + "_" + cameraId + "_" + new SimpleDateFormat("HHmmssSSS", Locale.US).format(now);
        return new File(dir, name).getAbsolutePath();
    }

    /** The thumbnail of a file lives in a "thumbnails" folder beside it. */
    public static String generateThumbnailPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        File f = new File(filePath);
        File dir = new File(f.getParentFile(), "thumbnails");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, f.getName()).getAbsolutePath();
    }
}
