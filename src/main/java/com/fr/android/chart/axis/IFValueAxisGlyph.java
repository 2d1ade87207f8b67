/*
 * Lays out and draws a numeric value axis for a chart, either linear or logarithmic, in flat and
 * 3D (cubic) modes. Layout runs first: dealPlotBoundsWithAxisLabel shrinks the plot rectangle to
 * make room for tick labels, the unit text and alert-value labels, and the label sizes come from
 * stepping values from minValue to maxValue. calculateAxisLengthUnit must then set unitLength,
 * because getPoint2D turns every value into a pixel position with it. Drawing goes axis line, then
 * ticks, then tick labels and unit text, while draw4ThreeD draws background, grid, labels, title
 * and alerts on a translated canvas. All of these read the inherited minValue, maxValue,
 * tickLength, axisLength and alert-width fields.
 */
package com.fr.android.chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.base.IFUtils;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFBoundsManager;
import com.fr.android.chart.base.IFChartConstants;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFPosition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Value axis whose tickLength field also serves as the value gap between ticks and labels when
 * stepping through the range.
 */
public class IFValueAxisGlyph extends IFNumberAxisGlyph{

    /**
     * Pixel gap between the unit text and the axis labels, also taken off the plot height when the
     * unit is shown.
     */
    private static final int UNIT_GAP_LABEL = 3;
    /**
     * Smallest label extent used when measuring labels, and the result when there are no labels.
     */
    private static final double LABEL_WIDTH = 8.0;
    /**
     * Floor for the 3D label width in getCateLabelWidth.
     */
    private static final double DEFAULT_WIDTH = 30.0;
    /**
     * Padding added on each side of the widest 3D label.
     */
    private static final double LABEL_GAP = 8;
    /**
     * Read from JSON and exposed by accessor; not used by the layout in this class.
     */
    private boolean alignZeroValue = false;
    /**
     * Alert labels are capped at this fraction of the plot-zero bounds width.
     */
    private static final double ALERT_LABEL_MAX_WIDTH_PERCENT = 0.12;
    private static final int ALERT_LABEL_LINE_GAP = 2;
    /**
     * Upper bound on the sampling count loop in getTickSamplingTime.
     */
    private static final double MAX_TICK = 1000;
    /**
     * On a log axis, values at or below this map to the cross value instead of a log of a tiny or
     * non-positive number.
     */
    private static final double LOG_MIN = 1.0E-10;
    private static final double BASE_LOG = 10;
    /**
     * Divisor for the fallback sampling count once MAX_TICK is exceeded.
     */
    private static final double TICK_NUMBER = 20;
    /**
     * Largest share of the bounds a 3D label column may take.
     */
    private static final double MAX_LABEL_PERCENT = 0.28;


	/**
	 * Defaults: range 0 to 10, ticks drawn between values, a tick step of 2 and no secondary
	 * ticks.
	 */
	public IFValueAxisGlyph(IFPosition position) {
		this.position = position;
        this.setDrawBetweenTick(true);
        this.initMinMaxValue(0, 10);
        this.tickLength = 2;
        this.smallTickLength = 0;
	}

    /**
     * The superclass reads the shared axis settings; a null info keeps alignZeroValue false.
     */
    public IFValueAxisGlyph(JSONObject info) {
        super(info);
        if(info == null){
            return;
        }
        this.alignZeroValue = info.optBoolean("alignZeroValue");
    }

    public void setAlignZeroValue(boolean b) {
        this.alignZeroValue = b;
    }

    public boolean isAlignZeroValue() {
        return alignZeroValue;
    }



    public void dealPlotBoundsWithAxisLabel(IFChartRect bounds) {
        //根据坐标轴标签及预警值换算绘图区大小
                super.dealPlotBoundsWithAxisLabel(bounds);
        dealPlotBoundsWithAlert(bounds);
    }

