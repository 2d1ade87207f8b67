// Stand-in for the EZVIZ video SDK (not served by any registry): small helpers of the SDK (URL pieces, checks, saving a capture).
package com.videogo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    /** Id of the first added camera on the device with this serial, or null. */
    public static String getCameraId(String serialNo) {
        if (serialNo == null) {
            return null;
        }
        for (CameraInfoEx c : CameraManager.getInstance().getAddedCameras()) {
            if (serialNo.equals(c.getDeviceID())) {
                return c.getCameraID();
            }
        }
        return null;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The text between start and the next end after it (to the end of url when end is absent), or null. */
    public static String getUrlValue(String url, String start, String end) {
        if (url == null) {
            return null;
        }
        int i = url.indexOf(start);
        if (i < 0) {
            return null;
        }
        i += start.length();
        int j = url.indexOf(end, i);
        return j < 0 ? url.substring(i) : url.substring(i, j);
    }

    /** Calendar of a 14-digit time yyyyMMddHHmmss (the epoch when it does not parse). */
    public static Calendar convert14Calender(String time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        if (time != null) {
            try {
                c.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time));
            } catch (ParseException e) {
                LogUtil.errorLog("Utils", "bad time " + time);
            }
        }
        return c;
    }

    /** True for null, empty, blank or the text "null". */
    public static boolean isBlankExt(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isIp(String s) {
        if (s == null) {
            return false;
        }
        String[] parts = s.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String p : parts) {
            if (!isNumeric(p) || p.length() > 3 || Integer.parseInt(p) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    /** Writes the JPEG (first len bytes of data) to picPath and a quarter-size thumbnail to thumbPath. */
    public static void saveCapturePictrue(String picPath, String thumbPath, byte[] data, int len, int width, int height,
            Resources res, int defaultResId) {
        try {
            FileOutputStream out = new FileOutputStream(picPath);
            out.write(data, 0, len);
            out.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, len);
            if (bitmap != null && thumbPath != null) {
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 4), Math.max(1, height / 4), true);
                FileOutputStream tout = new FileOutputStream(thumbPath);
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, tout);
                tout.close();
            }
        } catch (IOException e) {
            LogUtil.errorLog("Utils", "saveCapturePictrue: " + e);
        }
    }
}
