/*
 * Abstract base for a chart axis that reserves space for its labels and title inside the plot
 * rectangle, places itself on one of the four plot edges, maps data values to canvas points, and
 * draws ticks, grid lines, labels, an optional arrow and its title. The expected order is: a
 * dealPlotBounds* method shrinks the shared label box and sets axisLabelWidth, then
 * calculateAxisGlyph runs init to set bounds, origin and lengths before the subclass computes
 * unitLength, and only after that do getPoint2D and the drawing methods give real positions.
 * startLabelDim and endLabelDim are filled by the subclass's label measuring and read by the
 * margin fixes and getShape. dataTipGap is written while label boxes are built and read when the
 * title is placed.
 */
package com.fr.android.chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartAxisTitleGlyph;
import com.fr.android.chart.IFSpecialGlyph;
import com.fr.android.chart.base.IFBoundsManager;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFFormatFactory;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.core.IFTickMark;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFCubic;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFPosition;
import com.fr.android.utils.IFNetworkHelper;

import java.math.BigDecimal;
import java.text.Format;

import org.json.JSONObject;

public abstract class IFAxisGlyph extends IFSpecialGlyph {

    /**
     * Smallest step between sampled main ticks that getTickSamplingTime starts from; 1 means every
     * main tick is kept.
     */
    public static final int DEFAULT_SAMPLING_TIME = 1;

    /**
     * Minimum spacing, in canvas units, that getTickSamplingTime tries to keep between sampled
     * main ticks.
     */
    public static final double MIN_TICK_LENGTH = 15.0;

    /**
     * Strip next to the plot that holds ticks and labels; null until a dealPlotBounds* method or
     * init sets it, and draw does nothing while it is null.
     */
    protected transient IFChartRect bounds;

    protected transient IFChartRect plotZeroBounds;//记录坐标轴最开始占据的位置，用于之后计算的参考

    /**
     * Plot rectangle last passed to calculateAxisGlyph; getLabelBounds returns null until it is
     * set.
     */
    protected transient IFChartRect plotLastBounds;

    protected transient IFPoint2D originPoint;//坐标轴的原点

    protected transient double axisLength;//坐标轴的长度

    protected transient double axisGridLength;//网格线的长度

    protected transient double unitLength;//每单位数据对应的坐标轴长度

    /**
     * Depth reserved across the axis for labels plus gap and tick; it sets the strip thickness in
     * init and caps label size in getLabelBounds.
     */
    protected transient double axisLabelWidth = 8;//预留的标签区域

    protected transient IFChartDimension startLabelDim = new IFChartDimension(0, 0);   //记录起始标签的dimension

    protected transient IFChartDimension endLabelDim = new IFChartDimension(0, 0);   //记录结束标签的dimension

    protected IFChartDimension titleDim = new IFChartDimension(0, 0);    //标题的宽高


    /**
     * Main tick length used when reserving label space; an OUTSIDE tick reserves all 5 and a CROSS
     * tick reserves half.
     */
    protected static final int MAIN_TICK_LENGTH = 5;

    protected static final int SEC_TICK_LENGTH = 3; //刻度线的长度  添加一个作为次刻度线的长度

    /**
     * Labels may take at most 28% of the label box width (left or right axes) or height (top or
     * bottom axes); see getCateLabelWidth.
     */
    protected static final double MAX_AXIS_LABEL_WIDTH = 0.28;

    protected static final double MAX_AXIS_LABEL_HEIGHT = 0.28; //标签最大高度比例

    protected IFTickMark tickMarkType = IFTickMark.OUTSIDE;//主刻度线的类型

    protected IFTickMark secTickMarkType = IFTickMark.INSIDE;//次刻度线的类型


    protected IFPosition position = IFPosition.BOTTOM;//坐标轴的位置，靠在plot的四个方向，

    protected boolean axisReversed = false;

    protected IFLine mainGridStyle = IFLine.NONE;//主网格线的样式

    protected int mainGridColor = 0;

    protected int lineColor = Color.rgb(176, 176, 176);//坐标轴颜色

    protected IFLine lineStyle = IFLine.THIN;//坐标轴样式

    protected IFChartTextAttr textAttr = new IFChartTextAttr();//作图需要的text属性
    protected Format format;  //标签的格式
    /**
     * Stroke width for tick marks in pixels; it is not read in this class.
     */
    protected static final float TICK_WIDTH = 1f;            // 刻度的宽度像素宽度; 图标通用

    /**
     * When nonzero, the boundsManager overload of drawLabel draws every label even if labels
     * overlap.
     */
    protected int labelNumber = 0;

    protected boolean isShowAxisLabel = true;

    protected boolean isArrowShow = false;

    protected boolean isCustomMinValue = false;

    protected double minValue = 0;

    protected boolean isCustomMaxValue = false;

    protected double maxValue = 0;

    /**
     * 主单位
     */
    protected BigDecimal mainUnit = new BigDecimal("0");

    /**
     * Set from JSON or setCustomMainUnit; this class only stores and reports it.
     */
    private boolean isCustomMainUnit = false;

    private boolean isCustomSecUnit = false;

    /**
     * Minor unit value kept for subclasses; this class only stores and returns it.
     */
    private double secUnit = 0;

    private String axisType = "";  //坐标轴的分类类型

    private boolean drawBetweenTick = false;    //区间标签是否画在两标记之间
    /**
     * 坐标轴是否支持缩放
     */
    private boolean isZoom = false;

    /**
     * 坐标轴标题
     */
    protected IFChartAxisTitleGlyph titleGlyph = null;

    /**
     * Main unit in data units; setMainUnit and getMainUnit use this field, and getTickSamplingTime
     * divides the value range by it.
     */
    public double tickLength = 0;
    /**
     * Read from JSON and public; this class does not use it in any calculation.
     */
    public double smallTickLength = 0;

    // ---------------------3d------------------------------

    private transient IFCubic cubic;  //3d坐标轴的标签处理单独的数据对象

    /**
     * 3D base geometry passed in from outside; only stored and returned here.
     */
    protected transient IFCubic threeDBase; //3d3条线的信息

    /**
     * Snapshot taken by resetOldMinMax; this class does not read it back.
     */
    private double oldMin = 0.0, oldMax = 0.0, oldTick = 0;//重置时记录的最小值、最大值和tick

    /**
     * When true, dealLabelBounds pads label boxes to at least the scaled 40-unit slider span.
     */
    protected boolean isSupportDataTip = false;

    protected boolean showLabel = true;  //坐标轴是否显示标签

    /**
     * Extra outward shift that the most recent padded label box needed; title bounds add it so the
     * title stays clear of the padding.
     */
    protected double dataTipGap = 0;

    /**
     * The no-argument form sets a light gray grid color but keeps grid lines off.
     */
    public IFAxisGlyph() {
        mainGridColor = Color.rgb(192, 192, 192);
        mainGridStyle = IFLine.NONE;
    }

