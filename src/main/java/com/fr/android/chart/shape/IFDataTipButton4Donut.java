/*
 * Draws a category data-tip marker for donut charts: an opaque inner dot under a translucent
 * circle-and-pointer outline, with the pointer toward larger y. On a tap, it reports the category
 * to the plot glyph and starts an animated draw.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.stable.IFHelper;

public class IFDataTipButton4Donut extends IFDataTipButton {
    private float r = 15.0f;
    /**
     * 102 of 255 is 40% opacity; it applies to the outline path drawn after the inner dot and
     * stays set on the Paint afterwards.
     */
    private int alpha = 102;

    public IFDataTipButton4Donut() {
        super();
        r = IFHelper.calculateSize(r);
    }

    public IFDataTipButton4Donut(int seriesNum, IFPoint2D center) {
        super(seriesNum, center);
        r = IFHelper.calculateSize(r);
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(color);
        path.reset();
        // With r 15, the pointer tip sits 31 below the center and its 12-wide base lies 12 below,
        // inside the circle.
        path.moveTo(center.getX(), center.getY() + r * 31f/15f);
        path.lineTo((center.getX() + r * 2f/5), center.getY() + r * 4f/5);
        path.lineTo((center.getX() - r * 2f/5), center.getY() + r * 4f/5);
        path.lineTo(center.getX(), center.getY() + r * 31f/15f);
        path.getPath().addCircle(center.getX(), center.getY(), r, Path.Direction.CCW);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The inner dot, at two thirds of r, is drawn before alpha is lowered, so it keeps the
        // color's own opacity.
        canvas.drawCircle(center.getX(), center.getY(), r * 2f/3, paint);
        paint.setAlpha(alpha);
        path.paint(canvas, paint);
    }

    @Override
    public void onClick(IFPoint2D point, IFChartGlyph glyph) {
        glyph.getPlotGlyph().onDataTipCategoryClick(seriesNum, categoryNum, glyph);
        glyph.setActionModel(IFChartActionModel.ANIMATE);
        glyph.setNeedAnimateDraw(true);
    }

    @Override
    public boolean isContains(IFPoint2D point) {
        // The box is 3r on each side, starting r left of and above the center: with r 15 it spans
        // center-15 to center+30 on both axes.
        return new IFChartRect(center.getX() - r, center.getY() - r, 3 * r, 3 * r).isContains(point);
    }

    @Override
    public void setR(float r) {
        // Takes r as given, without passing it through IFHelper.calculateSize.
        this.r = r;
    }
}
