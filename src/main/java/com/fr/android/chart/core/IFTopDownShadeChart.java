/*
 * Colors for the top-down shade skin, all derived from baseColor. The gradient starts at baseColor
 * and ends on its hue with saturation 0.13 and brightness 0.94. Lines come from
 * IFChartUtils.getColorFromBaseColor with offsets 0, DET and -DET.
 */
package com.fr.android.chart.core;

import android.graphics.Color;

import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.base.IFChartUtils;

public abstract class IFTopDownShadeChart extends IFChartStyle {
    protected static final float SATURATION = 0.13F; // 饱和度
    protected static final float BRIGHTNESS = 0.94F; // 亮度
    protected static final double DET = 0.1;

    protected int baseColor;

    // 获取渐变填充颜色（从上到下）
    protected int getStartColor() {
        return baseColor;
    }

    protected int getEndColor() {
        float[] hsb = new float[3];
        // colorToHSV yields hue in degrees, so it is divided by 360 before being passed to
        // getHSBColor.
        Color.colorToHSV(baseColor, hsb);
        // 设置修饰的饱和度和亮度
        return IFChartBaseUtils.getHSBColor(hsb[0] / 360f, SATURATION, BRIGHTNESS);
    }

    // 返回线条颜色
    protected int getLineColor() {
        return IFChartUtils.getColorFromBaseColor(baseColor, 0, DET, -DET);
    }


}
