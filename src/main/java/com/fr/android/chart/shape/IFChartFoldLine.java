/*
 * Draws a polyline held in an IFChartGeneralPath through the line style in lineStyleInfo. Getting
 * and setting the animation type is forwarded to the path, which also serves as the animation
 * object. draw and paint first push the path's current animation type back onto it, then render;
 * drawDragBorder and the indexed draw render without checking for a null path.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFLineStyleInfo;
import com.fr.android.chart.IFSpecialGlyph;

public class IFChartFoldLine extends IFSpecialGlyph {

    /**
     * A default style lets drawing work before setLineStyleInfo is called. The setter can store
     * null, which getBackgroundColor checks for.
     */
    private IFLineStyleInfo lineStyleInfo = new IFLineStyleInfo();

    private IFChartGeneralPath generalPath;

    public IFChartFoldLine(IFChartGeneralPath chartGeneralPath) {
        generalPath = chartGeneralPath;
    }

    @Override
    public IFShape getShape() {
        return getGeneralPath();
    }

    @Override
    public void setAnimationType(IFAnimationType type) {
        // With no path set, these delegating calls throw NullPointerException.
        generalPath.setAnimationType(type);
    }

    @Override
    public IFAnimationType getAnimationType() {
        return generalPath.getAnimationType();
    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        return generalPath;
    }

    public void setGeneralPath(IFChartGeneralPath generalPath) {
        this.generalPath = generalPath;
    }

    public IFChartGeneralPath getGeneralPath() {
        return generalPath;
    }


    public void setLineStyleInfo(IFLineStyleInfo lineStyleInfo) {
        this.lineStyleInfo = lineStyleInfo;
    }

    public IFLineStyleInfo getLineStyleInfo() {
        return lineStyleInfo;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (generalPath != null) {
            // getAnimationType reads from the path itself, so this re-applies the path's own
            // current type before painting.
            generalPath.setAnimationType(getAnimationType());
            lineStyleInfo.paint(canvas, paint, generalPath);
        }
    }

    public void paint(Canvas canvas, Paint paint) {
        if (generalPath != null) {
            generalPath.setAnimationType(getAnimationType());
            lineStyleInfo.paint(canvas, paint, generalPath);
        }
    }


    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
        lineStyleInfo.paint(canvas, paint, generalPath);
    }

    /**
     * The index is ignored; this renders the same way as drawDragBorder.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        lineStyleInfo.paint(canvas, paint, generalPath);
    }

    /**
     * 获取背景颜色
     *
     * @return 线条的系列颜色，没有则为0
     */
    @Override
    public int getBackgroundColor(){
        // Returns 0 when there is no style or no line color.
        if(lineStyleInfo != null && lineStyleInfo.getAttrLineColor() != null){
            return lineStyleInfo.getAttrLineColor().getSeriesColor();
        }
        return 0;
    }



}
