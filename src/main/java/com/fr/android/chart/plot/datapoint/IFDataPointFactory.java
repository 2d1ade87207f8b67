/*
 * Maps data-point type names to concrete classes and builds instances from JSON through
 * reflection. The static block fills the map once, picking pad or phone classes for five keys and
 * sharing the other three. createDataPoint looks up the type and calls that class's JSONObject
 * constructor.
 */
package com.fr.android.chart.plot.datapoint;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFDataPointFactory {
    /**
     * Filled only in the static initializer and then read by createDataPoint.
     */
    private static Map<String, Class<? extends IFDataPoint>> points = new HashMap<String, Class<? extends IFDataPoint>>();

    static {
        // The device check runs once at class load, so the choice between pad and phone classes is
        // fixed for the life of the process.
        if (IFContextManager.isPad()) {
            // ipad 版
            points.put("DataPoint", IFDataPoint4Pad.class);
            points.put("DataPoint4Bubble", IFDataPoint4Pad4Bubble.class);
            points.put("DataPoint4Pie", IFDataPoint4Pad4Pie.class);
            points.put("DataPoint4XY", IFDataPoint4Pad4XY.class);
            points.put("DataPoint4Map", IFDataPoint4Pad4Map.class);
        } else {
            // 默认为手机版
            points.put("DataPoint", IFDataPoint.class);
            points.put("DataPoint4Bubble", IFDataPoint4Bubble.class);
            points.put("DataPoint4Pie", IFDataPoint4Pie.class);
            points.put("DataPoint4XY", IFDataPoint4XY.class);
            points.put("DataPoint4Map", IFDataPoint4Map.class);
        }

        points.put("DataPoint4Gantt", IFDataPoint4Gantt.class);
        points.put("DataPoint4Stock", IFDataPoint4Stock.class);

        points.put("DataPoint4GisMap", IFDataPoint4Gis.class);
    }


    /**
     * Returns null for a null JSON object, an empty type name, an unregistered type, or any
     * reflection failure.
     */
    public static IFDataPoint createDataPoint(JSONObject jo, String dataPointType) {
        if (jo == null || IFStringUtils.isEmpty(dataPointType)) {
            return null;
        }
        Class<? extends IFDataPoint> clazz = points.get(dataPointType);
        if (clazz == null) {
            return null;
        }
        try {
            // Each registered class must have an accessible constructor taking a single
            // JSONObject; an exception inside that constructor arrives wrapped in
            // InvocationTargetException.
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
        // Reached only after a reflection failure has been logged, so callers must handle null.
        return null;
    }

}
