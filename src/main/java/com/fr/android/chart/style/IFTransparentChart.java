/*
 * Turns baseColor into two translucent colors with the same RGB: a fill at alpha 0.33 and a stroke
 * at alpha 0.7. It also supplies a fixed stroke width of 2.
 */
package com.fr.android.chart.style;

import android.graphics.Color;

import com.fr.android.chart.base.IFChartUtils;

/**
 * 透明风格业务接口，带有通用的方法如:调整颜色的透明度
 */
public abstract class IFTransparentChart extends IFChartStyle {

    /**
     * 终端线条的透明度
     */
    protected static final float LINE_ALPHA = 0.7f;


    /**
     * 终端填充色的透明度
     */
    protected static final float ALPHA = 0.33f;

    protected static final float LINE_WIDTH = 2.0f;


    protected int baseColor;

    protected int getPaintColor() {
        float[] colorFloats = IFChartUtils.getColor3Float(baseColor);
        // The alpha fraction is scaled to the 0–255 range that Color.argb expects and truncated:
        // 0.33f × 255 = 84.15 gives 84, and 0.7f in getStrokeColor gives 178.
        return Color.argb((int) (ALPHA * 255), (int) colorFloats[0], (int) colorFloats[1], (int) colorFloats[2]);
    }

    protected int getStrokeColor() {
        float[] colorFloats = IFChartUtils.getColor3Float(baseColor);
        return Color.argb((int) (LINE_ALPHA * 255), (int) colorFloats[0], (int) colorFloats[1], (int) colorFloats[2]);
    }

    protected float getBasicStroke() {
        return LINE_WIDTH;
    }
}
