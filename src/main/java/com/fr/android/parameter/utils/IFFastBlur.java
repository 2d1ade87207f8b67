/*
 * Blurs a bitmap's red, green and blue channels with a two-pass stack blur and keeps each pixel's
 * alpha. A horizontal pass over each row writes weighted channel averages into separate r, g and b
 * arrays. A vertical pass over each column reads those arrays and writes the final colors back
 * into the pixel buffer, which is then stored into the result bitmap. Both passes share one ring
 * buffer of div entries and a lookup table that turns a weighted sum into an average.
 */
package com.fr.android.parameter.utils;

import android.graphics.Bitmap;

public class IFFastBlur {

    private static final int NUMBER_16 = 16;
    private static final int XFF_16 = 0xff << NUMBER_16;
    private static final int NUMBER_8 = 8;
    private static final int XFF_8 = 0xff << NUMBER_8;
    private static final int XFF_0 = 0xff;
    private static final int ALPHA_CHANNEL = 0xff << 24;
    private static final int NUMBER_256 = 256;

    /**
     * blur bitmap
     *
     * @param bitmap  target
     * @param radius  size
     * @param canReuseInBitmap  if use original bitmap or create a copy of original
     * @return the blur bitmap
     */
    public static Bitmap doBlur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // When not reusing, a mutable copy is made so that the setPixels call at the end can write
        // into it; when reusing, the caller's bitmap must itself be mutable, because Android's
        // setPixels rejects immutable bitmaps.
        Bitmap result = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        // A radius below 1 gives null instead of a bitmap.
        if (radius < 1) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int wh = w * h;
        int[] pixels = new int[wh];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // Window width in taps; for radius 2, div is 5.
        int div = radius * 2 + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int rs;
        int gs;
        int bs;
        int x;
        int y;
        int i;
        int p;
        int yp;
        int yi = 0;
        int yw = 0;
        int[] vmin = new int[Math.max(w, h)];
        // Total of the triangular weights radius+1-|i|, which equals (radius+1) squared; for
        // radius 2 the weights 1,2,3,2,1 sum to 9.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        // dv turns any weighted sum of 0..255 channel values into its average by integer division,
        // so sums up to 255*divSum stay in range; with divSum 9, dv[2295] is 255.
        int[] dv = new int[divSum * NUMBER_256];
        for (i = 0; i < dv.length; i++) {
            dv[i] = (i / divSum);
        }
        // Ring buffer holding the current window's taps, with one RGB triple per slot.
        int[][] stack = new int[div][3];
        int stackPointer;
        int stackStart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;
        int routsum;
        int goutsum;
        int boutsum;
        int rinsum;
        int ginsum;
        int binsum;
        // Horizontal pass: yi walks every pixel in row order, and yw is the offset of the current
        // row's start.
        for (y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rs = gs = bs = 0;
            for (i = -radius; i <= radius; i++) {
                // Columns outside the row are clamped to the first or last pixel, so the edge
                // pixels repeat.
                p = pixels[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & XFF_16) >> NUMBER_16;
                sir[1] = (p & XFF_8) >> NUMBER_8;
                sir[2] = p & XFF_0;
                rbs = r1 - Math.abs(i);
                rs += sir[0] * rbs;
                gs += sir[1] * rbs;
                bs += sir[2] * rbs;
                // Taps right of center form the incoming sum, the center and left taps form the
                // outgoing sum, and rs holds their weighted total.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackPointer = radius;
            for (x = 0; x < w; x++) {
                r[yi] = dv[rs];
                g[yi] = dv[gs];
                b[yi] = dv[bs];
                // Subtracting the outgoing sum now and adding the incoming sum later shifts every
                // weight by one step, so the window slides right one pixel without being summed
                // again.
                rs -= routsum;
                gs -= goutsum;
                bs -= boutsum;
                // Adding div keeps the index non-negative; this slot holds the leftmost tap, which
                // leaves the window and is overwritten with the new rightmost one.
                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // vmin depends only on x, so it is filled on the first row and reused for the
                // rest; it holds the clamped column of the pixel entering the window.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pixels[yw + vmin[x]];
                sir[0] = (p & XFF_16) >> NUMBER_16;
                sir[1] = (p & XFF_8) >> NUMBER_8;
                sir[2] = p & XFF_0;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rs += rinsum;
                gs += ginsum;
                bs += binsum;
                // The new center tap moves from the incoming sum to the outgoing sum, ready for
                // the next step.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[(stackPointer) % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }
        // Vertical pass over each column, reading the horizontal results in r, g and b.
        for (x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rs = gs = bs = 0;
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                // Math.max clamps rows above the top edge to row 0.
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                rbs = r1 - Math.abs(i);
                rs += r[yi] * rbs;
                gs += g[yi] * rbs;
                bs += b[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing once the row reaches hm, so taps below the image reuse the
                // last row; for h 2 and radius 2 the taps read rows 0,0,0,1,1.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackPointer = radius;
            for (y = 0; y < h; y++) {
                // Keeps the original alpha bits and replaces red, green and blue with the averaged
                // values.
                pixels[yi] = (pixels[yi] & ALPHA_CHANNEL) | (dv[rs] << NUMBER_16) | (dv[gs] << NUMBER_8) | dv[bs];
                rs -= routsum;
                gs -= goutsum;
                bs -= boutsum;
                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // Filled on the first column and reused after that; here vmin stores a row offset
                // already multiplied by w, and it overwrites the values from the horizontal pass.
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rs += rinsum;
                gs += ginsum;
                bs += binsum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += w;
            }
        }
        // The blurred buffer is written into result, which is either the input bitmap or its copy.
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
