/*
 * Lays out, draws and handles data tips for charts drawn against rectangular axes: an x axis, a
 * primary value axis and an optional secondary axis, all built from JSON through the axis factory.
 * Layout runs each stage over all three axes before the next stage starts: bounds init,
 * label-driven shrinking of the plot rect, axis geometry, then optional zero alignment of the
 * secondary axis. The shrunk rect then becomes the plot bounds. Drawing paints background, stripes
 * and grid, then the data tip, then the superclass content, then the axes. The data-tip methods
 * share the inherited dataTip and chooseDataPoint fields.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFIntervalColorBackground;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartActionPlot;
import com.fr.android.chart.IFChartAxisFactory;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFLineStyleInfo;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.axis.IFValueAxisGlyph;
import com.fr.android.chart.base.IFChartAttrAxisPosition;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTipButton;
import com.fr.android.chart.shape.IFDataTipButton4Bar;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public abstract class IFRectanglePlotGlyph extends IFPlotGlyph {

    protected static final int FIVE_HUNDRED = 500;
    protected static final int THREE_HUNDRED = 300;

    /**
     * Fractions of the primary axis length: a primary zero pixel strictly between height*0.2 and
     * height*0.8 moves only the secondary axis; outside that band both axes move to the average
     * zero.
     */
    private static final double MIN_SECOND = 0.2;
    private static final double MAX_SECOND = 0.8;

    private boolean interactiveAxisTooltip;
    /**
     * A value of 0 means no stripes; paintYBackground and paintXBackground skip painting when
     * their color is 0.
     */
    private int horizontalIntervalBackgroundColor;
    private int verticalIntervalBackgroundColor;

    private IFAxisGlyph xAxisGlyph;
    private IFAxisGlyph yAxisGlyph;
    /**
     * May be null; every use in this class except the cast in dealSecondAxisGlyphWithZero is
     * guarded by a null check or the early return there.
     */
    private IFAxisGlyph secondAxisGlyph;

    /**
     * 构造函数
     */
    public IFRectanglePlotGlyph() {
        super();
    }

    /**
     * 解析json
     *
     * @param json json
     */
    public IFRectanglePlotGlyph(JSONObject json) {
        super(json);
        // With null JSON all three axes stay null and the colors stay 0.
        if (json == null) {
            return;
        }
        interactiveAxisTooltip = json.optBoolean("interactiveAxisTooltip");
        horizontalIntervalBackgroundColor = IFHelper.rgb2Color(json.optString("horizontalIntervalBackgroundColor"));
        verticalIntervalBackgroundColor = IFHelper.rgb2Color(json.optString("verticalIntervalBackgroundColor"));
        xAxisGlyph = IFChartAxisFactory.createAxisGlyph(json.optJSONObject("xAxisGlyph"),
                                                        json.optString("xAxisGlyphType"));
        // Only the x axis receives the plot's data-tip support flag; the y and secondary axes are
        // created without it.
        xAxisGlyph.setSupportDataTip(isSupportDataTip());
        yAxisGlyph = IFChartAxisFactory.createAxisGlyph(json.optJSONObject("yAxisGlyph"),
                                                        json.optString("yAxisGlyphType"));
        secondAxisGlyph = IFChartAxisFactory.createAxisGlyph(json.optJSONObject("secondAxisGlyph"),
                                                             json.optString("secondAxisGlyphType"));
    }

    /**
     * 设置y轴
     *
     * @param yAxisGlyph y轴字形
     */
    @Override
    public void setyAxisGlyph(IFAxisGlyph yAxisGlyph) {
        this.yAxisGlyph = yAxisGlyph;
    }

    /**
     * 获取y轴
     *
     * @return y轴
     */
    @Override
    public IFAxisGlyph getyAxisGlyph() {
        return yAxisGlyph;
    }

    public void setSecondAxisGlyph(IFAxisGlyph secondAxisGlyph) {
        this.secondAxisGlyph = secondAxisGlyph;
    }


    /**
     * 获取辅轴
     *
     * @return 辅轴
     */
    @Override
    public IFAxisGlyph getSecondAxisGlyph() {
        return secondAxisGlyph;
    }

    /**
     * 设置水平间隔背景色
     *
     * @param horizontalIntervalBackgroundColor 颜色值
     */
    public void setHorizontalIntervalBackgroundColor(int horizontalIntervalBackgroundColor) {
        this.horizontalIntervalBackgroundColor = horizontalIntervalBackgroundColor;
    }

    /**
     * 设置垂直间隔背景色
     *
     * @param verticalIntervalBackgroundColor 颜色值
     */
    public void setVerticalIntervalBackgroundColor(int verticalIntervalBackgroundColor) {
        this.verticalIntervalBackgroundColor = verticalIntervalBackgroundColor;
    }

    /**
     * 设置是否交互坐标轴 tooltip
     *
     * @param interactiveAxisTooltip 是否交互坐标轴 tooltip
     */
    public void setInteractiveAxisTooltip(boolean interactiveAxisTooltip) {
        this.interactiveAxisTooltip = interactiveAxisTooltip;
    }

    /**
     * 根据各个坐标轴的属性调整布局
     */
    @Override
    public void layoutAxisGlyph() {
        layoutDoubleAxisGlyph(getxAxisGlyph(), getyAxisGlyph(), getSecondAxisGlyph());
    }

    /**
     * 根据数据刷新主轴和辅轴的最值
     */
    @Override
    public void refreshAxisGlyph() {
        // Percentage axes keep their own range; other axes drop the previous min/max and reload it
        // from series bound to the left (primary) or right (secondary) position.
        if (!yAxisGlyph.isPercentage()) {
            yAxisGlyph.resetOldMinMax();
            yAxisGlyph.initMinMaxValue(getMinValueFromData(yAxisGlyph.isLog(), IFChartAxisPosition.AXIS_LEFT), getMaxValueFromData(IFChartAxisPosition.AXIS_LEFT));

        }
        if (secondAxisGlyph != null && !secondAxisGlyph.isPercentage()) {
            secondAxisGlyph.resetOldMinMax();
            secondAxisGlyph.initMinMaxValue(getMinValueFromData(secondAxisGlyph.isLog(), IFChartAxisPosition.AXIS_RIGHT), getMaxValueFromData(IFChartAxisPosition.AXIS_RIGHT));

        }
    }

    /**
     * 处理存在x y轴的布局
     *
     * @param xAxisGlyph      x轴
     * @param yAxisGlyph      y轴
     * @param secondAxisGlyph 辅轴
     */
    protected void layoutDoubleAxisGlyph(IFAxisGlyph xAxisGlyph, IFAxisGlyph yAxisGlyph, IFAxisGlyph secondAxisGlyph) {
        // Each axis later gets its own clone of bounds, while plotBounds is shrunk in place by the
        // label stages and then stored back with setBounds.
        IFChartRect bounds = getBounds();
        IFChartRect plotBounds = getBounds();
        // 初始化
        initAxisGlyphBoundsAndZeroBounds(xAxisGlyph, bounds);
        initAxisGlyphBoundsAndZeroBounds(yAxisGlyph, bounds);
        initAxisGlyphBoundsAndZeroBounds(secondAxisGlyph, bounds);

        // 根据坐标轴标签处理plot范围
        dealPlotBoundsWithAxisGlyph(xAxisGlyph, plotBounds);
        dealPlotBoundsWithAxisGlyph(yAxisGlyph, plotBounds);
        dealPlotBoundsWithAxisGlyph(secondAxisGlyph, plotBounds);
        // 水平方向文字
        dealPlotBoundsWidthAxisInHorizontal(xAxisGlyph, plotBounds);
        dealPlotBoundsWidthAxisInHorizontal(yAxisGlyph, plotBounds);
        dealPlotBoundsWidthAxisInHorizontal(secondAxisGlyph, plotBounds);

        // 计算坐标轴的属性(原点, 长度等)
        calculateAxisGlyphAttr(xAxisGlyph, plotBounds);
        calculateAxisGlyphAttr(yAxisGlyph, plotBounds);
        calculateAxisGlyphAttr(secondAxisGlyph, plotBounds);

        //如果辅轴需要零值对齐，则调整主辅轴的零点
        dealSecondAxisGlyphWithZero(yAxisGlyph, secondAxisGlyph);
        // 更新plot范围
        setBounds(plotBounds);
    }

    /**
     * 初始化bounds和原点对应的bounds
     *
     * @param axisGlyph 坐标轴字形
     * @param bounds    范围
     */
    protected void initAxisGlyphBoundsAndZeroBounds(IFAxisGlyph axisGlyph, IFChartRect bounds) {
        if (axisGlyph != null) {
            axisGlyph.setBounds(bounds.clone());
            //设置零值点bounds
            axisGlyph.setPlotZeroBounds(bounds.clone());
        }
    }

    /**
     * 处理plot的范围
     *
     * @param axisGlyph 坐标轴字形
     * @param plotBounds plot的范围
     */
    protected void dealPlotBoundsWithAxisGlyph(IFAxisGlyph axisGlyph, IFChartRect plotBounds) {
        if (axisGlyph != null) {
            axisGlyph.dealPlotBoundsWithAxisLabel(plotBounds);
        }
    }

    /**
     * 处理plot中水平方向的范围
     *
     * @param axisGlyph 坐标轴字形
     * @param plotBounds plot的范围
     */
    protected void dealPlotBoundsWidthAxisInHorizontal(IFAxisGlyph axisGlyph, IFChartRect plotBounds) {
        if (axisGlyph != null) {
            axisGlyph.dealPlotBoundsWithLabelInHorizontal(plotBounds);
        }
    }

    /**
     * 计算坐标字形的各个属性
     *
     * @param axisGlyph 坐标轴字形
     * @param plotBounds plot的范围
     */
    protected void calculateAxisGlyphAttr(IFAxisGlyph axisGlyph, IFChartRect plotBounds) {
        if (axisGlyph != null) {
            axisGlyph.calculateAxisGlyph(plotBounds);
        }
    }

    /**
     * 辅轴需要零值对齐时，调整主辅轴的零点
     *
     * @param primaryAxisGlyph 主轴
     * @param secondAxisGlyph  辅轴
     */
    private void dealSecondAxisGlyphWithZero(IFAxisGlyph primaryAxisGlyph, IFAxisGlyph secondAxisGlyph) {
        // The secondary axis is cast to IFValueAxisGlyph, so a non-null secondary axis of another
        // type throws ClassCastException here.
        if (secondAxisGlyph == null || !((IFValueAxisGlyph) secondAxisGlyph).isAlignZeroValue()) {
            return;
        }
        IFPoint2D origin = primaryAxisGlyph.getPointInBounds(0d);
        IFPoint2D initSecond = secondAxisGlyph.getPointInBounds(0d);
        // A primary axis on the left or right is vertical, so zero positions are compared by Y;
        // otherwise they are compared by X.
        boolean isXLine = primaryAxisGlyph.getPosition() == IFPosition.LEFT || primaryAxisGlyph.getPosition() == IFPosition.RIGHT ? true : false;
        double zeroPointValue = isXLine ? origin.getY() : origin.getX();
        double initSecondValue = isXLine ? initSecond.getY() : initSecond.getX();
        // Zeros already on the same pixel need no change.
        if (zeroPointValue == initSecondValue) {
            return;
        }
        IFChartRect bounds = primaryAxisGlyph.getBounds();
        double height = isXLine ? bounds.getHeight() : bounds.getWidth();
        
        // Example: height 400 and primary zero at 200 lie between 80 and 320, so only the
        // secondary axis is moved to 200. With primary zero at 350 and secondary at 250, both move
        // to 300.
        if (zeroPointValue > height * MIN_SECOND && zeroPointValue < height * MAX_SECOND) {
            dealAxisGlyphZeroPoint(secondAxisGlyph, isXLine, zeroPointValue);
            return;
        }
        //原点值取主轴和辅轴原点的平均值
        double zeroValue = (zeroPointValue + initSecondValue) / 2;
        dealAxisGlyphZeroPoint(primaryAxisGlyph, isXLine, zeroValue);
        dealAxisGlyphZeroPoint(secondAxisGlyph, isXLine, zeroValue);
    }
    
    /**
     * 调整零点
     * @param axisGlyph 坐标轴字形
     * @param isXLine 坐标轴是否为纵向
     * @param zeroValue 零点值
     */
    private void dealAxisGlyphZeroPoint(IFAxisGlyph axisGlyph,  boolean isXLine, double zeroValue) {
        if (axisGlyph == null) {
            return;
        }
        // Rescales the axis so its zero pixel lands on zeroValue, shrinking length and unit length
        // by the same ratio.
        IFChartRect bounds = axisGlyph.getBounds();
        double height = isXLine ? bounds.getHeight() : bounds.getWidth();
        IFPoint2D initPoint = axisGlyph.getPointInBounds(0d);
        double initValue = isXLine ? initPoint.getY() : initPoint.getX();
        double ratio = 1;
        if (initValue > zeroValue) {
            //主轴零点在上 辅轴零点在下，调整辅轴，重新计算辅轴的轴长
            ratio = (zeroValue - bounds.getY()) / (initValue - bounds.getY());
            axisGlyph.getOrigin().setY(bounds.getY() + height * ratio);
        } else if (initValue < zeroValue) {
            //主轴的零点在下，辅轴的在上，调整轴长
             ratio = (height - (zeroValue - bounds.getY())) / (height - (initValue - bounds.getY()));
        } 
        // When the zero already equals the target, ratio stays 1 and the length is reset to the
        // full bounds height.
        axisGlyph.setAxisLength(height * ratio);
        axisGlyph.setUnitLen(axisGlyph.getUnitLen() * ratio);
    }

    /**
     * 获取序列对应的轴字形
     *
     * @param index 序列下标
     * @return 坐标轴字形
     */
    public IFAxisGlyph getSeriesAxisGlyph(int index) {
        // The series' axis-position condition decides the axis. AXIS_RIGHT maps to the secondary
        // axis, which may be null; any other value maps to the primary axis.
        IFChartAttrAxisPosition position = (IFChartAttrAxisPosition) (getConditionCollection().getDataSeriesCondition(
                new IFChartAttrAxisPosition(), getSeries(index), null));
        return IFComparatorUtils.equals(position.getAxisPosition(), IFChartAxisPosition.AXIS_RIGHT) ? getSecondAxisGlyph() : getyAxisGlyph();
    }

    @Override
    public double getPreLeft4DataSheet() {
        // Null axes contribute 0 to the summed left width.
        return (xAxisGlyph == null ? 0 : xAxisGlyph.getPreLeftWidth4DataSheet())
                + (yAxisGlyph == null ? 0 : yAxisGlyph.getPreLeftWidth4DataSheet())
                + (secondAxisGlyph == null ? 0 : secondAxisGlyph.getPreLeftWidth4DataSheet());
    }

    /**
     * 折线是否曲线，设置线的显示形式
     *
     * @param p       path
     * @param gp      path
     * @param columnDataSeries series
     */
    protected void dealCurveLinePath(IFChartGeneralPath p, IFChartGeneralPath gp, IFDataSeries columnDataSeries) {
        // Runs IFChartUtils.curveTo on the two paths, then registers p exactly like a straight
        // line.
        IFChartUtils.curveTo(p, gp);
        dealLinePath(p, columnDataSeries);
    }

    /**
     * @param p path of the line
     * @param columnDataSeries column data series
     */
    protected void dealCommonLinePath(IFChartGeneralPath p, IFDataSeries columnDataSeries) {
        dealLinePath(p, columnDataSeries);
    }

    private void dealLinePath(IFChartGeneralPath p, IFDataSeries columnDataSeries) {
        // Wraps p as the series' drawing, adds it to the animated shapes and applies conditional
        // line styling using the series colors. The line action is set only when p is non-null.
        IFChartFoldLine gg = new IFChartFoldLine(p);
        columnDataSeries.setDrawImpl(gg);
        getAnimationsShapes().addShapes(p);
        if (p != null) {
            p.setActionPlot(IFChartActionPlot.LINE);
        }
        initCondition(gg.getLineStyleInfo(), columnDataSeries);
    }

    private void initCondition(IFLineStyleInfo lineStyleInfo, IFDataSeries columnDataSeries) {
        lineStyleInfo.dealCondition(getConditionCollection(), columnDataSeries, createColors4Series());
    }

    /**
     * 设置x轴
     *
     * @param xAxisGlyph x轴
     */
    @Override
    public void setxAxisGlyph(IFAxisGlyph xAxisGlyph) {
        this.xAxisGlyph = xAxisGlyph;
    }

    /**
     * 获取x轴
     *
     * @return x轴
     */
    @Override
    public IFAxisGlyph getxAxisGlyph() {
        return xAxisGlyph;
    }

    /**
     * 获取预留高度，为了显示单位用。默认为0
     *
     * @return 预留高度
     */
    @Override
    public double getPreGap4AxisTopUnit() {
        // Reserves 18 px above the plot when either value axis shows a unit; the x axis is not
        // considered.
        return isAxisShowUnit(yAxisGlyph) || isAxisShowUnit(secondAxisGlyph) ? 18 : 0;
    }

    private boolean isAxisShowUnit(IFAxisGlyph axisGlyph) {
        return axisGlyph != null && axisGlyph.getShowUnit() != null;
    }

    /**
     * 画出x轴 y轴以及plot的背景
     *
     * @param g 画布
     * @param thumbnail 画笔
     */
    @Override
    public void draw(Canvas g, Paint thumbnail) {
        //画 Plot Area 背景色
        drawInfo(g, thumbnail);
        // Order sets layering: backgrounds and grid first, then the tip, then series content, then
        // the axes on top.
        drawDataTip(g, thumbnail);
        super.draw(g, thumbnail);
        drawAxisGlyph(xAxisGlyph, g, thumbnail);
        drawAxisGlyph(yAxisGlyph, g, thumbnail);
        drawAxisGlyph(secondAxisGlyph, g, thumbnail);
    }

    //绘制tip，如果类别轴上没有文字，tip跟其他部分一样跟着移动
    protected void drawDataTip(Canvas g, Paint thumbnail) {
        if (!isSupportDataTip()) {
            return;
        }
        // The tip is drawn here only when the x axis hides its labels. The count below skips
        // drawing when every series is excluded from layout.
        if (!xAxisGlyph.isShowAxisLabel() && dataTip != null) {
            int num = getSeriesSize();
            for (int i = 0; i < getSeriesSize(); i++) {
                if (IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                    num--;
                }
            }
            if (num <= 0) {
                return;
            }
            // The tip's own series must also be laid out, or its points have no shapes.
            if (IFChartPaintStateType.notCalculateLayout(getSeries(dataTip.getSeriesNum()).getPaintState())) {
                return;
            }
            IFDataPoint point = getSeries(dataTip.getSeriesNum()).getDataPoint(dataTip.getCategoryNum());
            IFDataTipButton dataTipButton = dataTip.getDataTipButton();
            if (point == null || point.getShape() == null) {
                return;
            }
            double x = point.getShape().getBounds2D().getCenterX();
            // hasTransX and hasTransY are added so the button follows the same scroll offset as
            // the data.
            dataTipButton.setCenterX(x + hasTransX);
            double y = point.getShape().getBounds2D().getCenterY();
            dataTipButton.setCenterY(y + hasTransY);
            dataTip.draw(g, thumbnail);
        }
    }

    private void drawAxisGlyph(IFAxisGlyph axisGlyph, Canvas g, Paint thumbnail) {
        if (axisGlyph != null) {
            // Vertical axes (left/right) shift only vertically by translateY + hasTransY; others
            // shift only horizontally by translateX + hasTransX.
            float dx = this.translateX + hasTransX;
            float dy = 0;
            if (axisGlyph.getPosition() == IFPosition.LEFT || axisGlyph.getPosition() == IFPosition.RIGHT) {
                dx = 0;
                dy = hasTransY + this.translateY;
            }
            g.translate(dx, dy);
            axisGlyph.draw(g, thumbnail);
            // Undoing the translation keeps later drawing on this canvas in unshifted coordinates.
            g.translate(-dx, -dy);
        }
    }

    /**
     * 绘制背景和边框
     *
     * @param g 画布
     * @param thumbnail 画笔
     */
    public void drawInfo(Canvas g, Paint thumbnail) {
        // 背景
        paint(g, thumbnail);
        //画垂直背景
        paintXBackground(g, thumbnail);
        //画水平背景
        paintYBackground(g, thumbnail);
        //绘制背景线
        drawBackgroundGrid(g, thumbnail);
    }

    private void paintXBackground(Canvas g, Paint thumbnail) {
        // The vertical-interval color paints stripes stepped along the bottom direction, each
        // interval long as getVerticalIntervalLength.
        if (verticalIntervalBackgroundColor != 0) {
            IFIntervalColorBackground xBackground = new IFIntervalColorBackground(verticalIntervalBackgroundColor, IFPosition.BOTTOM);
            xBackground.setIntervalLength(getVerticalIntervalLength());
            xBackground.paint(g, thumbnail, getOutline4Fill());
        }
    }

    private void paintYBackground(Canvas g, Paint thumbnail) {
        if (horizontalIntervalBackgroundColor != 0) {
            IFIntervalColorBackground yBackground = new IFIntervalColorBackground(horizontalIntervalBackgroundColor, IFPosition.LEFT);
            yBackground.setIntervalLength(getHorizontalIntervalLength());
            yBackground.paint(g, thumbnail, getOutline4Fill());
        }
    }

    private double getHorizontalIntervalLength() {
        // When the x axis is horizontal, horizontal stripes step along the y axis; when the x axis
        // is vertical, they step along the x axis. Example: unit length 2.5 px and main unit 20
        // give 50 px stripes.
        if (xAxisGlyph.getPosition() == IFPosition.BOTTOM || xAxisGlyph.getPosition() == IFPosition.TOP) {
            return yAxisGlyph.getUnitLen() * yAxisGlyph.getMainUnit();
        }
        return xAxisGlyph.getUnitLen() * xAxisGlyph.getMainUnit();
    }

    private double getVerticalIntervalLength() {
        // The vertical counterpart of getHorizontalIntervalLength: it uses the horizontal axis,
        // whichever of x or y that is.
        if (xAxisGlyph.getPosition() == IFPosition.BOTTOM || xAxisGlyph.getPosition() == IFPosition.TOP) {
            return xAxisGlyph.getUnitLen() * xAxisGlyph.getMainUnit();
        }
        return yAxisGlyph.getUnitLen() * yAxisGlyph.getMainUnit();
    }

    /**
     * 画背景线(在背景层上)
     *
     * @param g 绘图对象
     * @param thumbnail 画笔
     */
    public void drawBackgroundGrid(Canvas g, Paint thumbnail) {
        // Grid lines are drawn y, then x, then secondary, so later grids paint over earlier ones.
        drawAxisGrid(yAxisGlyph, g, thumbnail);
        drawAxisGrid(xAxisGlyph, g, thumbnail);
        drawAxisGrid(secondAxisGlyph, g, thumbnail);
    }

    private void drawAxisGrid(IFAxisGlyph axisGlyph, Canvas g, Paint thumbnail) {
        if (axisGlyph == null) {
            return;
        }
        // Axes without bounds, as before layout, draw no grid.
        if (axisGlyph.getBounds() == null) {
            return;
        }
        axisGlyph.drawAxisGrid(g, thumbnail);
    }

    /**
     * dataTip 初始化，寻找离x轴原点最近的数据点作为dataTip指向的数据点
     */
    public void initDataTip() {
        int seriesNum = 0;
        int dataPointNum = 0;
        double delta = Double.MAX_VALUE;
        double delta2 = Double.MAX_VALUE;
        double xDelta;
        double yDelta;
        // createDataTip does nothing in this class, so dataTip is only created when a subclass
        // overrides it.
        if (dataTip == null) {
            createDataTip();
        }
        for (int column = 0; column < getSeriesSize(); column++) {
            if (IFChartPaintStateType.notCalculateLayout(getSeries(column).getPaintState())) {
                continue;
            }
            // Without an x-axis origin there is no reference point, so the scan stops and the
            // defaults series 0, point 0 are used.
            if (getxAxisGlyph().getOrigin() == null) {
                break;
            }
            // 暂时先不考虑多个点在一起的情况，毕竟这种情况有点难处理
            for (int pointIndex = 0; pointIndex < getSeries(column).getDataPointCount(); pointIndex++) {
                IFDataPoint anAllDataPoint = getSeries(column).getDataPoint(pointIndex);
                if (anAllDataPoint != null && anAllDataPoint.getShape() != null) {
                    IFChartRect origin = anAllDataPoint.getShape().getBounds2D();
                    if (origin != null) {
                        xDelta = Math.abs(origin.getCenterX() - getxAxisGlyph().getOrigin().getX());
                        yDelta = Math.abs(origin.getCenterY() - getxAxisGlyph().getOrigin().getY());
                        // Example: deltas (10,5) then (10,3) pick the second by the Y tie-break,
                        // and a later (8,50) wins on smaller X.
                        if (isCloseToOrigin(xDelta, yDelta, delta, delta2)) {
                            seriesNum = column;
                            dataPointNum = pointIndex;
                            delta = xDelta;
                            delta2 = yDelta;
                        }
                        // Category plots test only the first point with bounds in each series.
                        if (isCategoryType()) {
                            break;
                        }
                    }
                }
            }
        }
        // With no candidate found this still selects series 0, point 0.
        IFDataPoint chosenDataPoint = getSeries(seriesNum).getDataPoint(dataPointNum);
        chooseDataPoint = chosenDataPoint;
        dataTip.setSeriesNum(seriesNum);
        dataTip.setCategoryNum(dataPointNum);
    }

    @Override
    public void alignDataTip(int seriesNum, int groupNum) {
        double chartX = 0;
        double delta = Double.MAX_VALUE;
        int dataPointNum = 0;
        // Picks the point in seriesNum whose centre X is nearest the button centre X. groupNum is
        // not used, and ties keep the earlier point.
        for (int pointIndex = 0; pointIndex < getSeries(seriesNum).getDataPointCount(); pointIndex++) {
            IFDataPoint anAllDataPoint = getSeries(seriesNum).getDataPoint(pointIndex);
            if (anAllDataPoint == null || anAllDataPoint.getShape() == null) {
                continue;
            }
            chartX = anAllDataPoint.getShape().getBounds2D().getCenterX();
            double deltaPixel = dataTip.getDataTipButton().getCenterX() - chartX;
            deltaPixel = Math.abs(deltaPixel);
            if (deltaPixel < delta) {
                dataPointNum = pointIndex;
                delta = deltaPixel;
            }
        }
        dealDataTip(seriesNum, dataPointNum);
    }

    protected boolean isCloseToOrigin(double x, double y, double pre_x, double pre_y) {
        // Reads as x < pre_x || (x == pre_x && y < pre_y), since && binds tighter than ||: X
        // distance decides and Y only breaks exact ties.
        return x < pre_x || x == pre_x && y < pre_y;
    }

    protected boolean isCategoryType() {
        return false;
    }

    public void createDataTip() {
        // do nothing
    }

    protected double getMarkerSize() {
        return 0;
    }

    /**
     * 根据x轴原点和dataTip按钮的位置刷新dataTip
     */
    public void refreshDataTip() {
        if (!showDataTip) {
            return;
        }
        // initDataTip also assigns chooseDataPoint, which setChosenAnimation below reads.
        if (dataTip == null) {
            initDataTip();
        }
        IFDataTipButton dataTipButton = dataTip.getDataTipButton();
        if (getxAxisGlyph() == null) {
            return;
        }
        IFPoint2D originPoint = getxAxisGlyph().getOrigin();
        float axisLength = (float) getxAxisGlyph().getAxisLength();
        // A reversed axis passes a negative length, so the button's track runs the opposite way
        // from the origin.
        if (getxAxisGlyph().isAxisReversed()) {
            axisLength = -axisLength;
        }
        setChosenAnimation();
        // The button sits 25 density-scaled units from the x-axis origin, on the side named by its
        // position.
        float circleRadius = IFHelper.calculateSize(25f);
        if (originPoint != null) {
            switch (dataTipButton.getPosition()) {
                case TOP:
                    dataTipButton.setAxis(originPoint.getX(), originPoint.getY() - circleRadius, axisLength);
                    break;
                case BOTTOM:
                    dataTipButton.setAxis(originPoint.getX(), originPoint.getY() + circleRadius, axisLength);
                    break;
                case LEFT:
                    dataTipButton.setAxis(originPoint.getX() - circleRadius, originPoint.getY(), axisLength);
                    break;
                case RIGHT:
                    dataTipButton.setAxis(originPoint.getX() + circleRadius, originPoint.getY(), axisLength);
                    break;
                default:
                    break;
            }
            // A button with a line gets a line as long as the y axis.
            if (dataTipButton.isHasLine()) {
                dataTipButton.setLineLength(getyAxisGlyph().getAxisLength());
            }
            setChooseTipRect();
        }
    }

    protected void setChosenAnimation() {
        // Only a point with a draw implementation is marked CHOSEN.
        if (chooseDataPoint.getDrawImpl() != null) {
            chooseDataPoint.setAnimationType(IFAnimationType.CHOSEN);
        }
    }

    @Override
    public void onDataTipButtonDrag(IFPoint2D startPoint, IFPoint2D endPoint, IFDataTipButton4Bar dataTipButton,
                                    int groupNum, IFChartGlyph chartGlyph) {
        double deltaPixelX = endPoint.getX() - startPoint.getX();
        // Dragging is horizontal only, so the vertical delta passed to makeSure4Drag stays 0.
        double deltaPixelY = 0;

        // 这里可能需要考虑是哪ge系列
        // 直接找最近的一个点，仅仅找x

        IFDataSeries dataSeries = getSeries(groupNum);

        for (int i = 0; i < dataSeries.getDataPointCount(); i++) {
            IFDataPoint bd = dataSeries.getDataPoint(i);
            if (bd == null || bd.getShape() == null) {
                continue;
            }
            IFChartRect chartRect = bd.getShape().getBounds2D();

            // A point is chosen when the drag end X lies strictly inside its bounds. The old
            // choice is reset to DEFAULT first, and if several points match the last one wins.
            if (chartRect.getX() < endPoint.getX() && endPoint.getX() < chartRect.getX() + chartRect.getWidth()) {
                // 重新设置chooseDataPoint
                this.chooseDataPoint.setAnimationType(IFAnimationType.DEFAULT);
                this.chooseDataPoint = bd;
                this.chooseDataPoint.setAnimationType(IFAnimationType.CHOSEN);
            }
        }

        dataTipButton.makeSure4Drag(deltaPixelX, deltaPixelY);
    }

    /**
     * 找到一个最近的点
     */
    @Override
    protected void findNearestDataPoint(IFPoint2D p, IFChartGlyph chartGlyph) {
        IFDataSeries dataSeries;
        IFDataPoint bd;

        /*
         * 下面开始找到离这个点最近的系列里的一个具体的点
         */
        int seriesNum = getSeriesSize();
        int groupNum = -1;
        int columnNum = -1;
        // 直接找最近的一个点，不仅仅找x
        double delta = Double.MAX_VALUE;
        double mm;
        for (int i = 0; i < seriesNum; i++) {
            dataSeries = getSeries(i);
            if (dataSeries == null) {
                continue;
            }
            // 如果该系列没有值
            if (IFChartPaintStateType.notCalculateLayout(dataSeries.getPaintState())) {
                continue;
            }

            int dataPointCount = dataSeries.getDataPointCount();

            for (int pointIndex = 0; pointIndex < dataPointCount; pointIndex++) {
                bd = dataSeries.getDataPoint(pointIndex);
                double x;
                double y;
                if (bd == null || bd.getShape() == null) {
                    continue;
                } else {
                    x = bd.getShape().getBounds2D().getCenterX();
                    y = bd.getShape().getBounds2D().getCenterY();
                }
                // Compares squared distances, which keeps the order without a square root.
                // Example: p at (0,0) and a centre at (3,4) give 25. The strict < keeps the first
                // point on ties.
                mm = Math.abs(Math.pow(p.getX() - x, 2) + Math.pow(p.getY() - y, 2));
                if (mm < delta) {
                    delta = mm;
                    groupNum = i;
                    columnNum = pointIndex;
                }

                // 暂时先不考虑多个点在一起的情况，毕竟这种情况有点难处理
            }
        }
        // 仍为-1说明没找到
        if (groupNum >= 0 && columnNum >= 0) {
            chartGlyph.findWithGlyph(getSeries(groupNum).getDataPoint(columnNum));
            if (chartGlyph.getChartDelegate() != null) {
                //打开的时候可能选中会有隐藏的点
                chartGlyph.getChartDelegate().oneChooseDataPoint(getSeries(groupNum).getDataPoint(columnNum));
            }
        }
    }
}
