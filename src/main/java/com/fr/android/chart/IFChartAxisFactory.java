/*
 * Builds axis glyphs from JSON by looking up a type name in a static map of classes and calling
 * that class's JSONObject constructor by reflection. The map is filled once at class load. The
 * category and value entries point to the pad classes only if IFContextManager.isPad() is true at
 * that moment, so the device kind is fixed for the process. An unknown type or any reflection
 * failure yields null.
 */
package com.fr.android.chart;

import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.axis.IFCategoryAxisGlyph;
import com.fr.android.chart.axis.IFCategoryAxisGlyph4Pad;
import com.fr.android.chart.axis.IFDateAxisGlyph;
import com.fr.android.chart.axis.IFRadarAxisGlyph;
import com.fr.android.chart.axis.IFRangeAxisGlyph;
import com.fr.android.chart.axis.IFValueAxisGlyph;
import com.fr.android.chart.axis.IFValueAxisGlyph4Pad;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFChartAxisFactory {

    private static Map<String, Class<? extends IFAxisGlyph>> maps = new HashMap<String, Class<? extends IFAxisGlyph>>();

    static {
        if (IFContextManager.isPad()) {
            maps.put("CategoryAxisGlyph", IFCategoryAxisGlyph4Pad.class);
            maps.put("ValueAxisGlyph", IFValueAxisGlyph4Pad.class);
        } else {
            maps.put("CategoryAxisGlyph", IFCategoryAxisGlyph.class);
            maps.put("ValueAxisGlyph", IFValueAxisGlyph.class);
        }
        maps.put("RadarAxisGlyph", IFRadarAxisGlyph.class);
        // 双轴区域图
        maps.put("RangeAxisGlyph", IFRangeAxisGlyph.class);
        // 日期轴类型
        maps.put("DateAxisGlyph", IFDateAxisGlyph.class);
    }

    public static IFAxisGlyph createAxisGlyph(JSONObject jo, String type) {
        Class<? extends IFAxisGlyph> cls = maps.get(type);

        // An unmapped type name skips straight to the null return.
        if (cls != null) {
            try {
                // getConstructor finds only public constructors, so each mapped class needs a
                // public constructor that takes a JSONObject.
                Constructor<? extends IFAxisGlyph> constructor = cls
                        .getConstructor(JSONObject.class);

                return constructor.newInstance(jo);
            } catch (NoSuchMethodException e) {
                IFLogger.error(e.getMessage(), e);
            } catch (InvocationTargetException e) {
                // An exception thrown inside the glyph constructor arrives wrapped here. It is
                // logged, and the method falls through to return null.
                IFLogger.error(e.getMessage(), e);
            } catch (InstantiationException e) {
                IFLogger.error(e.getMessage(), e);
            } catch (IllegalAccessException e) {
                IFLogger.error(e.getMessage(), e);
            }
        }

        // Callers must be ready for null.
        return null;
    }
}