    /**
     * Vertical axis, not reversed, maxLeftAlert 40, no right alert, unit shown with labels up to
     * 20: bounds (0,0,300,200) become x 42, y 20, width 258, height 177, so the unit sits above
     * the plot. Reversed keeps y and also subtracts half the font size so the unit fits below.
     * Horizontal axes take both alert sizes from the height and the label extent from the width,
     * shifting x only when reversed.
     */
    public void dealPlotBoundsWithAlert(IFChartRect bounds) {
        // Refreshes maxLeftAlert and maxRightAlert before they are read below.
        dealAlertLabelWidth();
        double originX = bounds.getX();
        double originY = bounds.getY();
        // The names cross sides: rightLabelHeight comes from maxLeftAlert and leftLabelHeight from
        // maxRightAlert; the line gap is added only when an alert exists.
        double rightLabelHeight = maxLeftAlert > 0 ? maxLeftAlert + ALERT_LABEL_LINE_GAP : 0;
        double leftLabelHeight = maxRightAlert > 0 ? maxRightAlert + ALERT_LABEL_LINE_GAP : 0;
        // Space for the unit text is reserved only when a unit is set and labels are shown.
        double labelHeight = (IFStringUtils.isNotEmpty(getShowUnit()) && isShowAxisLabel()) ? getMaxLabelWidth() : 0 ;
        double fontSize = getTextAttr() == null || getTextAttr().getFont() == null ?  0 : getTextAttr().getFont().getSize();
        if (getPosition() == IFPosition.LEFT || getPosition() == IFPosition.RIGHT ) {
            if(axisReversed) {
                bounds.setRect(originX + rightLabelHeight, originY,
                        bounds.getWidth() - leftLabelHeight - rightLabelHeight,
                        bounds.getHeight() - labelHeight - UNIT_GAP_LABEL - fontSize / 2);
            } else {
                bounds.setRect(originX + rightLabelHeight, originY + labelHeight,
                        bounds.getWidth() - leftLabelHeight - rightLabelHeight,
                        bounds.getHeight() - labelHeight - UNIT_GAP_LABEL);

            }
        }
        else {
            if(axisReversed) {
                bounds.setRect(originX + labelHeight, originY + leftLabelHeight, bounds.getWidth() - labelHeight, bounds.getHeight()- rightLabelHeight - leftLabelHeight);
            } else {
                bounds.setRect(originX, originY + leftLabelHeight, bounds.getWidth() - labelHeight, bounds.getHeight() - rightLabelHeight - leftLabelHeight);
            }
        }
    }


    /**
     * 获取y轴(无论正反方向)左边超出绘图区的宽度, 用于图表大小改变时的定位
     */
    public double getPreLeftWidth4DataSheet() {
        // Left axes sum labels, top alert, title and tick length; right axes only the top alert;
        // other positions return 0. calculateTitleDimension and dealAlertLabelWidth must run first
        // because titleDim and maxLeftAlert are read right after.
        double preLeftWidth = 0;
        // 先算title的宽度
        calculateTitleDimension();
        // 再加上预警标签的宽度
        dealAlertLabelWidth();
        double topAlertHeight = maxLeftAlert == 0 ? 0 : ALERT_LABEL_LINE_GAP + maxLeftAlert;
        if (position == IFPosition.LEFT) {
            preLeftWidth = getMaxLabelWidthAndInitStartEndLabelDim() + topAlertHeight
                    + titleDim.getWidth() + getTickLengthShow();
        } else if(position == IFPosition.RIGHT){
            preLeftWidth = topAlertHeight;
        }
        return preLeftWidth;
    }

    /**
     * 获取能够显示的label的最大宽度, 并记录首尾标签的大小
     */
    protected double getMaxLabelWidthAndInitStartEndLabelDim() {
        // Returns the largest label extent, at least LABEL_WIDTH, and as a side effect records the
        // first and last label dimensions; with no labels the recorded dimensions are left as they
        // were.
        if (!showLabel) {
            return 0.0d;
        }
        // Labels are measured when they are shown or when data tips are supported.
        if(!isShowAxisLabel && !isSupportDataTip()){
            return 0.0d;
        }
        double maxLabelWH = LABEL_WIDTH;
        List dimList = this.getAxisLabelDimList();
        if(dimList!=null&&!dimList.isEmpty())
        {
          int size = dimList.size();
          for(int i=0;i<size;i++)
          {
            IFChartDimension dim = (IFChartDimension) dimList.get(i);
            // Measures the height when shouldBeHeight holds, else the width; getMaxLabelWidth
            // measures the opposite side.
            double wh = ((shouldBeHeight()) ? dim.getHeight() :  dim.getWidth());
            // Equal values also replace the maximum, which leaves the result unchanged.
            if (!(wh < maxLabelWH)) {
              maxLabelWH = wh;
            }
            if (i == 0) {
              startLabelDim = dim;
            }
            if (i == size-1) {
              endLabelDim = dim;
            }
          }
        }
        else
        {
          maxLabelWH = LABEL_WIDTH;
        }
        return maxLabelWH;
    }

