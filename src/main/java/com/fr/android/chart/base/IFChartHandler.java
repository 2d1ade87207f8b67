package com.fr.android.chart.base;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.shape.IFPoint2D;

/**
 * 记录图表的动作
 */
public interface IFChartHandler {
    /**
     * 是否支持拖动
     *
     * @return
     */
    boolean isDragEnable();

    /**
     * 长点击
     *
     * @param coord
     * @param glyph
     */
    void longDragStart(IFPoint2D coord, IFChartGlyph glyph);

    /**
     * 查找可拖动元素
     *
     * @param rootGlyph
     */
    void findDragTargetGlyph(IFChartGlyph rootGlyph);

    /**
     * 查找可长按拖动元素
     *
     * @param rootGlyph
     */
    void findLongPressDragTargetGlyph(IFChartGlyph rootGlyph);

    /**
     * 点击
     *
     * @param coord
     * @param glyph
     */
    void onClick(IFPoint2D coord, IFChartGlyph glyph);

    /**
     * 拖动开始
     *
     * @param coord
     * @param glyph
     */
    void onDragStart(IFPoint2D coord, IFChartGlyph glyph);

    /**
     * 拖动中
     *
     * @param startCoord
     * @param coord
     * @param glyph
     */
    void doOnMove(IFPoint2D startCoord, IFPoint2D coord, IFChartGlyph glyph);

    /**
     * 拖动结束
     *
     * @param startCoord
     * @param endCoord
     * @param glyph
     */
    void onDragEnd(IFPoint2D startCoord, IFPoint2D endCoord, IFChartGlyph glyph);

    /**
     * 旋转开始
     *
     * @param coord
     * @param glyph
     */
    void onRotateStart(IFPoint2D coord, IFChartGlyph glyph);

    /**
     * 旋转结束
     *
     * @param startCoord
     * @param endCoord
     * @param glyph
     */
    void onRotateEnd(IFPoint2D startCoord, IFPoint2D endCoord, IFChartGlyph glyph);
}
