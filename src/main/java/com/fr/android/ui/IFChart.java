/*
 * Form widget that shows a chart through an IFChartPainter. The constructor reads plotType and
 * widgetName from the widget JSON; createRenderer builds the painter once and returns that
 * instance afterwards. Nearly every other method forwards to chartView and does nothing while it
 * is null, so calls made before createRenderer are dropped. Touch input reaches the chart only in
 * chosen state, which makeChosenState and cancelChosenState toggle together with the painter.
 */
package com.fr.android.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.fr.android.chart.IFChartPainter;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFChart extends IFWidget {

    /**
     * Set only by createRenderer here and in subclasses, which swap in their own painter types.
     */
    protected IFChartPainter chartView;
    private String plotType = "";
    private boolean isChosenState = false;

    public IFChart(Context context, org.mozilla.javascript.Context jsContext, Scriptable parentScope, JSONObject json, String sessionID, int entryInfoId) {
        super(context, jsContext, parentScope, json, sessionID, entryInfoId);

        // The minimum form height applies only when a session ID is present; the four-argument
        // constructor passes null and skips it.
        if (IFStringUtils.isNotEmpty(sessionID)) {
            this.setMinimumHeight(IFUIHelper.getHeightShow4Form(this.getContext()));
        }
        // With null json, plotType keeps its empty default and needsWhiteBackground returns false.
        if (json != null) {
            plotType = json.optString("plotType");
            widgetName = json.optString("widgetName");
        }
    }

    public IFChart(Context context, org.mozilla.javascript.Context jsContext, JSONObject json, int entryInfoId) {
        this(context, jsContext, null, json, null, entryInfoId);
    }

    @Override
    public boolean needsWhiteBackground() {
        return IFComparatorUtils.equals(plotType, "GisMapPlot");
    }

    @Override
    public boolean isBaiduGisMap(JSONObject jsonObject) {
        // Scans items for any entry whose simpleIconType contains "Gis", e.g. "GisMap" gives true;
        // without an items key the result is false.
        if (jsonObject.has("items")) {
            JSONArray items = jsonObject.optJSONArray("items");
            int length = items.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemEo = items.optJSONObject(i);
                if (itemEo.has("simpleIconType") && itemEo.optString("simpleIconType").indexOf("Gis") != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsContext, JSONObject jsonWidget) {
        // Lazy creation keeps one painter per widget even if this runs more than once.
        if (chartView == null) {
            chartView = new IFChartPainter(context, jsContext, parentScope, jsonWidget, getSessionID(), this, entryInfoID);
        }
        return chartView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false outside chosen state leaves the event to parent views.
        if (isChosenState && chartView != null) {
            return chartView.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public String getWidgetName() {
        return chartView == null ? "" : chartView.getWidgetName();
    }

    /**
     * Charts hold no text value, so setText does nothing and getText returns null.
     */
    @Override
    public void setText(String text) {

    }

    @Override
    public void setValue(String json) {
        if (chartView != null) {
            chartView.refreshPara(json);
        }
    }

    @Override
    public void setDimension(int width, int height, boolean isAutoAdaption, boolean setContent) {
        super.setDimension(width, height, isAutoAdaption, setContent);
        if (chartView != null) {
            // The title strip takes 35 dp, so at density 2 a height of 600 px leaves 530 px for
            // the chart.
            int titleHeight = shouldShowTitleLayout() ? IFHelper.dip2px(getContext(), 35) : 0;
            chartView.setDimension(width, height - titleHeight, isAutoAdaption);
        }
    }

    @Override
    public void setWidgets(ArrayList<IFWidget> widgets) {
        if (chartView != null) {
            chartView.setWidgets(widgets);
        }
    }

    @Override
    public void relate() {
        if (chartView != null) {
            chartView.relate();
        }
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public boolean isChart() {
        return true;
    }

    @Override
    public boolean isSupportChosenState() {
        return true;
    }

    @Override
    public void cancelChosenState() {
        isChosenState = false;
        if (chartView != null) {
            chartView.cancelChosenState();
        }
    }

    @Override
    public void makeChosenState() {
        isChosenState = true;
        if (chartView != null) {
            chartView.makeChosenState();
        }
    }

    public void setSupportZoom(boolean supportZoom) {
        if (chartView != null) {
            chartView.setSupportZoom(supportZoom);
        }
    }

    public void setShowDataTip(boolean showDataTip) {
        if (chartView != null) {
            chartView.setShowDataTip(showDataTip);
        }

    }

    @Override
    public void doHyperLinkDynamic(String linkValue) {
        if (chartView != null) {
            chartView.doHyperLinkDynamic(linkValue, sessionID);
        }
    }

    @Override
    public void setInitAttribute() {
        // Data tips start off; setShowDataTip can turn them on once the painter exists.
        setShowDataTip(false);
    }

    public void setPageScale(float scale) {
        if (chartView != null) {
            chartView.setPageScale(scale);
        }
    }

    @Override
    public void dataRefresh() {
        if (chartView != null) {
            chartView.autoRefresh();
        }
    }

    @Override
    protected boolean canHasTitle() {
        return true;
    }
}
