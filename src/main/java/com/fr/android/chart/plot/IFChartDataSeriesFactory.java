/*
 * Builds an IFDataSeries from JSON. The "type" string is looked up in a static map of two known
 * names, and that class's public JSONObject constructor is called by reflection. Null JSON and
 * unknown or missing types give null. Reflection failures are logged and also give null.
 */
package com.fr.android.chart.plot;

import com.fr.android.stable.IFLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFChartDataSeriesFactory {
    private static Map<String, Class<? extends IFDataSeries>> series = new HashMap<String, Class<? extends IFDataSeries>>();
    
    static{
        series.put("DataSeries", IFDataSeries.class);
        series.put("DataSeries4Area", IFDataSeries4Area.class);
    }

    public static IFDataSeries createDataSeries(JSONObject json){
        if (json == null) {
            return null;
        }

        String type = json.optString("type");
        Class<? extends IFDataSeries> tdClass = series.get(type);
        if (tdClass == null) {
            return null;
        }
        
        try {
            // Every registered class must have a public constructor taking JSONObject, or
            // NoSuchMethodException is logged.
            Constructor<? extends IFDataSeries> tdc = tdClass.getConstructor(JSONObject.class);
            return tdc.newInstance(json);
        } catch (NoSuchMethodException e) {
            IFLogger.error(e.getMessage(),e);
        } catch (InvocationTargetException e) {
            IFLogger.error(e.getMessage(),e);
        } catch (InstantiationException e) {
            IFLogger.error(e.getMessage(),e);
        } catch (IllegalAccessException e) {
        	IFLogger.error(e.getMessage(),e);
		}
        
        return null;
    }
}
