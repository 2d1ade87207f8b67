// Stand-in for the FineReport mobile SDK's IFWidgetCollector (the SDK is not served by any registry): base of the form widgets that show a group of choices (check box and radio groups).
package com.fr.android.form.widget;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.ui.IFWidget;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;

public abstract class IFWidgetCollector extends IFWidget {

    public IFWidgetCollector(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, config, sessionID, entryInfoID);
    }

    /**
     * The choices' data: "controlAttr.data" or, without controlAttr, "data"; each {text, value}.
     */
    private static JSONArray dataOf(JSONObject config) {
        if (config == null) {
            return null;
        }
        JSONObject controlAttr = config.optJSONObject("controlAttr");
        return controlAttr != null ? controlAttr.optJSONArray("data") : config.optJSONArray("data");
    }

    /**
     * The texts of the choices, in order.
     */
    protected ArrayList<String> getSeveralItems(JSONObject config) {
        ArrayList<String> items = new ArrayList<String>();
        JSONArray data = dataOf(config);
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                items.add(item.optString("text", item.optString("value")));
            }
        }
        return items;
    }

    /**
     * The value written without its start and end symbols, and a JSON array value ("[a,b]") as
     * its items joined by the delimiter.
     */
    protected String removeSymbol(JSONObject config, String value) {
        if (value == null) {
            return "";
        }
        String result = value.trim();
        if (config != null) {
            String start = config.optString("startSymbol");
            String end = config.optString("endSymbol");
            if (IFStringUtils.isNotEmpty(start) && result.startsWith(start) && result.length() >= start.length() + end.length()) {
                result = result.substring(start.length());
            }
            if (IFStringUtils.isNotEmpty(end) && result.endsWith(end)) {
                result = result.substring(0, result.length() - end.length());
            }
        }
        if (IFStringUtils.isJSONArray(result)) {
            try {
                JSONArray array = new JSONArray(result);
                String delimiter = config == null ? "," : config.optString("delimiter", ",");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    if (i > 0) {
                        sb.append(delimiter);
                    }
                    sb.append(array.optString(i));
                }
                result = sb.toString();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * The value to show at first: the configured value without its symbols.
     */
    protected String valueInShow(JSONObject config) {
        if (config == null) {
            return "";
        }
        JSONObject controlAttr = config.optJSONObject("controlAttr");
        String value = controlAttr != null && controlAttr.has("value") ? controlAttr.optString("value") : config.optString("value");
        return removeSymbol(config, handleDataBinding(value));
    }

    @Override
    public boolean concretHeight() {
        return true;
    }

    @Override
    public boolean hasEditor() {
        return true;
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }
}
