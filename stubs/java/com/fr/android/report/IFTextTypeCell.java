// Stand-in for the FineReport mobile SDK's IFTextTypeCell (the SDK is not served by any registry): a cell showing text (wrapped and aligned in the cell); base of the fill-in cells.
package com.fr.android.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.ui.IFWidget;
import com.fr.android.write.IFWriteDataNode;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.List;

public class IFTextTypeCell extends IFCellContent {

    private static final int PADDING = 2;

    protected String sessionID;

    public IFTextTypeCell(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject json, Rect rect, String sessionID) {
        super(context, jsContext, scope, json, rect);
        this.sessionID = sessionID;
        if (json != null) {
            this.type = json.optString("type", "text");
            this.reportIndex = json.optInt("reportIndex", 1);
            this.sheetName = json.optString("sheetName");
        }
    }

    private String align() {
        JSONObject style = json == null ? null : json.optJSONObject("style");
        return style == null ? "left" : style.optString("align", "left");
    }

    /**
     * The text broken into lines that fit the cell's width, each placed by the cell's alignment
     * and the block centred vertically; the lines are kept in cacheDraw and drawn.
     */
    protected void drawString(Canvas canvas, Paint paint) {
        cacheDraw.clear();
        if (IFStringUtils.isEmpty(text) || rect == null) {
            return;
        }
        int width = Math.max(rect.width() - PADDING * 2, 1);
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (String paragraph : text.split("\n")) {
            String rest = paragraph;
            while (rest.length() > 0) {
                int n = paint.breakText(rest, true, width, null);
                if (n <= 0) {
                    n = 1;
                }
                lines.add(rest.substring(0, n));
                rest = rest.substring(n);
            }
            if (paragraph.length() == 0) {
                lines.add("");
            }
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float top = rect.top + (rect.height() - lineHeight * lines.size()) / 2;
        String align = align();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            float w = paint.measureText(line);
            float x;
            if ("center".equals(align)) {
                x = rect.left + (rect.width() - w) / 2;
            } else if ("right".equals(align)) {
                x = rect.right - PADDING - w;
            } else {
                x = rect.left + PADDING;
            }
            IFCacheTextStyle4Draw d = new IFCacheTextStyle4Draw(line, new IFChartRect(x, top + i * lineHeight, w, lineHeight));
            cacheDraw.add(d);
            d.draw(canvas, paint);
        }
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, IFChartTextAttr textAttr) {
        paint.setColor(isError ? android.graphics.Color.RED : fontColor);
        drawString(canvas, paint);
    }

    public void setData(String textInCell) {
        this.text = textInCell == null ? "" : textInCell;
    }

    public void setWidgetData(String textInWidget) {
        setData(textInWidget);
    }

    public void setError() {
        isError = true;
    }

    /**
     * The value the user entered for the cell was taken (true) or refused.
     */
    public boolean getSubmitResult(int type, String textInCell, String textInWidget, IFGrid grid) {
        getSubmitResult(textInCell, textInWidget, grid);
        return true;
    }

    /**
     * The cell shows the entered text.
     */
    public void getSubmitResult(String textInCell, String textInWidget, IFGrid grid) {
        setData(textInCell);
        if (grid != null) {
            grid.refreshUI();
        }
    }

    public void checkSubmitData(List<IFWriteDataNode> list) {
    }

    public void doOneClick4Test() {
    }

    @Override
    public void doClick(MotionEvent event) {
    }

    public List<String> getDependence() {
        return null;
    }

    public String getErrorMsg() {
        return "";
    }

    public String getExternalChangedValue() {
        return "";
    }

    public JSONObject getJSON() {
        return json;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getValue() {
        return text;
    }

    @Override
    public IFWidget getWidget() {
        return null;
    }

    public JSONObject getWidgetJSON() {
        return null;
    }

    @Override
    public String getWidgetName() {
        return json == null ? "" : json.optString("widgetName");
    }

    public boolean hasLastStatus() {
        return true;
    }
}