    /**
     * Fills settings from a JSON object; a null object leaves every field at its declared default,
     * so mainGridColor stays 0 in that case.
     */
    public IFAxisGlyph(JSONObject content) {
        if (content == null) {
            return;
        }

        // Built even when the "titleGlyph" key is absent, in which case optJSONObject passes null
        // to the title constructor.
        titleGlyph = new IFChartAxisTitleGlyph(content.optJSONObject("titleGlyph"));
        isZoom = content.optBoolean("isZoom");

        axisReversed = content.optBoolean("axisReversed");

        // Missing integer keys come back as 0 from optInt, so each enum here is parsed from 0 when
        // its key is absent.
        tickMarkType = IFTickMark.parse(content.optInt("tickMarkType"));

        secTickMarkType = IFTickMark.parse(content.optInt("secTickMarkType"));

        position = IFPosition.parse(content.optInt("position"));

        mainGridStyle = IFLine.parse(content.optInt("mainGridStyle"));

        mainGridColor = IFHelper.rgb2Color(content.optString("mainGridColor"));
        lineColor = IFHelper.rgb2Color(content.optString("lineColor"));

        lineStyle = IFLine.parse(content.optInt("lineStyle"));

        textAttr = new IFChartTextAttr(content.optJSONObject("textAttr"));
        // The format pattern arrives Base64 encoded; it is decoded with the server encoding and
        // turned into a Format.
        String decodeFormat =  content.optString("format");
        try {
            format = IFFormatFactory.string2Format(new String(Base64.decode(decodeFormat.getBytes(), Base64.NO_WRAP), IFNetworkHelper.SERVER_ENCODE));
        }catch (Exception e) {
            IFLogger.error("Error in String Decode");
        }

        labelNumber = content.optInt("labelNumber");

        isShowAxisLabel = content.optBoolean("isShowAxisLabel");

        isArrowShow = content.optBoolean("isArrowShow");

        isCustomMinValue = content.optBoolean("isCustomMinValue");

        // optDouble returns NaN for a missing key, so minValue and maxValue become NaN when the
        // JSON lacks them.
        minValue = content.optDouble("minValue");

        isCustomMaxValue = content.optBoolean("isCustomMaxValue");

        maxValue = content.optDouble("maxValue");
        isCustomMainUnit = content.optBoolean("isCustomMainUnit");
        tickLength = content.optDouble("tickLength");
        isCustomSecUnit = content.optBoolean("isCustomSecUnit");

        drawBetweenTick = content.optBoolean("drawBetweenTick");

        smallTickLength = content.optDouble("smallTickLength");
    }

    /**
     * Copies the current min, max and main unit into the old* fields as a reset snapshot.
     */
    public void resetOldMinMax() {
        oldMin = minValue;
        oldMax = maxValue;

        oldTick = tickLength;

    }

    /**
     * 计算bounds
     *
     * @param labelBox
     */
    public void dealPlotBoundsWithAxisLabel(IFChartRect labelBox) {
        // Label depth is the widest label clamped to 28% of the box; e.g. a 40-unit label on a
        // left axis in a 400-wide box stays 40, since 400 * 0.28 = 112.
        double labelWidth = getCateLabelWidth(labelBox);

        // The scaled 5-unit gap is added only when there is a label, so an axis with no labels
        // reserves just the tick length.
        if (labelWidth > 0) {
            labelWidth += IFHelper.calculateSize(5);
        }
        labelWidth += getTickLengthShow();

        setAxisLabelWidth(labelWidth);

        // Must run before calculateBoundsWidthOrientationAndTitle so titleDim is current; it keeps
        // its old value when the title is hidden.
        calculateTitleDimension();

        // Bounds default to the label box so later code can read a strip before init replaces it.
        if (this.getBounds() == null) {
            this.setBounds(labelBox);
        }
        // Shrinks labelBox in place; callers share this rectangle, so each axis narrows the plot
        // that the next axis sees.
        calculateBoundsWidthOrientationAndTitle(labelBox, labelWidth, titleDim);  // 根据标题和标签算出绘制区域

        // Hook for subclasses to make further margin changes after the main shrink.
        calBoundsWithMoreLabel4Cate(labelBox);
    }

    protected void calBoundsWithMoreLabel4Cate(IFChartRect labelBox) {
        // 子类实现，处理坐标轴单独对齐
    }

    /**
     * Pulls the plot in where a first or last label, centred on its tick, would stick out past
     * plotZeroBounds; needs plotZeroBounds and the label dims set first.
     */
    public void dealPlotBoundsWithLabelInHorizontal(IFChartRect labelBox) {
        if (this.getPosition() == IFPosition.LEFT || this.getPosition() == IFPosition.RIGHT) {
            dealPlotBoundsLabelLeftRight(labelBox);
        } else {
            dealPlotBoundsLabelTopBottom(labelBox);
        }
    }

    /**
     * 专用于直角坐标系位置在上下时，底部或顶部对齐 需要通过计算起始和结束标签的宽度来修正边界框宽及起始X坐标
     *
     * @param plotBounds 绘图范围
     */
    private void dealPlotBoundsLabelTopBottom(IFChartRect plotBounds)
    {
        // 更正右边距
        double rightOffWidth = endLabelDim.getWidth() / 2;
        // Right margin still free between the current plot and the original area; e.g. zero bounds
        // x 0 width 400 and plot x 10 width 380 give 10.
        double rightEdge = plotZeroBounds.getX() + plotZeroBounds.getWidth() - plotBounds.getX() - plotBounds.getWidth();
        // With that 10-unit margin and a 40-wide last label (half is 20), the width shrinks by 10
        // to 370; a margin wide enough leaves the plot unchanged.
        if (rightOffWidth > rightEdge) {
            plotBounds.setRect(plotBounds.getX(), plotBounds.getY(),
                    plotBounds.getWidth() - (rightOffWidth - rightEdge), plotBounds.getHeight());
        }
        // 更正左边距
        double leftOffWidth = startLabelDim.getWidth() / 2;
        // Same check on the left; a 30-wide first label (half 15) against a 10-unit margin moves x
        // right by 5 and takes 5 from the width.
        double leftEdge = plotBounds.getX() - plotZeroBounds.getX();
        if (leftOffWidth > leftEdge) {
            plotBounds.setRect(plotBounds.getX() + leftOffWidth - leftEdge, plotBounds.getY(),
                    plotBounds.getWidth() - (leftOffWidth - leftEdge), plotBounds.getHeight());
        }
    }

    /**
     * 专用于直角坐标系位置在左右时，底部或顶部对齐 需要通过计算起始和结束标签的高度来修正边界框高及起始Y坐标
     *
     * @param plotBounds
     */
    private void dealPlotBoundsLabelLeftRight(IFChartRect plotBounds) {
        // On vertical axes the end label sits at the top, so its half height is compared with the
        // top margin; a shortfall moves y down and reduces the height.
        double topOffHeight = endLabelDim.getHeight() / 2;
        double topEdge = plotBounds.getY() - plotZeroBounds.getY();
        if (topOffHeight > topEdge) {
            plotBounds.setRect(plotBounds.getX(), plotBounds.getY() + (topOffHeight - topEdge),
                    plotBounds.getWidth(), plotBounds.getHeight() - (topOffHeight - topEdge));
        }
        double bottomOffHeight = startLabelDim.getHeight() / 2;
        double bottomEdge = plotZeroBounds.getY() + plotZeroBounds.getHeight()
                - plotBounds.getY() - plotBounds.getHeight();
        // The bottom is trimmed only when the rounded bottom margin is positive, and only the
        // height changes because the top edge stays put.
        if (bottomOffHeight > bottomEdge && Math.round(bottomEdge) > 0) {
            plotBounds.setRect(plotBounds.getX(), plotBounds.getY(),
                    plotBounds.getWidth(), plotBounds.getHeight() - (bottomOffHeight - bottomEdge));
        }
    }

    /**
     * 根据标题计算画布大小
     *
     * @param labelBox
     */
    public void dealPlotBoundsWithAxisTitle(IFChartRect labelBox) {

        // Title-only variant: reserves title space but no label depth, so axisLabelWidth is left
        // unchanged.
        calculateTitleDimension();

        if (this.getBounds() == null) {
            this.setBounds(labelBox);
        }

        calculateBoundsWidthOrientationAndTitle(labelBox, 0, titleDim);  // 根据标题和标签算出绘制区域
    }

