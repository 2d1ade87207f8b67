/*
 * Holds one meter band: a name, begin and end values as BigDecimal, and a fill colour. It is built
 * from explicit values, from a JSON object, or with defaults (empty name, 0 to 5), and the result
 * getters turn the values into doubles with fallbacks when they are unset.
 */
package com.fr.android.chart.plot;

import android.graphics.Color;

import com.fr.android.stable.IFHelper;

import java.math.BigDecimal;

import org.json.JSONObject;

public class IFMeterInterval {
    private String intervalPartName;

    private BigDecimal beginValue;

    private BigDecimal endValue;

    private int backgroundColor = Color.BLACK;

    /**
     * partName must not be null, but begin and end may be.
     */
    public IFMeterInterval(String partName, BigDecimal begin, BigDecimal end) {
        if (partName == null) {
            throw new IllegalArgumentException("Null 'label' argument.");
        }
        this.intervalPartName = partName;
        this.beginValue = begin;
        this.endValue = end;
    }

    public IFMeterInterval(JSONObject object) {
        try {
            // optDouble returns NaN for a missing or non-numeric key and new BigDecimal(NaN)
            // throws NumberFormatException, so a missing value leaves the field null; this
            // constructor also leaves the name null.
            beginValue = new BigDecimal(object.optDouble("beginValue"));
        } catch (Exception ex) {
            // ignore
        }

        try {
            endValue = new BigDecimal(object.optDouble("endValue"));
        } catch (Exception ex) {
            // ignore
        }

        backgroundColor = IFHelper.rgb2Color(object.optString("backgroundColor"));
    }

    public IFMeterInterval() {
        this("", new BigDecimal("0.0"), new BigDecimal("5.0"));
    }

    public String getIntervalPartName() {
        return this.intervalPartName;
    }

    public void setIntervalPartName(String intervalName) {
        if (intervalName == null) {
            this.intervalPartName = "";
        } else {
            this.intervalPartName = intervalName;
        }
    }

    public BigDecimal getBeginValue() {
        return this.beginValue;
    }

    public void setBeginValue(BigDecimal begin) {
        this.beginValue = begin;
    }

    public BigDecimal getEndValue() {
        return this.endValue;
    }

    public void setEndValue(BigDecimal end) {
        this.endValue = end;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * A null begin reads as 0 and a null end as 450, so an interval from JSON with neither value
     * spans 0 to 450.
     */
    public double getStartValueResult() {
        return beginValue != null ? beginValue.doubleValue() : 0;
    }

    public double getEndValueResult() {
        return endValue != null ? endValue.doubleValue() : 450;
    }
}
