// Stand-in for the FineReport mobile SDK's IFOptionsDependenceHelper (the SDK is not served by any registry): parameters whose options are reloaded when another parameter changes.
package com.fr.android.utils;

import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.stable.IFLogger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IFOptionsDependenceHelper {

    private final List<IFParameter> dependents = new ArrayList<IFParameter>();

    public void addOptionsDependence(IFParameter parameter) {
        if (parameter != null && parameter.getOptionsDependenceArray() != null && parameter.getOptionsDependenceArray().length() > 0) {
            dependents.add(parameter);
        }
    }

    /**
     * Every parameter whose options depend on widgetName gets the new value as its dependence and
     * reloads its options on the next open.
     */
    public void doOptionsDep(String widgetName, String value, List<IFParameter> parameters) {
        for (IFParameter parameter : dependents) {
            if (parameters != null && !parameters.contains(parameter)) {
                continue;
            }
            if (widgetName != null && widgetName.equalsIgnoreCase(parameter.getOptionsDependence())) {
                JSONObject dep = parameter.getOptionsDependenceValue() == null ? new JSONObject() : parameter.getOptionsDependenceValue();
                try {
                    dep.put(widgetName.toUpperCase(), value == null ? "" : value);
                } catch (Exception e) {
                    IFLogger.error(e.getMessage());
                }
                parameter.setOptionsDependenceValue(dep);
                parameter.setNeedRefresh(true);
            }
        }
    }
}
