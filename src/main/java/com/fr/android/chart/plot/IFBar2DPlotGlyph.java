/*
 * Lays out bar charts and places their data labels. For each series whose paint state allows
 * layout, every non-null point gets a new shape glyph holding its bar rectangle. The rectangle is
 * also registered for animation, colored by category when there is one series and by series
 * otherwise, and given a style object chosen from the plot style. Each point also adds a
 * trend-fitting point and has its label dealt with. Series that are skipped for layout have every
 * point's draw impl cleared. The label-bounds overrides put the label inside, outside or centered
 * on the bar, depending on orientation, axis reversal and the sign of the value.
 */
package com.fr.android.chart.plot;

import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.core.IFBarHighLightStyle;
import com.fr.android.chart.core.IFBarHorizontal3DStyle;
import com.fr.android.chart.core.IFBarHorizontalHighLightStyle;
import com.fr.android.chart.core.IFBarTopDownShadeStyle;
import com.fr.android.chart.core.IFBarTransparentChartStyle;
import com.fr.android.chart.core.IFBarVertical3DStyle;
import com.fr.android.chart.core.IFChartStyle;
import com.fr.android.chart.core.IFStackedBar3DStyle;
import com.fr.android.chart.core.IFStackedBarHighLightStyle;
import com.fr.android.chart.core.IFStackedBarTopDownShadeStyle;
import com.fr.android.chart.core.IFStackedBarTransparentChartStyle;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFBar2DPlotGlyph extends IFBarPlotGlyph {
    /**
     * Gap between a bar edge and its label when the label sits inside or outside the bar, in the
     * same units as the chart rectangles.
     */
    private static final double LABEL_BAR_GAP = 3;

    public IFBar2DPlotGlyph() {
    }

    /**
     * chartGlyph is not used here; only the JSON is passed to the superclass.
     */
    public IFBar2DPlotGlyph(JSONObject jo, IFChartGlyph chartGlyph) {
        super(jo);
    }

    @Override
    public void layoutDataSeriesGlyph() {
        // Passed to every series' bar data as the total bar count.
        int barNum = getSeriesViewCount();

        int barCount = getSeriesSize();//图表原始条形数，要计算bar的位置，以原始条形数为准
        int fineBarNum = -1;//绘制绘制条形数，要计算颜色，以绘制的条形为准
        // fineBarNum starts at -1 so the first laid-out series gets index 0. For example, with
        // series 0 skipped and series 1 and 2 laid out, they get indexes 0 and 1 while seriesIndex
        // still runs 0..2.
        for (int seriesIndex = 0; seriesIndex < barCount; seriesIndex++) {
            IFDataSeries ds = getSeries(seriesIndex);
            // A null series is skipped untouched. A series whose paint state says not to calculate
            // layout has each point's draw impl set to null instead of getting shapes.
            if (ds != null && !IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                fineBarNum++;
            } else {
                if (ds == null) {
                    continue;
                }
                int count = ds.getDataPointCount();
                for (int categoryIndex = 0; categoryIndex < count; categoryIndex++) {
                    IFDataPoint dp = ds.getDataPoint(categoryIndex);
                    dp.setDrawImpl(null);
                }
                continue;
            }
            dealShape4Bar(ds, this, new IFBarDataWithAxisGlyph(getxAxisGlyph(), getSeriesAxisGlyph(seriesIndex),
                    barNum, fineBarNum));
        }

        // Runs once every series has been laid out.
        dealLabelBoundsInOrder();
        refreshDataTip();
        if (plotStyle != IFPlotStyleType.STYLE_OUTER) {
        }
    }

    /**
     * 统计非null值的数据点后计算该序列的条形图形
     */
    public void dealShape4Bar(IFDataSeries ds, IFCategoryPlotGlyph plot, IFBarDataWithAxisGlyph barData) {
        // normalCount sizes the fitting arrays in dealShape4DataSeries, so it must count exactly
        // the non-null points that can receive a fitting entry there.
        int count = ds.getDataPointCount();
        int normalCount = 0;  //非null值的数量
        for (int categoryIndex = 0; categoryIndex < count; categoryIndex++) {
            IFDataPoint dp = ds.getDataPoint(categoryIndex);
            if (!dp.isValueIsNull()) {
                normalCount++;
            }
        }
        dealShape4DataSeries(ds, plot, barData, normalCount);
    }

    /**
     * 判断条形是否超出绘图区
     *
     * @param bounds
     * @return true------图形在plot外
     */
    private boolean _isOutPlotBounds(IFChartRect bounds) {
        IFChartRect plotBounds = getBounds();
        // Left and top compare truncated coordinates directly, while right and bottom allow one
        // unit of slack. For example, with a plot at x=0 and width 100, a bar at x=10.7 with width
        // 90.6 gives (int)(10+90.6)=100, which is not above 101, so it counts as inside.
        if ((int) bounds.getX() < plotBounds.getX() ||//左
                (int) ((int) bounds.getX() + bounds.getWidth()) > plotBounds.getX() + plotBounds.getWidth() + 1 ||//右
                (int) (bounds.getY()) < plotBounds.getY() ||//上
                (int) ((int) bounds.getY() + bounds.getHeight()) > plotBounds.getY() + plotBounds.getHeight() + 1) {//下
            return true;
        }
        return false;
    }

    private void dealShape4DataSeries(IFDataSeries ds, IFCategoryPlotGlyph plot, IFBarDataWithAxisGlyph barData, int normalCount) {
        // One slot per non-null point; slots are filled in category order through index.
        double[] fittingDataY = new double[normalCount];
        double[] fittingDataX = new double[normalCount];
        int index = 0;
        int count = ds.getDataPointCount();
        for (int categoryIndex = 0; categoryIndex < count; categoryIndex++) {
            IFDataPoint dp = ds.getDataPoint(categoryIndex);
            // Null points and points of a series excluded from layout lose their draw impl and get
            // no fitting slot.
            if (dp.isValueIsNull() || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                dp.setDrawImpl(null);
                continue;
            }
            IFShape barOpen = dp.getShape();
            IFShapeGlyph barShapeGlyph = new IFShapeGlyph();
            dp.setDrawImpl(barShapeGlyph);
            IFChartRect barRect = getBarShape(ds, plot, categoryIndex, barData);
            barRect.setLastShape(barOpen);//保留上一次的图形
            barShapeGlyph.setShape(barRect);
            // The same rect object is both the drawn shape and the animation target.
            getAnimationsShapes().addShapes(barRect);
            if (getSeriesSize() == 1) {//只有一个序列时，按分类取色
                barShapeGlyph.getGeneralInfo().dealConditionWithSeriesColor(getConditionCollection(), dp,
                        createColors4Cate());
            } else {
                barShapeGlyph.getGeneralInfo().dealCondition(getConditionCollection(), dp,
                        createColors4Series());
            }
            // 根据绘图风格设置该点的样式
            addChartStyle4DataPoint(plotStyle, dp, barShapeGlyph, barRect);
            // 计算趋势拟合点
            calculateFittingData(getDataPointPercentValue(ds.getSeriesIndex(), categoryIndex), fittingDataX, fittingDataY, index, barRect);
            // index advances only for rectangles actually built, so it stays below normalCount.
            index++;
            dealDataPointLabel(dp);
        }
        // Trend lines are fitted only for unstacked vertical bars.
        if (!(isStacked() || isHorizontal)) {
            trendLineFitting(fittingDataX, fittingDataY, ds);
        }
    }


    /**
     * 计算拟合点
     */
    private void calculateFittingData(double value, double[] fittingDataX, double[] fittingDataY, int index, IFShape barPoint) {
        IFChartRect position = (IFChartRect) barPoint;
        // up is true for a positive value on a normal axis, or a non-positive value on a reversed
        // axis. Up takes the rect's top center, otherwise its bottom center. For example, with
        // rect y=40 and height 60, value 5 gives y=40 and value -5 gives y=100. A value of 0
        // counts as not positive.
        boolean up = ((value > 0) != getyAxisGlyph().isAxisReversed());
        double y;
        double x;
        if (up) {
            x = position.getCenterX();
            y = position.getY();
        } else {
            x = position.getCenterX();
            y = position.getY() + position.getHeight();
        }
        fittingDataX[index] = x;
        fittingDataY[index] = y;
    }

    /*
    * 根据绘图风格设置该点的样式
    * */
    private void addChartStyle4DataPoint(IFPlotStyleType style, IFDataPoint dataPoint, IFShapeGlyph barShapeGlyph, IFChartRect barRect) {
        // Only color backgrounds get a style; any other background leaves the point's style as it
        // was.
        if (barShapeGlyph.getBackground() instanceof IFColorBackground) {
            int color = ((IFColorBackground) barShapeGlyph.getBackground()).getColor();
            boolean perpendicular = getyAxisGlyph().isAxisReversed();//坐标轴方向是否反了
            //根据不同的风格，设置不同的样式
            IFChartStyle chartStyle = null;
            if (style == IFPlotStyleType.STYLE_3D) {
                if (isStacked()) {
                    chartStyle = new IFStackedBar3DStyle(color, barRect, isHorizontal, true, perpendicular);
                } else {
                    chartStyle = isHorizontal ? 
                    		new IFBarHorizontal3DStyle(color, barRect, true, perpendicular) : new IFBarVertical3DStyle(color, barRect, true, perpendicular);
                }

            } else if (style == IFPlotStyleType.STYLE_OUTER) {
                if (isStacked()) {
                    chartStyle = new IFStackedBarHighLightStyle(color, barRect, isHorizontal, true, perpendicular);
                    // The last series is marked as top, and series 0 as first draw. With a single
                    // series, index 0 is also the last, so only setIsTop applies.
                    if (dataPoint.getSeriesIndex() == getSeriesSize() - 1) {
                        ((IFStackedBarHighLightStyle) chartStyle).setIsTop(true);
                    } else if (dataPoint.getSeriesIndex() == 0) {
                        ((IFStackedBarHighLightStyle) chartStyle).setFirstDraw(true);
                    }
                } else {
                    chartStyle = isHorizontal ? new IFBarHorizontalHighLightStyle(color, barRect, true, perpendicular) :
                            new IFBarHighLightStyle(color, barRect, true, perpendicular);
                }

            } else if (style == IFPlotStyleType.STYLE_SHADE) {
                //有些风格需要知道整个stacked区域才可以画，有些需要知道区域的分界线区分阴影范围才可以。
                if (isStacked()) {
                    chartStyle = new IFStackedBarTopDownShadeStyle(color, barRect, isHorizontal, false, perpendicular);
                    //最后一个序列的点把整个stacked区域传递进去
                    if (dataPoint.getSeriesIndex() == getSeriesSize() - 1) {
                        // getTotalRectWhenStacked can return null here when the summed width or
                        // height is zero.
                        chartStyle.setTotalRect(getTotalRectWhenStacked(dataPoint.getCategoryIndex()));
                    }
                } else {
                    //把条的图形区域传递进去就行了
                    chartStyle = new IFBarTopDownShadeStyle(color, barRect, isHorizontal, true, perpendicular);
                }

            } else if (style == IFPlotStyleType.STYLE_TRANSPARENT) {
                if (isStacked()) {
                    chartStyle = new IFStackedBarTransparentChartStyle(color, barRect, isHorizontal, true, perpendicular);
                    if (dataPoint.getSeriesIndex() == getSeriesSize() - 1) {
                        chartStyle.setTotalRect(getTotalRectWhenStacked(dataPoint.getCategoryIndex()));
                    }
                } else {
                    chartStyle = new IFBarTransparentChartStyle(color, barRect, isHorizontal, true, perpendicular);
                }
            }

            // For plot styles other than these four, chartStyle stays null and the point keeps its
            // existing style.
            if (chartStyle != null) {
                dataPoint.setDataPointStyle(chartStyle);
            }
        }

    }

    /**
     * 返回stacked bar 图的总体区域
     *
     * @param categoryIndex
     * @return 宽或高为0时返回null
     */
    private IFChartRect getTotalRectWhenStacked(int categoryIndex) {
        int size = getSeriesSize();
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double width = 0;
        double height = 0;
        // Along the stacking direction the sizes add up, and the other dimension is taken from the
        // last non-null shape. For example, vertical segments with heights 20, 30 and 10, width 15
        // and smallest y 50 give (minX, 50, 15, 60).
        for (int i = 0; i < size; i++) {
            // Every series must have a data point at categoryIndex; the shape itself may be null
            // and is then skipped.
            IFChartRect shape = (IFChartRect) getSeries(i).getDataPoint(categoryIndex).getShape();
            if (shape != null) {
                minX = Math.min(minX, shape.getX());
                minY = Math.min(minY, shape.getY());
                if (isHorizontal) {
                    width += shape.getWidth();
                    height = shape.getHeight();
                } else {
                    width = shape.getWidth();
                    height += shape.getHeight();
                }
            }
        }
        if (width == 0 || height == 0) { //为0的情况返回null值
            return null;
        }
        return new IFChartRect(minX, minY, width, height);
    }


    /**
     * 水平bar数据标签所在的位置
     *
     * @return
     */
    @Override
    protected IFChartRect getLabelBoundsInHorizontal(IFChartDimension dim, IFChartRect barRect, IFPosition position) {
        double x = 0, y = 0;
        // On a normal axis, INSIDE right-aligns the label against the bar's right end, OUTSIDE
        // puts it past that end, and other positions center it. For example, with bar x=10, width
        // 100 and label width 20: INSIDE gives 87, OUTSIDE 113 and centered 50. A reversed axis
        // mirrors this to the left edge.
        if (!getyAxisGlyph().isAxisReversed()) {
            switch (position) {
                case INSIDE:
                    x = barRect.getX() + barRect.getWidth() - dim.getWidth() - LABEL_BAR_GAP;
                    break;
                case OUTSIDE:
                    x = barRect.getX() + barRect.getWidth() + LABEL_BAR_GAP;
                    break;
                default:
                    x = barRect.getX() + (barRect.getWidth() - dim.getWidth()) / 2;
                    break;
            }
        } else {
            switch (position) {
                case INSIDE:
                    x = barRect.getX() + LABEL_BAR_GAP;
                    break;
                case OUTSIDE:
                    x = barRect.getX() - dim.getWidth() - LABEL_BAR_GAP;
                    break;
                default:
                    x = barRect.getX() + (barRect.getWidth() - dim.getWidth()) / 2;
                    break;
            }
        }
        // The label is always centered vertically on the bar.
        y = barRect.getY() + (barRect.getHeight() - dim.getHeight()) / 2;
        return new IFChartRect(x, y, dim.getWidth(), dim.getHeight());
    }

    /**
     * 垂直bar数据标签所在的位置
     *
     * @return
     */
    @Override
    protected IFChartRect getLabelBoundsInVertical(IFChartDimension dim, IFChartRect barRect, IFPosition position) {

        double x = 0, y = 0;
        // On a normal axis, INSIDE sits just below the bar's top and OUTSIDE sits above it. For
        // example, with bar y=40 and label height 12: INSIDE gives 43 and OUTSIDE gives 25. A
        // reversed axis uses the bottom edge instead.
        if (!getyAxisGlyph().isAxisReversed()) {
            switch (position) {
                case INSIDE:
                    y = barRect.getY() + LABEL_BAR_GAP;
                    break;
                case OUTSIDE:
                    y = barRect.getY() - dim.getHeight() - LABEL_BAR_GAP;
                    break;
                default:
                    y = barRect.getY() + (barRect.getHeight() - dim.getHeight()) / 2;
                    break;
            }
        } else {
            switch (position) {
                case INSIDE:
                    y = barRect.getY() + barRect.getHeight() - LABEL_BAR_GAP - dim.getHeight();
                    break;
                case OUTSIDE:
                    y = barRect.getY() + barRect.getHeight() + LABEL_BAR_GAP;
                    break;
                default:
                    y = barRect.getY() + (barRect.getHeight() - dim.getHeight()) / 2;
                    break;
            }
        }
        // The label is always centered horizontally on the bar.
        x = barRect.getX() + (barRect.getWidth() - dim.getWidth()) / 2;
        return new IFChartRect(x, y, dim.getWidth(), dim.getHeight());
    }


    /**
     * 存在负值时的数据标签位置
     */
    @Override
    protected IFChartRect dealDataPointLabelBoundsWithNegative(IFChartDimension dim, IFChartRect inflatedBarRect, IFPosition position, IFChartRect paddingInflatedBarRect) {
        // paddingInflatedBarRect is not used; only the orientation picks the helper.
        return isHorizontal ?
                getLabelBoundsInHorizontalWithNegative(dim, inflatedBarRect, position) :
                getLabelBoundsInVerticalWithNegative(dim, inflatedBarRect, position);
    }


    /**
     * 横向条展示的时候
     *
     * @param dim
     * @param barRect
     * @param position
     * @return
     */
    protected IFChartRect getLabelBoundsInHorizontalWithNegative(IFChartDimension dim, IFChartRect barRect, IFPosition position) {
        double x = 0, y = 0;
        // Same formulas as getLabelBoundsInHorizontal with the branches swapped. A negative bar on
        // a normal axis gets its label at the left edge, and on a reversed axis at the right edge.
        boolean perpen = getyAxisGlyph().isAxisReversed();
        if (perpen) {
            switch (position) {
                case INSIDE:
                    x = barRect.getX() + barRect.getWidth() - dim.getWidth() - LABEL_BAR_GAP;
                    break;
                case OUTSIDE:
                    x = barRect.getX() + barRect.getWidth() + LABEL_BAR_GAP;
                    break;
                default:
                    x = barRect.getX() + (barRect.getWidth() - dim.getWidth()) / 2;
                    break;
            }
        } else {
            switch (position) {
                case INSIDE:
                    x = barRect.getX() + LABEL_BAR_GAP;
                    break;
                case OUTSIDE:
                    x = barRect.getX() - dim.getWidth() - LABEL_BAR_GAP;
                    break;
                default:
                    x = barRect.getX() + (barRect.getWidth() - dim.getWidth()) / 2;
                    break;
            }
        }
        y = barRect.getY() + (barRect.getHeight() - dim.getHeight()) / 2;
        return new IFChartRect(x, y, dim.getWidth(), dim.getHeight());

    }

    /**
     * 纵向条展示的时候
     *
     * @param dim
     * @param barRect
     * @param position
     * @return
     */
    protected IFChartRect getLabelBoundsInVerticalWithNegative(IFChartDimension dim, IFChartRect barRect, IFPosition position) {
        double x = 0, y = 0;
        // Same formulas as getLabelBoundsInVertical with the branches swapped. A negative bar on a
        // normal axis is labeled at its bottom, and on a reversed axis at its top.
        boolean perpen = getyAxisGlyph().isAxisReversed();
        if (perpen) {
            switch (position) {
                case INSIDE:
                    y = barRect.getY() + LABEL_BAR_GAP;
                    break;
                case OUTSIDE:
                    y = barRect.getY() - dim.getHeight() - LABEL_BAR_GAP;
                    break;
                default:
                    y = barRect.getY() + (barRect.getHeight() - dim.getHeight()) / 2;
                    break;
            }
        } else {
            switch (position) {
                case INSIDE:
                    y = barRect.getY() + barRect.getHeight() - LABEL_BAR_GAP - dim.getHeight();
                    break;
                case OUTSIDE:
                    y = barRect.getY() + barRect.getHeight() + LABEL_BAR_GAP;
                    break;
                default:
                    y = barRect.getY() + (barRect.getHeight() - dim.getHeight()) / 2;
                    break;
            }
        }
        x = barRect.getX() + (barRect.getWidth() - dim.getWidth()) / 2;
        return new IFChartRect(x, y, dim.getWidth(), dim.getHeight());

    }


}
