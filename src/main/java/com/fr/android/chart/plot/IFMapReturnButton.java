/*
 * Touch handler for a map's return button. A click sends the plot back one layer and asks the
 * chart to refresh without animation; every other gesture callback does nothing and dragging is
 * disabled. containsPoint is the hit test against the button's bounds.
 */
package com.fr.android.chart.plot;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;

public class IFMapReturnButton implements IFChartHandler{
    private IFChartRect bounds = null;

    public IFMapReturnButton(IFChartRect bounds) {
        this.bounds = bounds;
    }

    @Override
    public void onClick(IFPoint2D point, IFChartGlyph glyph) {
        // The layer is changed before the refresh is requested, so the redraw shows the restored
        // layer.
        glyph.getPlotGlyph().returnBackToLayer();
        glyph.setNeedRefreshNoAnimate(true);
    }

    @Override
    public void onDragStart(IFPoint2D point, IFChartGlyph glyph) {

    }

    @Override
    public void onDragEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph glyph) {

    }

    @Override
    public void onRotateStart(IFPoint2D point, IFChartGlyph glyph) {

    }

    @Override
    public void onRotateEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph glyph) {

    }

    @Override
    public void doOnMove(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph glyph) {

    }

    @Override
    public void findLongPressDragTargetGlyph(IFChartGlyph glyph) {

    }

    @Override
    public void findDragTargetGlyph(IFChartGlyph glyph) {

    }

    @Override
    public void longDragStart(IFPoint2D longPressPoint, IFChartGlyph glyph) {

    }

    public boolean containsPoint(IFPoint2D touchPoint){
        // With null bounds the button is never hit.
        return (this.bounds != null) ? bounds.isContains(touchPoint) : false;
    }

    @Override
    public boolean isDragEnable() {
        return false;
    }
}
