/*
 * Decodes an image resource at reduced resolution in two passes. The first BitmapFactory pass
 * reads only the image size, calculateInSampleSize turns that size and the target size into an
 * integer sample factor, and the second pass decodes the pixels with that factor.
 * getScreenDimension gives callers the display size to use as the target.
 */
package com.fr.android.chart;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

public class BitmapScaleDownUtil {

    public static int[] getScreenDimension(Display display) {
        // Index 0 holds the width and index 1 the height.
        return new int[]{display.getWidth(), display.getHeight()};
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小

        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight in options and
        // allocates no pixels.
        BitmapFactory.decodeResource(res, resId, options);

        // 调用下面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize值再次解析图片

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within both limits keeps a factor of 1. Example: a 1000x500 image for a
        // 300x300 target gives heightRatio round(1.67)=2 and widthRatio round(3.33)=3, so the
        // factor is 3.
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // 选择宽和高中最大的比率作为inSampleSize的值

            inSampleSize = Math.max(heightRatio, widthRatio);
        }

        return inSampleSize;
    }
}
