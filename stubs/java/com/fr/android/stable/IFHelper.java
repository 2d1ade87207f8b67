// Stand-in for the FineReport mobile SDK's IFHelper (the SDK is not served by any registry): dp/px conversion and "rgb(r,g,b)" colours.
package com.fr.android.stable;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.fr.android.utils.IFContextManager;

public class IFHelper {

    /**
     * Width in pixels of the page the report was designed on; form coordinates from the server are
     * given on this scale.
     */
    private static final float PC_WIDTH = 360f;

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / getDensity(context) + 0.5f);
    }

    /**
     * Chart sizes (fonts, gaps) are given in dp and drawn in pixels of the current device.
     */
    public static int dip2px4Chart(float dpValue) {
        return (int) (dpValue * getDensity(IFContextManager.getDeviceContext()) + 0.5f);
    }

    public static float calculateSize(float dpValue) {
        return dpValue * getDensity(IFContextManager.getDeviceContext());
    }

    /**
     * Converts a position given in report (PC) pixels to device pixels: one PC pixel is one dp.
     */
    public static int pcPix2MobilePix(Context context, int pcPix) {
        return dip2px(context, pcPix);
    }

    private static float getDensity(Context context) {
        if (context == null) {
            return 1f;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density <= 0 ? 1f : dm.density;
    }

    /**
     * Parses "rgb(r,g,b)", "rgba(r,g,b,a)" or "#rrggbb"; no colour (empty or unreadable text)
     * gives 0, the transparent "no colour".
     */
    public static int rgb2Color(String rgb) {
        if (rgb == null) {
            return Color.TRANSPARENT;
        }
        String s = rgb.trim();
        try {
            if (s.startsWith("#")) {
                return Color.parseColor(s);
            }
            int start = s.indexOf('(');
            int end = s.lastIndexOf(')');
            if (start < 0 || end < start) {
                return Color.TRANSPARENT;
            }
            String[] parts = s.substring(start + 1, end).split(",");
            int r = Integer.parseInt(parts[0].trim());
            int g = Integer.parseInt(parts[1].trim());
            int b = Integer.parseInt(parts[2].trim());
            int a = 255;
            if (parts.length > 3) {
                String alpha = parts[3].trim();
                a = alpha.contains(".") || alpha.equals("0") || alpha.equals("1") ? (int) (Float.parseFloat(alpha) * 255) : Integer.parseInt(alpha);
            }
            return Color.argb(a, r, g, b);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
