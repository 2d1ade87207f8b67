// Stand-in for the FineReport mobile SDK's IFLinkageHelper (the SDK is not served by any registry): widgets whose options follow another widget ("dependence").
package com.fr.android.utils;

import com.fr.android.ui.IFWidget;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IFLinkageHelper {

    private List<IFWidget> widgetList;
    private final List<String> widgetNames = new ArrayList<String>();
    /**
     * For each added widget conf: its name and the names it depends on (lower case, "$" dropped).
     */
    private final List<String> dependentNames = new ArrayList<String>();
    private final List<List<String>> dependsOn = new ArrayList<List<String>>();
    private List<IFWidget> linked = new ArrayList<IFWidget>();

    public IFLinkageHelper(List<IFWidget> widgetList) {
        this.widgetList = widgetList;
    }

    public void setWidgetList(List<IFWidget> widgetList) {
        this.widgetList = widgetList;
    }

    public void addWidgetName(String name) {
        widgetNames.add(name);
    }

    public String getWidgetName(int index) {
        return index >= 0 && index < widgetNames.size() ? widgetNames.get(index) : "";
    }

    public void addDependence(JSONObject conf) {
        if (conf == null) {
            return;
        }
        List<String> sources = new ArrayList<String>();
        JSONArray dep = conf.optJSONArray("dependence");
        for (int i = 0; dep != null && i < dep.length(); i++) {
            String s = dep.optString(i);
            if (s.startsWith("$")) {
                s = s.substring(1);
            }
            sources.add(s.toLowerCase());
        }
        dependentNames.add(conf.optString("widgetName").toLowerCase());
        dependsOn.add(sources);
    }

    public boolean generateLinkage(int index) {
        return generateLinkage(getWidgetName(index));
    }

    /**
     * Finds the widgets that depend on the named one; true when there is at least one. The list
     * is then read with getLinkedWidget.
     */
    public boolean generateLinkage(String name) {
        linked = new ArrayList<IFWidget>();
        if (name == null || name.length() == 0) {
            return false;
        }
        String source = name.toLowerCase();
        for (int i = 0; i < dependsOn.size(); i++) {
            if (!dependsOn.get(i).contains(source)) {
                continue;
            }
            IFWidget w = findWidget(dependentNames.get(i));
            if (w != null && !linked.contains(w)) {
                linked.add(w);
            }
        }
        return !linked.isEmpty();
    }

    private IFWidget findWidget(String name) {
        if (widgetList == null) {
            return null;
        }
        for (IFWidget w : widgetList) {
            if (w != null && w.getWidgetName() != null && w.getWidgetName().equalsIgnoreCase(name)) {
                return w;
            }
        }
        return null;
    }

    public List<IFWidget> getLinkedWidget() {
        return linked;
    }
}
