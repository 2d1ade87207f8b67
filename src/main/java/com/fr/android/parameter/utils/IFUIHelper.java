/*
 * Static helpers for report screens that cover six areas. They measure text lines and alignment
 * from JSON display attributes, and parse or format dates against a list of candidate patterns.
 * They also build blurred, rounded, resized or decorated bitmaps, where the box blur writes each
 * pass transposed so two calls give one horizontal and one vertical pass. Screenshot sharing uses
 * a static flag that a 3-second Handler timer clears, so repeat requests in that window are
 * ignored. Report covers are resolved in order from a local cover file, a bundled drawable, the
 * IFCacheManager cover table, and finally the server, and the result always arrives through a
 * LoadCoverCallback.
 */
package com.fr.android.parameter.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.IFNodeType;
import com.fr.android.app.contents.LoadCoverCallback;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.utils.IFFileDealer;
import com.fr.android.app.utils.IFUrlHelper;
import com.fr.android.base.IFEntryNode;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.report.IFShareActivity;
import com.fr.android.report.IFShareActivityHorizontal;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFBaseUIHelper;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;
import com.fr.android.utils.IFNetworkHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IFUIHelper {

    /**
     * Channel masks used by the blur routines to unpack and repack ARGB ints.
     */
    public static final int HEX_FF = 0xff;
    public static final int HEX_FFOOOO = 0xff0000;
    public static final int HEX_FFOO = 0xff00;

    /**
     * Shift amounts for ARGB channels (alpha 24, red 16, green 8) and the 256 value levels per
     * channel, which sizes the blur's division table.
     */
    public static final int TRIPLE_TWO_E_THREE = 24;
    public static final int TWO_E_THREE = 8;
    public static final int TWO_E_FOUR = 16;
    public static final int TWO_E_EIGHT = 256;

    /**
     * Share of screen height returned by getHeightShow4Form: taller screens get a smaller share.
     */
    private static final double HIGH_HEIGHT_PRO = 0.37;
    private static final double MID_HEIGHT_PRO = 0.39;
    private static final double LOW_HEIGHT_PRO = 0.41;

    public static final int TWO = 2;
    /**
     * Thresholds on the (height - 80) / width ratio that pick among the three height shares above.
     */
    private static final double LOW_PRO = 1.55;
    private static final double MID_PRO = 1.65;

    /*cover strings shorter than this are first looked up in the local cover files*/
    private static final int MIN_URL_LENGTH = 5;

    /**
     * Maps the "textalign" attribute values to Gravity constants; it is filled once in the static
     * block and only read after that.
     */
    private static Map<String, Integer> map = new HashMap<String, Integer>();

    private static Context context = IFContextManager.getDeviceContext();

    static {
        map.put("left", Gravity.LEFT);
        map.put("right", Gravity.RIGHT);
        map.put("center", Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Returns 1 for an empty value without measuring. Otherwise it converts "fontsize" (default
     * 17) from dip to px and measures the text against the full screen width.
     */
    public static int getLineCount(Context context, JSONObject showAttrObj) {

        String value = showAttrObj.optString("value");
        if (IFStringUtils.isEmpty(value)) {
            return 1;
        } else {
            int size = showAttrObj.optInt("fontsize", 17);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            size = IFHelper.dip2px(context, size);

            return getLineCount(screenWidth, size, value);
        }
    }

    /**
     * The cast binds to textWidth before the division, so this is integer division plus one.
     * Example: 1500 px of text on a 1080 px screen gives 1500/1080 + 1 = 2. Exactly 1080 px also
     * gives 2, and an empty string gives 1.
     */
    public static int getLineCount(int screenWidth, int fontSize, String text) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(fontSize);
        float textWidth = textPaint.measureText(text);
        return (int) textWidth / screenWidth + 1;
    }

    /**
     * A missing "textalign" defaults to "left". Any value not in the map, such as "justify", also
     * falls back to Gravity.LEFT.
     */
    public static int getTextAlign(JSONObject showAttrObj) {
        String align = showAttrObj.optString("textalign", "left");
        Integer gravity = map.get(align);
        return gravity != null ? gravity : Gravity.LEFT;
    }

    /**
     * Splits only when a '<' comes before the first '|' and that '|' comes before the first '>'.
     * Otherwise it returns an empty array. Trace: "a<b|c>" gives ltIndex 1, splitAt 3 and gtIndex
     * 5, so the result is ["a<", "c>"].
     */
    public static String[] getParaPair(String url) {
        String[] result = new String[0];
        int ltIndex = url.indexOf("<");
        int splitAt = url.indexOf("|");
        int gtIndex = url.indexOf(">");
        if (ltIndex >= 0 && ltIndex < splitAt && splitAt < gtIndex) {
            result = new String[2];
            result[0] = url.substring(0, splitAt - 1);
            result[1] = url.substring(splitAt + 1);
        }
        return result;
    }

    /**
     * Returns the pattern that parses the value, or "" if none does. "yyyy-MM-dd" is tried first.
     * Next, the first KEY_REGEX entry found in the value narrows DATE_REGEX to the patterns that
     * contain it, and the first of those that parses wins.
     */
    public static String getRegexByValue(String value) {

        if (parseDate(value, "yyyy-MM-dd") != null) {
            return "yyyy-MM-dd";
        }

        String key = "";
        for (String s : IFBaseUIHelper.KEY_REGEX) {
            if (value.contains(s)) {
                key = s;
                break;
            }
        }

        for (String regex : IFBaseUIHelper.DATE_REGEX) {
            if (regex.contains(key) && parseDate(value, regex) != null) {
                return regex;
            }
        }
        return "";
    }

    /**
     * Returns null on a ParseException after logging it. Parsing is serialized by locking the
     * shared device context, so concurrent callers run one at a time.
     */
    public static Date parseDate(String value, String regex) {
        Context context = IFContextManager.getDeviceContext();
        SimpleDateFormat dateFormat = new SimpleDateFormat(regex);
        synchronized (context) {
            try {
                return dateFormat.parse(value);
            } catch (ParseException e) {
                IFLogger.error(e. getMessage());
                return null;
            }
        }
    }

    /**
     * Same search order as getRegexByValue, but it returns the parsed Date instead of the pattern,
     * and null when every candidate fails.
     */
    public static Date parseDate(String value) {
        Date date = parseDate(value, "yyyy-MM-dd");
        if (date != null) {
            return date;
        }
        String key = "";
        for (String s : IFBaseUIHelper.KEY_REGEX) {
            if (value.contains(s)) {
                key = s;
                break;
            }
        }

        for (String regex : IFBaseUIHelper.DATE_REGEX) {
            if (regex.contains(key)) {
                date = parseDate(value, regex);
                if (date != null) {
                    return date;
                }
            }
        }
        return null;
    }

    /**
     * With an empty regex, the search over candidate patterns is used. An unparseable value yields
     * 0 rather than an error, so callers cannot tell it apart from the epoch.
     */
    public static long getTimeInMs(String regex, String value) {
        Date date = IFStringUtils.isNotEmpty(regex) ? parseDate(value, regex) : parseDate(value);
        return date != null ? date.getTime() : 0;
    }

    /**
     * An empty pattern falls back to "yyyy-MM-dd". The long is passed to DateFormat.format as a
     * Number and formatted as epoch milliseconds.
     */
    public static String getTimeStr(String regex, long value) {
        if (IFStringUtils.isEmpty(regex)) {
            regex = "yyyy-MM-dd";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(regex);
        return dateFormat. format(value);
    }

    /**
     * Expects JSON with a "date_milliseconds" field and formats it with the default pattern.
     * Invalid JSON logs and returns "". A missing field is read as 0 and formatted as the epoch
     * day.
     */
    public static String getTimeStr(String dateJSONObj) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(dateJSONObj);
        } catch (JSONException e) {
            IFLogger.error(e. getMessage());
        }
        return jo != null ? getTimeStr("", jo. optLong("date_milliseconds")) : "";
    }

    /**
     * An exact match is checked first. Only when it fails is each element compared lower-cased
     * with the value.
     */
    public static boolean listContains(List<String> list, String value) {
        if (list.contains(value)) {
            return true;
        }

        for (String l : list) {
            if (IFComparatorUtils.equals(l.toLowerCase(), value. toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    // 忽略大小写判断两字符串是否相等，相等则返回true，不等则返回false
    public static boolean equalsNoCap(String s1, String s2) {

        // Identical strings, including both null, match immediately. If one side is empty per
        // IFStringUtils, the result is whether the other is empty too. The second of these
        // branches is reached only with a non-empty s1, so it returns false.
        if (IFComparatorUtils.equals(s1, s2)) {
            return true;
        } else if (IFStringUtils.isEmpty(s1)) {
            return IFStringUtils.isEmpty(s2);
        } else if (IFStringUtils.isEmpty(s2)) {
            return IFStringUtils.isEmpty(s1);
        }
        return IFComparatorUtils.equals(s1.toLowerCase(), s2.toLowerCase());
    }

    /**
     * Removes only one leading newline. For example, "\n\nx" becomes "\nx", and blank input is
     * returned unchanged.
     */
    public static String convertStr(String eachString) {
        if (!IFStringUtils.isBlank(eachString) && eachString.startsWith("\n")) {
            return eachString.substring(1);
        } else {
            return eachString;
        }
    }

    /**
     * Example: ("12", "Total", "5") gives "12\nTotal:5", which appends a labelled line below the
     * existing value.
     */
    public static String makeWrapStr(String valStr, String showName, String fixStr) {
        return valStr + "\n" + showName + ":" + fixStr;
    }

    /**
     * Draws an opaque rounded rectangle, then uses SRC_IN to keep source pixels only inside it, so
     * the corners become transparent. The color matrix adds 30 to red, green and blue, which
     * brightens the image. Any exception is logged and the original bitmap is returned unrounded.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int r) {
        try {
            int width = bitmap. getWidth();
            int height = bitmap. getHeight();
            //the bitmap to return
            Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_4444);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap. getWidth(), bitmap. getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap. getWidth(), bitmap. getHeight()));

            paint. setAntiAlias(true);
            // Clears the output to fully transparent so the area outside the rounded shape stays
            // see-through after SRC_IN.
            canvas. drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);

            canvas. drawRoundRect(rectF, r, r, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            final Rect src = new Rect(0, 0, bitmap. getWidth(), bitmap. getHeight());

            ColorMatrix cMatrix = new ColorMatrix();
            cMatrix. set(new float[]{1, 0, 0, 0, 30, 0, 1, 0, 0, 30, 0, 0, 1, 0, 30, 0, 0, 0, 1, 0});
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cMatrix);
            paint.setColorFilter(f);

            canvas. drawBitmap(bitmap, src, rect, paint);

            return output;
        } catch (Exception e) {
            IFLogger.error(e. getMessage());
            return bitmap;
        }
    }

    /**
     * Returns null for a null view. The canvas is shifted by the scroll offset so the visible part
     * of a scrolled view lands at the bitmap origin.
     */
    public static Bitmap getBitmapFromView(View view) {

        Bitmap returnedBitmap = null;
        if (view == null) {
            return returnedBitmap;
        }

        // Define a bitmap with the same size as the view
        returnedBitmap = Bitmap.createBitmap(view.getWidth(), view. getHeight(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(returnedBitmap);
        canvas. translate(-view.getScrollX(), -view. getScrollY());
        view. draw(canvas);

        return returnedBitmap;
    }

    /**
     * The width and height arguments act as right and bottom coordinates: the crop size is |width
     * - x| by |height - y|. The crop is blurred first and then rounded, so the rounding also
     * applies the brightening.
     */
    public static Drawable generateBlurArea(Bitmap bitmap, int x, int y, int width, int height, int roundRadius, int blurRadius) {
        Bitmap areaBitmap = Bitmap.createBitmap(bitmap, x, y, Math.abs(width - x), Math.abs(height - y), null, false);
        return new BitmapDrawable(getRoundedCornerBitmap(getBlurBmp(areaBitmap, blurRadius), roundRadius));
    }


    /**
     * Example: r1 = 200 and r2 = 100 give the rectangle midX-100..midX+100 by midY-50..midY+50.
     * generateBlurArea then crops 200 by 100 around the centre, rounds with radius r3 and blurs
     * with radius r4.
     */
    public static Drawable generateBlurAreaCenter(Bitmap bitmapFormView, int r1, int r2, int r3, int r4) {
        int[] point = getRectLocation(r1, r2);

        return generateBlurArea(bitmapFormView, point[0], point[1], point[2], point[3], r3, r4);
    }

    public static Drawable generateBlurBg(Bitmap bitmap, int blurRadius) {
        return new BitmapDrawable(getBlurBmp(bitmap, blurRadius));
    }

    /**
     * Number of horizontal-plus-vertical blur pass pairs in getBlurBmp. More passes bring the box
     * blur closer to a Gaussian.
     */
    private static int ITER_NUM = 5;
    private static final int BLUR_BRIGHTNESS = 30;

    /**
     * @param bitmap      the bitmap to blur
     * @param blurRadius  the blur radius
     * @return the blurred bitmap
     */
    public static Bitmap getBlurBmp(Bitmap bitmap, int blurRadius) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pix = new int[w * h];
        int[] newPix = new int[w * h];
        Bitmap newbm = Bitmap.createBitmap(w, h, Config.ARGB_4444);
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        for (int i = 0; i < ITER_NUM; i++) {
            blur(pix, newPix, w, h, blurRadius);
            blur(newPix, pix, h, w, blurRadius);
        }
        blurFractional(pix, newPix, w, h, blurRadius);
        blurFractional(newPix, pix, h, w, blurRadius);

        newbm. setPixels(pix, 0, w, 0, 0, w, h);
        return newbm;
    }

    /**
     * Runs a sliding-window box blur along each row of in and writes the result transposed into
     * out: row y becomes column y, stepping by height. The window sum is updated in O(1) per pixel
     * by adding the pixel at x+r+1 and removing the one at x-r, with both indices clamped to the
     * row edges.
     */
    public static void blur(int[] in, int[] out, int width, int height, float radius) {
        int widthMinus1 = width - 1;
        int r = (int) radius;
        int tableSize = TWO * r + 1;
        // Lookup table for sum / tableSize. The largest channel sum is 255 * (2r + 1), so 256 *
        // tableSize entries always cover it. Example: with r = 2, the sum 1275 maps to 255.
        int divide[] = new int[TWO_E_EIGHT * tableSize];

        for (int i = 0; i < TWO_E_EIGHT * tableSize; i++) {
            divide[i] = i / tableSize;
        }

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;

            // Seeds the window for x = 0. Positions left of the row repeat the first pixel through
            // clamp, so the edges are not darkened.
            for (int i = -r; i <= r; i++) {
                int rgb = in[inIndex + clamp(i, 0, widthMinus1)];
                ta += (rgb >> TRIPLE_TWO_E_THREE) & HEX_FF;
                tr += (rgb >> TWO_E_FOUR) & HEX_FF;
                tg += (rgb >> TWO_E_THREE) & HEX_FF;
                tb += rgb & HEX_FF;
            }

            for (int x = 0; x < width; x++) {
                out[outIndex] = (divide[ta] << TRIPLE_TWO_E_THREE) | (divide[tr] << TWO_E_FOUR) | (divide[tg] << TWO_E_THREE) | divide[tb];

                int i1 = x + r + 1;
                if (i1 > widthMinus1) {
                    i1 = widthMinus1;
                }
                int i2 = x - r;
                if (i2 < 0) {
                    i2 = 0;
                }
                int rgb1 = in[inIndex + i1];
                int rgb2 = in[inIndex + i2];

                ta += ((rgb1 >> TRIPLE_TWO_E_THREE) & HEX_FF) - ((rgb2 >> TRIPLE_TWO_E_THREE) & HEX_FF);
                // The subtraction binds before the shift, so the masked difference is shifted
                // down. Both values are multiples of 0x10000, so the signed result stays exact.
                tr += (rgb1 & HEX_FFOOOO) - (rgb2 & HEX_FFOOOO) >> TWO_E_FOUR;
                tg += (rgb1 & HEX_FFOO) - (rgb2 & HEX_FFOO) >> TWO_E_THREE;
                tb += (rgb1 & HEX_FF) - (rgb2 & HEX_FF);

                outIndex += height;
            }

            inIndex += width;
        }
    }

    /**
     * Blends each pixel with its two row neighbours, weighted by the fractional part of radius,
     * and normalizes by 1 / (1 + 2 * fraction). The output is transposed like blur. The first and
     * last pixel of each row are copied unchanged because they lack a neighbour on one side.
     */
    public static void blurFractional(int in[], int out[], int width, int height, float radius) {
        radius -= (int) radius;

        float f = 1 / (1 + 2 * radius);

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;

            out[outIndex] = in[inIndex];
            outIndex += height;

            for (int x = 1; x < width - 1; x++) {
                int i = inIndex + x;
                int rgb1 = in[i - 1];
                int rgb2 = in[i];
                int rgb3 = in[i + 1];

                int a1 = (rgb1 >> TRIPLE_TWO_E_THREE) & HEX_FF;
                int r1 = (rgb1 >> TWO_E_FOUR) & HEX_FF;
                int g1 = (rgb1 >> TWO_E_THREE) & HEX_FF;
                int b1 = rgb1 & HEX_FF;
                int a2 = (rgb2 >> TRIPLE_TWO_E_THREE) & HEX_FF;
                int r2 = (rgb2 >> TWO_E_FOUR) & HEX_FF;
                int g2 = (rgb2 >> TWO_E_THREE) & HEX_FF;
                int b2 = rgb2 & HEX_FF;
                int a3 = (rgb3 >> TRIPLE_TWO_E_THREE) & HEX_FF;
                int r3 = (rgb3 >> TWO_E_FOUR) & HEX_FF;
                int g3 = (rgb3 >> TWO_E_THREE) & HEX_FF;
                int b3 = rgb3 & HEX_FF;
                a1 = a2 + (int) ((a1 + a3) * radius);
                r1 = r2 + (int) ((r1 + r3) * radius);
                g1 = g2 + (int) ((g1 + g3) * radius);
                b1 = b2 + (int) ((b1 + b3) * radius);
                a1 *= f;
                r1 *= f;
                g1 *= f;
                b1 *= f;
                out[outIndex] = (a1 << TRIPLE_TWO_E_THREE) | (r1 << TWO_E_FOUR) | (g1 << TWO_E_THREE) | b1;
                outIndex += height;
            }

            out[outIndex] = in[inIndex + width - 1];
            inIndex += width;
        }

    }

    /**
     * Example: clamp(-3, 0, 9) = 0, clamp(12, 0, 9) = 9 and clamp(4, 0, 9) = 4.
     */
    public static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b) ? b : x;
    }

    /**
     * Returns an empty mutable list for null or empty input. String.split drops trailing empty
     * entries, so "a,b," gives [a, b], while "a,,b" keeps the middle "".
     */
    public static ArrayList<String> makeListFromString(String value) {
        ArrayList<String> list = new ArrayList<String>();
        if(value == null || IFStringUtils.isEmpty(value)) {
            return list;
        }
        String[] strs = value.split(",");
        if(strs != null && strs.length > 0) {
            list.addAll(Arrays.asList(strs));
        }

        return list;
    }

    /**
     * Returns 0 for a null context. Example: 1080x1920 gives (1920-80)/1080 ≈ 1.70, which uses
     * 0.37 and returns 710. A 800x1280 screen gives 1200/800 = 1.5, which uses 0.41 and returns
     * 524.
     */
    public static int getHeightShow4Form(Context context) {
        int height = 0;
        if(context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int heightPixels = dm.heightPixels;
            int widthPixels = dm.widthPixels;
            double ration = (double) (heightPixels - 80) / widthPixels;
            if(ration < LOW_PRO) {
                height = (int) (heightPixels * LOW_HEIGHT_PRO);
            } else if(ration < MID_PRO) {
                height = (int) (heightPixels * MID_HEIGHT_PRO);
            } else {
                height = (int) (heightPixels * HIGH_HEIGHT_PRO);
            }
        }
        return height;
    }

    //获取中心点跟矩形宽高,start.x = mid.x - width / 2
    public static int[] getRectLocation(int width, int height) {
        int[] rectLocation = new int[4];
        Rect rect = new Rect();
        Context activity = IFContextManager.getDeviceContext();
        ((Activity) activity).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int midX = IFContextManager.getScreenWidth(activity) >> 1;
        int midY = (IFContextManager.getScreenHeight(activity) + rect.top) >> 1;
        // Halving uses a shift, so odd sizes lose one pixel. For example, a width of 201 spans
        // midX-100 to midX+100.
        rectLocation[0] = midX - (width>>1);
        rectLocation[1] = midY - (height>>1);
        rectLocation[2] = midX + (width>>1);
        rectLocation[3] = midY + (height>>1);
        return rectLocation;
    }

    /**
     * Returns width / height of the default display, or 1 for a null context. A non-null context
     * must be an Activity.
     */
    public static float getScreenXYRatio(Context context) {
        if(context == null) {
            return 1;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenX = dm.widthPixels;
        int screenY = dm.heightPixels;
        return ((float)screenX) / ((float)screenY);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int margin, Context context) {
        int screenY = bitmap.getHeight();
        // The division binds first, so the width shrinks by margin / ratio while the height
        // shrinks by margin. Example: a 1080x1920 bitmap on a screen with ratio 0.5625 and margin
        // 90 gives 1080 - 160 = 920 by 1830.
        int screenX = (int)(((float)bitmap.getWidth()) - ((float)margin) / getScreenXYRatio(context));
        return resizeBitmap(bitmap, screenX, screenY - margin);
    }

    /**
     * A null input returns a 1x1 ALPHA_8 placeholder instead of null. At the target size the same
     * instance is returned. Otherwise a filtered, scaled copy is made.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // 计算缩放比例
        if (w == width && h == height) {
            return bitmap;
        }
        float sx = (float) width / w;
        float sy = (float) height / h;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Draws the front bitmap onto backBitmap in place and returns that same object. backBitmap
     * must therefore be mutable, because a Canvas over an immutable bitmap throws.
     */
    public static Bitmap mergeLayer(Bitmap backBitmap, Bitmap fontBitmap, int fontLeft, int fontTop) {
        if (backBitmap == null || fontBitmap == null) {
            return Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }

        Bitmap result = backBitmap;

        Canvas mCanvas = new Canvas(result);
        mCanvas.drawBitmap(fontBitmap, fontLeft, fontTop, new Paint());

        return result;
    }

    /**
     * The size is clamped only when it exceeds both width and height. Location 0 is top-left, 1
     * top-right, 2 bottom-left and 4 bottom-right; 3 and any other value centre the decoration.
     * Example: width 200, height 100, size 40 at location 1 places it at (160, 0), and centred at
     * (80, 30).
     */
    public static Bitmap addCornerDecoration(Bitmap backBitmap, Bitmap fontBitmap, int width, int height, int size, int location) {
        if (backBitmap == null || fontBitmap == null) {
            return Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }

        if (size > width && size > height) {
            size = Math.min(width, height);
        }
        Bitmap bitmap = null;
        switch (location) {
            case 0:
                // left top
                bitmap = addDecoration(backBitmap, fontBitmap, width, height, size, 0, 0);
                break;
            case 1:
                // right top
                bitmap = addDecoration(backBitmap, fontBitmap, width, height, size, width- size, 0);
                break;
            case 2:
                // left bottom
                bitmap = addDecoration(backBitmap, fontBitmap, width, height, size, 0, height- size);
                break;
            case 4:
                // right bottom
                bitmap = addDecoration(backBitmap, fontBitmap, width, height, size, width- size, height- size);
                break;
            default:
                // center
                bitmap = addDecoration(backBitmap, fontBitmap, width, height, size, (width- size) / 2, (height- size) / 2);
                break;
        }

        return bitmap;
    }

    /**
     * Scales the background to width by height and the decoration to a size by size square, then
     * draws the decoration at (left, top) on the scaled background.
     */
    public static Bitmap addDecoration(Bitmap backBitmap, Bitmap fontBitmap, int width, int height, int size, int left, int top) {
        if (backBitmap == null || fontBitmap == null) {
            return Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }

        if (size > width && size > height) {
            size = Math.min(width, height);
        }
        backBitmap = resizeBitmap(backBitmap, width, height);
        fontBitmap = resizeBitmap(fontBitmap, size, size);
        return mergeLayer(backBitmap, fontBitmap, left, top);
    }

    /**
     * Last values computed by getShareWidth and getShareHeight. Both stay 0 until those methods
     * run and are read back through getLastWidth and getLastHeight.
     */
    private static int lastWidth;

    private static int lastHeight;

    /**
     * Returns the top of the window's visible display frame, which is the space taken above the
     * content. The context must be an Activity.
     */
    public static int getStatusHeight(Context activity) {
        Rect rect = new Rect();
        ((Activity) activity).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect. top;
    }

    public static int getShareWidth(Context activity, int margin) {
        lastWidth = IFContextManager.getScreenWidth(activity) - margin;
        return lastWidth;
    }

    public static int getShareHeight(Context activity, int margin) {
        // Subtracts the visible frame's top as well as the margin, so the height covers only the
        // area below it.
        lastHeight = IFContextManager.getScreenHeight(activity) - margin - getStatusHeight(activity);
        return lastHeight;
    }

    public static int getLastWidth() {
        return lastWidth;
    }

    public static int getLastHeight() {
        return lastHeight;
    }

    private static Handler timeHandler;

    private static Runnable timeRunnable;

    /**
     * Set when a share screen is launched and cleared by the delayed runnable after DO_TIME. Calls
     * made while it is set do nothing.
     */
    private static boolean hasStartShare;

    private static final long DO_TIME = 3 * 1000L;

    /**
     * 截屏并打开分享页面
     *
     * @param width         需要超长截屏的width
     * @param height        需要超长截屏的height
     * @param context       context
     * @param v             view
     */
    public static void doShareScreen(final int width, final int height, final Context context, View v) {
        // Draws the view into a width by height bitmap, stores it through IFFileDealer for the
        // share activity, and recycles it right away. The bitmap must not be touched after that.
        // The width and height may exceed the view's on-screen size, for long captures.
        if (!hasStartShare) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            IFFileDealer.createSharePicture(context, bitmap);
            bitmap.recycle();

            Intent intent = new Intent();
            intent.setClass(context, IFShareActivity.class);
            context.startActivity(intent);

            startCountTime();
        }
    }

    /**
     * Same flow as doShareScreen, but it opens the horizontal share activity and sets both
     * transition animations to 0, which needs an Activity context.
     */
    public static void doShareScreenHorizontal(final int width, final int height, final Context context, View v) {
        if (!hasStartShare) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            IFFileDealer.createSharePicture(context, bitmap);
            bitmap.recycle();

            Intent intent = new Intent();
            intent.setClass(context, IFShareActivityHorizontal.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);

            startCountTime();
        }
    }

    /**
     * The Handler is created lazily on the first caller's thread, which must have a Looper. The
     * single runnable is reused, so each share only schedules another reset 3 seconds later.
     */
    private static void startCountTime() {
        hasStartShare = true;

        if (timeHandler == null) {
            timeHandler = new Handler();
        }

        if (timeRunnable == null) {
            timeRunnable = new Runnable() {
                @Override
                public void run() {
                    stopCountTime();
                }
            };
        }
        timeHandler.postDelayed(timeRunnable, DO_TIME);//3s后执行Runnable中的run方法
    }

    /**
     * Removes any pending copy of the runnable before clearing the flag, so a share can be started
     * again.
     */
    private static void  stopCountTime() {
        if (timeRunnable != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
        hasStartShare = false;
    }

    /**
     * Never returns null: a decode failure yields a 1x1 ALPHA_8 placeholder. Base64.decode runs
     * outside the try block, so malformed base64 throws IllegalArgumentException to the caller.
     */
    public static Bitmap base64ToBitmap(String base64String) {
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes. length);
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
        return bitmap == null ? Bitmap.createBitmap(1, 1, Config.ALPHA_8) : bitmap;
    }

    public static void showNoOffLine(Context context) {
        IFUIMessager.toast(context, IFInternationalUtil.getString(context, "fr_offline_mode_not_supported"), 1000);
    }

    /**
     * Confirming records an "Offline" monitor feature, closes the dialog and switches the app
     * config to offline mode. Cancelling only closes the dialog.
     */
    public static void showOfflineOperation(final Context context) {

        IFUIMessager.operation(context, "", IFInternationalUtil.getString(context, "fr_use_offline"), IFInternationalUtil.getString(context, "fr_use"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Offline", "offline"));
                IFUIMessager.dismiss();
                IFAppConfig.changeToOffLine(context);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IFUIMessager.dismiss();
            }
        });
    }

    public static void startPageActivity(Context context,IFEntryNode iF_node) {
        // Points the current URL at the logged-in server before the node is checked, so this runs
        // even for unknown node types.
        IFContextManager.setCurrentUrl(IFLoginInfo.getInstance(context).getServerUrl());
        if(IFNodeType.isUnknown(iF_node.getType())) {
            IFLogger.error("Unknown file type "+iF_node.getType()+"!!!");
            return;
        }

        String url = iF_node.getUrl();
        // The target activity is chosen from both the node type and its URL. The URL extra is
        // added only when non-empty and goes through dealWithUrlBySpecialChart first.
        Class activityClazz= IFNodeType.class4Activity(iF_node.getType(), url);
        android.content.Intent intent = new android.content.Intent(context, activityClazz);
        if(IFStringUtils.isNotEmpty(url)) {
            intent.putExtra("url", IFUrlHelper.dealWithUrlBySpecialChart(iF_node.getUrl()));
        }
        intent.putExtra("normalLink", true);
        intent.putExtra("node",iF_node);
        context.startActivity(intent);

    }

    /**
     * cover must be non-null because its length is read first. A cover shorter than 5 characters
     * is first looked up as a local cover file keyed by current server plus node id, and a
     * readable file that decodes ends the method. Otherwise an empty cover uses the node JSON's
     * "mobileCoverId" drawable, falling back to "a". Any other cover is tried as a drawable name,
     * and if that throws, the cover cache is used.
     */
    public static void getBitmap(final Context context, String cover, final IFEntryNode node, final LoadCoverCallback callback) {

        final String id = IFContextManager.getCurrentServer() + node.getId();
        if (cover.length() < IFUIHelper.MIN_URL_LENGTH && IFStringUtils.isNotEmpty(id)) {
            File f = IFFileDealer.getCover(context, id);
            if (f.canRead()) {
                Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
                if (bitmap != null) {
                    callback.doWhenLoadCoverSucceed(bitmap);
                    return;
                }
            }
        }

        if (IFStringUtils.isEmpty(cover)) {
            String nodeJSON = node.getNodeJSON();
            String mobileCoverId = "";
            try {
                JSONObject jsonObject = new JSONObject(nodeJSON);
                mobileCoverId = jsonObject.optString("mobileCoverId");
            } catch (JSONException e) {
                IFLogger.error(e. getMessage());
            }

            // The found drawable is cast to BitmapDrawable, so the resource must be a bitmap
            // image.
            Drawable drawableById = IFResourceUtil.getDrawableById(context, IFStringUtils.isEmpty(mobileCoverId) ? "a" : mobileCoverId);
            callback.doWhenLoadCoverSucceed(((BitmapDrawable)drawableById).getBitmap());
        } else {
            Bitmap bitmap = null;
            try {
                bitmap = ((BitmapDrawable) IFResourceUtil.getDrawableById(context, cover)).getBitmap();
                callback.doWhenLoadCoverSucceed(bitmap);
            } catch (Exception e) {
                doLoadFromCache(context, node, bitmap, cover, callback);
            }
        }
    }

    /**
     * Looks up the cached row for the node id and closes the database before using it. If the
     * cached url equals cover, the stored base64 image is decoded. If it differs, the cover is
     * fetched and the row updated. If there is no cached url, it is fetched and a new row
     * inserted.
     */
    private static void doLoadFromCache(Context context, IFEntryNode node, Bitmap bitmap, String cover, LoadCoverCallback callback) {
        IFCacheManager cacheManager = new IFCacheManager(context);
        String nodeid = node.getId() + "";
        JSONObject jsonObject = cacheManager.getCoverById(nodeid);
        cacheManager.closeDB();
        String url = jsonObject.optString("url", "");
        String image = jsonObject.optString("image", "");
        if (IFStringUtils.isNotEmpty(url)) {
            // 数据库存了该封面信息，判断缓存中的URL是否等于传进来的。
            if (IFComparatorUtils.equals(url, cover)) {
                // 相等直接取封面
                byte[] data = Base64.decode(image, 0);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data. length, new BitmapFactory.Options());
                callback.doWhenLoadCoverSucceed(bitmap);
            } else {
                // 不等去获取新的
                getAndUpdateCover(context, nodeid, cover, callback);
            }
        } else {
            // 数据库没存该封面信息，直接去服务器取，并存到缓存中
            getAndInsertCover(context, nodeid, cover, callback);
        }
    }

    /**
     * Same lookup chain as the IFEntryNode overload, except the fallback drawable name comes from
     * the map's "image" entry, and the cache lookup is written inline.
     */
    public static void getBitmap(final Context context, String cover, Map<String, Object> node, final LoadCoverCallback callback) {

        final String id = IFContextManager.getCurrentServer() + node.get("id");
        if (cover.length() < IFUIHelper.MIN_URL_LENGTH && IFStringUtils.isNotEmpty(id)) {
            File f = IFFileDealer.getCover(context, id);
            if (f.canRead()) {
                Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
                if (bitmap != null) {
                    callback.doWhenLoadCoverSucceed(bitmap);
                    return;
                }
            }
        }

        if (IFStringUtils.isEmpty(cover)) {
            String image = node.get("image") + "";
            callback.doWhenLoadCoverSucceed(((BitmapDrawable) IFResourceUtil.getDrawableById(context, IFStringUtils.isEmpty(image) ? "a" : image)).getBitmap());
        } else {
            Bitmap bitmap = null;
            try {
                bitmap = ((BitmapDrawable) IFResourceUtil.getDrawableById(context, cover)).getBitmap();
                callback.doWhenLoadCoverSucceed(bitmap);
            } catch (Exception e) {
                IFCacheManager cacheManager = new IFCacheManager(context);
                String nodeid = node.get("id") + "";
                JSONObject jsonObject = cacheManager.getCoverById(nodeid);
                cacheManager.closeDB();
                String url = jsonObject.optString("url", "");
                String image = jsonObject.optString("image", "");
                if (IFStringUtils.isNotEmpty(url)) {
                    // 数据库存了该封面信息，判断缓存中的URL是否等于传进来的。
                    if (IFComparatorUtils.equals(url, cover)) {
                        // 相等直接取封面
                        byte[] data = Base64.decode(image, 0);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data. length, new BitmapFactory.Options());
                        callback.doWhenLoadCoverSucceed(bitmap);
                    } else {
                        // 不等去获取新的
                        getAndUpdateCover(context, nodeid, cover, callback);
                    }
                } else {
                    // 数据库没存该封面信息，直接去服务器取，并存到缓存中
                    getAndInsertCover(context, nodeid, cover, callback);
                }
            }
        }
    }

    /**
     * Asks the server's get_report_cover action for the cover by id, and expects a base64 image
     * string in response. The callback receives the bitmap before the row is written, so the
     * caller sees it even if caching fails later. A failed request calls doWhenLoadCoverFailed and
     * writes nothing.
     */
    private static void getAndInsertCover(final Context context, final String nodeid, final String cover, final LoadCoverCallback callback) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", cover);
        IFNetworkHelper.loadTextString(IFLoginInfo.getInstance(context).getServerUrl(), "fs_mobile_main", "get_report_cover", parameter, new Callback<String>() {
            @Override
            public void load(String s) {
                byte[] data = Base64.decode(s, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data. length, new BitmapFactory.Options());
                callback.doWhenLoadCoverSucceed(bitmap);
                IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
                cacheManager.insert4Table("cover_table", loadContentValues(nodeid, cover, s));
                cacheManager.closeDB();
            }

            @Override
            public void loadFail() {
                callback.doWhenLoadCoverFailed();
            }
        });
    }

    /**
     * Same server request as getAndInsertCover, but it overwrites the existing cover_table row, so
     * the cached url matches the current cover next time.
     */
    private static void getAndUpdateCover(final Context context, final String nodeid, final String cover, final LoadCoverCallback callback) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", cover);
        IFNetworkHelper.loadTextString(IFLoginInfo.getInstance(context).getServerUrl(), "fs_mobile_main", "get_report_cover", parameter, new Callback<String>() {
            @Override
            public void load(String s) {
                // 封面已变更，更新缓存
                byte[] data = Base64.decode(s, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data. length, new BitmapFactory.Options());
                callback.doWhenLoadCoverSucceed(bitmap);
                IFCacheManager cacheManager = new IFCacheManager(context);
                cacheManager.update4Table("cover_table", loadContentValues(nodeid, cover, s));
                cacheManager.closeDB();
            }

            @Override
            public void loadFail() {
                callback.doWhenLoadCoverFailed();
            }
        });
    }

    /**
     * Builds a cover_table row. Storing cover under "url" is what lets doLoadFromCache detect a
     * changed cover on later loads.
     */
    private static ContentValues loadContentValues(String nodeid, String cover, String s) {
        ContentValues values = new ContentValues();
        values.put("id", nodeid);
        values.put("url", cover);
        values.put("image", s);
        return values;
    }

}