    /**
     * 根据标签计算画布大小
     *
     * @param labelBox   计算标签盒子
     */
    public void dealPlotBoundsWithLabel(IFChartRect labelBox) {
        // Label-only variant: same label depth as dealPlotBoundsWithAxisLabel, but a zero title
        // size is passed so no title space is reserved.
        double labelWidth = getCateLabelWidth(labelBox);
        if (labelWidth > 0) {
            labelWidth += IFHelper.calculateSize(5);
        }
        labelWidth += getTickLengthShow();
        setAxisLabelWidth(labelWidth);
        calculateBoundsWidthOrientationAndTitle(labelBox, labelWidth, new IFChartDimension(0, 0));

        calBoundsWithMoreLabel4Cate(labelBox);
    }

    // 防止分类轴标签左右偏移出画布
    protected double getCateLabelWidth(IFChartRect labelBox) {
        // The subclass measures its labels here and also records the first and last label
        // dimensions used by the margin fixes.
        double maxWidth = getMaxLabelWidthAndInitStartEndLabelDim();

        // Top and bottom axes stack labels vertically, so their depth is a height capped by 28% of
        // the box height.
        if (shouldBeHeight()) {
            return Math.min(labelBox.getHeight() * MAX_AXIS_LABEL_HEIGHT, maxWidth);
        } else {
            return Math.min(labelBox.getWidth() * MAX_AXIS_LABEL_WIDTH, maxWidth);
        }

    }

    protected abstract double getMaxLabelWidthAndInitStartEndLabelDim();

    /**
     * With the defaults (main OUTSIDE, secondary INSIDE) this returns max(5, 0) = 5.
     */
    protected double getTickLengthShow() { //返回小刻度线和大刻度线中比较大的那个
        double mainTickLength = getTickLength4Type(tickMarkType, MAIN_TICK_LENGTH);
        double secTickLength = getTickLength4Type(secTickMarkType, SEC_TICK_LENGTH);
        return Math.max(mainTickLength, secTickLength);
    }

    /**
     * Only the part of a tick that points away from the plot needs reserved space: OUTSIDE counts
     * in full, CROSS counts half, and INSIDE or any other type counts 0.
     */
    private double getTickLength4Type(IFTickMark tickMarkType, int tickLen) {
        double ret = 0;
        switch (tickMarkType) {
            case OUTSIDE:
                ret = tickLen;
                break;
            case CROSS:
                // Integer division: a CROSS main tick gives 5 / 2 = 2 and a CROSS secondary tick
                // gives 3 / 2 = 1.
                ret = tickLen / 2;
                break;
            default: 
                break;
        }
        return ret;
    }

    /**
     * 计算创建坐标轴时需要的标题宽高
     */
    protected void calculateTitleDimension() {

        // A missing or hidden title leaves titleDim as it was, which is the zero dimension unless
        // an earlier call set it.
        if (this.titleGlyph == null || !titleGlyph.isVisible()) {
            return;
        }

        titleDim = titleGlyph.preferredDimension();  // 标题的dimention
    }

    /**
     * 定画布大小
     *
     * @param labelBox   计算标签盒子
     * @param labelWidth 标签大小
     * @param titleSize  标题宽高
     */
    private void calculateBoundsWidthOrientationAndTitle(IFChartRect labelBox, double labelWidth,
                                                         IFChartDimension titleSize) {
        // Takes space from the label box on the axis's own side; e.g. LEFT with box (0, 0, 400,
        // 300), label depth 50 and title width 20 gives title 25 with the gap, x 75 and width 325.
        double x = labelBox.getX(), y = labelBox.getY();
        double horizontalScale = labelBox.getWidth(), verticalScale = labelBox.getHeight();
        double titleWidth = 0;
        double titleHeight = 0;
        // A 5-unit gap is added to each title size only when that size is positive, so a missing
        // title costs nothing.
        if (titleSize != null) {
            if (titleSize.getWidth() > 0) {
                titleWidth = titleSize.getWidth() + 5;  // 标题的width
            }
            if (titleSize.getHeight() > 0) {
                titleHeight = titleSize.getHeight() + 5;  // 标题的height
            }
        }

        switch (this.getPosition()) {
            case LEFT:
                x += titleWidth + labelWidth;
                horizontalScale -= labelWidth + titleWidth;
                break;
            // RIGHT and BOTTOM keep the origin and only shrink the size, because their space is
            // taken from the far edge.
            case RIGHT:
                horizontalScale -= (labelWidth + titleWidth);
                break;
            case BOTTOM:
                verticalScale -= (labelWidth + titleHeight);
                break;
            // TOP and any other position take the space from the top edge, moving y down by the
            // same amount.
            default:
                y += labelWidth + titleHeight;
                verticalScale -= labelWidth + titleHeight;
        }
        labelBox.setRect(x, y, horizontalScale, verticalScale);
    }

    //由子类来具体实现轴长度和单位长度
    public void calculateAxisGlyph(IFChartRect plotLastBounds) {
        // init must run first because calculateAxisLengthUnit relies on the axisLength it sets;
        // plotLastBounds is stored last, so label bounds stay unavailable until both steps are
        // done.
        this.init(plotLastBounds);
        calculateAxisLengthUnit();
        this.plotLastBounds = plotLastBounds;
    }

    /**
     * 根据坐标轴的位置(上下左右四个方向)计算坐标轴的边界、原点和长度
     *
     * @param plotBounds
     */
    protected void init(IFChartRect plotBounds) {
        switch (this.getPosition()) {
            case LEFT:
                leftCase(plotBounds);
                break;
            case RIGHT:
                rightCase(plotBounds);
                break;
            case BOTTOM:
                bottomCase(plotBounds);
                break;
            default:
                defaultCase(plotBounds);
                break;
        }
    }

    /**
     * TOP case: the strip sits just above the plot and the origin is the top-left corner, or the
     * top-right corner when reversed, so values grow to the left.
     */
    private void defaultCase(IFChartRect plotBounds) {
        double axisLen = plotBounds.getWidth(), axisGridLen = plotBounds.getHeight(); // 坐标轴长 网格线长

        IFChartRect bounds = new IFChartRect(plotBounds.getX(), plotBounds.getY() - axisLabelWidth,
                plotBounds.getWidth(), axisLabelWidth);  // 坐标轴 (刻度线 网格线)
        IFPoint2D origin = !this.axisReversed ? new IFPoint2D(plotBounds.getX(), plotBounds.getY()) :
                new IFPoint2D(plotBounds.getX() + plotBounds.getWidth(), plotBounds.getY());

        setAttr(bounds, origin, axisLen, axisGridLen);
    }

    private void rightCase(IFChartRect plotBounds) {
        // RIGHT case: axis length is the plot height and grid lines span its width; the strip sits
        // just right of the plot.
        double axisLen = plotBounds.getHeight(), axisGridLen = plotBounds.getWidth(); // 坐标轴长 网格线长

        IFChartRect bounds = new IFChartRect(plotBounds.getX() + plotBounds.getWidth(),
                plotBounds.getY(), axisLabelWidth, plotBounds.getHeight());
        // The origin is the bottom-right corner, or the top-right corner when reversed, so values
        // climb upward by default.
        IFPoint2D origin = !this.axisReversed ? new IFPoint2D(plotBounds.getX() + plotBounds.getWidth(), plotBounds.getY() + plotBounds.getHeight()) :
                new IFPoint2D(plotBounds.getX() + plotBounds.getWidth(), plotBounds.getY());

        setAttr(bounds, origin, axisLen, axisGridLen);
    }