    private List getAxisLabelDimList() {
        // Builds one measured dimension per label position, or returns null when the increment is
        // not positive. Linear example: min 0, max 10, increment 2 gives labels 0, 2, 4, 6, 8, 10,
        // six dimensions.
        BigDecimal every = calculateIncrementValue();
        if(every.doubleValue()<=0){
            return null;
        }
        List dimList = new ArrayList();

        // BigDecimal keeps label text free of drift from repeated double additions.
        BigDecimal multi = new BigDecimal(Double.toString(minValue));
        String unit = getShowUnit();
        double divide = 1;
        if(IFStringUtils.isNotEmpty(unit)){
            divide = IFAxisHelper.getDivideUnit(unit);
        }

        // 对数轴不能从0开始
        if (this.isLog() && minValue == 0.0) {
            // Changes the field itself, so later layout and drawing also see a minimum of 1.
            minValue = 1;
        }

        // The loop bound advances by step while the label text advances by every, so when step is
        // replaced by the sampling count the label count is bounded by it.
        BigDecimal step = checkIncrementNotTooSmall(every,  maxValue - minValue);
        for(double i = this.minValue; i <= maxValue; ) {
            // Label text shows the value divided by the unit's divisor.
            dimList.add(getAxisLabelDim(value2String(multi.multiply(new BigDecimal(Double.toString(1/divide))).doubleValue())));
            multi = (isLog() ? multi.multiply(every): multi.add(every));
            i = isLog() ? i * step.doubleValue() : i + step.doubleValue();
        }
        return dimList;
    }

    private BigDecimal checkIncrementNotTooSmall(BigDecimal every, double max) {
        //相邻刻度上的值相差过小时, 改用抽样次数作为增量
        if(!isLog() && every.multiply(new BigDecimal(1000)).doubleValue() < max){
            return new BigDecimal(getTickSamplingTime());
        }
        return every;
    }

    private double getMaxLabelWidth() {
        if (!isShowAxisLabel) {
            return 0.0d;
        }
        double maxLabelWH = LABEL_WIDTH;
        List dimList = this.getAxisLabelDimList();
        if(dimList!=null&&!dimList.isEmpty())
        {
          int size = dimList.size();
          for(int i=0;i<size;i++)
          {
            IFChartDimension dim = (IFChartDimension) dimList.get(i);
            double wh = ((shouldBeHeight()) ? dim.getWidth() :dim.getHeight() );
            if (!(wh < maxLabelWH)) {
              maxLabelWH = wh;
            }
          }
        }
        else
        {
          maxLabelWH = LABEL_WIDTH;
        }
        return maxLabelWH;
    }

    private BigDecimal calculateIncrementValue(){
        // A custom main unit uses tickLength as the step; log axes use the log base; otherwise the
        // helper derives a step from the range.
        if(isCustomMainUnit()){
            return new BigDecimal(tickLength);
        }

        if(isLog()){
            return new BigDecimal(Double.toString(getBaseLog()));
        }

        return IFAxisHelper.calculateIncrement(minValue, maxValue);
    }

    protected void dealAlertLabelWidth() {
        // Both maxima are reset so each call recomputes them from the current alerts.
        maxLeftAlert = 0;
        maxRightAlert = 0;
        // Each alert is measured with its own font, without rotation, and grouped by its side:
        // LEFT alerts feed maxLeftAlert and any other position feeds maxRightAlert.
        for (int i = 0; i < getAlertValues().length; i++) {
            IFChartAlertValueGlyph alertValue = getAlertValues()[i];
            IFChartTextAttr textAttr = new IFChartTextAttr();
            textAttr.setFont(alertValue.getAlertFont());
            String alertContent = alertValue.getAlertContent();
            isNeedAutoWrap();
            IFChartDimension alertDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(alertContent,textAttr);
            // Plot-zero width 500 gives a cap of 60, so an 80-wide alert is counted as 60, then 64
            // on a vertical axis.
            double maxWidth = this.getPlotZeroBounds().getWidth() * ALERT_LABEL_MAX_WIDTH_PERCENT;
            alertDim.setWidth(alertDim.getWidth() > maxWidth ? maxWidth : alertDim.getWidth());
            // 竖直轴时宽度多留4个像素
            double width = (getPosition() == IFPosition.LEFT || getPosition() == IFPosition.RIGHT) ? alertDim.getWidth() + 4 : alertDim.getHeight();
            if (alertValue.getAlertPosition() == IFPosition.LEFT) {
                maxLeftAlert = Math.max(width, maxLeftAlert);
            } else {
                maxRightAlert = Math.max(width, maxRightAlert);
            }
        }
    }

    public boolean isNeedAutoWrap() {
        // True only for vertical axes once plotZeroBounds has been set.
        return (getPosition() == IFPosition.LEFT || getPosition() == IFPosition.RIGHT) && this.plotZeroBounds != null;
    }

    /**
     * 找到最大宽度
     */
    protected double getCateLabelWidth(IFChartRect bounds) {
        // Flat charts use the superclass width; 3D charts pad the widest label and clamp it.
        if(getCubic() == null){
            return super.getCateLabelWidth(bounds);
        }
        // Labels of 50 give 66; with bounds width 200 the cap is 56, so 56 is returned.
        double labelWidth = Math.max(DEFAULT_WIDTH, getMaxLabelWidthAndInitStartEndLabelDim() + LABEL_GAP * 2);
        if (shouldBeHeight()) {
           return Math.min(bounds.getHeight() * MAX_LABEL_PERCENT, labelWidth);
        } else {
            return Math.min(bounds.getWidth() * MAX_LABEL_PERCENT, labelWidth);
        }
    }

