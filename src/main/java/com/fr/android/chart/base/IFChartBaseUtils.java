/*
 * Static helpers for chart drawing. They build one fill color per data series, either a palette, a
 * gradient in HSV space, or the built-in default colors. They also lower saturation, turn HSB
 * values into an opaque color, test whether rectangles overlap, and convert between dates and
 * counts of time units since 1970-01-01. A remaining pair of methods gives which side of a segment
 * a point lies on. When a style is default, createFillColorArray falls back on the shared preStyle
 * field.
 */
package com.fr.android.chart.base;

import android.graphics.Color;

import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFRoundChartRect;
import com.fr.android.ifbase.IFDateUtils;

/**
 * 一些判断,颜色相交公式等等
 */

public class IFChartBaseUtils {

    private static final int FOUT = 4;
    private static final int FIVE = 5;
    private static final int COINT = 6;
    private static final float GA = 0.5f;
    private static final double GAP = 0.80;
    private static final double MORE_BAO = 0.9;
    private static final double BAOHE = 0.3;
    private static final double CHART_BOUNDER = 10;
    private static final int SIX_TEEN = 16;
    private static final float MAX_COLOR = 255f;
    private static final float SIX_F = 6;
    private static final int VALUE = 0xff000000;
    private static final int EIGHT = 8;
    /**
     * Shared fallback style, read by createFillColorArray when the style it is given is null or
     * default. It is set outside this class.
     */
    public static IFChartAttrFillStyle preStyle = null;

    /**
     * 根据图表的填充样式设置生成图表中序列需要使用的填充颜色数组
     *
     * @param style       图表的填充样式
     * @param seriesCount 数据序列数量
     * @return 序列需要使用的颜色的颜色数组
     */
    public static int[] createFillColorArray(IFChartAttrFillStyle style, int seriesCount) {
        // Slots that no branch below fills stay 0, which is fully transparent black.
        int[] colorArray = new int[seriesCount];

        // A non-default style with a color style other than palette or two-color gradient leaves
        // the array at zeros.
        if (style != null && style.getColorStyle() != IFColorStyle.COLOR_DEFAULT) {
            if (style.getColorStyle() == IFColorStyle.COLOR_ACC) {
                for (int i = 0; i < seriesCount; i++) {
                    colorArray[i] = style.getColorIndex(i);
                }
            } else if (style.getColorStyle() == IFColorStyle.COLOR_GRADIENT && style.getColorSize() == 2) {
                for (int i = 0; i < seriesCount; i++) {
                    colorArray[i] = getSeriesColor(style.getColorIndex(0), style.getColorIndex(1), i, seriesCount);
                }
            }
        }else{
            // This recursion runs at most one level, because preStyle is only passed on when it is
            // not default, so the called method takes the first branch.
            IFChartAttrFillStyle preChartAttrFillStyle = IFChartBaseUtils.preStyle;
            if(preChartAttrFillStyle != null && preChartAttrFillStyle.getColorStyle() != IFColorStyle.COLOR_DEFAULT){
                return createFillColorArray(preChartAttrFillStyle, seriesCount);
            }else{
                for (int i = 0; i < seriesCount; i++){
                    // The index wraps with modulo, so series past the end of the default palette
                    // reuse its colors from the start.
                    colorArray[i] = IFChartConstants.CHART_COLOR_ARRAY[i % IFChartConstants.CHART_COLOR_ARRAY.length];
                    }
                }
            }



        return colorArray;
    }

    /**
     * 通过某个数据序列的序列号和颜色总数，使用过起始颜色、结束颜色，基于颜色的HSV模型来获取某个数据序列的颜色
     *
     * @param startColor  起始颜色
     * @param endColor    结束颜色
     * @param index       是第几个序列
     * @param seriesCount 序列的个数
     * @return 线性渐变的颜色值
     */
    private static int getSeriesColor(int startColor, int endColor,
                                      int index, int seriesCount) {
        // With one series or none the start color is returned, which also avoids dividing by zero
        // below.
        if (seriesCount <= 1) {
            return startColor;
        }
        float[] startHSV = new float[3];
        Color.colorToHSV(startColor, startHSV);

        float[] endHSV = new float[3];
        Color.colorToHSV(endColor, endHSV);

        float[] newHSV = new float[3];
        for (int i = 0; i < newHSV.length; i++) {
            // Hue, saturation and value are each interpolated in a straight line, with no wrap
            // around the color wheel. For example, start hue 300, end hue 60, 3 series, index 1
            // gives 300 - (240/2)*1 = 180, which passes through cyan rather than red.
            newHSV[i] = startHSV[i] - (startHSV[i] - endHSV[i]) / (seriesCount - 1) * index;
        }
        return Color.HSVToColor(newHSV);
    }