    private void bottomCase(IFChartRect plotBounds) {
        double axisLen, axisGridLen;
        IFChartRect bounds;
        IFPoint2D origin;

        // 3D 值轴坐标轴特殊处理
        boolean isValueAxis = this instanceof IFValueAxisGlyph;
        // A 3D value axis measures itself against the cube size with a zero-based origin instead
        // of the plot rectangle, and keeps axisLabelWidth at the bottom of the cube for labels.
        if (this.getCubic() != null && isValueAxis) {
            axisLen = this.getCubic().getWidth();
            axisGridLen = this.getCubic().getHeight() - this.axisLabelWidth;

            bounds = new IFChartRect(0, axisGridLen, axisLen, axisLabelWidth);
            origin = new IFPoint2D(0, axisGridLen);
        } else {
            axisLen = plotBounds.getWidth();
            axisGridLen = plotBounds.getHeight();

            // 2D bottom axis: the strip hangs below the plot, and the origin is the bottom-left
            // corner, or the bottom-right corner when reversed.
            bounds = new IFChartRect(plotBounds.getX(), plotBounds.getY() + plotBounds.getHeight(),
                    plotBounds.getWidth(), axisLabelWidth);
            origin = !this.axisReversed ? new IFPoint2D(plotBounds.getX(), plotBounds.getY() + plotBounds.getHeight()) :
                    new IFPoint2D(plotBounds.getX() + plotBounds.getWidth(), plotBounds.getY() + plotBounds.getHeight());
        }

        setAttr(bounds, origin, axisLen, axisGridLen);
    }

    private void leftCase(IFChartRect plotBounds) {
        double axisLen, axisGridLen;
        IFChartRect bounds;
        IFPoint2D origin;

        // 3D 值轴坐标轴特殊处理
        boolean isValueAxis = this instanceof IFValueAxisGlyph;
        // 3D value axis on the left: the origin sits axisLabelWidth in from the cube's left edge
        // at its bottom, so labels fit to its left.
        if (this.getCubic() != null && isValueAxis) {
            axisLen = this.getCubic().getHeight();
            axisGridLen = this.getCubic().getWidth() - axisLabelWidth;

            bounds = new IFChartRect(0, 0, axisLabelWidth, axisLen);
            origin = new IFPoint2D(axisLabelWidth, axisLen);
        } else {
            axisLen = plotBounds.getHeight();
            axisGridLen = plotBounds.getWidth();

            // 2D left axis: the strip lies left of the plot; the origin is the bottom-left corner,
            // or the top-left corner when reversed.
            bounds = new IFChartRect(plotBounds.getX() - axisLabelWidth, plotBounds.getY(),
                    axisLabelWidth, plotBounds.getHeight());
            origin = !this.axisReversed ? new IFPoint2D(plotBounds.getX(), plotBounds.getY() + plotBounds.getHeight()) :
                    new IFPoint2D(plotBounds.getX(), plotBounds.getY());
        }

        setAttr(bounds, origin, axisLen, axisGridLen);
    }

    private void setAttr(IFChartRect bounds, IFPoint2D origin, double axisLen, double axisGridLen) {
        this.setBounds(bounds);
        this.setOrigin(origin);
        this.setAxisLength(axisLen);
        this.setAxisGridLength(axisGridLen);
    }

    /**
     * 计算坐标轴的标签大小
     *
     * @param label 标签
     */
    protected double getAxisLabelWidth(String label) {
        // Top and bottom axes measure label depth as height; left and right axes measure it as
        // width.
        IFChartDimension dimension = this.getAxisLabelDim(label);
        if (shouldBeHeight()) {
            return dimension.getHeight();
        } else {
            return dimension.getWidth();
        }
    }

    /**
     * 各子类计算画标签盒子
     *
     * @param label 标签
     * @return 标签盒子
     */
    protected IFChartDimension getAxisLabelDim(String label) {
        // A null label measures as zero, and a null text attribute falls back to a default one so
        // measuring still works.
        if (label == null) {
            return new IFChartDimension(0, 0);
        }
        IFChartTextAttr attr = this.getTextAttr();
        if (attr == null) {
            attr = new IFChartTextAttr();
        }

        return IFGlyphUtils.calculateTextDimensionWithRotation(label, attr);
    }

    /**
     * 相关位置坐标时候获取高度还是宽度？
     *
     * @return 上下位置时取高度，否则取宽度
     */
    protected boolean shouldBeHeight() {
        return this.getPosition() == IFPosition.TOP || this.getPosition() == IFPosition.BOTTOM;
    }

    //根据属性返回值轴的数值-标签换算结果
    public String value2String(double value) {
        // The configured Format wins; without one the general number format is used.
        Format format = getFormat();
        if (format != null) {
            return format.format(new Double(value));
        }
        else {
            return IFChartBaseUtils.generalFormat(value);
        }
    }

    //坐标轴的原点
    public IFPoint2D getOrigin() {
        return originPoint;
    }

    //设置原点坐标
    protected void setOrigin(IFPoint2D origin) {
        this.originPoint = origin;
    }

    //坐标轴有效显示长度（标签不算进去）
    public double getAxisLength() {
        return axisLength;
    }

    public void setAxisLength(double length) {
        axisLength = length;
    }

    public void setCustomSecUnit(boolean b) {
        isCustomSecUnit = b;
    }

    protected boolean isCustomSecUnit() {
        return isCustomSecUnit;
    }

    public double getUnitLen() {
        return unitLength;
    }

    /**
     * 设置单位长度
     */
    public void setUnitLen(double unitLen) {
        unitLength = unitLen;
    }


    //网格的长度
    protected double getAxisGridLength() {
        return axisGridLength;
    }

    protected void setAxisGridLength(double length) {
        axisGridLength = length;
    }

    // 坐标轴标题的属性
    public void setTitleGlyph(IFChartAxisTitleGlyph title) {
        titleGlyph = title;
    }

    // 坐标轴边界(画标签)
    public IFChartRect getBounds() {
        return bounds;
    }

    /**
     * 设置坐标轴边界的矩形
     */
    public void setBounds(IFChartRect bounds) {
        this.bounds = bounds;
    }

    public void setPlotZeroBounds(IFChartRect plotZeroBounds) {
        this.plotZeroBounds = plotZeroBounds;
    }

    public IFChartRect getPlotZeroBounds() {
        return plotZeroBounds;
    }

    public IFChartRect getPlotLastBounds() {
        return plotLastBounds;
    }

    //坐标轴的最小值设置
    public void setMinValue(double min) {
        this.minValue = min;
    }

    //坐标轴的最小值
    public double getMinValue() {
        return minValue;
    }

    public void setCustomMinValue(boolean b) {
        isCustomMinValue = b;
    }

    //坐标轴的最小值是否是客户自定义的
    protected boolean isCustomMinValue() {
        return isCustomMinValue;
    }

    //坐标轴的最大值设置
    public void setMaxValue(double max) {
        this.maxValue = max;
    }

    //坐标轴的最大值
    public double getMaxValue() {
        return maxValue;
    }

    public void setCustomMaxValue(boolean b) {
        isCustomMaxValue = b;
    }

    //坐标轴的最大值是否是客户自定义的
    protected boolean isCustomMaxValue() {
        return isCustomMaxValue;
    }

    //设置Zoom属性
    public void setZoom(boolean zoom) {
        isZoom = zoom;
    }
    // 主要刻度线样式

    public void setTickMarkType(IFTickMark tickMarkType) {
        this.tickMarkType = tickMarkType;
    }

    public IFTickMark getTickMarkType() {
        return tickMarkType;
    }

