// Stand-in for the FineReport mobile SDK's IFAreaColor (the SDK is not served by any registry): a value range of a heat map and its colour.
package com.fr.android.chart.plot;

import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

public class IFAreaColor {

    private double maxValue;
    private double minValue;
    private int color;

    /**
     * Keys "maxValue", "minValue" and "color" ("rgb(r,g,b)").
     */
    public IFAreaColor(JSONObject jo) {
        if (jo == null) {
            return;
        }
        maxValue = jo.optDouble("maxValue", 0);
        minValue = jo.optDouble("minValue", 0);
        color = IFHelper.rgb2Color(jo.optString("color"));
    }

    public IFAreaColor(double maxValue, double minValue, int color) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.color = color;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public int getColor() {
        return color;
    }
}
