/*
 * Chart widget for BI dashboards that renders through IFChartPainter4BI, with a title bar and a
 * 2-pixel gap line above the chart, and links charts together. initLinkage4Chart installs a
 * delegate: choosing a data point asks the data model which widgets are linked, and each gets a
 * drill value through doHyperLinkDynamic. makeChosenState marks the title bar visited with no
 * linkage, while an incoming link marks it linked and not visited. chartView must exist before
 * initLinkage4Chart or setChartDelegate runs.
 */
package com.fr.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.bi.model.IFBIFormTitleBar;
import com.fr.android.bi.model.IFBIWidgetDataModel;
import com.fr.android.chart.IFChartDelegate;
import com.fr.android.chart.IFChartPainter4BI;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFUIConstants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFChart4BI extends IFChart {

    /**
     * Assigned only in initTitleLayout; it has no initializer, so a value set while the superclass
     * constructor runs is kept.
     */
    IFBIFormTitleBar titleBar;

    public IFChart4BI(Context context, org.mozilla.javascript.Context jsContext, JSONObject json, int entryInfoId) {
        super(context, jsContext, json, entryInfoId);
    }

    public IFChart4BI(Context context, org.mozilla.javascript.Context jsContext, Scriptable parentScope, JSONObject json, String sessionID, int entryInfoId) {
        super(context, jsContext, parentScope, json, sessionID, entryInfoId);
        // Needs titleBar already set by initTitleLayout. It re-applies the title using widgetName
        // as read from the JSON by IFChart's constructor; the four-argument constructor skips this
        // step.
        titleBar.setTitle(widgetName);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsContext, JSONObject jsonWidget) {
        if (chartView == null) {
            chartView = new IFChartPainter4BI(context, jsContext, parentScope, jsonWidget, getSessionID(), this, entryInfoID);
        }
        return chartView;
    }

    @Override
    public void initLinkage4Chart(final IFBIWidgetDataModel dataModel, final List<IFWidget> widgets) {
        chartView.setChartDelegate(new IFChartDelegate() {
            @Override
            public void oneChooseDataPoint(IFDataPoint chosenDataPoint) {
                List<IFBIWidgetDataModel> result = dataModel.doLinkage4Chart(chosenDataPoint);
                // A null result means no linked widgets, so nothing is sent.
                if (result == null) return;
                for (IFBIWidgetDataModel eachModel : result) {
                    for (IFWidget widget : widgets) {
                        if (IFComparatorUtils.equals(widget.getWidgetName(), eachModel.getWidgetName())) {
                            widget.doHyperLinkDynamic(eachModel.getDrillValue().toString());
                            // Only the first widget with a matching name receives the drill value;
                            // break skips any later duplicates.
                            break;
                        }

                    }
                }
            }

            // Taps and long presses are ignored for BI charts.
            @Override
            public void singleTap(IFDataPoint pressDataPoint) {
            }

            @Override
            public void onLongPress(IFDataPoint pressDataPoint) {
            }
        });
    }

    public void setChartDelegate(IFChartDelegate delegate) {
        chartView.setChartDelegate(delegate);
    }

    @Override
    protected boolean shouldShowTitleLayout() {
        // Always true, so IFChart.setDimension reserves 35 dp for this title bar.
        return true;
    }

    @Override
    protected void initTitleLayout(Context context, View contentLayout, JSONObject json) {
        // Vertical stack: title row, gap line, then the chart content.
        LinearLayout generalLayout = new LinearLayout(context);
        generalLayout.setOrientation(LinearLayout.VERTICAL);
        generalLayout.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));

        LinearLayout layoutTitle = new LinearLayout(context);
        layoutTitle.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        generalLayout.addView(layoutTitle);
        titleBar = new IFBIFormTitleBar(context, widgetName);
        titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutTitle.addView(titleBar);

        LinearLayout gapLine = new LinearLayout(context);
        gapLine.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)));
        gapLine.setBackgroundColor(IFUIConstants.COLOR_GAP_LINE);
        generalLayout.addView(gapLine);

        generalLayout.addView(contentLayout);
        addView(generalLayout);

    }

    @Override
    public void makeChosenState() {
        super.makeChosenState();
        titleBar.setVisited(true);
        titleBar.setHasLinkage(false);
    }

    @Override
    public void doHyperLinkDynamic(String linkValue) {
        try {
            // linkValue must be a JSON array; anything else is logged and leaves the chart and
            // title bar unchanged.
            JSONArray dataPoints = new JSONArray(linkValue);
            // Passes the re-serialized array, so formatting differences in linkValue never reach
            // the painter.
            chartView.reloadWidgetWith(dataPoints.toString());
            titleBar.setVisited(false);
            titleBar.setHasLinkage(true);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }
}
