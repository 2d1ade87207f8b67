// Stand-in for the FineReport mobile SDK's IFGrid (the SDK is not served by any registry): the cells of one report page (rows, columns, merged cells, styles) drawn on a view; taps reach the cells and their hyperlinks.
package com.fr.android.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.script.IFHyperlink;
import com.fr.android.script.IFHyperlinkFactory;
import com.fr.android.script.IFHyperlinkPopUI;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFHyperLinkDynamicHandler;
import com.fr.android.write.IFSubmitButtonCell;
import com.fr.android.write.IFSubmitCheckboxCell;
import com.fr.android.write.IFSubmitDateCell;
import com.fr.android.write.IFSubmitTypeCell;
import com.fr.android.write.IFSubmitUpLoadFileCell;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;
import java.util.List;

public class IFGrid extends View {

    private static final int DEFAULT_COLUMN_WIDTH = 72;
    private static final int DEFAULT_ROW_HEIGHT = 24;
    private static final int DEFAULT_FONT_SIZE = 12;

    private final org.mozilla.javascript.Context jsCx;
    private final Scriptable scope;
    private final String sessionID;
    private final IFHyperLinkDynamicHandler linkHandler;
    private final List<IFCellContent> cells = new ArrayList<IFCellContent>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colX;
    private int[] rowY;
    private float scale;

    /**
     * page: the page JSON ("columns" and "rows" sizes in dp, "cells"); availableWidth: pixels the
     * page may take, a wider page is shrunk to it.
     */
    public IFGrid(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject page, String sessionID,
                  IFHyperLinkDynamicHandler linkHandler, IFReportUI reportUI, int availableWidth) {
        super(context);
        this.jsCx = jsCx;
        this.scope = scope;
        this.sessionID = sessionID;
        this.linkHandler = linkHandler;
        setBackgroundColor(Color.WHITE);
        JSONArray columns = page == null ? null : page.optJSONArray("columns");
        JSONArray rows = page == null ? null : page.optJSONArray("rows");
        int designWidth = 0;
        for (int i = 0; columns != null && i < columns.length(); i++) {
            designWidth += columns.optInt(i, DEFAULT_COLUMN_WIDTH);
        }
        float density = context.getResources().getDisplayMetrics().density;
        scale = density;
        if (availableWidth > 0 && designWidth * density > availableWidth) {
            scale = (float) availableWidth / designWidth;
        }
        colX = positions(columns, DEFAULT_COLUMN_WIDTH);
        rowY = positions(rows, DEFAULT_ROW_HEIGHT);
        JSONArray cellArray = page == null ? null : page.optJSONArray("cells");
        for (int i = 0; cellArray != null && i < cellArray.length(); i++) {
            JSONObject cellJSON = cellArray.optJSONObject(i);
            if (cellJSON == null) {
                continue;
            }
            IFCellContent cell = createCell(context, cellJSON, cellRect(cellJSON), page.optString("reportlet"));
            cell.setReportUI(reportUI);
            cells.add(cell);
        }
    }

    private int[] positions(JSONArray sizes, int defaultSize) {
        int n = sizes == null ? 0 : sizes.length();
        int[] pos = new int[n + 1];
        for (int i = 0; i < n; i++) {
            pos[i + 1] = pos[i] + Math.round(sizes.optInt(i, defaultSize) * scale);
        }
        return pos;
    }

    /**
     * The cell's rectangle from its column, row and spans, in pixels.
     */
    public Rect cellRect(JSONObject cell) {
        int col = Math.max(0, Math.min(cell.optInt("col"), colX.length - 1));
        int row = Math.max(0, Math.min(cell.optInt("row"), rowY.length - 1));
        int col2 = Math.max(col, Math.min(col + Math.max(cell.optInt("colspan", 1), 1), colX.length - 1));
        int row2 = Math.max(row, Math.min(row + Math.max(cell.optInt("rowspan", 1), 1), rowY.length - 1));
        return new Rect(colX[col], rowY[row], colX[col2], rowY[row2]);
    }