    /**
     * 降低颜色的饱和度
     */
    public static int saturationDown(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The saturation is scaled to 30% of its value, and hue and value are kept.
        hsv[1] *= BAOHE;
        // Android gives hue in degrees, and getHSBColor expects a fraction of a turn, hence the
        // division by 360.
        return getHSBColor(hsv[0] / 360f, hsv[1], hsv[2]);
    }

    /**
     * 获取不透明的颜色
     */
    public static int getHSBColor(float h, float s, float v) {
        int r, g, b;
        // Zero saturation is a gray: all three channels equal v scaled to 255.
        if (s == 0) {
            r = g = b = (int) (v * 255.0f + 0.5f);
        } else {
            // This picks which sixth of the color wheel the hue falls in. For example, h = 0.5
            // gives 3.0, which is sector 3 with f = 0, so r = p, g = q = v and b = v, a cyan.
            h = (h - (float) Math.floor(h)) * SIX_F;
            float f = h - (float) Math.floor(h);
            float p = v * (1.0f - s);
            float q = v * (1.0f - s * f);
            float t = v * (1.0f - (s * (1.0f - f)));
            switch ((int) h) {
                case 0:
                    r = (int) (v * 255.0f + 0.5f);
                    g = (int) (t * 255.0f + 0.5f);
                    b = (int) (p * 255.0f + 0.5f);
                    break;
                case 1:
                    r = (int) (q * 255.0f + 0.5f);
                    g = (int) (v * 255.0f + 0.5f);
                    b = (int) (p * 255.0f + 0.5f);
                    break;
                case 2:
                    r = (int) (p * 255.0f + 0.5f);
                    g = (int) (v * 255.0f + 0.5f);
                    b = (int) (t * 255.0f + 0.5f);
                    break;
                case 3:
                    r = (int) (p * 255.0f + 0.5f);
                    g = (int) (q * 255.0f + 0.5f);
                    b = (int) (v * 255.0f + 0.5f);
                    break;
                case 4:
                    r = (int) (t * 255.0f + 0.5f);
                    g = (int) (p * 255.0f + 0.5f);
                    b = (int) (v * 255.0f + 0.5f);
                    break;
                case 5:
                    r = (int) (v * 255.0f + 0.5f);
                    g = (int) (p * 255.0f + 0.5f);
                    b = (int) (q * 255.0f + 0.5f);
                    break;
                default:
                    r = g = b = 0;
                    break;
            }
        }
        // The alpha byte is always set to 0xff, so the result is opaque.
        return VALUE | (r << SIX_TEEN) | (g << EIGHT) | (b << 0);
    }

    /**
     * chart overlapped algorithm.
     *
     * @param first  The first rectangle.
     * @param second The second rectangle.
     * @return Return true if the two rectangles have intersect part, otherwise
     * return false.
     */

    public static boolean rectangleOverlapped(IFChartRect first, IFChartRect second) {
        if (first == null || second == null) {
            return false;
        }
        // The overlap is tested by building the intersection box, with its near corner at the
        // larger of the origins and its far corner at the smaller of the ends.
        double minX = Math.max(first.getX(), second.getX());
        double minY = Math.max(first.getY(), second.getY());
        double maxX = Math.min(first.getX() + first.getWidth(), second.getX() + second.getWidth());
        double maxY = Math.min(first.getY() + first.getHeight(), second.getY() + second.getHeight());

        // The test uses <=, so rectangles that only touch along an edge or at a corner count as
        // overlapping.
        return (minX <= maxX && minY <= maxY);
    }

    /**
     * 将矩形转换为圆角矩形
     */
    public static IFChartRect rectangle2RoundRectangle(IFChartRect rect, boolean isRounded) {
        // The rounded copy is always built, but it is returned only when isRounded is true.
        // Otherwise the input rectangle itself is returned.
        IFChartRect round = new IFRoundChartRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        return isRounded ? round : rect;
    }