    public void calculateAxisLengthUnit() {
        // Pixels per value unit: on a log axis per power of mainUnit, so min 1, max 1000, mainUnit
        // 10 and axisLength 300 give 100 per decade.
        if (isLog()) {
            unitLength = axisLength / ((Math.log(maxValue) / Math.log(getMainUnit())) - (Math.log(minValue) / Math.log(getMainUnit())));
        }
        else if (maxValue - minValue > 0) {
            // A range of zero or less leaves unitLength unchanged.
            unitLength = axisLength / (maxValue - minValue);
        }
    }

    public double getCrossValue() {
        // The axis starts at the minimum, so other axes cross it there.
        return minValue;
    }

    public double getCrossValueInPlot() {
        // Log axes cross the plot at 1 because log 1 is the origin; linear axes at 0.
        return isLog() ? 1 : 0;
    }

    /**
     * 价值轴的arrowValue 即为 max
     */
    public double getArrowValue() {
        return maxValue;
    }


    /**
     * 非对数轴时把值限制在最小值与最大值之间
     */
    public IFPoint2D getPointInBounds(double into){
        // Linear axes, or log axes without a positive minimum, clamp the value into [min, max];
        // log axes with a positive minimum are not clamped.
        if(!isLog() || !(getCrossValue() > 0)) {
            if(into < getCrossValue()){
                into = getCrossValue();
            }
             if(into > getArrowValue()){
                into = getArrowValue();
            }
        }
        return getPoint2D(into);
    }


    public IFPoint2D getPoint2D(double into) {
        // Log offset counts powers of mainUnit above the cross value; linear offset is the
        // distance from the minimum. Linear min 0, unitLength 2, value 10 gives an offset of 20.
        double value = isLog() && getCrossValue() > 0 ?
                (Math.log(into <= LOG_MIN ? getCrossValue() : into) - Math.log(getCrossValue())) / Math.log(getMainUnit()) :
                into - getCrossValue();
        double out = value * unitLength;
        // Vertical axes subtract the offset from y so larger values sit higher; reversal flips the
        // sign. Horizontal axes move right as values grow, left when reversed.
        double xOffSet = isAxisReversed() ? out : -out;
        double yOffSet = isAxisReversed() ? -out : out;

        if (getPosition() == IFPosition.LEFT || getPosition() == IFPosition.RIGHT) {
            return new IFPoint2D(originPoint.getX(), originPoint.getY() + xOffSet);
        }
        return new IFPoint2D(originPoint.getX() + yOffSet, originPoint.getY());
    }

    /**
     * 获取细抽样刻度的次数
     */
    public int getTickSamplingTime() {
        // Returns how many tick steps to merge so each shown step is at least 15 pixels. Range
        // 100, tickLength 1, axisLength 300: total 100; times 5 gives 300 / 20 = 15, which stops
        // the loop, so 5.
        int times = 1;
        double total = (getMaxValue() - getMinValue()) / tickLength;
        // On log axes total becomes the exponent of the highest power of ten below the range: a
        // range of 999 gives 2.
        if(isLog()) {
            double abs = Math.abs(getMaxValue() - getMinValue());
            int i = 0;
            while (Math.pow(BASE_LOG, i) < abs) {
                if(Math.pow(BASE_LOG, i + 1) > abs){
                    total = i ;
                    break;
                }
                i++;
            }
        }

        while (true) {
            // Axes of 15 pixels or less keep a count of 1.
            if (axisLength <= 15) {
                break;
            }
            if (!(axisLength / Math.ceil(total /(double) times) < 15)) {
                break;
            }
            times++;
            // 避免死循环
            if (times > MAX_TICK) {
                times = (int) (total / TICK_NUMBER);
                break;
            }
        }
        return times;
    }

    public void draw4ThreeD(Canvas g, Paint graphics2D){
        // Needs a cubic: everything is drawn relative to its fifth point, and the translation is
        // undone before restore.
        g.save();
        IFPoint2D anchor = getCubic().getPoints()[4];
        g.translate(anchor.getX(), anchor.getY());
        this.drawValueAxisBackground(g, graphics2D);
        this.drawAxisGrid(g, graphics2D);
        // Clears the gradient shader and grid colour before labels are drawn.
        graphics2D.reset();
        this.drawTickLabel(g, graphics2D);
        this.drawAxisTitle(g, graphics2D);
        this.drawAfterPlot4AlertValues(g, graphics2D);
        g.translate(-anchor.getX(), -anchor.getY());
        g.restore();
    }

