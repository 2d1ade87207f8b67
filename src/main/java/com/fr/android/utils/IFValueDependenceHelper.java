/*
 * Records that the widget named in widgetName depends on each entry of its valueDependence array,
 * through the inherited addDependence(String, String).
 */
package com.fr.android.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFValueDependenceHelper extends IFDependenceHelper {


    @Override
    public void addDependence(JSONObject options) {
        JSONArray valueDependence = options.optJSONArray("valueDependence");
        if (valueDependence != null && valueDependence.length() > 0) {
            String widgetName = options.optString("widgetName");
            for (int i = 0; i < valueDependence.length(); i++) {
                String s = valueDependence.optString(i);
                // A leading $ is dropped, so "$area" and "area" register the same dependency.
                if (s.startsWith("$")) {
                    s = s.substring(1);
                }
                addDependence(s, widgetName);
            }
        }
    }
}
