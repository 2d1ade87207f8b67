// Stand-in for the FineReport mobile SDK's IFCellContent (the SDK is not served by any registry): one cell of a report page (its place, style and text), drawn by the grid.
package com.fr.android.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.stable.IFHelper;
import com.fr.android.ui.IFWidget;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;
import java.util.List;

public abstract class IFCellContent {

    protected Context context;
    protected org.mozilla.javascript.Context jsContext;
    protected Scriptable scope;
    protected JSONObject json;
    protected Rect rect;
    protected boolean disable;
    protected boolean invisible;
    protected String text = "";
    protected String type = "";
    protected int fontColor = Color.BLACK;
    protected int reportIndex = 1;
    protected String sheetName = "";
    protected int entryInfoId = -1;
    protected String reportlet = "";
    protected boolean isError;
    /**
     * The text lines laid out at the last draw.
     */
    protected List<IFCacheTextStyle4Draw> cacheDraw = new ArrayList<IFCacheTextStyle4Draw>();
    protected IFReportUI reportUI;

    /**
     * json: the cell's page JSON ("text", "style" {color, bgcolor, fontsize, bold, align,
     * border}); rect: its place on the page in pixels.
     */
    public IFCellContent(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject json, Rect rect) {
        this.context = context;
        this.jsContext = jsContext;
        this.scope = scope;
        this.json = json;
        this.rect = rect;
        if (json != null) {
            this.text = json.optString("text");
            JSONObject style = json.optJSONObject("style");
            if (style != null && style.has("color")) {
                this.fontColor = IFHelper.rgb2Color(style.optString("color"));
            }
        }
    }

    public Rect getRect() {
        return rect;
    }

    public JSONObject getCellJSON() {
        return json;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public abstract void drawContent(Canvas canvas, Paint paint, IFChartTextAttr textAttr);

    public void doClick(MotionEvent event) {
    }

    public String getValue() {
        return text;
    }

    public IFWidget getWidget() {
        return null;
    }

    public String getWidgetName() {
        return "";
    }

    public void restoreNormalEdit() {
        isError = false;
    }

    public void setReportUI(IFReportUI reportUI) {
        this.reportUI = reportUI;
    }
}
