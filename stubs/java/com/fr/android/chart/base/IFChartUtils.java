// Stand-in for the FineReport mobile SDK's IFChartUtils (the SDK is not served by any registry): colour shading and path helpers of the chart styles.
package com.fr.android.chart.base;

import android.graphics.Color;
import android.graphics.Path;

import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;

import java.util.List;

public class IFChartUtils {

    /**
     * Brightening factor of brighter(); a chosen (pressed) element is drawn brighter by the same
     * step.
     */
    private static final double BRIGHTER_FACTOR = 0.7;

    /**
     * Appends the points collected in curvePoints (beginning at the end of path) to path as a
     * smooth curve through all of them (cubic segments of a Catmull-Rom spline).
     */
    public static void curveTo(IFChartGeneralPath path, IFChartGeneralPath curvePoints) {
        List<Float> xs = curvePoints.getX();
        List<Float> ys = curvePoints.getY();
        int n = xs.size();
        if (n < 2) {
            return;
        }
        for (int i = 0; i < n - 1; i++) {
            float x0 = xs.get(Math.max(i - 1, 0)), y0 = ys.get(Math.max(i - 1, 0));
            float x1 = xs.get(i), y1 = ys.get(i);
            float x2 = xs.get(i + 1), y2 = ys.get(i + 1);
            float x3 = xs.get(Math.min(i + 2, n - 1)), y3 = ys.get(Math.min(i + 2, n - 1));
            float c1x = x1 + (x2 - x0) / 6f;
            float c1y = y1 + (y2 - y0) / 6f;
            float c2x = x2 - (x3 - x1) / 6f;
            float c2y = y2 - (y3 - y1) / 6f;
            path.curveTo(c1x, c1y, c2x, c2y, x2, y2);
        }
    }

    /**
     * The colour moved in hue (fraction of the circle), saturation and brightness by the given
     * amounts, each clamped to its range; alpha is kept.
     */
    public static int getColorFromBaseColor(int color, double dHue, double dSaturation, double dBrightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float h = (float) ((hsv[0] + dHue * 360) % 360);
        if (h < 0) {
            h += 360;
        }
        hsv[0] = h;
        hsv[1] = clamp((float) (hsv[1] + dSaturation));
        hsv[2] = clamp((float) (hsv[2] + dBrightness));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Degrees the vector (x2, y2) is turned by to reach (x1, y1), both from the rotation centre,
     * in screen coordinates (clockwise positive, as Canvas.rotate takes it).
     */
    public static double getRotateAngle(double x1, double y1, double x2, double y2) {
        return Math.toDegrees(Math.atan2(y1, x1) - Math.atan2(y2, x2));
    }

    private static float clamp(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    /**
     * Red, green and blue of the colour, each 0 to 255.
     */
    public static float[] getColor3Float(int color) {
        return new float[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    public static int brighter(int color) {
        return brighterWithFactor(color, BRIGHTER_FACTOR);
    }

    /**
     * Each channel is divided by factor (a factor below 1 brightens); a channel of 0 is lifted
     * first so pure colours brighten too.
     */
    public static int brighterWithFactor(int color, double factor) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int min = (int) (1.0 / (1.0 - factor));
        if (r == 0 && g == 0 && b == 0) {
            return Color.argb(Color.alpha(color), min, min, min);
        }
        if (r > 0 && r < min) {
            r = min;
        }
        if (g > 0 && g < min) {
            g = min;
        }
        if (b > 0 && b < min) {
            b = min;
        }
        return Color.argb(Color.alpha(color), Math.min((int) (r / factor), 255), Math.min((int) (g / factor), 255), Math.min((int) (b / factor), 255));
    }

    /**
     * Colour of a chosen (touched) element.
     */
    public static int getChosenColor(int color) {
        return brighter(color);
    }

    /**
     * Start of a shading gradient: the colour lightened, at the given opacity (0 to 1).
     */
    public static int getShadeStartColor(int color, float alpha) {
        int c = getColorFromBaseColor(color, 0, -0.1, 0.15);
        return Color.argb((int) (alpha * 255), Color.red(c), Color.green(c), Color.blue(c));
    }

    /**
     * End of a shading gradient: the colour darkened, at the given opacity (0 to 1).
     */
    public static int getShadeEndColor(int color, float alpha) {
        int c = getColorFromBaseColor(color, 0, 0.05, -0.15);
        return Color.argb((int) (alpha * 255), Color.red(c), Color.green(c), Color.blue(c));
    }

    private static float[] corners(IFChartRect r) {
        float l = (float) r.getX(), t = (float) r.getY();
        return new float[]{l, t, (float) (r.getX() + r.getWidth()), (float) (r.getY() + r.getHeight())};
    }

    /**
     * The outline of the rectangle without its top side.
     */
    public static Path getBoundsWithoutTop(IFChartRect rect) {
        float[] c = corners(rect);
        Path p = new Path();
        p.moveTo(c[0], c[1]);
        p.lineTo(c[0], c[3]);
        p.lineTo(c[2], c[3]);
        p.lineTo(c[2], c[1]);
        return p;
    }

    public static Path getBoundsWithoutBottom(IFChartRect rect) {
        float[] c = corners(rect);
        Path p = new Path();
        p.moveTo(c[0], c[3]);
        p.lineTo(c[0], c[1]);
        p.lineTo(c[2], c[1]);
        p.lineTo(c[2], c[3]);
        return p;
    }

    public static Path getBoundsWithoutLeft(IFChartRect rect) {
        float[] c = corners(rect);
        Path p = new Path();
        p.moveTo(c[0], c[1]);
        p.lineTo(c[2], c[1]);
        p.lineTo(c[2], c[3]);
        p.lineTo(c[0], c[3]);
        return p;
    }

    public static Path getBoundsWithoutRight(IFChartRect rect) {
        float[] c = corners(rect);
        Path p = new Path();
        p.moveTo(c[2], c[1]);
        p.lineTo(c[0], c[1]);
        p.lineTo(c[0], c[3]);
        p.lineTo(c[2], c[3]);
        return p;
    }

    /**
     * Only the left and right sides.
     */
    public static Path getBoundsLeftAndRight(IFChartRect rect) {
        float[] c = corners(rect);
        Path p = new Path();
        p.moveTo(c[0], c[1]);
        p.lineTo(c[0], c[3]);
        p.moveTo(c[2], c[1]);
        p.lineTo(c[2], c[3]);
        return p;
    }

    /**
     * Only the top and bottom sides.
     */
    public static Path getBoundsTopAndBottom(IFChartRect rect) {
        float[] c = corners(rect);
        Path p = new Path();
        p.moveTo(c[0], c[1]);
        p.lineTo(c[2], c[1]);
        p.moveTo(c[0], c[3]);
        p.lineTo(c[2], c[3]);
        return p;
    }
}
