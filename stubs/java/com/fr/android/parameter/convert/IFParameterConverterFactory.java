// Stand-in for the FineReport mobile SDK's IFParameterConverterFactory (the SDK is not served by any registry): the converter for a parameter widget's type; null for types the pane cannot show.
package com.fr.android.parameter.convert;

import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFParameterConverterFactory {

    /**
     * BI type of a number range.
     */
    private static final String BI_NUMBER_RANGE = "14";

    public static IFParameterConverter getParameterConverter(String type, JSONArray listeners) {
        if (!IFParaWidgetEditorFactory.checkSupport(type) && !IFParaWidgetEditorFactory.hasNoEditor(type)) {
            return null;
        }
        IFParameterConverter converter = new IFWidgetParameterConverter(type);
        for (int i = 0; listeners != null && i < listeners.length(); i++) {
            JSONObject listener = listeners.optJSONObject(i);
            if (listener != null) {
                converter.addListeners(listener.optString("eventName"), listener.optString("action"));
            }
        }
        return converter;
    }

    public static IFParameterConverter getParameterConverter4BI(String type) {
        if (BI_NUMBER_RANGE.equals(type)) {
            return new IFRangeParameterConverter4BI(type);
        }
        if (!IFParaWidgetEditorFactory.checkSupport(type)) {
            return null;
        }
        return new IFWidgetParameterConverter(type);
    }
}
