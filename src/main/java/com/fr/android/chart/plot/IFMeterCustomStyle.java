/*
 * Style for custom meters: four colour settings for ticks, border, background and arrow, each with
 * a default and a plain getter and setter, plus shared colour constants; isCustomMeter returns
 * true for every instance.
 */
package com.fr.android.chart.plot;

import android.graphics.Color;

public class IFMeterCustomStyle extends IFMeterStyle {

    public static final int TICK_C = Color.rgb(85, 85, 85);
    public static final int BC = Color.rgb(3, 129, 204);
    public static final int BACK_COLOR = 0xFF0000FF;
    /**
     * Opaque white; IFMeterBlue draws it at alpha 25 as the faint halo behind its pointer.
     */
    public static final int ARROW_C = 0xFFFFFFFF;
    private int tickColor = TICK_C;
    private int borderColor = Color.rgb(66, 111, 179);
    private int backgroundColor = Color.WHITE;
    private int arrowColor = Color.rgb(128, 128, 128);

    public void setTickColor(int tickColor) {
        this.tickColor = tickColor;
    }

    public int getTickColor() {
        return this.tickColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setArrowColor(int arrowColor) {
        this.arrowColor = arrowColor;
    }

    public int getArrowColor() {
        return this.arrowColor;
    }

    public boolean isCustomMeter() {
        return true;
    }
}
