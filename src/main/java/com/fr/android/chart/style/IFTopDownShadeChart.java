/*
 * Derives gradient colors from baseColor. The start is baseColor itself. The end keeps only its
 * hue, at a fixed low saturation and high brightness. The line color comes from IFChartUtils with
 * the DET offsets.
 */
package com.fr.android.chart.style;

import android.graphics.Color;

import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.base.IFChartUtils;

public abstract class IFTopDownShadeChart extends IFChartStyle {


    protected static final float BRIGHTNESS = 0.94f;

    protected static final float SATURATION = 0.13f;

    protected static final double DET = 0.1;

    protected int baseColor;


    protected int getStartColor(){
        return baseColor;
    }

    protected int getEndColor(){
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // colorToHSV gives hue in degrees (0–360), so dividing by 360 gives a fraction; for
        // example, 210° becomes about 0.583.
        return IFChartBaseUtils.getHSBColor(hsv[0] / 360f, SATURATION, BRIGHTNESS);
    }

    protected int getLineColor(){
        return IFChartUtils.getColorFromBaseColor(baseColor, 0, DET, -DET);
    }
}
