/*
 * Holds one map entry: a title, a numeric value, an optional string form of the value and a
 * percentage. stringValue can only be set through the four-argument constructor.
 */
package com.fr.android.chart.plot;

public class IFMapTitleValue {
    private String title;
    private double value;
    private String stringValue;
    private double percentValue;

    /**
     * Leaves title and stringValue null and both numbers at 0; IFMapAreaValue.getTitleValue
     * appends such blank entries.
     */
    public IFMapTitleValue() {
    }

    public IFMapTitleValue(String t, double v) {
        this.title = t;
        this.value = v;
    }

    public IFMapTitleValue(String t, double v, String stringValue, double percentValue) {
        this.title = t;
        this.value = v;
        this.stringValue = stringValue;
        this.percentValue = percentValue;
    }

    public void setTitle(String t) {
        this.title = t;
    }

    public String getTitle() {
        return this.title;
    }

    public void setValue(double v) {
        this.value = v;
    }

    public double getValue() {
        return this.value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public double getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(double value) {
        this.percentValue = value;
    }
}
