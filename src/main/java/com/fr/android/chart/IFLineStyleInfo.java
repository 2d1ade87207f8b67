/*
 * Holds the four attributes used to stroke a series line (alpha, border, line colour and line
 * style) and draws an outline shape with them. The attributes come from their default constructors
 * or from the matching keys of a JSON object. paint applies the alpha, then strokes the outline up
 * to twice: once in the border colour and once in the series colour. Both strokes take their width
 * from the line style. dealCondition swaps colour, style and alpha for the values the condition
 * collection picks for one data point; the border keeps its earlier value.
 */
package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartAttrAlpha;
import com.fr.android.chart.base.IFChartAttrBorder;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartAttrLineStyle;
import com.fr.android.chart.plot.IFConditionCollection;
import com.fr.android.stable.IFLine;

import org.json.JSONObject;

public class IFLineStyleInfo {
    private IFChartAttrAlpha seriesAttrAlpha;
    private IFChartAttrBorder seriesAttrBorder;
    private IFChartAttrColor attrLineColor;
    private IFChartAttrLineStyle attrLineStyle;

    public IFLineStyleInfo() {
        this.seriesAttrAlpha = new IFChartAttrAlpha();
        this.seriesAttrBorder = new IFChartAttrBorder();
        this.attrLineColor = new IFChartAttrColor();
        this.attrLineStyle = new IFChartAttrLineStyle();
    }

    public IFLineStyleInfo(JSONObject jo) {
        // A null object leaves every field null, so paint later skips the alpha and both strokes.
        if (jo == null) {
            return;
        }
        // optJSONObject yields null when the key is missing or not an object, so each attribute
        // constructor can receive null here.
        this.seriesAttrAlpha = new IFChartAttrAlpha(jo.optJSONObject("seriesAttrAlpha"));
        this.seriesAttrBorder = new IFChartAttrBorder(jo.optJSONObject("seriesAttrBorder"));
        this.attrLineColor = new IFChartAttrColor(jo.optJSONObject("attrLineColor"));
        this.attrLineStyle = new IFChartAttrLineStyle(jo.optJSONObject("attrLineStyle"));
    }

    public void setSeriesAttrAlpha(IFChartAttrAlpha seriesAttrAlpha) {
        this.seriesAttrAlpha = seriesAttrAlpha;
    }

    public IFChartAttrAlpha getSeriesAttrAlpha() {
        return this.seriesAttrAlpha;
    }

    public void setAttrLineColor(IFChartAttrColor attrLineColor) {
        this.attrLineColor = attrLineColor;
    }

    public IFChartAttrColor getAttrLineColor() {
        return this.attrLineColor;
    }

    public void setAttrLineStyle(IFChartAttrLineStyle attrLineStyle) {
        this.attrLineStyle = attrLineStyle;
    }

    public IFChartAttrLineStyle getAttrLineStyle() {
        return this.attrLineStyle;
    }

    public void paint(Canvas canvas, Paint paint, IFShape outline) {
        if (outline == null) {
            return;
        }
        // save and restore cover only the canvas state, so the alpha, colour and stroke width set
        // on the paint below stay on it after return.
        canvas.save();
        if (this.seriesAttrAlpha != null) {
            paint.setAlpha(this.seriesAttrAlpha.getAlpha());
        }
        // The border is stroked only when its style is not NONE and its colour is non-zero. The
        // stroke width comes from the line style, not from the border.
        if (this.seriesAttrBorder != null && this.seriesAttrBorder.getBorderStyle() != IFLine.NONE && this.seriesAttrBorder.getBorderColor() != 0) {
            paint.setColor(this.seriesAttrBorder.getBorderColor());
            paint.setStrokeWidth(IFGraphHelper.getLineStyleSize(this.attrLineStyle.getLineStyle()));
            outline.draw(canvas, paint);
        }
        // The series stroke is drawn after the border with the same width, so where both are drawn
        // it lies over the border stroke on the same outline.
        if (this.attrLineColor != null && this.attrLineStyle != null && this.attrLineColor.getSeriesColor() != 0 && this.attrLineStyle.getLineStyle() != IFLine.NONE) {
            paint.setColor(this.attrLineColor.getSeriesColor());
            paint.setStrokeWidth(IFGraphHelper.getLineStyleSize(this.attrLineStyle.getLineStyle()));
            outline.draw(canvas, paint);
        }
        canvas.restore();
    }

    /**
     * Each lookup is given a fresh default instance of the attribute type, and the result is cast
     * back to that type.
     */
    public void dealCondition(IFConditionCollection conditionCollection, Object data, int[] path) {
        this.attrLineColor = (IFChartAttrColor) conditionCollection.getDataSeriesCondition(new IFChartAttrColor(), data, path);
        this.attrLineStyle = (IFChartAttrLineStyle) conditionCollection.getDataSeriesCondition(new IFChartAttrLineStyle(), data, path);
        this.seriesAttrAlpha = (IFChartAttrAlpha) conditionCollection.getDataSeriesCondition(new IFChartAttrAlpha(), data, path);
    }
}