    private void drawValueAxisBackground(Canvas g, Paint graphics2D) {
        // A light grey gradient fills the bounds, bottom to top for left axes and left to right
        // for bottom axes; other positions paint nothing.
        int startColor = Color.rgb(212, 212, 212);
        int endColor = Color.rgb(247, 247, 247);
        IFChartRect bounds = this.getBounds();
        if (position == IFPosition.LEFT) {
            IFPoint2D anchor1 = new IFPoint2D(bounds.getX(), bounds.getY() + bounds.getHeight());
            IFPoint2D anchor2 = new IFPoint2D(bounds.getX(), bounds.getY());
            LinearGradient start2End = new LinearGradient(anchor1.getX(), anchor1.getY(),
                    anchor2.getX(), anchor2.getY(), startColor, endColor, Shader.TileMode.REPEAT);
            graphics2D.setShader(start2End);
            bounds.paint(g, graphics2D);
        } else if (position == IFPosition.BOTTOM) {
            IFPoint2D anchor1 = new IFPoint2D(bounds.getX(), bounds.getY());
            IFPoint2D anchor2 = new IFPoint2D(bounds.getX() + bounds.getWidth(), bounds.getY());
            LinearGradient start2End = new LinearGradient(anchor1.getX(), anchor1.getY(),
                    anchor2.getX(), anchor2.getY(), startColor, endColor, Shader.TileMode.REPEAT);
            graphics2D.setShader(start2End);
            bounds.paint(g, graphics2D);
        }
        // Resetting drops the shader so later drawing with this Paint is not gradient-filled.
        graphics2D.reset();
    }

    public void drawAxisGrid(Canvas g, Paint graphics2D) {
        // Grid lines are skipped on axes of 15 pixels or less, and drawn only with a visible
        // style, a positive main unit and a non-zero colour.
        if (axisLength <= 15.0) {
            return;
        }
        int tickSamplingTime = getTickSamplingTime();
        if (getMainGridStyle() != IFLine.NONE && getMainUnit() > 0 && getMainGridColor() != 0) {
            this.drawMainGridLine(g, graphics2D, tickSamplingTime);
        }

    }

    protected void drawAfterPlot4AlertValues(Canvas g, Paint graphics2D) {
        if (getAlertValues() != null) {
            // Each alert then recomputes its line before drawing.
            dealWithAlertLinesLabel();
            for (int i = 0; i < getAlertValues().length; i++) {
                IFChartAlertValueGlyph alertValue = getAlertValues()[i];
                alertValue.dealWithAlertLine();
                alertValue.draw(g, graphics2D);
            }
        }
    }


    private void drawMainGridLine(Canvas g, Paint graphics2D, int tickSamplingTime) {
        // Canvas state is saved around the grid so its colour and stroke settings stay local.
        g.save();
        graphics2D.setColor(getMainGridColor());
        graphics2D.setStrokeWidth(IFGraphHelper.getLineStyleSize(getMainGridStyle()));
        if (this.isLog()) {
            drawMainGridLineWithLog(g,graphics2D);
        } else {
            drawMainGridLineWithGeneral(g, graphics2D, tickSamplingTime);
        }
        g.restore();
    }

    private void drawMainGridLineWithLog(Canvas g, Paint graphics2D) {
        // Lines go at successive powers of mainUnit from the cross value: min 1, base 10 gives 1,
        // 10, 100 up to the maximum.
        if (getMainUnit() > 1 && getCrossValue() > 0) {
            double every = getCrossValue();
            double exponent = Math.log(every) / Math.log(getMainUnit());
            for(; every <= this.maxValue; every = Math.exp(Math.log(getMainUnit()) * exponent)) {
                IFChartLine2D[] line2DArr = this.getGridLine(every);
                for (int j = 0; j < line2DArr.length; j++) {
                    // Null entries in the grid line array are skipped.
                    if (line2DArr[j] != null) {
                        line2DArr[j].draw(g, graphics2D);
                    }
                }
                exponent += 1;
            }
        }
    }
    private void drawMainGridLineWithGeneral(Canvas g, Paint graphics2D, int tickSamplingTime) {
        // Accumulated in BigDecimal so lines do not drift; min 0, mainUnit 10, sampling 2 gives
        // lines at 0, 20, 40 and so on.
        BigDecimal every = new BigDecimal(Double.toString(this.minValue));
        BigDecimal step = new BigDecimal(Double.toString(getMainUnit() * tickSamplingTime));
        for(double i = this.minValue; i <= maxValue; ) {
            IFChartLine2D[] line2DArr = this.getGridLine(every.doubleValue());
            for (int j = 0; j < line2DArr.length; j++) {
                if (line2DArr[j] != null) {
                    line2DArr[j].draw(g, graphics2D);
                }
            }
            every = every.add(step);
            i = every.doubleValue();
        }
    }

