/*
 * Painter for the pad layout. It builds an IFChartGlyph4Pad for each chart and registers glyphs
 * that belong to a multi-chart group with IFChartPainterManager. Only the glyph at
 * defaultShowIndex is attached as a view. Selecting another index swaps that glyph in and replaces
 * whatever was shown.
 */
package com.fr.android.chart;

import android.content.Context;
import android.widget.LinearLayout;

import com.fr.android.base.IFOEMConstants;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFHelper;
import com.fr.android.ui.IFChart;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFChartPainter4Pad extends IFChartPainter {
    public IFChartPainter4Pad(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject widget, String sessionID, IFChart widgetComponent, int defaultShowIndex) {
        super(context, jsContext, scope, widget, sessionID, widgetComponent, defaultShowIndex);
    }

    @Override
    protected void addChartGlyph2Painter(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject chart, int x, int y, int width, int height, String sessionID, String chartPainterID, int chartCount, int index) {
        // The glyph is built from the chart's "chartAttr" object, scaled by the report scale.
        IFChartGlyph glyph = new IFChartGlyph4Pad(context, jsContext, scope, chart.optJSONObject("chartAttr"), reportScale);
        glyph.setSessionID(sessionID);
        glyph.setChartID(chart.optString("chartID"));
        // Only glyphs in a group of more than one chart are registered under the painter ID, which
        // lets the manager list the group's members.
        if (chartCount > 1) {
            glyph.setChartPainterID(chartPainterID);
            glyph.setChartCount(chartCount);
            IFChartPainterManager.addChartGlyph(chartPainterID, glyph);
        }

        // Dimensions are set before the glyph is stored and installed, so later code sees its
        // final size.
        glyph.initDimension(x, y, width, height);

        long autoRefresh = chart.optLong("autoRefreshTime");
        IFChartActionModel actionModel = IFChartActionModel.parse(chart.optInt("actionModel"));
        glyph.setActionModel(actionModel);//设置默认的图表点开放大动画
        addChartGlyph(glyph, index);
        IFChartManager.chartInstall(glyph, chart.optString("chartID"), sessionID);
        // Every glyph is stored, but only the one at defaultShowIndex is added as a child. It
        // animates with its own action model when phone chart animation is enabled, and with
        // ANIMATE otherwise.
        if (defaultShowIndex == index) {
            this.addView(glyph);
            glyph.startAnimation(IFOEMConstants.isUsePhoneChartAnimate() ? actionModel : IFChartActionModel.ANIMATE);
        }
        // Auto refresh is set up for every glyph, shown or not.
        glyph.dealAuto(autoRefresh);
    }

    @Override
    public void showChartGlyphByIndex(int i) {
        // Selecting the index already shown does nothing; an index outside the chart list is
        // ignored too, for example 3 when there are three charts.
        if (i == this.defaultShowIndex) {
            return;
        }
        if (i >= 0 && i < charts.size()) {

            this.defaultShowIndex = i;
            IFChartGlyph glyph = charts.get(defaultShowIndex);
            glyph.setSelectIndex(defaultShowIndex);

            IFChartRect bounds = glyph.getBounds();
            // The layout size comes from the glyph's bounds, converted from PC pixels to mobile
            // pixels.
            int width = IFHelper.pcPix2MobilePix(getContext(), (int) bounds.getWidth());
            int height = IFHelper.pcPix2MobilePix(getContext(), (int) bounds.getHeight());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            glyph.setLayoutParams(params);

            // All views are cleared first, so exactly one glyph is on screen after the swap.
            removeAllViews();
            addView(glyph);
            glyph.startAnimation(glyph.actionModel);
        }
    }
}