    /**
     * 将十进制时间转换成日期
     */
    public static java.util.Date long2Date(long value, int timeType) {

        // Month, year and any unknown type fall into the last branch and are counted in days.
        long gap;
        if(timeType == IFChartConstants.SECOND_TYPE){
            gap = 1L * IFChartConstants.SECOND_2_MILLISECOND;
        }
        else if(timeType == IFChartConstants.MINUTE_TYPE){
            gap = 1L * IFChartConstants.MINUTE_2_MILLISECOND;
        }
        else if(timeType == IFChartConstants.HOUR_TYPE){
            gap = 1L * IFChartConstants.HOUR_2_MILLISECOND;
        }
        else{
            gap = 1L * IFChartConstants.DAY_2_MILLISECOND;
        }

        // value is a whole count of units, scaled to milliseconds. For example, 2 with HOUR_TYPE
        // gives 7,200,000 ms after the base date.
        long v = value * gap;
        long base = IFDateUtils.createDate(1970, 1, 1).getTime();
        v = base + v;
        return new java.util.Date(v);
    }

    /**
     * 日期转换为十进制
     */
    public static double date2Int(java.util.Date date, int timeType) {
        java.util.Date temp;
        // A null date means the current time.
        if (date == null) {
            temp = new java.util.Date();
        } else {
            temp = date;
        }

        java.util.Date base = IFDateUtils.createDate(1970, 1, 1);
        double years = IFChartBaseUtils.getTwoDateLength(temp, base, timeType);
        return years;
    }

    /**
     * 计算两个日期之间的跨度
     */
    private static double getTwoDateLength(java.util.Date firDate, java.util.Date secDate, int timeType) {
        long firValue = firDate.getTime();
        long secValue = secDate.getTime();

        long gap;
        if(timeType == IFChartConstants.SECOND_TYPE){
            gap = 1L * IFChartConstants.SECOND_2_MILLISECOND;
        }
        else if(timeType == IFChartConstants.MINUTE_TYPE){
            gap = 1L * IFChartConstants.MINUTE_2_MILLISECOND;
        }
        else if(timeType == IFChartConstants.HOUR_TYPE){
            gap = 1L * IFChartConstants.HOUR_2_MILLISECOND;
        }
        else{
            gap = 1L * IFChartConstants.DAY_2_MILLISECOND;
        }
        // The division is on longs, so it cuts to whole units before becoming a double. For
        // example, 36 hours apart with DAY_TYPE gives 1.0, and a date before the base gives a
        // negative count cut toward zero.
        return (firValue - secValue) / gap;
    }

    /**
     * Whole numbers print with no decimal part, so 3.0 gives "3" while 2.5 gives "2.5". A value
     * outside the int range fails the equality test and prints in double form.
     */
    public static String generalFormat(double age) {

        String rtn = "";
        int intAge = (int)age;

        if (age == intAge) {

            rtn += intAge;
        } else {
            rtn += age;
        }
        return rtn;
    }

    /**
     * Returns 1, -1 or 0 for the side of the segment (x1,y1)-(x2,y2) that point (pX,pY) lies on,
     * taken from the sign of a cross product.
     */
    public static double relativeCCW(double x1, double y1, double x2, double y2,
                                     double pX, double pY) {

        return relativeCCWVector(x2 - x1, y2 - y1, pX - x1, pY - y1);
    }

    private static double relativeCCWVector(double vsx, double vsy,
                                           double vx, double vy) {

        double ccw = (vx * vsy) - (vy * vsx);
        // For a point on the segment's line the sign comes from dot products. Before the start
        // gives -1, beyond the end gives 1, and on the segment, ends included, gives 0. For
        // example, on segment (0,0)-(2,0), point (1,0) gives 0, (3,0) gives 1 and (-1,0) gives -1.
        if (ccw == 0.0) {
            ccw = (vx * vsx) + (vy * vsy);
            if (ccw > 0.0) {
                vx -= vsx;
                vy -= vsy;
                ccw = (vx * vsx) + (vy * vsy);
                if (ccw < 0.0) {
                    ccw = 0.0;
                }
            }
        }

        if (ccw < 0.0) {
            return -1;
        }
        if (ccw > 0.0) {
            return 1;
        } else {
            return 0;
        }
    }
}