    protected void drawAxisLine(Canvas g, Paint graphics2D) {
        // An empty range draws nothing, including ticks and labels.
        if (minValue == maxValue) {
            return;
        }
        //主轴
        g.save();
        IFLine lineStyle = this.getLineStyle();
        // The line and arrow need a non-zero colour and a visible style; ticks are drawn either
        // way.
        if (this.getLineColor() != 0 && lineStyle != IFLine.NONE) {
            graphics2D.setColor(getLineColor());
            graphics2D.setStrokeWidth(IFGraphHelper.getLineStyleSize(lineStyle));
            IFChartLine2D axisLine = new IFChartLine2D(getPoint2D(minValue), getPoint2D(maxValue));
            axisLine.draw(g, graphics2D);
            //画箭头
            this.drawArrow(g, graphics2D, getPoint2D(minValue), getPoint2D(maxValue));
        }
        //画刻度
        this.drawTicks(g, graphics2D);
        g.restore();
    }


    protected void drawTicks(Canvas g, Paint graphics2D) {
        // Paint is reset before and after so tick strokes neither inherit nor leak settings;
        // labels are drawn last.
        if (axisLength <= 15.0) {
            return;
        }
        graphics2D.reset();
        graphics2D.setStrokeWidth(1);
        int tickSamplingTime = getTickSamplingTime();
        if (this.isLog()) {
            drawTicks4Log(g, graphics2D);
        } else {
            if (maxValue > minValue) {
                drawTicks4General(g, graphics2D, tickSamplingTime);
            }
        }
        graphics2D.reset();
        this.drawTickLabel(g, graphics2D);
    }

    private void drawTickLabel(Canvas g, Paint graphics2D) {
        if(axisLength <= 15.0){
            return;
        }
        double divide = 1;
        String unit = getShowUnit();
        // The unit text and divisor apply only when a unit is set and labels are shown.
        if(IFStringUtils.isNotEmpty(unit) && isShowAxisLabel()) {
            divide = IFAxisHelper.getDivideUnit(unit);
            drawUnitGlyph(g, graphics2D, IFChartConstants.getUnitKey2Value(unit));
        }

        // An explicit label count wins over the automatic sampling count.
        int sampling = getLabelNumber() > 0 ? getLabelNumber() : getTickSamplingTime();
        BigDecimal every = new BigDecimal(Double.toString(this.tickLength));
        BigDecimal step = new BigDecimal(Double.toString(sampling));
        if (this.isLog()) {
            drawLabel4Log(g, graphics2D, divide, every, step);
        } else {
            // Linear labels need a positive range and a positive step, or the loop would not
            // advance.
            if (maxValue > minValue && tickLength > 0) {
                this.drawLabel4General(g, graphics2D, divide, every, step);
            }
        }
    }

    private void drawTicks4Log(Canvas g, Paint graphics2D) {
        // Main ticks of length 5 sit at powers of mainUnit from the cross value; secondary ticks
        // of length 3 are drawn only when secUnit exceeds 1.
        if (getMainUnit() > 1 && getCrossValue() > 0) {
            double every = getCrossValue();
            double exponent = Math.log(every) / Math.log(getMainUnit());
            for(; every <= this.maxValue; every = Math.exp(Math.log(getMainUnit()) * exponent)) {
                drawTickLine(g, graphics2D, this.getTickLine(every, 5, getTickMarkType()));
                exponent += 1;
            }
        }


        if (getSecUnit() > 1) {
            int count = 0;
            for(double i = getCrossValue(); i <= this.maxValue; i = i + count++) {
                drawTickLine(g,graphics2D,this.getTickLine(i, 3, getSecTickMarkType()));
            }

        }
    }

    private void drawTicks4General(Canvas g, Paint graphics2D, int tickSamplingTime) {
        if (tickLength > 0) {
            // Main ticks start one step above the minimum, where the axis line begins.
            double step = tickLength * tickSamplingTime;
            for(double i = this.minValue + step; i <= this.maxValue; i = i + step) {
                this.drawTickLine(g, graphics2D, this.getTickLine(i, 5, getTickMarkType()));
            }
        }
        /** 如果tickSamplingTime>1那么次刻度就不画了 */
        if (tickSamplingTime <= 1 && smallTickLength > 0) {
            for(double i = this.minValue + smallTickLength; i <= this.maxValue;) {
                this.drawTickLine(g, graphics2D, this.getTickLine(i, 3, getSecTickMarkType()));
                i = i + smallTickLength;
            }
        }
    }

