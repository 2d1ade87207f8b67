/*
 * Holds the alpha, fill color and border for one data series and paints a shape with them. The
 * fill is drawn only when a color is set, and the border only when it has both a style and a
 * color. dealCondition replaces all three values with those that a condition collection resolves
 * for a series name and position. The changeStyle setters for color, alpha and border replace the
 * same fields as the plain setters.
 */
package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartAttrAlpha;
import com.fr.android.chart.base.IFChartAttrBackground;
import com.fr.android.chart.base.IFChartAttrBorder;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFChartAttrLineStyle;
import com.fr.android.chart.plot.IFConditionCollection;
import com.fr.android.stable.IFLine;

public class IFColorInfo {
    /**
     * Defaults are fresh, non-null instances, so paint works before any setter or condition has
     * run.
     */
    private IFChartAttrAlpha seriesAttrAlpha = new IFChartAttrAlpha();
    private IFChartAttrBorder seriesAttrBorder = new IFChartAttrBorder();
    private IFChartAttrColor seriesAttrColor = new IFChartAttrColor();

    public void setSeriesAttrColor(IFChartAttrColor seriesAttrColor) {
        this.seriesAttrColor = seriesAttrColor;
    }

    public IFChartAttrColor getSeriesAttrColor() {
        return this.seriesAttrColor;
    }

    public void setSeriesAttrBorder(IFChartAttrBorder seriesAttrBorder) {
        this.seriesAttrBorder = seriesAttrBorder;
    }

    public IFChartAttrBorder getSeriesAttrBorder() {
        return this.seriesAttrBorder;
    }

    public void setSeriesAttrAlpha(IFChartAttrAlpha seriesAttrAlpha) {
        this.seriesAttrAlpha = seriesAttrAlpha;
    }

    public IFChartAttrAlpha getSeriesAttrAlpha() {
        return this.seriesAttrAlpha;
    }

    public void changeStyleAttrColor(IFChartAttrColor attrColor) {
        this.seriesAttrColor = attrColor;
    }

    public void changeStyleAttrAlpha(IFChartAttrAlpha attrAlpha) {
        this.seriesAttrAlpha = attrAlpha;
    }

    public void changeStyleAttrBorder(IFChartAttrBorder attrBorder) {
        this.seriesAttrBorder = attrBorder;
    }

    public void changeStyleAttrLineStyle(IFChartAttrLineStyle lineStyle) {

    }

    public void changeStyleAttrContents(IFChartAttrContents contents) {

    }

    public void changeStyleAttrBackground(IFChartAttrBackground background) {

    }

    /**
     * A color value of 0 is taken to mean no series color, so paint skips the fill.
     */
    public int getColor() {
        return seriesAttrColor.getSeriesColor();
    }
    public void paint(Canvas g, Paint pen, IFShape shape) {
        if (shape == null) {
            return;
        }
        // Only the canvas state is saved; the color, style and stroke width set on the pen below
        // stay on the pen after restore.
        g.save();

        // Alpha is set once, so the fill and the border share the same transparency.
        pen.setAlpha(this.seriesAttrAlpha.getAlpha());
        // 仅在设置了系列色彩时填充
        if (getColor() != 0){
            pen.setColor(this.seriesAttrColor.getSeriesColor());
            pen.setStyle(Paint.Style.FILL);
            shape.paint(g, pen);
        }

        // The border is stroked only when it has a style other than NONE and a nonzero color; the
        // stroke width follows the style.
        if (getSeriesAttrBorder().getBorderStyle() != IFLine.NONE && getSeriesAttrBorder().getBorderColor() != 0) {
            pen.setColor(getSeriesAttrBorder().getBorderColor());
            pen.setStrokeWidth(IFGraphHelper.getLineStyleSize(getSeriesAttrBorder().getBorderStyle()));
            shape.draw(g, pen);
        }
        g.restore();
    }

    public void dealCondition(IFConditionCollection collection, Object name, int[] position) {
        // Each lookup gets a fresh default instance of the wanted type, and the result is cast
        // back to that type.
        this.seriesAttrAlpha = (IFChartAttrAlpha)collection.getDataSeriesCondition(new IFChartAttrAlpha(), name, position);
        this.seriesAttrColor = (IFChartAttrColor)collection.getDataSeriesCondition(new IFChartAttrColor(), name, position);
        this.seriesAttrBorder = (IFChartAttrBorder)collection.getDataSeriesCondition(new IFChartAttrBorder(), name, position);
    }
}
