/*
 * Chart painter that gets its widget setup from a server request rather than building it from the
 * local widget JSON. On first load, the server response is passed to cacheWidgetOffline and its
 * "html" object builds the chart collection. On a refresh, that object is handed to the first
 * chart instead. reloadWidgetWith starts a refresh by writing a drill target into the stored
 * config and sending that config again. When the app is offline, neither path requests anything,
 * so no charts are built or refreshed.
 */
package com.fr.android.chart;

import android.content.Context;
import android.graphics.Rect;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.Callback;
import com.fr.android.ui.IFChart;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 画笔，决定图表元素的以哪一个view布局在哪一个layout里
 */
public class IFChartPainter4BI extends IFChartPainter {
    /**
     * Read each time addChartGlyph runs, so a glyph gets whatever delegate was set at the moment
     * it was added; glyphs added earlier keep their old value.
     */
    private IFChartDelegate chartDelegate;
    /**
     * Kept so reloadWidget can resend the same session with the refreshed config; it is assigned
     * only after the superclass constructor returns.
     */
    private String sessionID;

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    public IFChartPainter4BI(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject widget, String sessionID, IFChart widgetComponent, int defaultShowIndex) {
        super(context, jsContext, scope, widget, sessionID, widgetComponent, defaultShowIndex);
        this.sessionID = sessionID;
    }

    /**
     * First-load path: load2Refresh is false, so a successful response builds new charts.
     */
    @Override
    protected void loadWidget(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject widget, String sessionID) {
        loadWidget(context, jsContext, scope, widget, sessionID, false);
    }

    /**
     * Refresh path: no JS context or scope is passed, because the response only updates a chart
     * that already exists.
     */
    private void reloadWidget(JSONObject config) {
        loadWidget(getContext(), null, null, config, sessionID, true);
    }

    /**
     * x and y are converted from PC pixels to mobile pixels before the request, so the callback
     * can place the new charts with them; the request sends the whole widget JSON as "config"
     * together with the session ID.
     */
    private void loadWidget(final Context context, final org.mozilla.javascript.Context jsContext, final Scriptable scope, JSONObject widget, final String sessionID, final boolean load2Refresh) {
        final int x = IFHelper.pcPix2MobilePix(context, widget.optInt("x"));
        final int y = IFHelper.pcPix2MobilePix(context, widget.optInt("y"));
        if (!IFAppConfig.isOffLine) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("config", widget.toString());
            params.put("sessionID", sessionID);
            IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_bi", "mobile_widget_setting", params, new Callback<JSONObject>() {
                @Override
                public void load(JSONObject data) {
                    // A null response, like loadFail, leaves the painter unchanged.
                    if (data != null) {
                        if (load2Refresh){
                           // Only the first chart is refreshed; reloadWidgetWith reaches this path
                           // only when charts is not empty.
                           charts.get(0).dealChartAjax4BI(data.optJSONObject("html"));
                        }else {
                            cacheWidgetOffline(data);
                            initChartCollections(context, jsContext, scope, data.optJSONObject("html"), x, y, sessionID);
                        }
                    }
                }

                @Override
                public void loadFail() {
                }
            });
        }
    }

    @Override
    protected void addChartGlyph(IFChartGlyph glyph, int i) {
        // Each glyph gets this painter's widget name and the current delegate; the shared widgets
        // are passed on only when there are some.
        glyph.setWidgetName(widgetName);
        glyph.setChartDelegate(chartDelegate);
        charts.add(glyph);
        if(widgets != null && !widgets.isEmpty()) {
            glyph.setWidgets(widgets);
        }
    }

    @Override
    public void setChartDelegate(IFChartDelegate delegate) {
        this.chartDelegate = delegate;
    }


    @Override
    public void reloadWidgetWith(String drillId) {
        // drillId must be JSON array text, for example "[\"a\",\"b\"]"; it replaces any earlier
        // "drill_target" in config. Text that does not parse is only logged, and when charts is
        // empty neither config nor the server is touched.
        try {
            JSONArray jsonArray = new JSONArray(drillId);
            if(!charts.isEmpty()) {
                this.config.put("drill_target", jsonArray);
                reloadWidget(this.config);
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }
}