    /**
     * Places the unit text, using default text attributes, beside the axis end or start depending
     * on position and reversal. Top and bottom axes put it past the far end or before the start
     * when reversed; left and right axes put it above the top or below the bottom when reversed,
     * offset by half the font size. Other positions leave unitBounds null.
     */
    private void drawUnitGlyph(Canvas g, Paint graphics2D, String unitText) {
        double originX = 0, originY = 0;
        IFChartDimension dim = null;
        IFChartTextAttr attr = new IFChartTextAttr();
        IFChartTextGlyph ta = new IFChartTextGlyph(unitText,attr);
        dim = ta.preferredDimension();
        IFChartRect unitBounds = null;
        // Widest label extent, used to clear the labels when positioning the unit.
        double width = getMaxLabelWidth();
        // As in dealPlotBoundsWithAlert, a missing text attribute or font gives a font size of 0.
        double fontSize = getTextAttr() == null || getTextAttr().getFont() == null ?  0 : getTextAttr().getFont().getSize();
        if (getPosition() == IFPosition.TOP) {
           if(axisReversed) {
               originX = getBounds().getX() - dim.getWidth() - UNIT_GAP_LABEL - width / 2 + UNIT_GAP_LABEL;
               originY = getBounds().getY() + dim.getHeight() / 2 ;
                unitBounds = new  IFChartRect(originX, originY, dim.getWidth(), dim.getHeight());
            } else {
               originX = getBounds().getX() + getBounds().getWidth() + width / 2 + UNIT_GAP_LABEL;
               originY = getBounds().getY() + dim.getHeight() / 2 ;
               unitBounds = new  IFChartRect(originX , originY, dim.getWidth(), dim.getHeight());

            }
        }
        else if(getPosition() == IFPosition.LEFT) {
           if(axisReversed) {
                originX = getBounds().getX();
                originY = getBounds().getY() + getBounds().getHeight() + UNIT_GAP_LABEL;
               unitBounds = new  IFChartRect(originX ,originY + fontSize / 2 , dim.getWidth(), dim.getHeight());

            } else {
                originX = getBounds().getX();
                originY = getBounds().getY() - dim.getHeight();
               unitBounds = new  IFChartRect(originX , originY - fontSize / 2 , dim.getWidth(), dim.getHeight());
            }
        }
        else if(getPosition() == IFPosition.BOTTOM){
                if(axisReversed) {
                    originX = getBounds().getX() - dim.getWidth() - UNIT_GAP_LABEL ;
                    originY = getBounds().getY() - dim.getHeight() / 2;
                    unitBounds = new  IFChartRect(originX - fontSize / 2,originY, dim.getWidth(), dim.getHeight());

                } else {
                    originX = getBounds().getX() + getBounds().getWidth() + width / 2 + UNIT_GAP_LABEL;
                    originY = getBounds().getY() - dim.getHeight() / 2;
                    unitBounds = new  IFChartRect(originX,originY, dim.getWidth(), dim.getHeight());
                }
        }

        else if(getPosition() == IFPosition.RIGHT){

                if(axisReversed) {
                    originX = getBounds().getX() + width - dim.getWidth()/2;
                    originY = getBounds().getY() + getBounds().getHeight() + UNIT_GAP_LABEL;
                    unitBounds = new  IFChartRect(originX,originY + fontSize / 2, dim.getWidth(), dim.getHeight());
                } else {
                    originX = getBounds().getX() + width - dim.getWidth()/2;
                    originY = getBounds().getY() - dim.getHeight();
                    unitBounds = new  IFChartRect(originX,originY - fontSize / 2, dim.getWidth(), dim.getHeight());
                }
            }
        ta.setBounds(unitBounds);
        ta.draw(g,graphics2D);
    }

    private void drawLabel4Log(Canvas g, Paint graphics2D, double divide, BigDecimal every, BigDecimal step) {
        // Each label value is the previous one times tickLength raised to the sampling count:
        // tickLength 10 and sampling 1 give 1, 10, 100.
        if (getMainUnit() > 1 && getCrossValue() > 0) {
            BigDecimal multi = new BigDecimal(Double.toString(getCrossValue()));
            BigDecimal stepMul = new BigDecimal(Math.pow(every.doubleValue(), step.doubleValue()));
            for(double i = getCrossValue(); i <= this.maxValue;) {
                this.drawLabel(g, graphics2D, i, 0, value2String(multi.multiply(new BigDecimal(Double.toString(1 / divide))).doubleValue()));
                multi = stepMul.multiply(multi);
                /** 下次绘制的位置为乘积 */
                i = multi.doubleValue();
            }
        }
    }

