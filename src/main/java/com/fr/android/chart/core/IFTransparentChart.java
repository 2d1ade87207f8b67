/*
 * Colors for the transparent skin, derived from baseColor: the fill and the stroke keep its RGB
 * channels and swap in a fixed alpha, and the stroke width is 2.
 */
package com.fr.android.chart.core;

import android.graphics.Color;

import com.fr.android.chart.base.IFChartUtils;

/**
 * 透明皮肤的默认填充和边框颜色 算法，用于原生图表的区域图、堆积面积图等<br>
 *
 * 填充颜色的 alpha 为33% <br>
 * 边框颜色的 alpha 为70% <br>
 *
 */
public abstract class IFTransparentChart extends IFChartStyle {
    protected static final float ALPHA = 0.33F;
    protected static final float LINE_ALPHA = 0.7F;


    protected static final float LINE_WIDTH = 2;

    protected int baseColor;


    /**
     * 返回透明填充颜色, alpha 为 33 %
     *
     * @return 透明填充颜色
     */
    protected int getPaintColor() {
        // Channels from getColor3Float are truncated to int; 0.33F × 255 = 84.15, which truncates
        // to an alpha of 84.
        float[] rgb = IFChartUtils.getColor3Float(baseColor);
        int alpha = (int) (ALPHA * 255);
        return Color.argb(alpha, (int) rgb[0], (int) rgb[1], (int) rgb[2]);
    }

    /**
     * 返回边框颜色，alpha为 70%
     *
     * @return 边框颜色
     */
    protected int getStrokeColor() {
        float[] rgb = IFChartUtils.getColor3Float(baseColor);
        // 0.7F × 255 is just under 178.5, so the border alpha becomes 178.
        int alpha = (int) (LINE_ALPHA * 255);
        return Color.argb(alpha, (int) rgb[0], (int) rgb[1], (int) rgb[2]);
    }


    /**
     * 返回边框线条粗细
     *
     * @return 粗细
     */
    protected float getBasicStroke() {
        return LINE_WIDTH;
    }
}
