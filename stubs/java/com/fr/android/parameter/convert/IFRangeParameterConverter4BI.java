// Stand-in for part of the FineReport mobile SDK (not served by any registry): the converter of a BI number range ({min, max, closemin, closemax}).
package com.fr.android.parameter.convert;

import org.json.JSONObject;

public class IFRangeParameterConverter4BI extends IFWidgetParameterConverter implements IFParameterConverter4MultiEditor {

    public IFRangeParameterConverter4BI(String type) {
        super(type);
    }

    /**
     * "[min, max]" with round brackets for open ends; empty without bounds.
     */
    @Override
    public String convertValue4Label(JSONObject jo) {
        if (jo == null || (jo.optString("min").length() == 0 && jo.optString("max").length() == 0)) {
            return "";
        }
        return (jo.optBoolean("closemin") ? "[" : "(") + jo.optString("min") + ", " + jo.optString("max")
                + (jo.optBoolean("closemax") ? "]" : ")");
    }
}