    public void setSecTickMarkType(IFTickMark secTickMarkType) {
        this.secTickMarkType = secTickMarkType;
    }

    public IFTickMark getSecTickMarkType() {
        return secTickMarkType;
    }

    /**
     * 主网格线样式
     *
     * @param type 网格线类型
     */
    public void setMainGridStyle(IFLine type) {
        mainGridStyle = type;
    }

    public IFLine getMainGridStyle() {
        return mainGridStyle;
    }

    public void setDrawBetweenTick(boolean drawBetweenTick) {
        this.drawBetweenTick = drawBetweenTick;
    }

    public boolean isDrawBetweenTick() {
        return drawBetweenTick;
    }

    /**
     * 设置主网格的颜色
     *
     * @param color
     */
    public void setMainGridColor(int color) {
        mainGridColor = color;
    }

    public int getMainGridColor() {
        return mainGridColor;
    }

    /**
     * 坐标轴颜色
     *
     * @param color
     */
    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * 坐标轴的样式
     *
     * @param type 坐标轴的样式
     */
    public void setLineStyle(IFLine type) {
        lineStyle = type;
    }

    public IFLine getLineStyle() {
        return lineStyle;
    }

    /**
     * 坐标轴标签的text文字属性
     *
     * @param attr
     */
    public void setTextAttr(IFChartTextAttr attr) {
        textAttr = attr;
    }

    public IFChartTextAttr getTextAttr() {
        return textAttr;
    }

    /**
     * 设置坐标轴标签的format
     *
     * @param format 格式
     */
    public void setFormat(Format format) {
        this.format = format;
    }

    public Format getFormat() {
        return format;
    }

    //坐标轴的位置
    public void setPosition(IFPosition position) {
        this.position = position;
    }

    public IFPosition getPosition() {
        return position;
    }

    //是否倒序
    public boolean isAxisReversed() {
        return axisReversed;
    }

    public void setAxisReversed(boolean axisReversed) {
        this.axisReversed = axisReversed;
    }

    /**
     * 设置标签层级
     *
     * @param num 等级
     */
    public void setLabelNumber(int num) {
        labelNumber = num;
    }

    public int getLabelNumber() {
        return labelNumber;
    }

    public void setArrowShow(boolean isShow) {
        isArrowShow = isShow;
    }

    public boolean isArrowShow() {
        return isArrowShow;
    }

    /**
     * 坐标轴标签是否显示
     *
     * @param isShow 显示与否
     */
    public void setShowAxisLabel(boolean isShow) {
        isShowAxisLabel = isShow;
    }

    public boolean isShowAxisLabel() {
        return isShowAxisLabel;
    }

    /**
     * 类型
     */
    public void setAxisType(String axisType) {
        this.axisType = axisType;
    }

    public String getAxisType() {
        return axisType;
    }
    // ------ 主单位 begin --------

    //主单位
    public void setMainUnit(BigDecimal unit) {
        this.tickLength = unit.doubleValue();  //通过tickLength得到实际坐标轴的长度
    }

    //主单位
    public double getMainUnit() {
        return tickLength;
    }

    public BigDecimal getBigDecimalMainUnit() {
        return mainUnit;
    }

    //是否自定义主单位
    public void setCustomMainUnit(boolean b) {
        this.isCustomMainUnit = b;
    }

    //主单位是否自定义
    public boolean isCustomMainUnit() {
        return isCustomMainUnit;
    }

    // ------- 主单位 end ------------------

    public IFChartDimension getTitleDim() {
        return titleDim;
    }

    //查找该值所在的坐标轴上点，超出范围时取边界值
    public IFPoint2D getPointInBounds(double value) {
        // Clamps the value to the range from the cross value to the arrow value before mapping;
        // e.g. with range 0 to 100, 120 maps as 100 and -5 maps as 0.
        if (value < getCrossValue()) {
            value = getCrossValue();
        }
        if (value > getArrowValue()) {
            value = getArrowValue();
        }
        return getPoint2D(value);
    }

    /*
     * 根据坐标轴的真实值来计算画图时的长度
     */
    public double get2ValueLength(double value1, double value2) {
        // Both ends are clamped first, so the length never goes past the axis ends; only the
        // coordinate along the axis is compared.
        IFPoint2D point1 = getPointInBounds(value1);
        IFPoint2D point2 = getPointInBounds(value2);
        if (this.position == IFPosition.LEFT || this.position == IFPosition.RIGHT) {
            return Math.abs(point1.getY() - point2.getY());
        } else {
            return Math.abs(point1.getX() - point2.getX());
        }
    }

    /*计算该对象的某个值相对应的坐标点*/
    public IFPoint2D getPoint2D(double value) {
        // Without an origin (init not yet run) the result is a default point; positions other than
        // the four edges return null.
        if (originPoint == null) return new IFPoint2D();
        IFPoint2D point2D = null;
        // Values are measured from the cross value, so the cross value always lands on the origin.
        double valueResult = value - getCrossValue();
        if (this.getPosition() == IFPosition.LEFT) {
            // On a left axis y normally decreases as values grow; when the strip's top equals the
            // origin's y, or the axis is reversed, y increases instead.
            point2D = this.getBounds().getY() == originPoint.getY() || this.isAxisReversed() ?  //反向时y1=y+len
                    new IFPoint2D(originPoint.getX(), originPoint.getY() + unitLength * valueResult)
                    : new IFPoint2D(originPoint.getX(), originPoint.getY() - unitLength * valueResult);
        } else if (this.getPosition() == IFPosition.RIGHT) {
            // E.g. right axis with unitLength 3, cross value 0, value 10 and origin y 200: y = 200
            // - 30 = 170.
            double y = isAxisReversed() ? unitLength * valueResult
                    : -unitLength * valueResult;
            y += originPoint.getY();
            point2D = new IFPoint2D(originPoint.getX(), y);
        } else if (this.getPosition() == IFPosition.TOP || this.getPosition() == IFPosition.BOTTOM) {
            // E.g. bottom axis with unitLength 3, cross value 0, value 10 and origin x 50: x = 80,
            // or 20 when reversed.
            double x = isAxisReversed() ? -unitLength * valueResult
                    : unitLength * valueResult;
            x += originPoint.getX();
            point2D = new IFPoint2D(x, originPoint.getY());
        }
        return point2D;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (getBounds() == null) {
            return;
        }
        // The canvas state is saved and the paint cleared around the three steps, so paint
        // settings left by one axis do not leak into other glyphs.
        canvas.save();
        paint.reset();
        drawAxisLine(canvas, paint);
        drawAxisTitle(canvas, paint);
        drawAfterPlot4AlertValues(canvas, paint);
        paint.reset();
        canvas.restore();
    }

    // 绘制坐标轴线和标题，不绘制报警线
    public void drawWithOutAlert(Canvas canvas, Paint paint) {
        // Unlike draw, this does not save or restore the canvas or reset the paint; the caller
        // handles that.
        drawAxisLine(canvas, paint);
        drawAxisTitle(canvas, paint);
    }

    /**
     * 绘制坐标轴直线
     */
    protected abstract void drawAxisLine(Canvas canvas, Paint paint);

    // 绘制坐标轴标题
    protected void drawAxisTitle(Canvas canvas, Paint paint) {
        if (titleGlyph != null) {
            // Title bounds are recomputed on each draw from the current strip, axis length and
            // dataTipGap.
            IFChartRect rect = calculatorTitleBounds();
            titleGlyph.setBounds(rect);
            titleGlyph.draw(canvas, paint);
        }

    }

    // 绘制坐标轴刻度
    protected abstract void drawTicks(Canvas canvas, Paint paint);

