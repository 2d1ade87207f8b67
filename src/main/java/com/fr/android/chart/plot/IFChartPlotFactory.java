/*
 * Maps plot type names from chart JSON to plot glyph classes and builds the matching glyph by
 * reflection, passing the JSON and the parent chart glyph to its constructor. Several names share
 * one class, so 3D or variant types are drawn by the same glyph as their base type. It also offers
 * a bar 2D plot built without JSON and a helper that gives a plot's axes their default font names.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFChartPlotFactory {
    /**
     * Filled once by the static block below; lookups need the exact key, and an unknown key yields
     * no glyph.
     */
    private static Map<String, Class<? extends IFPlotGlyph>> plots = new HashMap<String, Class<? extends IFPlotGlyph>>();

    static {
        plots.put("MapPlotGlyph", IFMapPlotGlyph.class);
        plots.put("Bar2DPlotGlyph", IFBar2DPlotGlyph.class);
        plots.put("Bar3DPlotGlyph", IFBar3DPlotGlyph.class);
        plots.put("LinePlotGlyph", IFLinePlotGlyph.class);
        plots.put("AreaPlotGlyph", IFAreaPlotGlyph.class);
        // Variant names reuse a base class, e.g. "Area3DPlotGlyph" and "Donut3DPlotGlyph" build
        // the same glyph as their 2D forms.
        plots.put("Area3DPlotGlyph", IFAreaPlotGlyph.class);
        plots.put("XYScatterPlotGlyph", IFXYScatterPlotGlyph.class);
        plots.put("BubblePlotGlyph", IFBubblePlotGlyph.class);
        plots.put("CustomPlotGlyph", IFCustomPlotGlyph.class);
        plots.put("RadarPlotGlyph", IFRadarPlotGlyph.class);
        plots.put("PiePlotGlyph", IFPiePlotGlyph.class);
        plots.put("CompositePiePlotGlyph", IFPiePlotGlyph.class);
        plots.put("Pie3DPlotGlyph", IFPiePlotGlyph.class);
        plots.put("MeterPlotGlyph", IFMeterPlotGlyph.class);
        plots.put("Donut2DPlotGlyph", IFDonut2DPlotGlyph.class);
        plots.put("Donut3DPlotGlyph", IFDonut2DPlotGlyph.class);
        plots.put("ThreeDCustomPlotGlyph", IFCustomPlotGlyph.class);
        plots.put("FunnelPlotGlyph", IFFunnelPlotGlyph.class);
        plots.put("StockPlotGlyph", IFStockPlotGlyph.class);
        plots.put("GanttPlotGlyph", IFGanttPlotGlyph.class);
        plots.put("RangePlotGlyph", IFRangePlotGlyph.class);
    }

    public static IFPlotGlyph createPlotGlyph(JSONObject jo, String plotType, IFChartGlyph parent) {
        IFPlotGlyph plotGlyph = null;
        Class<? extends IFPlotGlyph> clazz = plots.get(plotType);
        // Unknown types return null at once, so no monitor node is recorded for them.
        if (clazz == null) {
            return plotGlyph;
        }
        try {
            // Recorded before construction, so a type whose constructor then fails is still
            // counted.
            IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Chart", plotType));

            // getConstructor finds only a public (JSONObject, IFChartGlyph) constructor; if it is
            // missing or throws, the error is logged and null is returned.
            plotGlyph = clazz.getConstructor(JSONObject.class, IFChartGlyph.class).newInstance(jo, parent);
        } catch (Exception e) {
            IFLogger.error(e.getMessage(), e);
        }
        return plotGlyph;
    }
    /**
     * Uses the no-argument constructor, so the plot starts from its own defaults rather than from
     * JSON, and then gets the axis fonts.
     */
    public final static IFPlotGlyph createBar2DPlot() {
        IFPlotGlyph plot = new IFBar2DPlotGlyph();
        IFChartPlotFactory.setChartFontAttr(plot);
        return plot;
    }
    /**
     * A null plot is ignored, and each axis is only styled when its getter returns non-null.
     */
    public static void setChartFontAttr(IFPlotGlyph plot) {
        if(plot == null){
            return;
        }
        if (plot.getxAxisGlyph() != null) {
            IFChartTextAttr textAttr = new IFChartTextAttr();
            textAttr.getFont().setFontName("Microsoft YaHei");
            plot.getxAxisGlyph().setTextAttr(textAttr);
        }
        if (plot.getyAxisGlyph() != null) {
            IFChartTextAttr textAttr = new IFChartTextAttr();
            textAttr.getFont().setFontName("Century Gothic");
            plot.getyAxisGlyph().setTextAttr(textAttr);
            // The second axis is only styled inside the y-axis branch, and it is passed the same
            // text attribute object as the y axis.
            if (plot.getSecondAxisGlyph() != null) {
                plot.getSecondAxisGlyph().setTextAttr(textAttr);
            }
        }
    }
}
