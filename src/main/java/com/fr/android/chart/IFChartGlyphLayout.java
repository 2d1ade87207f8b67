/*
 * Lays out a chart's parts by shrinking one working rectangle step by step. doLayout clones the
 * chart bounds, removes the border width and a size-dependent inner gap, and lets the chart place
 * its change buttons. It then hands the rectangle to the title, the data tip, the legend and
 * finally the plot. The title takes its height off the top, and the data-tip and legend steps get
 * the same rectangle object, so any change they make carries into the plot step. The plot only
 * gets what the earlier steps leave, and its axes are laid out after its bounds are set.
 */
package com.fr.android.chart;

import android.graphics.Paint;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.legend.IFLegendGlyph;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.plot.IFRectanglePlotGlyph;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.title.IFChartTitleGlyph;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;

public class IFChartGlyphLayout {
    /**
     * Extra height added to the title's own bounds.
     */
    private static final float TEXT_GAP = 2F;
    private static final float WIDTH_GAP = 10F;
    private static final float HEIGHT_GAP = 10F;
    private static final float ARROW_WIDTH = 10F;
    private static final float ARROW_HEIGHT = 5F;

    /**
     * 图表的默认布局
     * 图表的绘制区域
     * 主标题  副标题
     * 图例    绘图区域
     *
     * 布局算法:
     *      从左到右
     *      从上到下
     */

    private final static int DEFAULT_WIDTH = 500;
    private final static int DEFAULT_HEIGHT = 350;
    /**
     * Each 100 units of size beyond 500x350 add one unit to the inner gap, and each 100 units
     * below it remove one.
     */
    private final static int PER_GAP_100 = 100;

    public static void doLayout(Paint paint,IFChartGlyph chartGlyph){
        // There is no layout without a chart or bounds.
        if (chartGlyph == null || chartGlyph.getBounds() == null) {
            return;
        }
        // Working on a clone leaves the chart's own bounds unchanged.
        IFChartRect bounds = chartGlyph.getBounds().clone();



        preGap4ChartBorder(chartGlyph,bounds);

        preGap4ChartInPadding(bounds);
        // Change buttons are placed after padding and before the title, so they see the padded
        // area.
        chartGlyph.initChangeButtons(bounds);

        titleGlyphDoLayout(bounds,chartGlyph.getTitleGlyph());

        dataTipInfoDoLayout(bounds, chartGlyph.getPlotGlyph());

        legendDoLayoutWithLeftBounds(paint,bounds,chartGlyph);

        plotDoLayout(bounds,chartGlyph);
    }



    /**
     * 提示文本位置布局
     * @param bounds
     * @param plotGlyph
     */
    private static void dataTipInfoDoLayout(IFChartRect bounds, IFPlotGlyph plotGlyph) {
        if (plotGlyph == null) {
            return;
        }
        if(plotGlyph.isSupportDataTip()){
            plotGlyph.dataTipInfoDoLayout(bounds);
        }
    }

    private static void plotDoLayout(IFChartRect bounds,IFChartGlyph chartGlyph) {
        IFPlotGlyph plotGlyph = chartGlyph.getPlotGlyph();
        if (plotGlyph == null) {
            return;
        }
        IFAnimationValueSetter shapes = plotGlyph.getAnimationsShapes();

        // Shapes from the previous layout are moved to the clear list before the series are laid
        // out again.
        shapes.clearShapes();
        _justAxisDoLayout(bounds,chartGlyph);
        plotGlyph.layoutDataSeriesGlyph();
        //把绘图区域的边框调整使得看上去更加的圆角
        plotGlyph.setBounds(IFChartBaseUtils.rectangle2RoundRectangle(plotGlyph.getBounds(), plotGlyph.isRoundBorder()));
    }



    /**
     * chart的预置位
     * @param chartGlyph
     * @param bounds
     */
    private static void preGap4ChartBorder(IFChartGlyph chartGlyph, IFChartRect bounds) {
        double border_size = IFGraphHelper.getLineStyleSize(chartGlyph.getBorderStyle());
        // The border size is removed from all four sides. A 2-unit border on (0, 0, 400, 300)
        // gives (2, 2, 396, 296).
        bounds.setRect(bounds.getX() + border_size, bounds.getY() + border_size, bounds.getWidth() - 2 * border_size, bounds.getHeight() - 2 * border_size);
    }

