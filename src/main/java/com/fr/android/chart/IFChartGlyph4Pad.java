/*
 * Pad variant of the chart glyph that uses pad legend and title glyphs and no default padding.
 * initChartJSON reads the chart JSON in a fixed order: font sizes scaled by the report scale,
 * general info, legend, title, and the plot built by IFChartPlotFactory from "plotGlyph" and
 * "plotType". After that it sets legend visibility by plot type, reads the change-chart flag and
 * sets the shared current style.
 */
package com.fr.android.chart;

import android.content.Context;

import com.fr.android.chart.base.IFChartAttrFillStyle;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.legend.IFLegendGlyph4Pad;
import com.fr.android.chart.plot.IFChartPlotFactory;
import com.fr.android.chart.title.IFChartTitleGlyph4Pad;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFChartGlyph4Pad extends IFChartGlyph {

    public IFChartGlyph4Pad(Context context, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject chartJSO) {
        super(context, rhino, scope, chartJSO);
    }

    public IFChartGlyph4Pad(Context context, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject chartJSO, double reportInitScale) {
        super(context, rhino, scope, chartJSO, reportInitScale);
    }

    @Override
    protected void initChartJSON(JSONObject chartJSO, double reportInitScale) {
        dealReportInitScale4FontSize(chartJSO, reportInitScale);
        info = new IFGeneralInfo(chartJSO.optJSONObject("info"));
        legendGlyph = new IFLegendGlyph4Pad(chartJSO.optJSONObject("legendGlyph"));
        titleGlyph = new IFChartTitleGlyph4Pad(chartJSO.optJSONObject("titleGlyph"));
        plotGlyph = IFChartPlotFactory.createPlotGlyph(chartJSO.optJSONObject("plotGlyph"),
                                                       chartJSO.optString("plotType"), this);
        // An unsupported plotType leaves plotGlyph null. The user sees an error naming the type,
        // and the rest of the setup still runs.
        if (plotGlyph == null) {
            String text = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_chart_type_not_supported"));
            IFUIMessager.error(getContext(), text + chartJSO.optString("plotType"));
        }
        checkShowLegendGlyph(chartJSO.optString("plotType"));
        isUseChangeChart = chartJSO.optBoolean("isUseChangeChart");
        JSONObject styleJSON = chartJSO.optJSONObject("currentStyle");
        if (styleJSON != null) {
            // preStyle is a static field, so this sets the style seen by every chart. A chart
            // without "currentStyle" resets it to null rather than keeping the previous one.
            IFChartBaseUtils.preStyle = new IFChartAttrFillStyle(styleJSON);
        } else {
            IFChartBaseUtils.preStyle = null;
        }
    }

    @Override
    protected int getDefaultPadding() {
        return 0;
    }
}
