/*
 * Builds condition attributes from JSON by looking up a type key and calling that class's
 * constructor that takes a JSONObject. When no configured attribute applies to a point or series,
 * createNewCondition produces a fallback of the same kind. It first derives an index from a data
 * point, a data series or a number, then uses that index to choose a palette colour or marker
 * type.
 */
package com.fr.android.chart.plot;

import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFUtils;
import com.fr.android.chart.base.IFChartAttrAlpha;
import com.fr.android.chart.base.IFChartAttrAreaSeries;
import com.fr.android.chart.base.IFChartAttrAxisPosition;
import com.fr.android.chart.base.IFChartAttrBackground;
import com.fr.android.chart.base.IFChartAttrBarSeries;
import com.fr.android.chart.base.IFChartAttrBorder;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFChartAttrCurveLine;
import com.fr.android.chart.base.IFChartAttrFillStyle;
import com.fr.android.chart.base.IFChartAttrLineSeries;
import com.fr.android.chart.base.IFChartAttrLineStyle;
import com.fr.android.chart.base.IFChartAttrMarkerType;
import com.fr.android.chart.base.IFChartAttrNullValueBreak;
import com.fr.android.chart.base.IFChartAttrTrendLine;
import com.fr.android.chart.base.IFChartConstants;
import com.fr.android.chart.base.IFDataSeriesCondition;
import com.fr.android.chart.legend.marker.IFMarkerFactory;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFConditionAttrFactory {
    /**
     * Keys are the "attrType" strings read by IFConditionAttr; several map to classes the fallback
     * logic below handles specially.
     */
    private static Map<String, Class<? extends IFDataSeriesCondition>> points = new HashMap<String, Class<? extends IFDataSeriesCondition>>();

    static {
        points.put("AttrContents", IFChartAttrContents.class);
        points.put("AttrBackground", IFChartAttrBackground.class);
        points.put("AttrFillStyle", IFChartAttrFillStyle.class);
        points.put("AttrAlpha", IFChartAttrAlpha.class);
        points.put("AttrMarkerType", IFChartAttrMarkerType.class);
        points.put("AttrLineStyle", IFChartAttrLineStyle.class);
        points.put("AttrColor", IFChartAttrColor.class);
        points.put("AttrTrendLine", IFChartAttrTrendLine.class);
        points.put("AttrAxisPosition", IFChartAttrAxisPosition.class);
        points.put("AttrBorder", IFChartAttrBorder.class);
        points.put("AttrAreaSeries", IFChartAttrAreaSeries.class);
        points.put("AttrBarSeries", IFChartAttrBarSeries.class);
        points.put("AttrLineSeries", IFChartAttrLineSeries.class);
        points.put("AttrNullValueBreak", IFChartAttrNullValueBreak.class);
        points.put("AttrCurveLine", IFChartAttrCurveLine.class);
    }

    public static IFDataSeriesCondition createCondition(JSONObject jo, String attrType) {
        // A null JSON object or empty type gives null, which IFConditionAttr still adds to its
        // list.
        if (jo == null || IFStringUtils.isEmpty(attrType)) {
            return null;
        }
        Class<? extends IFDataSeriesCondition> clazz = points.get(attrType);
        if (clazz == null) {
            return null;
        }
        try {
            // Needs a public single-argument JSONObject constructor; the four reflective failures
            // below are logged and fall through to null.
            return clazz.getConstructor(JSONObject.class).newInstance(jo);
        } catch (NoSuchMethodException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (InstantiationException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            IFLogger.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Description:若没有个范围条件中该点或该条序列所在的条件时，调用该方法包装该点或该条序列,使其可以用
     *
     * @param condition 当前基础的condition，即匹配的condition．
     * @param dp 数据点或者数据序列，或者整数
     * @param colors 颜色序列
     * @param isCategorySeries 为true时数据点使用分类号，否则使用序列号
     * @return 条件
     */
    public static IFDataSeriesCondition createNewCondition(IFDataSeriesCondition condition, Object dp, int[] colors, boolean isCategorySeries) {
        if (condition == null) {
            return null;
        }
        // Stays -1 when dp is neither a point nor a series and cannot be turned into a number.
        int index = -1;
        if (dp instanceof IFDataPoint) {
            // A point at series 2, category 5 gives index 5 when isCategorySeries is true and 2
            // otherwise.
            if (isCategorySeries) {
                index = ((IFDataPoint) dp).getCategoryIndex();
            } else {
                index = ((IFDataPoint) dp).getSeriesIndex();
            }
        } else if (dp instanceof IFDataSeries) {
            index = ((IFDataSeries) dp).getSeriesIndex();
        } else {
            Number number = IFUtils.objectToNumber(dp, true);
            if (number != null) {
                index = number.intValue();
            }
        }
        // A null or empty palette falls back to the chart's built-in colour array.
        if (colors == null || colors.length == 0) {
            colors = IFChartConstants.CHART_COLOR_ARRAY;
        }
        if (condition instanceof IFChartAttrColor) {
            // The index wraps around the palette, e.g. index 12 with 10 colours picks colors[2].
            int newColor = colors[index % colors.length];
            condition = new IFChartAttrColor(newColor);
        } else if (condition instanceof IFChartAttrBackground) {
            // Replaced by a new attribute whose series background is a plain colour taken from the
            // palette in the same way.
            condition = new IFChartAttrBackground();
            int newColor = colors[index % colors.length];
            IFColorBackground colorBg = new IFColorBackground(newColor);
            ((IFChartAttrBackground) condition).setSeriesBackground(colorBg);
        } else if (condition instanceof IFChartAttrLineStyle) {
            // Line style falls back to its defaults and does not depend on the index.
            condition = new IFChartAttrLineStyle();
        } else if (condition instanceof IFChartAttrMarkerType) {
            condition = new IFChartAttrMarkerType();
            // The marker shape is chosen from the index, so different series get different
            // markers.
            String newMarkerType = IFMarkerFactory.markerIndex2String(index);
            ((IFChartAttrMarkerType) condition).setMarkerType(newMarkerType);
        } else if (condition instanceof IFChartAttrTrendLine) {
            // Trend lines have no fallback, so the caller gets null.
            condition = null;
        }
        // For any other type the passed-in condition object itself is returned unchanged.
        return condition;
    }
}
