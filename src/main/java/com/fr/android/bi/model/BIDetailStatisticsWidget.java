/*
 * Reads a detail widget from its JSON config and writes it back with the same key layout, filling
 * fields declared in BIStatisticsWidget. The columns come from 'details' and from the view's
 * 'dimensions'. Linked parent widgets are normalised into bindInfoArray, which matchedWidgetLink
 * searches by widget name. The query methods read arrays that parseJSON sets, so it has to run
 * first.
 */
package com.fr.android.bi.model;

import android.graphics.Rect;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BIDetailStatisticsWidget extends BIStatisticsWidget {
    public Object targetElement;

    @Override
    public void parseJSON(JSONObject object) {
        name = object.optString("name");

        // view and bounds are used without null checks, so the input must contain both objects.
        JSONObject view = object.optJSONObject("view");

        type = view.optInt("type");
        // mobileType is fixed for this class, whatever the JSON holds.
        mobileType = 12;

        xDimensionsView = view.optJSONArray("dimensions");

        Object parent = object.opt("parent_widget");
        // parent_widget may be one name or an array of binding objects. A name is wrapped as a
        // one-element array holding {widget_name: name}, so both shapes are searched the same way;
        // any other type leaves bindInfoArray unchanged.
        if (parent instanceof String) {
            bindInfoArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("widget_name", (String) parent);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            bindInfoArray.put(jsonObject);
        } else if (parent instanceof JSONArray) {
            bindInfoArray = (JSONArray) parent;
        }

        targetElement = object.opt("target_element");

        dimensions = object.optJSONArray("details");

        // The default keeps getSelectedElements and toJSONObject from handling a null view
        // dimensions array.
        if (xDimensionsView == null) {
            xDimensionsView = new JSONArray();
        }

        Object widgetToTrigger = object.opt("drill_target");
        if (widgetToTrigger instanceof JSONArray) {
            drillValueArray = (JSONArray) widgetToTrigger;
        }

        JSONObject bounds = object.optJSONObject("bounds");
        // x, y, w and h go into Rect's left, top, right and bottom, and toJSONObject reads the
        // same slots back, so the four numbers round-trip unchanged.
        widgetBounds = new Rect(bounds.optInt("x"), bounds.optInt("y"), bounds.optInt("w"), bounds.optInt("h"));

        initialized = true;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", widgetBounds.left);
            bounds.put("y", widgetBounds.top);
            bounds.put("w", widgetBounds.right);
            bounds.put("h", widgetBounds.bottom);
            object.put("bounds", bounds);
            object.put("name", name);
            if (bindInfoArray != null) {
                object.put("parent_widget", bindInfoArray);
            }
            if (drillValueArray != null) {
                object.put("drill_target", drillValueArray);
            }
            // page is taken from the shared client, not from the parsed input.
            object.put("page", client.page);
            JSONObject view = new JSONObject();
            view.put("type", type);
            view.put("dimensions", xDimensionsView);
            object.put("view", view);
            if (targetElement != null) {
                object.put("target_element", targetElement);
            }
            object.put("details", dimensions);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return object;
    }

    @Override
    public List<BIStatisticsWidget> linkSubWidgetsByName(String name, JSONArray bindInfo) {
        // No sub-widgets are linked; each call returns a new empty list.
        return new ArrayList<BIStatisticsWidget>();
    }

    @Override
    public JSONArray getAllElements(int onFloor, String dimensionName) {
        // Both parameters are ignored. The result holds each detail's name, or "" for a detail
        // without one.
        JSONArray result = new JSONArray();
        for (int i = 0; i < dimensions.length(); i++) {
            JSONObject dim = dimensions.optJSONObject(i);
            result.put(dim.optString("name"));
        }
        return result;
    }

    @Override
    public JSONArray getSelectedElements(int onFloor) {
        // The stored array itself is returned, so changes made by the caller change this widget.
        return xDimensionsView;
    }

    @Override
    public boolean matchedWidgetLink(String selectedWidgetName, String selectedLinkageWidgetName) {
        if (bindInfoArray == null) {
            return false;
        }
        for (int i = 0; i < bindInfoArray.length(); i++) {
            // True at the first binding whose widget_name equals the selected widget; the linkage
            // widget name is not consulted.
            if (IFComparatorUtils.equals(selectedWidgetName, bindInfoArray.optJSONObject(i).optString("widget_name"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public JSONArray getStatisticsElements() {
        JSONArray statisticsElements = new JSONArray();
        // Details without a statistics_element object are skipped, so the result can be shorter
        // than details.
        for (int i = 0; i < dimensions.length(); i++) {
            JSONObject dimension = dimensions.optJSONObject(i);
            JSONObject element = dimension.optJSONObject("statistics_element");
            if (element != null) {
                statisticsElements.put(element);
            }
        }
        return statisticsElements;
    }
}
