// Stand-in for the FineReport mobile SDK's IFDependenceHelper (the SDK is not served by any registry): which widgets follow the value of which widget.
package com.fr.android.utils;

import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.stable.IFLogger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IFDependenceHelper {

    /**
     * Lower-cased source widget name to the lower-cased names of the widgets that depend on it.
     */
    private final Map<String, List<String>> dependence = new HashMap<String, List<String>>();

    /**
     * Reads the dependences one widget's options declare.
     */
    public abstract void addDependence(JSONObject options);

    public void addDependence(String source, String dependent) {
        if (source == null || dependent == null) {
            return;
        }
        String key = source.toLowerCase();
        List<String> list = dependence.get(key);
        if (list == null) {
            list = new ArrayList<String>();
            dependence.put(key, list);
        }
        String value = dependent.toLowerCase();
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    public void addValueDependence(IFParameter parameter) {
        if (parameter == null || parameter.getValueDependeceArray() == null) {
            return;
        }
        JSONObject options = new JSONObject();
        try {
            options.put("widgetName", parameter.getWidgetName());
            options.put("valueDependence", parameter.getValueDependeceArray());
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
            return;
        }
        addDependence(options);
    }

    public boolean checkDependence(String source) {
        return source != null && dependence.containsKey(source.toLowerCase());
    }

    public List<String> getDependence(String source) {
        List<String> list = source == null ? null : dependence.get(source.toLowerCase());
        return list == null ? new ArrayList<String>() : list;
    }
}
