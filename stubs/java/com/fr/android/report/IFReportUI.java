// Stand-in for the FineReport mobile SDK's IFReportUI (the SDK is not served by any registry): one report page on screen: its grid (scrolling both ways) with the charts of its chart cells.
package com.fr.android.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fr.android.chart.IFChartPainter;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFReportUI extends LinearLayout {

    protected org.mozilla.javascript.Context jsCx;
    protected Scriptable scope;
    protected String reportlet;
    protected JSONObject page;
    protected String sessionID;
    protected IFHyperLinkDynamicHandler linkHandler;
    protected int entryInfoID;
    protected IFGrid grid;
    protected Object currentJSCell;
    protected String widgetNames = "";
    private final FrameLayout pageLayout;

    public IFReportUI(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, String reportlet, JSONObject page,
                      String sessionID, IFHyperLinkDynamicHandler linkHandler, int entryInfoID, int width, int height) {
        super(context);
        this.jsCx = jsCx;
        this.scope = scope;
        this.reportlet = reportlet;
        this.sessionID = sessionID;
        this.linkHandler = linkHandler;
        this.entryInfoID = entryInfoID;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ScrollView vertical = new ScrollView(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        pageLayout = new FrameLayout(context);
        horizontal.addView(pageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vertical.addView(horizontal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(vertical, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        setPage(page, width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Shows the page: its grid, and a chart over each chart cell ("charts": {col, row, colspan,
     * rowspan} plus the chart's own JSON).
     */
    public void setPage(JSONObject page, int availableWidth) {
        this.page = page == null ? new JSONObject() : page;
        pageLayout.removeAllViews();
        grid = new IFGrid(getContext(), jsCx, scope, this.page, sessionID, linkHandler, this, availableWidth);
        pageLayout.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        JSONArray charts = this.page.optJSONArray("charts");
        for (int i = 0; charts != null && i < charts.length(); i++) {
            JSONObject chart = charts.optJSONObject(i);
            if (chart == null) {
                continue;
            }
            Rect r = grid.cellRect(chart);
            IFChartPainter painter = new IFChartPainter(getContext(), jsCx, scope, chart, sessionID, null, entryInfoID);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(r.width(), r.height());
            lp.leftMargin = r.left;
            lp.topMargin = r.top;
            pageLayout.addView(painter, lp);
        }
    }

    public JSONObject getPage() {
        return page;
    }

    public IFGrid getGrid() {
        return grid;
    }

    /**
     * The cell scripts act on ("A1" name); scripts read it as "currentCell".
     */
    public void setCurrentJSCell(Object cell) {
        this.currentJSCell = cell;
        if (scope != null) {
            IFGeneralUtils.putProperty(scope, "currentCell", cell);
        }
    }

    public Object getCurrentJSCell() {
        return currentJSCell;
    }

    /**
     * The value entered for the fill-in cell at row/col goes into the cell.
     */
    public void getSubmitResult(int reportIndex, int row, int col, String value, String realValue, String type) {
        IFCellContent cell = grid == null ? null : grid.getCell(col, row);
        if (cell instanceof IFTextTypeCell) {
            ((IFTextTypeCell) cell).getSubmitResult(0, value, realValue, grid);
        }
        refreshUI();
    }

    public void refreshUI() {
        if (grid != null) {
            grid.refreshUI();
        }
    }

    public int getCurPageIndex() {
        return page == null ? 1 : page.optInt("currentPageIndex", 1);
    }

    public int getTotalPages() {
        return page == null ? 1 : Math.max(page.optInt("reportTotalPage", 1), 1);
    }

    /**
     * The names (lower case, comma separated) of the form widgets this report block answers to.
     */
    public void initWidgetNames(String names) {
        this.widgetNames = names == null ? "" : names;
    }

    public void setDimension(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }
}
