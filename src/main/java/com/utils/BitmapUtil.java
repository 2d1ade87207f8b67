/*
 * Prepares photos for upload. getSmallBitmap decodes a file at a power-of-two sample size that
 * keeps it near 720x1280 in either orientation and rotates it upright from EXIF. One caller then
 * writes it as a JPEG file beside the original, and the other returns a size-limited JPEG as
 * Base64 text. When the image cannot be decoded, both fall back, to the original path or to an
 * empty string.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传图片的处理：按 720x1280 缩小、按拍摄方向转正，再压成JPEG。
 */
public class BitmapUtil {

    private static final float MAX_WIDTH = 720f;
    private static final float MAX_HEIGHT = 1280f;
    /** 上传的图片压到这个大小以内（KB） */
    private static final int MAX_UPLOAD_KB = 100;

    /**
     * 把图片压缩后另存一份（同目录，文件名前加 compress_），返回新文件路径；
     * 图片读不出或写不了时返回原路径。
     */
    public static String compressImageUpload(String path) {
        Bitmap bitmap = getSmallBitmap(path);
        if (bitmap == null) {
            return path;
        }
        File src = new File(path);
        // An existing compress_ file with the same name is overwritten.
        File out = new File(src.getParentFile(), "compress_" + src.getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // Uses a fixed quality of 80 with no size limit, unlike getImage2.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 图片缩小、压到 MAX_UPLOAD_KB 以内后的Base64字符串（上传用）；读不出图片时返回 ""
     */
    public static String getImage2(String path) {
        Bitmap bitmap = getSmallBitmap(path);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Because of integer division, any size below 101KB passes. Each retry lowers the quality
        // by 10 and stops at 10 (90, 80, ..., 10, so at most eight retries), which means a large
        // image may still exceed the limit.
        while (baos.size() / 1024 > MAX_UPLOAD_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /** 按 720x1280 取样读图，并按EXIF方向转正 */
    private static Bitmap getSmallBitmap(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The first pass reads only the dimensions; a non-positive size means the file could not
        // be decoded as an image.
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        float w = opts.outWidth, h = opts.outHeight;
        // The limits swap for landscape images, so the long side is compared with 1280 and the
        // short side with 720.
        float maxW = w > h ? MAX_HEIGHT : MAX_WIDTH;
        float maxH = w > h ? MAX_WIDTH : MAX_HEIGHT;
        // Doubles the sample while halving once more would still reach either limit. Example:
        // 4000x3000 uses the limits 1280x720. 2000x1500 and 1000x750 both still reach a limit, but
        // 500x375 does not, so the sample is 4 and the bitmap decodes at 1000x750.
        while (w / (sample * 2) >= maxW || h / (sample * 2) >= maxH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(path);
        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            // filter=true smooths the rotated pixels, and a rotation of 90 or 270 swaps the width
            // and height.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Mirrored orientations and unreadable EXIF
            // give 0, which leaves the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
