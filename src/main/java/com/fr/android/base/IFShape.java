/*
 * Contract for drawable chart shapes. It provides two canvas drawing entry points (paint and
 * draw), a bounding rectangle, a point containment test, drag-border drawing, and an animation
 * type that can be read and set.
 */
package com.fr.android.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;

/**
 * 图形
 */
public interface IFShape extends IFAnimationSetter {

    /**
     * 绘图
     */
    void paint(Canvas canvas, Paint p);

    /**
     * 画
     */
    void draw(Canvas canvas, Paint p);

    /**
     * 获取边界
     */
    IFChartRect getBounds2D();

    /**
     * 包含点
     */
    boolean isContains(IFPoint2D p);

    /**
     * 拖动边框
     */
    void drawDragBorder(Canvas canvas, Paint p);

    public IFAnimationType getAnimationType() ;

    public void setAnimationType(IFAnimationType animationType) ;
}
