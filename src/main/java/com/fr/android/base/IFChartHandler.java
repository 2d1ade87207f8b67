/*
 * Callback contract for chart gestures (click, drag, rotate, move and long press). Each gesture
 * method receives IFPoint2D positions and an IFChartGlyph, and isDragEnable is the only method
 * that returns a value.
 */
package com.fr.android.base;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.shape.IFPoint2D;

public interface IFChartHandler {
    void onClick(IFPoint2D point2D, IFChartGlyph glyph);
    boolean isDragEnable();
    void onDragStart(IFPoint2D point2D, IFChartGlyph glyph);
    void onDragEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph rootGlyph);
    void onRotateStart(IFPoint2D startPoint, IFChartGlyph rootGlyph);
    void onRotateEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph rootGlyph);
    void doOnMove(IFPoint2D lastPoint, IFPoint2D point2D, IFChartGlyph rootGlyph);
    void findDragTargetGlyph(IFChartGlyph glyph);
    void findLongPressDragTargetGlyph(IFChartGlyph glyph);
    void longDragStart(IFPoint2D point2D, IFChartGlyph rootGlyph);
}