    private IFCellContent createCell(Context context, JSONObject cellJSON, Rect rect, String reportlet) {
        JSONObject widget = cellJSON.optJSONObject("widget");
        if ("bias".equals(cellJSON.optString("type"))) {
            return new IFBiasTypecell(context, jsCx, scope, cellJSON, rect, reportlet);
        }
        if (widget == null) {
            return new IFTextTypeCell(context, jsCx, scope, cellJSON, rect, sessionID);
        }
        String widgetType = widget.optString("type");
        if ("checkbox".equals(widgetType)) {
            return new IFSubmitCheckboxCell(context, jsCx, scope, cellJSON, rect, sessionID);
        } else if ("datetime".equals(widgetType)) {
            return new IFSubmitDateCell(context, jsCx, scope, cellJSON, rect, sessionID);
        } else if ("button".equals(widgetType) || "freebutton".equals(widgetType)) {
            return new IFSubmitButtonCell(context, jsCx, scope, cellJSON, rect, sessionID);
        } else if ("file".equals(widgetType) || "multifile".equals(widgetType)) {
            return new IFSubmitUpLoadFileCell(context, jsCx, scope, cellJSON, rect, sessionID);
        }
        return new IFSubmitTypeCell(context, jsCx, scope, cellJSON, rect, sessionID);
    }

    public int getPageWidth() {
        return colX[colX.length - 1];
    }

    public int getPageHeight() {
        return rowY[rowY.length - 1];
    }

    public float getScale() {
        return scale;
    }

    public List<IFCellContent> getCells() {
        return cells;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(Math.max(getPageWidth(), getSuggestedMinimumWidth()), Math.max(getPageHeight(), getSuggestedMinimumHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (IFCellContent cell : cells) {
            if (cell.isInvisible() || cell.getRect() == null) {
                continue;
            }
            JSONObject style = cell.getCellJSON() == null ? null : cell.getCellJSON().optJSONObject("style");
            Rect r = cell.getRect();
            paint.reset();
            paint.setAntiAlias(true);
            if (style != null && style.has("bgcolor")) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(IFHelper.rgb2Color(style.optString("bgcolor")));
                canvas.drawRect(r, paint);
            }
            if (style == null || !"none".equals(style.optString("border"))) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(style != null && style.has("border") ? IFHelper.rgb2Color(style.optString("border")) : Color.rgb(200, 200, 200));
                canvas.drawRect(r, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize((style == null ? DEFAULT_FONT_SIZE : style.optInt("fontsize", DEFAULT_FONT_SIZE)) * scale);
            paint.setTypeface(style != null && style.optBoolean("bold") ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paint.setColor(Color.BLACK);
            try {
                cell.drawContent(canvas, paint, new IFChartTextAttr());
            } catch (Exception e) {
                IFLogger.error("Error drawing cell: " + e.getMessage());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        for (IFCellContent cell : cells) {
            Rect r = cell.getRect();
            if (r == null || !r.contains(x, y) || cell.isInvisible()) {
                continue;
            }
            cell.doClick(event);
            JSONArray links = cell.getCellJSON() == null ? null : cell.getCellJSON().optJSONArray("hyperlink");
            if (links != null && links.length() > 0) {
                IFHyperlink[] hyperlinks = IFHyperlinkFactory.createPopArrayHyperlinks(getContext(), jsCx, scope, sessionID, links, linkHandler);
                IFHyperlinkPopUI.popHyperlink(getContext(), hyperlinks);
            }
            performClick();
            return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void refreshUI() {
        invalidate();
    }

    /**
     * The cells that depend on the cell at col/row lose their value, as it may no longer fit.
     */
    public void checkDependence(int col, int row) {
        String name = IFColumnRow.getStringWithColRow(col, row);
        for (IFCellContent cell : cells) {
            if (cell instanceof IFTextTypeCell) {
                List<String> dependence = ((IFTextTypeCell) cell).getDependence();
                if (dependence != null && (dependence.contains(name) || dependence.contains("$" + name))) {
                    ((IFTextTypeCell) cell).setData("");
                }
            }
        }
        invalidate();
    }

    /**
     * The cell at col/row (its top-left corner), or null.
     */
    public IFCellContent getCell(int col, int row) {
        for (IFCellContent cell : cells) {
            JSONObject j = cell.getCellJSON();
            if (j != null && j.optInt("col") == col && j.optInt("row") == row) {
                return cell;
            }
        }
        return null;
    }
}