    // 绘制坐标轴网格
    public abstract void drawAxisGrid(Canvas canvas, Paint paint);

    // 画箭头 用的
    public void drawArrow(Canvas canvas, Paint paint, IFPoint2D origen, IFPoint2D arrowPosition) {
        if (!isArrowShow()) {
            return;
        }


        // Vector from origen to the tip; every arrow point is placed along it or perpendicular to
        // it, scaled by the distance, so the two points must differ.
        IFPoint2D longLine = new IFPoint2D(arrowPosition.getX() - origen.getX(),
                arrowPosition.getY() - origen.getY());

        IFPoint2D shortLine = new IFPoint2D();


        IFPoint2D iLeftLine, iLeftLine2, iRightLine, iRightLine2, iMidLine, iPLLeft, iPLRight;

        //--由箭头形状7,9,15决定

        double distance = origen.distance(arrowPosition);
        // Points 9, 15 and 7 units beyond the tip along the axis direction; e.g. origin (0, 0) and
        // tip (100, 0) give x 109, 115 and 107.
        double scale = 9 / distance;
        shortLine.setLocation(longLine.getX() * scale, longLine.getY() * scale);
        iLeftLine = new IFPoint2D(arrowPosition.getX() + shortLine.getX(),
                arrowPosition.getY() + shortLine.getY());

        scale = 15 / distance;
        shortLine.setLocation(longLine.getX() * scale, longLine.getY() * scale);
        iLeftLine2 = new IFPoint2D(arrowPosition.getX() + shortLine.getX(),
                arrowPosition.getY() + shortLine.getY());

        scale = 7 / distance;
        shortLine.setLocation(longLine.getX() * scale, longLine.getY() * scale);
        iMidLine = new IFPoint2D(arrowPosition.getX() + shortLine.getX(),
                arrowPosition.getY() + shortLine.getY());

        // Wing points 3 units either side of the 7-unit point, perpendicular to the axis; in the
        // example they are (107, -3) and (107, 3).
        iPLLeft = new IFPoint2D(iMidLine.getX() + longLine.getY() / distance * 3,
                iMidLine.getY() - longLine.getX() / distance * 3);
        iPLRight = new IFPoint2D(iMidLine.getX() - longLine.getY() / distance * 3,
                iMidLine.getY() + longLine.getX() / distance * 3);

        iRightLine = iLeftLine;
        iRightLine2 = iLeftLine2;
        // The filled outline runs 9-point, wing, 15-point, other wing, so its point is 15 units
        // out with a notch at 9.
        Path path = new Path();
        path.moveTo(iRightLine.getX(), iRightLine.getY());
        path.lineTo(iPLLeft.getX(), iPLLeft.getY());
        path.lineTo(iRightLine2.getX(), iRightLine2.getY());
        path.lineTo(iPLRight.getX(), iPLRight.getY());
        path.close();

        paint.setColor(lineColor);
        // The line from the tip to the 9-unit point extends the axis up to the arrowhead before
        // the head is filled.
        new IFChartLine2D(arrowPosition, iRightLine).draw(canvas, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
    }

    /**
     * 得到该对象的刻度线
     *
     * @param value 数值
     */
    protected IFChartLine2D getTickLine(double value, int tickLength, IFTickMark tickType) {
        IFPoint2D newPoint = getPoint2D(value);
        return getTickLineByCenterPoint(newPoint, tickLength, tickType);
    }

    protected IFChartLine2D getTickLineByCenterPoint(IFPoint2D newPoint, int tickLength, IFTickMark tickType) {
        // Candidate ends one tick length either side of the point, on both axes.
        IFPoint2D left = new IFPoint2D(newPoint.getX() - tickLength, newPoint.getY());
        IFPoint2D right = new IFPoint2D(newPoint.getX() + tickLength, newPoint.getY());
        IFPoint2D up = new IFPoint2D(newPoint.getX(), newPoint.getY() - tickLength);
        IFPoint2D down = new IFPoint2D(newPoint.getX(), newPoint.getY() + tickLength);
        // CROSS ticks straddle the axis, running across it on both sides; e.g. a left axis tick at
        // (50, 100) with length 5 runs from (45, 100) to (55, 100).
        if (tickType == IFTickMark.CROSS) {
            left = new IFPoint2D(newPoint.getX() - tickLength, newPoint.getY());
            right = new IFPoint2D(newPoint.getX() + tickLength, newPoint.getY());
            up = new IFPoint2D(newPoint.getX(), newPoint.getY() - tickLength);
            down = new IFPoint2D(newPoint.getX(), newPoint.getY() + tickLength);
            if (this.getPosition() == IFPosition.LEFT || this.getPosition() == IFPosition.RIGHT) {
                return new IFChartLine2D(left, right);
            } else {
                return new IFChartLine2D(up, down);
            }
        } else if (tickType == IFTickMark.INSIDE) {
            if (this.getPosition() == IFPosition.LEFT) {
                return new IFChartLine2D(newPoint, right);
            } else if (this.getPosition() == IFPosition.TOP) {
                return new IFChartLine2D(newPoint, down);
            } else if (this.getPosition() == IFPosition.RIGHT) {
                return new IFChartLine2D(newPoint, left);
            } else {
                return new IFChartLine2D(newPoint, up);
            }
        } else if (tickType == IFTickMark.OUTSIDE) {
            if (this.getPosition() == IFPosition.LEFT) {
                return new IFChartLine2D(newPoint, left);
            } else if (this.getPosition() == IFPosition.TOP) {
                return new IFChartLine2D(newPoint, up);
            } else if (this.getPosition() == IFPosition.RIGHT) {
                return new IFChartLine2D(newPoint, right);
            } else {
                return new IFChartLine2D(newPoint, down);
            }
        }
        // Any other tick type yields null, which drawTickLine skips.
        return null;
    }

    // 绘制刻度线
    protected void drawTickLine(Canvas canvas, Paint paint, IFChartLine2D tickLine) {
        if (shouldDrawTickLine(tickLine)) {
            paint.setColor(lineColor);
            tickLine.draw(canvas, paint);
        }
    }

    private boolean shouldDrawTickLine(IFChartLine2D tickLine) {
        // Ticks are skipped when there is no line, the axis color is 0 or the axis line style is
        // NONE.
        return tickLine != null && lineColor != 0 && lineStyle != IFLine.NONE;
    }

    //返回数值对应的网格线
    public IFChartLine2D[] getGridLine(double value) {
        // Grid lines start at the axis point and run into the plot for axisGridLength; bottom and
        // any other position draw upward.
        IFPoint2D newPoint = getPoint2D(value);
        IFChartLine2D line;
        if (this.getPosition() == IFPosition.LEFT) {
            line = new IFChartLine2D(newPoint.getX(), newPoint.getY(), newPoint.getX() + this.getAxisGridLength(),
                    newPoint.getY());
        } else if (this.getPosition() == IFPosition.RIGHT) {
            line = new IFChartLine2D(newPoint.getX() - this.getAxisGridLength(), newPoint.getY(), newPoint.getX(),
                    newPoint.getY());
        } else if (this.getPosition() == IFPosition.TOP) {
            line = new IFChartLine2D(newPoint.getX(), newPoint.getY(), newPoint.getX(),
                    newPoint.getY() + this.getAxisGridLength());
        } else {
            line = new IFChartLine2D(newPoint.getX(), newPoint.getY() - this.getAxisGridLength(),
                    newPoint.getX(), newPoint.getY());
        }
        return new IFChartLine2D[]{line};
    }




    /**
     * 得到对应的标签，基类返回null
     *
     * @param index 下标
     */
    public String getLabelString(int index, boolean isPercentage) {
        return null;
    }

    //坐标轴交叉处的值
    public abstract double getCrossValue();

    //坐标轴箭头处的值
    public abstract double getArrowValue();

    /**
     * Base answer for the cross value in plot terms; subclasses may override.
     */
    public double getCrossValueInPlot() {
        return 0.0;
    }

    @Override
    public IFShape getShape() {
        // Hit shape of the axis: before layout it is an empty rectangle; after layout the strip is
        // widened by half the first and last labels, because those labels are centred on the axis
        // ends.
        IFChartRect rect = getBounds();
        if (rect == null) { //尚未计算边界
            return new IFChartRect();
        }
        if (getPosition() == IFPosition.RIGHT || getPosition() == IFPosition.LEFT) {
            return getVerticalShapeWithLabel(rect);
        } else {
            return getHorizontalShapeWithLabel(rect);
        }
    }

    private IFShape getVerticalShapeWithLabel(IFChartRect rect) {
        // Vertical axes grow upward by half the end label height and downward by half the start
        // label height.
        return new IFChartRect(
                rect.getX(),
                rect.getY() - endLabelDim.getHeight() / 2,
                rect.getWidth(),
                rect.getHeight() + endLabelDim.getHeight() / 2 + startLabelDim.getHeight() / 2
        );
    }

    private IFShape getHorizontalShapeWithLabel(IFChartRect rect) {
        return new IFChartRect(
                rect.getX() - startLabelDim.getWidth() / 2,
                rect.getY(),
                rect.getWidth() + startLabelDim.getWidth() / 2 + endLabelDim.getWidth() / 2,
                rect.getHeight()
        );
    }


    /**
     * 计算坐标轴长度和单位长度
     */
    protected abstract void calculateAxisLengthUnit();

    //设置标签的宽度
    public void setAxisLabelWidth(double width) {
        axisLabelWidth = width;
    }

    public double getAxisLabelWidth() {
        return axisLabelWidth;
    }

    /**
     * 绘制报警线
     */
    protected void drawAfterPlot4AlertValues(Canvas canvas, Paint paint) {

    }

    /**
     * 根据数据范围初始化最小值和最大值
     *
     * @param rangeMinValue 数据最小值
     * @param rangeMaxValue 数据最大值
     */
    public abstract void initMinMaxValue(double rangeMinValue, double rangeMaxValue);

    /**
     * 计算坐标轴标题的绘图区域
     *
     * @return 绘图矩形
     */
    private IFChartRect calculatorTitleBounds() {
        // Returns null for positions other than the four edges; callers pass it straight to the
        // title glyph.
        IFChartDimension titleDim = titleGlyph.preferredDimension();  // 计算坐标轴的标题大小

        IFPosition titlepostition = titleGlyph.getPosition();

        if (this.getPosition() == IFPosition.TOP) {
            return getTopTitleBounds(titleDim, titlepostition);
        } else if (this.getPosition() == IFPosition.LEFT) {
            return getLeftTitleBounds(titleDim, titlepostition);
        } else if (this.getPosition() == IFPosition.BOTTOM) {
            return getBottomTitleBounds(titleDim, titlepostition);
        } else if (this.getPosition() == IFPosition.RIGHT) {
            return getRightTitleBounds(titleDim, titlepostition);
        }
        return null;
    }

    private IFChartRect getTopTitleBounds(IFChartDimension titleDim, IFPosition titlepostition) {
        // The title sits above the strip, 5 units and dataTipGap further out, at the x chosen by
        // getTopBottomX.
        return new IFChartRect(getTopBottomX(titlepostition), getBounds().getY() - 5 - titleDim.getHeight() - dataTipGap,
                titleDim.getWidth(), titleDim.getHeight());
    }

    protected double getTopBottomX(IFPosition titlepostition) {
        // Centred along the axis by default; e.g. axis length 300 and title width 60 give 120. A
        // LEFT title position moves it to -8 and a RIGHT one to 300 - 60 + 8 = 248, then the
        // strip's x is added.
        double x;
        x = (axisLength - titleDim.getWidth()) / 2;
        if (titlepostition == IFPosition.LEFT) {
            x = -8;
        } else if (titlepostition == IFPosition.RIGHT) {
            x = axisLength - titleDim.getWidth() + 8;
        }
        x += getBounds().getX();
        return x;
    }

    protected IFChartRect getBottomTitleBounds(IFChartDimension titleDim, IFPosition titlepostition) {
        // Below the strip: the strip top plus the label depth, a 5-unit gap and any data-tip
        // padding.
        return new IFChartRect(getTopBottomX(titlepostition), this.getAxisLabelWidth() + 5 + getBounds().getY() + dataTipGap,
                titleDim.getWidth(), titleDim.getHeight());
    }

    private IFChartRect getLeftTitleBounds(IFChartDimension titleDim, IFPosition titlepostition) {
        return new IFChartRect(getBounds().getX() - titleDim.getWidth() - 5 - dataTipGap, getLeftRightY(titlepostition),
                titleDim.getWidth(), titleDim.getHeight());
    }

    private double getLeftRightY(IFPosition titlepostition) {
        double y;
        // Same placement along a vertical axis; for vertical axes the LEFT and RIGHT title
        // positions choose the top or bottom end.
        y = (axisLength - titleDim.getHeight()) / 2;
        if (titlepostition == IFPosition.LEFT) {
            y = -8;
        } else if (titlepostition == IFPosition.RIGHT) {
            y = axisLength - titleDim.getHeight() + 8;
        }
        y += getBounds().getY();
        return y;
    }

    private IFChartRect getRightTitleBounds(IFChartDimension titleDim, IFPosition titlepostition) {
        // To the right of the strip: past the label depth, the 5-unit gap and any data-tip
        // padding.
        return new IFChartRect(getBounds().getX() + this.getAxisLabelWidth() + 5 + dataTipGap, getLeftRightY(titlepostition),
                titleDim.getWidth(), titleDim.getHeight());
    }

    /**
     * Axes do not animate: no type, setter ignored, no animation object.
     */
    @Override
    public IFAnimationType getAnimationType() {
        return IFAnimationType.NONE;
    }

    @Override
    public void setAnimationType(IFAnimationType type) {
    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        return null;
    }

    // ===== 3D图相关 start =====

    public abstract double getPreLeftWidth4DataSheet();

    public void setCubic(IFCubic cubic) {
        this.cubic = cubic;
    }

    public IFCubic getCubic() {
        return cubic;
    }

    public void draw4ThreeD(Canvas canvas, Paint paint) {
        // 子类实现
    }

    public IFCubic getThreeDBase() {
        return threeDBase;
    }

    public void setThreeDBase(IFCubic base) {
        threeDBase = base;
    }

    public void setSecUnit(double secUnit) {
        this.secUnit = secUnit;
    }

    public double getSecUnit() {
        return secUnit;
    }

    // ===== 3D图相关 end =====

    protected void drawLabel(Canvas canvas, Paint paint, double value, double tickHeight, String label) {
        // The text is trimmed against a box made for the full label, then the box is rebuilt for
        // the trimmed text so it fits the shortened string.
        if (!isShowAxisLabel) {//不显示标签时不绘制
            return;
        }
        label = changeAxisLabelStringWithLabelBounds(label, getLabelBounds(value, tickHeight, label));
        IFChartRect rect = getLabelBounds(value, tickHeight, label);
        IFGlyphUtils.drawStrings(canvas, paint, label, textAttr, rect);
    }

    // 标签超出范围时截断并加省略号
    protected String changeAxisLabelStringWithLabelBounds(String label, IFChartRect bounds) {
        String result = "";
        String temResult = "";
        // Top and bottom axes check text height against the box and the others check width,
        // matching the direction in which label space is limited.
        boolean isVertical = shouldBeHeight();
        // Grows a prefix one character at a time and measures it with the label's text attributes;
        // when the prefix first overflows, the last kept character is swapped for an ellipsis.
        // E.g. if "ABC" fits and "ABCD" does not, the result is "AB…".
        for (int i = 0; i < label.length(); i++) {
            temResult += label.charAt(i);

            IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithRotation(temResult, textAttr);
            if (isVertical){
                if (dim.getHeight() > bounds.getHeight()) {
                    // With one or no characters kept, only the ellipsis remains; a label that fits
                    // returns unchanged.
                    return result.length() > 1 ? result.substring(0, result.length() - 1) + '…' : "…";
                }

            } else {
                if (dim.getWidth() > bounds.getWidth()) {
                    return result.length() > 1 ? result.substring(0, result.length() - 1) + '…' : "…";
                }
            }
            result += label.charAt(i);
        }
        return result;
    }


    protected void drawLabel(Canvas canvas, Paint paint, double value, double tickHeight, String label, IFBoundsManager boundsManager) {
        if (!isShowAxisLabel) {//不显示标签时不绘制
            return;
        }
        label = changeAxisLabelStringWithLabelBounds(label, getLabelBounds(value, tickHeight, label));
        IFChartRect rect = getLabelBounds(value, tickHeight, label);
        // With a label number set, every label is drawn; otherwise a label is drawn only if its
        // box does not intersect one already in the manager, so earlier labels win and the later
        // ones are dropped.
        if (this.getLabelNumber() != 0) {
            IFGlyphUtils.drawStrings(canvas, paint, label, textAttr, rect);
        } else {
            if (!boundsManager.isInteract(rect)) {
                boundsManager.addBounds(rect);
                IFGlyphUtils.drawStrings(canvas, paint, label, textAttr, rect);
            }
        }
    }

    /**
     * 获取主刻度线的采样次数
     *
     * @return int 采样次数
     */
    public int getTickSamplingTime() {
        int samplingTime = DEFAULT_SAMPLING_TIME;
        double counts = (getMaxValue() - getMinValue()) / tickLength;

        // counts is the number of main ticks, and counts / samplingTime is rounded up to give the
        // number of sampled ticks. samplingTime rises until the axis length divided
        // by that count reaches MIN_TICK_LENGTH. The loop never runs on axes 15 long or shorter.
        // Example: axisLength 300 with range 0 to 100 and main unit 1 stops at 5, since
        // ceil(100 / 5) = 20 and 300 / 20 = 15.
        while (axisLength > MIN_TICK_LENGTH && axisLength / (Math.ceil(counts / samplingTime)) < MIN_TICK_LENGTH) {
            samplingTime++;
        }
        return samplingTime;
    }

    /**
     * Base mapping from loop index to tick index is the identity; subclasses may remap it.
     */
    public int getTickIndex4Value(int i) {
        return i;
    }


    protected IFChartRect getLabelBounds(double value, double tickLen, String label) {

        // Returns null until calculateAxisGlyph has stored plotLastBounds.
        if (plotLastBounds == null) return null;

        // The tick offset is added in data units before mapping, so a label can sit partway
        // between ticks.
        IFPoint2D tickPoint = getPoint2D(value + tickLen);
        IFChartTextAttr txtAttr = this.getTextAttr();
        if (txtAttr == null) {
            txtAttr = new IFChartTextAttr();
        }
        IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithRotation(label, txtAttr);  // 文字框
        IFPosition position = this.getPosition();
        // Gap between the axis and the label: the scaled 5-unit gap plus the reserved tick length.
        double space = IFHelper.calculateSize(5) + getTickLengthShow();
        double height = dimension.getHeight();
        double width = dimension.getWidth();
        // The label's depth is clamped to the space left in the strip; e.g. a strip depth of 60
        // with a space of 15 allows at most 45.
        if (shouldBeHeight()) {
            height = Math.min(height, axisLabelWidth - space);
        } else {
            width = Math.min(width, axisLabelWidth - space);
        }
        return dealLabelBounds(tickPoint, position, width, height, space);
    }

    //由刻度点给出标签的范围，支持data_tip时预留40px的滑块空间
    protected IFChartRect dealLabelBounds(IFPoint2D tickPoint, IFPosition position, double width, double height, double space) {

        // Minimum outward span that a label plus its gap must cover when data tips are on.
        float maxSlideSpan = IFHelper.calculateSize(40);

        double x = 0, y = 0;
        if (isSupportDataTip())
        {
            switch (position) {
                case LEFT: {
                    // When label plus gap falls short of the span, the label moves outward by half
                    // the shortfall, and the full shortfall is kept as dataTipGap; e.g. span 40,
                    // width 20 and space 10 give a 5-unit shift and a gap of 10. Otherwise
                    // dataTipGap keeps its earlier value.
                    if (maxSlideSpan > width + space) {
                        x -= (maxSlideSpan - width - space) / 2;
                        dataTipGap = (maxSlideSpan - width - space);
                    }
                    break;
                }
                case RIGHT: {
                    if (maxSlideSpan > width + space) {
                        x += (maxSlideSpan - width - space) / 2;
                        dataTipGap = (maxSlideSpan - width - space);
                    }
                    break;
                }
                case TOP: {
                    if (maxSlideSpan > height + space) {
                        y -= (maxSlideSpan - height - space) / 2;
                        dataTipGap = (maxSlideSpan - height - space);
                    }
                    break;
                }
                case BOTTOM: {
                    if (maxSlideSpan > height + space) {
                        y += (maxSlideSpan - height - space) / 2;
                        dataTipGap = (maxSlideSpan - height - space);
                    }
                    break;
                }
                default:
                    break;
            }
        }


        // Boxes sit outward from the tick point by the space and are centred on it along the axis;
        // left and right labels centre vertically, top and bottom labels centre horizontally.
        if (position == IFPosition.LEFT) {
            return new IFChartRect(tickPoint.getX() - width - space + x, tickPoint.getY() - height / 2, width, height);
        } else if (position == IFPosition.TOP) {
            return new IFChartRect(tickPoint.getX() - width / 2, tickPoint.getY() - height - space + y, width, height);
        } else if (position == IFPosition.RIGHT) {
            return new IFChartRect(tickPoint.getX() + space + x, tickPoint.getY() - height / 2, width, height);
        } else {
            return new IFChartRect(tickPoint.getX() - width / 2, tickPoint.getY() + space + y, width, height);
        }
    }


    /**
     * Sets the same field as setOrigin, but is public.
     */
    public void setOriginPoint(IFPoint2D point) {
        originPoint = point;
    }

    //========================标签显示相关========================

    /**
     * 是否是百分比的轴
     *
     * @return 默认值false
     */
    public boolean isPercentage() {
        // Base axes are neither percentage nor log; setLog is ignored here, and getShowUnit
        // reports no unit.
        return false;
    }

    /**
     * 是否是对数轴
     *
     * @return 默认值false
     */
    public boolean isLog() {
        return false;
    }

    public void setLog(boolean isLog) {
    }

    /**
     * @return 返回 轴标签的单位?
     */
    public String getShowUnit() {
        return null;
    }

    public void setSupportDataTip(boolean isSupportDataTip) {
        this.isSupportDataTip = isSupportDataTip;
    }

    public boolean isSupportDataTip() {
        return isSupportDataTip;
    }

    /**
     * Only stores the flag; drawLabel here checks isShowAxisLabel instead.
     */
    public void setShowLabel(boolean show) {
        showLabel = show;
    }
}