    /**
     * chart的预置位
     * @param bounds rect
     */
    private static void preGap4ChartInPadding(IFChartRect bounds) {
        if (bounds == null) {
            return;
        }

        // Example: a 900-wide area gets calculateSize(10) + 4 on each side, and a 300-wide area
        // gets calculateSize(10) - 2.
        double wGap = IFHelper.calculateSize(WIDTH_GAP) + ((bounds.getWidth() - DEFAULT_WIDTH) / PER_GAP_100);
        double hGap = IFHelper.calculateSize(HEIGHT_GAP) + ((bounds.getHeight() - DEFAULT_HEIGHT) / PER_GAP_100);
        bounds.setRect(bounds.getX() + wGap, bounds.getY() + hGap, bounds.getWidth() - 2 * wGap, bounds.getHeight() - 2 * hGap);
    }

    private static void titleGlyphDoLayout(IFChartRect bounds, IFChartTitleGlyph titleGlyph) {
        // A missing, empty or hidden title takes no space.
        if (titleGlyph == null || IFStringUtils.isEmpty(titleGlyph.getText()) || !titleGlyph.isVisible()) {
            return;
        }

        IFChartDimension dimension = titleGlyph.preferredDimension(bounds.getWidth(),bounds.getHeight());

        double labelX;
        // LEFT uses the left edge, RIGHT aligns to the right edge, and any other position centers
        // the title. A 100-wide title in a 400-wide area starts 150 from the left edge.
        if(titleGlyph.getPosition() == IFPosition.LEFT){
            labelX = bounds.getX();
        }else if(titleGlyph.getPosition() == IFPosition.RIGHT){
            labelX = bounds.getX() + bounds.getWidth() - dimension.getWidth();
        }else {
            labelX = bounds.getX() + (bounds.getWidth() - dimension.getWidth()) / 2;
        }

        double labelY = bounds.getY();

        titleGlyph.setBounds(IFChartBaseUtils.rectangle2RoundRectangle(
                new IFChartRect(labelX, labelY, dimension.getWidth(), dimension.getHeight() + TEXT_GAP), titleGlyph.isRoundBorder()));

        //得到当前剩余的区域
        bounds.setRect(bounds.getX(), bounds.getY() + dimension.getHeight(), bounds.getWidth(),
                                          bounds.getHeight() - dimension.getHeight());
    }

    private static void _justAxisDoLayout(IFChartRect bounds,IFChartGlyph chartGlyph) {
        IFPlotGlyph plotGlyph = chartGlyph.getPlotGlyph();
        if (plotGlyph == null) {
            return;
        }

        // The right and top gaps come from the plot, and the left gap is fixed at 0.
        double right_size = plotGlyph.getPreGap4AxisRightUnit();
        double top_size = plotGlyph.getPreGap4AxisTopUnit();
        double left_size = 0;
        double arrow_width = 0;
        double arrow_height = 0;

        // Arrow room is reserved only for rectangle plots. An x-axis arrow narrows the width, and
        // a y-axis arrow takes height from the top.
        if (plotGlyph instanceof IFRectanglePlotGlyph) {
            IFRectanglePlotGlyph rPlotGlyph = (IFRectanglePlotGlyph) plotGlyph;

            if (rPlotGlyph.getxAxisGlyph() != null && rPlotGlyph.getxAxisGlyph().isArrowShow()) {
                arrow_width = IFHelper.calculateSize(ARROW_WIDTH);
            }

            if (rPlotGlyph.getyAxisGlyph() != null && rPlotGlyph.getyAxisGlyph().isArrowShow()) {
                arrow_height = IFHelper.calculateSize(ARROW_HEIGHT);
            }
        }

        //bounds 再次重新调整
        IFChartRect rect = new IFChartRect(bounds.getX() + left_size, bounds.getY() + top_size + arrow_height,
                                     bounds.getWidth() - left_size - right_size - arrow_width,
                                     bounds.getHeight() - top_size - arrow_height);
        // Example without arrows: bounds (10, 20, 400, 300) with top 5 and right 8 give (10, 25,
        // 392, 295).
        plotGlyph.setBounds(rect);

        // 记录下原始的画图位置
        plotGlyph.setPlotZeroBounds(rect.clone());

        // The plot bounds are set and their clone is stored before scaling may change them, and
        // the axes are laid out last against the final bounds.
        plotGlyph.changePlotBoundsWithHasScale();
        plotGlyph.layoutAxisGlyph();
    }

    private static void legendDoLayoutWithLeftBounds(Paint paint,IFChartRect bounds,IFChartGlyph  chartGlyph) {
        IFLegendGlyph legend = chartGlyph.getLegendGlyph();

        // A missing or hidden legend leaves the rectangle unchanged for the plot.
        if (legend == null || !legend.isVisible()) {
            return;
        }

        legend.layoutLegendAndRefreshChartBounds(paint,bounds);
    }
}
