/*
 * Image helpers: turn an image file into a Base64 PNG string, and check whether external storage
 * is mounted.
 */
package com.alrerel.xcc.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.alrerel.imagemanager.PictureUtils;
import com.rt.BASE64Encoder;
import com.cynovia.widget.F;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapTools {

    /**
     * Shrinks the image via PictureUtils.compressImage(path, maxsize), re-encodes it as PNG, which
     * is lossless so the quality of 100 has no effect, and Base64-encodes the bytes; any
     * IOException goes to the caller.
     */
    public static String getImgBaae64Byte(String string, int maxsize) throws IOException {
        Bitmap bitmap = PictureUtils.compressImage(string, maxsize);
        BASE64Encoder encoder = new BASE64Encoder();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        StringBuffer buffer = new StringBuffer().append(encoder.encode(bytes));
        return buffer.toString();
    }

    public static boolean getIsSdCardUsed() {
        // 外部储存不可用时返回 false
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            F.out("SD card is not avaiable/writeable right now.");
            return false;
        } else {
            return true;
        }
    }
}
