/*
 * Defines a chart data-tip button that stores a colour, a centre point, a position, category and
 * series numbers, and an outline path. Touch hit-testing is done against that path. draw forwards
 * to paint, and paint draws nothing in this class. Most gesture and animation hooks are left empty
 * here. The drag-target hooks register this button with the glyph, and move handling passes it to
 * the glyph only when the touch point falls inside the path.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;

import com.fr.android.base.IFChartHandler;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.stable.IFPosition;

public class IFDataTipButton implements IFChartHandler, IFShape {
    
    protected int categoryNum;
    protected int seriesNum;
    protected IFPosition position = IFPosition.BOTTOM;
    
    /**
     * This default colour is also restored by setColor when it is given 0.
     */
    protected int color = Color.rgb(3, 115, 202);
    protected IFPoint2D center = new IFPoint2D();
    
    /**
     * isContains hit-tests against this path, and nothing in this class adds to it, so an
     * untouched path matches no point.
     */
    protected IFChartGeneralPath path = new IFChartGeneralPath();
    
    public IFDataTipButton() {
    }
    
    
    public IFDataTipButton(int color, IFPoint2D center) {
        this.color = color;
        // The centre object is kept by reference, so setCenterX and setCenterY change the caller's
        // point as well.
        this.center = center;
    }
    
    public void paint(Canvas canvas, Paint paint) {
    
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        this.paint(canvas, paint);
    }
    
    public void reStart() {
    }
    
    
    @Override
    public void doOnMove(IFPoint2D start, IFPoint2D end, IFChartGlyph glyph) {
    
    }
    
    @Override
    public void longDragStart(IFPoint2D startPoint, IFChartGlyph glyph) {
    
    }
    
    public void reset() {
    
    }
    
    /**
     * The path is turned into a region, which is clipped to the square from 0 to 10000. Only
     * pixels inside both the path and that square can match.
     */
    public boolean isContains(IFPoint2D point) {
        Region region = new Region();
        Region clip = new Region(0, 0, 10000, 10000);
        region.setPath(this.path.getPath(), clip);
        // Coordinates are truncated to int first, so a point at (12.9, 40.7) is tested as (12,
        // 40).
        return region.contains((int) point.getX(), (int) point.getY());
    }
    
    public void setAxis(double axis0, double axis1, float factor) {
    
    }
    
    @Override
    public void setAnimationType(IFAnimationType animationType) {
    
    }
    
    @Override
    public IFAnimationType getAnimationType() {
        return IFAnimationType.NONE;
    }
    
    public void setLineLength(double length) {
    }
    
    
    public void setCenter(IFPoint2D center) {
        this.center = center;
    }
    
    public void setColor(int color) {
        // A colour of 0 cannot be stored; it falls back to the default blue.
        if (color != 0) {
            this.color = color;
        } else {
            this.color = Color.rgb(3, 115, 202);
        }
    }
    
    public void setCenterX(double x) {
        this.center.setX(x);
    }
    
    public void setCenterY(double y) {
        this.center.setY(y);
    }
    
    public double getCenterX() {
        return this.center.getX();
    }
    
    
    public double getCenterY() {
        return this.center.getY();
    }
    
    @Override
    public void setFactor(float factor) {
    
    }
    
    @Override
    public void findLongPressDragTargetGlyph(IFChartGlyph glyph) {
        // The glyph always gets this button as its target, even though isDragEnable returns false.
        glyph.setDragTarget(this);
    }
    
    @Override
    public boolean isDragEnable() {
        return false;
    }
    
    @Override
    public IFChartRect getBounds2D() {
        // No bounds are given, so callers get null here.
        return null;
    }
    
    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
    
    }
    
    @Override
    public void onRotateStart(IFPoint2D startPoint, IFChartGlyph glyph) {
    
    }
    
    @Override
    public void onDragStart(IFPoint2D startPoint, IFChartGlyph glyph) {
    
    }
    
    @Override
    public void onRotateEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph glyph) {
    
    }
    
    @Override
    public void onDragEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph glyph) {
    
    }
    
    @Override
    public void findDragTargetGlyph(IFChartGlyph glyph) {
        glyph.setDragTarget(this);
    }
    
    @Override
    public void onClick(IFPoint2D clickPoint, IFChartGlyph glyph) {
    
    }
    
    public void setCategoryNum(int categoryNum) {
        this.categoryNum = categoryNum;
    }
    
    public void setSeriesNum(int seriesNum) {
        this.seriesNum = seriesNum;
    }
    
    public void setPosition(IFPosition position) {
        this.position = position;
    }
    
    public IFPosition getPosition() {
        return this.position;
    }
    
    public void setHasLine(boolean hasLine) {
    }
    
    public void setR(float r) {
    
    }
    
    public boolean isHasLine() {
        return false;
    }
    
    public void findOnMoveGlyph(IFPoint2D onMovePoint, IFChartGlyph glyph) {
        // The glyph is told about this button only when the point hits its path.
        if (isContains(onMovePoint)) {
            glyph.findWithGlyph(this);
        }
    }
}
