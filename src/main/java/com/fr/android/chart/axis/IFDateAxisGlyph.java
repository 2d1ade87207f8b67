/*
 * Places dates on a category axis by converting each date to an integer position in units of the
 * main date type through IFChartBaseUtils. initMinMaxValue turns the incoming min and max into
 * such positions, fills in default main and secondary units and pads the maximum.
 * calculateAxisLengthUnit then spreads the positions, plus one extra slot, over the axis length,
 * and getPoint2D maps a position to pixels measured from the minimum. Label measuring, grid lines
 * and ticks all walk a Date from minValue to maxValue with nextDate. Each step is the main unit
 * times a sampling or label count, and the walk stops when the date passes the end or the step is
 * not positive.
 */
package com.fr.android.chart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.chart.base.IFBoundsManager;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.base.IFChartConstants;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFDateUtils;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFPosition;

import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class IFDateAxisGlyph extends IFCategoryAxisGlyph {
    /**
     * Floor for the widest label, so the measured width never drops below 8.
     */
    private static final double LABEL_WIDTH = 8;
    /**
     * Span added to the minimum when the final maximum does not exceed it.
     */
    private static final double MAXMOREVALUE = 10.0;
    private static final double YEARDAY = 365;
    private static final double MONTHDAY = 30;
    private static final double FIVE = 5.0;

    public IFDateAxisGlyph(JSONObject axisJO) {
        super(axisJO);
        if(axisJO == null){
            return;
        }
    }

    /*----------------各种对时间的日期的初始化----------------*/
    public void initMinMaxValue(double min, double max) {
        // Min and max are converted first; makeSureMaxValueFinally then pads from the converted
        // pair read back here.
        makeSureMinValue(min);
        makeSureMaxValuePreliminary(max);
        double minValue = getMinValue();
        double maxValue = getMaxValue();
        calculate4Unit(minValue, maxValue);
        makeSureMaxValueFinally(minValue, maxValue);
    }

    /*
             根据label绘制位置的不同,获取tickNumber的变化量
          */
    protected int tickNumberChangeUponLabelLocation() {
        // Between ticks the axis keeps all max-min+1 slots. On ticks it loses one, so the
        // maximum's label lands on the axis end.
        if (isDrawBetweenTick()) {
            return 0;
        }
        return -1;
    }

    private double getRealMinValue() {
        return getMinValue();
    }

    private double getRealMaxValue() {
        // One past the maximum, so the last date gets a full slot.
        return getMaxValue() + 1;
    }

    /*
             计算坐标轴上的每一刻度的单位长度
          */
    protected void calculateAxisLengthUnit() {
        // With min 0 and max 20 the range is 21, so each unit is axisLength/21 between ticks and
        // axisLength/20 on ticks. A non-positive size falls back to a unitLength of 1.
        double range = getRealMaxValue() - getRealMinValue();

        int tickCategoryNumber = tickNumberChangeUponLabelLocation();
        double size = range + tickCategoryNumber;
        if (size <= 0) {
            unitLength = 1;
        }
        else {
            unitLength = axisLength / Math.max(1, size);
        }
    }

    private void makeSureMinValue(double min) {
        // A custom minimum is re-expressed on the main type's integer scale; otherwise the
        // incoming min is converted the same way.
        if (isCustomMinValue()) {
            setMinValue(IFChartBaseUtils.date2Int(IFChartBaseUtils.long2Date((long) getMinValue(), 6), getMainType()));
        }
        else {
            setMinValue(IFChartBaseUtils.date2Int(IFChartBaseUtils.long2Date((long) min, 6), getMainType()));
        }
    }

    private void makeSureMaxValuePreliminary(double max) {
        // Same conversion as for the minimum, done before any padding.
        if (isCustomMaxValue()) {
            setMaxValue(IFChartBaseUtils.date2Int(IFChartBaseUtils.long2Date((long) getMaxValue(), 6), getMainType()));
        }
        else {
            setMaxValue(IFChartBaseUtils.date2Int(IFChartBaseUtils.long2Date((long) max, 6), getMainType()));
        }
    }

    private void calculate4Unit(double min, double max) {
        int result = max < min ? -1 : max == min ? 0 : 1;
        if (!isCustomMainUnit()) {
            // Without a custom main unit the step is 5. The secondary unit defaults to a fifth of
            // the integer main unit, which is 1 for the default.
            setMainUnit(new BigDecimal("5"));
        }
        if (!isCustomSecUnit()) {
            setSecUnit(((int) getMainUnit()) / FIVE);
        }
    }

    private void makeSureMaxValueFinally(double min, double max) {
        //最大值应该为最小值加上整数个主刻度
        double range = max - min;
        // A range that is not a whole number of main units is rounded up. With min 0, max 12 and
        // unit 5, the range 12 leaves a remainder of 2, so max becomes 15.
        if (range % getMainUnit() != 0) {
            /*
                 * If the range exceeds a whole multiple of the main tick units, then * adjust maxDate.
                 */
            max += (getMainUnit() - range % getMainUnit());
        }
        // Only a computed maximum is stored, with one more unit added, so the example ends at 20.
        // A custom maximum keeps its converted value and ignores the rounding.
        if (!isCustomMaxValue()) {
            //若maxValue是由于系统自己设置的,那么maxValue的最终值应该是在系统的计算值上,再加上一个mainUnit
            setMaxValue(max + getMainUnit());
        }
        //若最小值又大于了最大值，则直接按最小值加10计算。
        if (getMinValue() >= getMaxValue()) {
            setMaxValue(getMinValue() + MAXMOREVALUE);
        }
    }

    /**
     * Returns the number of date type.
     * <p/>
     * 如果DateType是TYPE_MONTH,则返回30(按每个月30天计算)相当于是1
     * 如果是TYPE_YEAR,则返回365(按365天计算)  相当于是1
     * 如果都不是,则返回1
     *
     * @return int 时间类型对应的倍数
     */

    protected double getDateTypeNumber() {
        if (getMainType() == IFChartConstants.MONTH_TYPE) {
            return MONTHDAY;
        }
        else if (getMainType() == IFChartConstants.YEAR_TYPE) {
            return YEARDAY;
        }
        return 1;
    }

    public int getTickIndex4Value(int position){
        // Reads the category label at the given list index, converts it to a Date and returns its
        // integer position on the main type's scale.
        Object o = categoryLabelList.get(position);
        Date date = IFDateUtils.object2Date(o, true);
        return (int) IFChartBaseUtils.date2Int(date, getMainType());

    }
    /*----------------各种对label的width等的初始化----------------*/

    /**
     * @return double 类型的长度
     */
    protected double getMaxLabelWidthAndInitStartEndLabelDim() {
        // Hidden labels take no space.
        if (!showLabel) {
            return 0;
        }

        if (!isShowAxisLabel && !isSupportDataTip()) {
            return 0;
        }

        int labelIndex = 0;
        double maxLabelWidth = LABEL_WIDTH;
        Date start = IFChartBaseUtils.long2Date((long) (minValue), getMainType());
        Date end = IFChartBaseUtils.long2Date((long) (maxValue), getMainType());
        // Labels are spaced by the main unit times the tick count used for sizing, or by the label
        // count when one is set.
        int increment = getTickNumber4CalDim();
        if (getLabelNumber() > 0) {
            increment = getLabelNumber();
        }
        // Each label is formatted and measured in turn. The first size becomes startLabelDim and
        // every later one overwrites endLabelDim, so endLabelDim ends up holding the last label;
        // with a single label it is left unchanged.
        while (isBeyondDateRange(start, end, ((int) getMainUnit()) * increment)) {
            String date = "";
            if (format != null) {
                date = format.format(start);
            }
            else {
                date = new SimpleDateFormat("yyyy-MM-dd").format(start);
            }
            IFChartDimension labelDim = getAxisLabelDim(date);
            if (labelIndex == 0) {
                startLabelDim = labelDim;
                labelIndex++;
            }
            else {
                endLabelDim = labelDim;
            }

            double labelWidth = getAxisLabelWidth(date);
            if (labelWidth >= maxLabelWidth) {
                maxLabelWidth = labelWidth;
            }

            // nextDate changes start in place and returns it.
            start = nextDate(start, getMainType(), ((int) getMainUnit()) * increment);
        }

        return maxLabelWidth;
    }

    /*----------------点的取值方式----------------*/
    public IFPoint2D getPoint2D(double v) {
        // Positions count from the cross value, which is the minimum. With min 10, unitLength 4
        // and v 13, the point is 12 pixels from the origin: upward on a vertical axis and
        // rightward on a horizontal one.
        double newV = v - getCrossValue();
        double x = originPoint.getX();
        double y = originPoint.getY();
        if (getPosition() == IFPosition.LEFT || getPosition() == IFPosition.RIGHT) {
            return new IFPoint2D(x, y - unitLength * newV);
        }
        else {
            return new IFPoint2D(x + unitLength * newV, y);
        }
    }
    /*----------------具体表现----------------*/

    public void drawAxisGrid(Canvas g2d,Paint paint) {
        if (needDrawMainAxisGrid()) {
            drawGridLine(g2d,paint, getMainGridStyle(), getMainGridColor(),(int) this.getMainUnit(), getMainType());
        }
    }

    private boolean needDrawMainAxisGrid() {
        // A zero color counts as no grid, as do a NONE style and a non-positive main unit.
        return ((getMainGridStyle() != IFLine.NONE) && (getMainUnit() > 0) && (getMainGridColor() != 0));
    }

    private void drawGridLine(Canvas g2d, Paint paint, IFLine gridStyle, int gridColor, int mainUnit, int mainType) {
        // The canvas is saved and restored around the grid, but color and width changes stay on
        // the passed Paint.
        g2d.save();
        paint.setColor(gridColor);
        paint.setStrokeWidth(IFGraphHelper.getLineStyleSize(gridStyle));
        /*Draw the grid for interval, such as every two minTick, a grid line*/

        Date start = IFChartBaseUtils.long2Date((long) minValue, getMainType());
        Date end = IFChartBaseUtils.long2Date((long) maxValue, getMainType());
        // Grid lines repeat every main unit times the tick sampling count, with one set of lines
        // per date position.
        int increment = getTickSamplingTime();
        IFDateUtils.object2Date(getMinValue(), false);

        while (isBeyondDateRange(start, end, mainUnit * increment)) {
            IFChartLine2D[] gLine = getGridLine(IFChartBaseUtils.date2Int(start, getMainType()));
            for (int i = 0; i < gLine.length; i++) {
                gLine[i].draw(g2d, paint);
            }

            start = nextDate(start, mainType, mainUnit * increment);
        }

        g2d.restore();
    }

    /*
      DateAxis 坐标轴画法
    */
    protected void drawAxisLine(Canvas g2d, Paint paint) {
        g2d.save();
        IFLine axisLine = getLineStyle();
        // The line needs a non-zero color and a visible style. An axis whose min equals max
        // returns here and draws neither the line nor the ticks.
        if (getLineColor() != 0 && axisLine != IFLine.NONE) {
            if (getMinValue() == getMaxValue()) {
                return;
            }
            paint.setColor(getLineColor());
            paint.setStrokeWidth(IFGraphHelper.getLineStyleSize(axisLine));
            IFPoint2D start = this.getPoint2D(getRealMinValue());
            int tickCategoryNumber = tickNumberChangeUponLabelLocation();
            // The line ends one past the maximum when labels sit between ticks, and at the maximum
            // when they sit on ticks, matching the slot count in calculateAxisLengthUnit.
            IFPoint2D end = this.getPoint2D(getRealMaxValue() + tickCategoryNumber);
            new IFChartLine2D(start, end).draw(g2d, paint);

            // 画箭头
            drawArrow(g2d, paint, this.getPoint2D(getMinValue()), this.getPoint2D(getMaxValue()));
        }

        //画坐标刻度
        drawTicks(g2d, paint);
        g2d.restore();
    }

    protected void drawTicks(Canvas g2d, Paint paint) {
        // Axes shorter than 15 get no ticks and no labels.
        if (axisLength < 15) {
            return;
        }
        paint.setStrokeWidth(1);
        Date date = IFChartBaseUtils.long2Date((long) minValue, getMainType());
        Date end = IFChartBaseUtils.long2Date((long) maxValue, getMainType());

        Format format = getFormat();
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }

        // Labels are spaced by the tick sampling count, or by the label count when one is set;
        // ticks use the same step.
        int increment = getTickSamplingTime();
        if (getLabelNumber() > 0) {
            increment = getLabelNumber();
        }

        double labelDisplay = 0;//是否在2点之间显示的控制变量
        if (isDrawBetweenTick()) {
            labelDisplay = 0.5;
        }
        //画主刻度
        while (isBeyondDateRange(date, end, ((int) this.getMainUnit()))) {
            drawTickLine(g2d,paint,getTickLine(IFChartBaseUtils.date2Int(date, getMainType()), 5, this.getTickMarkType()));
            date = nextDate(date, getMainType(), ((int) this.getMainUnit()) * increment);
        }

        //画刻度标签
        date = IFChartBaseUtils.long2Date((long) minValue, getMainType());

        // date was rewound above because the tick loop's nextDate calls moved it past the end.
        // Each label's box is checked against those already drawn and skipped on overlap, so
        // earlier dates win when labels crowd.
        IFBoundsManager validLabelsManager = new IFBoundsManager();
        // Reset clears the tick stroke settings before text is drawn.
        paint.reset();

        while (isBeyondDateRange(date, end, ((int) this.getMainUnit()))) {
            double labelX = IFChartBaseUtils.date2Int(date, getMainType());
            String dateLabel = format.format(date);

            IFChartRect tempBounds = getLabelBounds(labelX, labelDisplay, dateLabel);
            if (!validLabelsManager.isInteract(tempBounds)) {
                drawLabel(g2d,paint, labelX, labelDisplay, dateLabel);
                validLabelsManager.addBounds(tempBounds);
            }

            date = nextDate(date, getMainType(), ((int) this.getMainUnit()) * increment);
        }
    }

    /*
         * 判断起始日期是否不晚于结束日期且间隔为正
         */
    private boolean isBeyondDateRange(Date start, Date end, int intervalNumber) {
        // The positive-step check keeps the stepping loops from repeating a date that nextDate
        // would not advance.
        return start.getTime() <= end.getTime() && intervalNumber > 0;
    }

    /*-------------辅助方法-------------*/

    /*
           查看当前时间在对应的时间类型上面再加上number后的新时间
        */
    @SuppressWarnings("deprecation")
    public Date nextDate(Date current, int type, int number) {

        // The date is changed in place through the lenient Date setters, which roll overflow into
        // the next field, so adding 3 months to November gives February of the next year. A type
        // matching none of these returns the date unchanged.
        if (type == IFChartConstants.SECOND_TYPE) {
            current.setSeconds(current.getSeconds() + number);
        }
        else if (type == IFChartConstants.MINUTE_TYPE) {
            current.setMinutes(current.getMinutes() + number);
        }
        else if (type == IFChartConstants.HOUR_TYPE) {
            current.setHours(current.getHours() + number);
        }
        else if (type == IFChartConstants.MONTH_TYPE) {
            current.setMonth(current.getMonth() + number);
        }
        else if (type == IFChartConstants.YEAR_TYPE) {
            current.setYear(current.getYear() + number);
        }
        else if (type == IFChartConstants.DAY_TYPE) {
            current.setDate(current.getDate() + number);
        }
        return current;
    }


    public double getCrossValue() {
        // The axis crosses at the minimum, so getPoint2D measures from there.
        return getRealMinValue();
    }

    public double getArrowValue() {
        // The arrow value is one past the maximum.
        return getRealMaxValue();
    }
}
