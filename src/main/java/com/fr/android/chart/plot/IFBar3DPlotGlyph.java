/*
 * 3D bar plot built from JSON like the 2D plot; only unstacked vertical bars get
 * seriesOverlapPercent set to -0.25.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;

import org.json.JSONObject;

/**
 * 3D柱形图绘图区
 */
public class IFBar3DPlotGlyph extends IFBar2DPlotGlyph {

    public IFBar3DPlotGlyph(JSONObject jo, IFChartGlyph chartGlyph) {
        super(jo, chartGlyph);
        // optBoolean yields false for missing keys.
        boolean horiDraw = jo.optBoolean("horizontalDrawBar");
        boolean hori = jo.optBoolean("isHorizontal");
        if (isStacked() || hori || horiDraw){

        }else{
            seriesOverlapPercent = -0.25;

        }
    }

}