    private void drawLabel4General(Canvas g, Paint graphics2D, double divide, BigDecimal every, BigDecimal step) {
        // Min 0, tickLength 5, sampling 2 gives labels at 0, 10, 20; one IFBoundsManager is passed
        // to every drawLabel call in this pass.
        BigDecimal multi = new BigDecimal(Double.toString(this.minValue));
        IFBoundsManager bm = new IFBoundsManager();
        for(double i = minValue; i <= this.maxValue; ) {
            drawLabel(g, graphics2D, i, 0, value2String(multi.multiply(new BigDecimal(Double.toString(1 / divide))).doubleValue()),bm);
            multi = multi.add(every.multiply(step));
            /** 下次绘制的位置为累加值 */
            i = multi.doubleValue();
        }
    }


    private void dealWithAlertLinesLabel() {
        List positionsList = new ArrayList();
    }



    protected IFChartRect getLabelBounds(double value, double offset,
                                      String text) {
        // Flat charts use the superclass; 3D returns null until plotLastBounds is set.
        if(getCubic() == null){
            return super.getLabelBounds(value, offset, text);
        }
        if (plotLastBounds == null) {
            return null;
        }
        IFPoint2D top = getPoint2D(value + offset);
        IFChartTextAttr attr = getTextAttr() == null ? new IFChartTextAttr() : getTextAttr();
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithRotation(text,
                attr);
        IFChartRect bounds = null;
        IFPosition position = getPosition();
        double height = dim.getHeight();
        double width = dim.getWidth();
        // Left labels are centred half the axis width to the left of the point; bottom labels half
        // the axis height below it; other positions return null.
        if(position == IFPosition.LEFT) {
            bounds  = new IFChartRect(top.getX() - getBounds().getWidth() / 2 - width /2 ,top.getY() - height / 2, width, height);
        } else if(position == IFPosition.BOTTOM){
            bounds  =  new IFChartRect(top.getX() - width / 2, top.getY() + this.bounds.getHeight() / 2 - height / 2, width, height);
        }
        return bounds;
    }

    private void addSingleAlertValueInOrder(Number alertValue, List seal, IFChartAlertValueGlyph glyph) {
        // Null values and values outside [min, max] are ignored.
        if (alertValue != null) {
            double value = alertValue.doubleValue();
            if (value >= this.getMinValue() && value <= this.getMaxValue()) {
                addAlertValueInOrder(seal, value, glyph);
            }
        }
    }

    /**从小到大好维护顺序*/
    private void addAlertValueInOrder(List list, double value, IFChartAlertValueGlyph glyph) {
        // Each entry is a two-element list of the value and its glyph.
        List seal = new ArrayList();
        seal.add(new Double(value));
        seal.add(glyph);
        // Inserted before the first larger value, so values 1, 5 plus 3 give 1, 3, 5, and equal
        // values go after existing ones.
        for (int i = 0; i < list.size(); i++) {
            if (IFUtils.string2Number(((List) list.get(i)).get(0).toString())
                    .doubleValue() > value) {
                list.add(i, seal);
                return;
            }
        }
        list.add(seal);
    }
    public double getModelAlertValue(IFChartAlertValueGlyph value, int index){
        // Spreads alerts evenly over the range: range 100 with 3 alerts gives 20, 40, 60 for
        // indexes 0 to 2.
        return (maxValue - minValue) * (index + 1) / (getAlertValues().length + 2);
    }

    protected void calBoundsWithMoreLabel4Cate(IFChartRect plotBounds) {
      // Reserves the gap between a scaled 40 and the label width on the axis side, or nothing when
      // labels are wider: a scaled size of 60 with labels of 25 reserves 35.
      float maxInclination = IFHelper.calculateSize(40.0F);
      double cateLabelLength = this.getAxisLabelWidth();
      double height = maxInclination > cateLabelLength ? (maxInclination - cateLabelLength) : 0;
      double width = maxInclination > cateLabelLength ? (maxInclination - cateLabelLength) : 0;
      // Only with data tips; bottom and right shrink the size, top and left also shift the origin.
      if(isSupportDataTip()){
          switch(getPosition()){
          case BOTTOM:
              plotBounds.setRect(plotBounds.getX(), plotBounds.getY(), plotBounds.getWidth(), plotBounds.getHeight()-height);
              break;
          case TOP:
          	   plotBounds.setRect(plotBounds.getX(), plotBounds.getY()+height,  plotBounds.getWidth(), plotBounds.getHeight() - height);
              break;
          case LEFT:
          	  plotBounds.setRect(plotBounds.getX() + width, plotBounds.getY(), plotBounds.getWidth() - width, plotBounds.getHeight() );
              break;
          case RIGHT:
          	  plotBounds.setRect(plotBounds.getX(), plotBounds.getY(), plotBounds.getWidth() - width, plotBounds.getHeight());
              break;
          default:
              break;
          }
      }
    }


}
