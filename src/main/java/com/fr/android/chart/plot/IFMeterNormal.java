/*
 * Draws the classic gauge for one meter inside its bounds. draw shifts the canvas to the bounds
 * origin, then paints the coloured interval bands, the tick marks and labels, the value and unit
 * text, and the pointer last so it lies on top. The band width worked out in drawArcForInterval is
 * kept in arcWidth and read by drawTickLine, so the bands must be drawn before the ticks. Each
 * helper saves the paint colour and stroke it changes and sets them back afterwards.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFBoundsManager;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;

import java.math.BigDecimal;

public class IFMeterNormal extends IFMeter {
    private static final int NINGHTY = 90;
    private static final double INNER_RADIUS = 0.14;
    private static final double ARROW_INNER_R = 0.04;
    private static final double ARROW_OUTER_R = 0.06;
    private static final double ARROW_LENGTH = 0.74;

    private static final double ARC_WIDTH = 0.24;
    private static final double TICK_GAP = 0.02;
    private static final double SHORT_TICK_LEN = 0.1;
    private static final double LONG_TICK_LEN = 0.18;

    /**
     * Band thickness (radius * ARC_WIDTH), set each time a band is drawn; it stays 0 until the
     * first band is drawn.
     */
    private transient double arcWidth = 0;

    public IFMeterNormal(IFChartTextGlyph value, double aimValue, IFMeterStyle meterStyle) {
        super(value, aimValue, meterStyle);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        resetBeforeDraw();
        super.draw(canvas, paint);
        canvas.translate((float) getBounds().getX(), (float) getBounds().getY());
        int intervalCount = getMeterStyle().getIntervalCount();
        for (int i = 0; i < intervalCount; i++) {
            drawArcForInterval(canvas, paint, getMeterStyle().getInterval(i), i);
        }
        //画刻度线和标注
        drawTicks(canvas, paint);
        //画表的实际参考值和单位
        drawDisplay(canvas, paint);
        //画表的指针
        drawArrow(canvas, paint);
        canvas.translate((float) -getBounds().getX(), (float) -getBounds().getY());
    }

    /**
     * The hub is a white disc of radius 0.04 * radius painted over the pointer's own 0.06 * radius
     * circle, which leaves a coloured ring.
     */
    private void drawArrow(Canvas canvas, Paint paint) {
        int oldColor = paint.getColor();

        IFChartArc2D outside = new IFChartArc2D(meterMiddleX, meterMiddleY,
                radius * ARROW_INNER_R, 0, 360, false);
        //只在起始值和结束值之间时画指针
        if(this.getValue() >= getMeterStyle().getStartValueResult() && this.getValue() <= getMeterStyle().getEndValueFormula()) {
            drawArrowAngle(canvas, paint, outside);
        }
        paint.setColor(oldColor);
    }

    /**
     * Builds the needle as a triangle plus a hub circle. The tip lies ARROW_LENGTH * radius along
     * the value angle, and the two base corners lie ARROW_OUTER_R * radius at ±90° from it. Y is
     * subtracted because screen y grows downward. For example, at valueAngle 90 (straight up) the
     * tip is (mx, my - 0.74r), the left corner is (mx - 0.06r, my) and the right corner is (mx +
     * 0.06r, my).
     */
    private  IFChartGeneralPath getPointerPath() {
        double theta = Math.toRadians(-90);//指针底边角度,默认为向下倾90度
        double valueAngle = valueToAngle(value * factor, getMeterStyle().getMaxArrowAngle());
        double tmpLeftX = meterMiddleX + radius * ARROW_OUTER_R * Math.cos(valueAngle / 180 * Math.PI - theta);
        double tmpLeftY = meterMiddleY - radius * ARROW_OUTER_R * Math.sin(valueAngle / 180 * Math.PI - theta);
        double tmpRightX = meterMiddleX + radius * ARROW_OUTER_R * Math.cos(valueAngle / 180 * Math.PI + theta);
        double tmpRightY = meterMiddleY - radius * ARROW_OUTER_R * Math.sin(valueAngle / 180 * Math.PI + theta);
        double tmpTopX = meterMiddleX + radius * ARROW_LENGTH * Math.cos(valueAngle * Math.PI / 180);
        double tmpTopY = meterMiddleY - radius * ARROW_LENGTH * Math.sin(valueAngle * Math.PI / 180);
        // On a 180° dial, when one of these angle tests holds, one base corner moves to the hub
        // centre and the other to INNER_RADIUS * radius at the value angle turned a half turn (2 *
        // theta), so the base lies flat.
        if(getMeterStyle().getMeterAngle() == 180) {
            //指针小于转动起始点的话 底边横平放在起始点
            if(180 - theta * 360 < valueAngle) {
                tmpLeftX = meterMiddleX + radius * INNER_RADIUS * Math.cos(valueAngle / 180 * Math.PI - 2 * theta);
                tmpLeftY = meterMiddleY - radius * INNER_RADIUS * Math.sin(valueAngle / 180 * Math.PI - 2 * theta);
                tmpRightX = meterMiddleX;
                tmpRightY = meterMiddleY;
            }
            //指针大于转动结束点的话 底边横平放在结束点
            if(theta * 180 > valueAngle) {
                tmpLeftX = meterMiddleX;
                tmpLeftY = meterMiddleY;
                tmpRightX = meterMiddleX + radius * INNER_RADIUS * Math.cos(valueAngle / 180 * Math.PI + 2 * theta);
                tmpRightY = meterMiddleY - radius * INNER_RADIUS * Math.sin(valueAngle / 180 * Math.PI + 2 * theta);
            }
        }
        IFChartGeneralPath pointer = new IFChartGeneralPath();
        pointer.moveTo((float) tmpTopX, (float) tmpTopY);
        pointer.lineTo((float) tmpLeftX, (float) tmpLeftY);
        pointer.lineTo((float) tmpRightX, (float) tmpRightY);
        pointer.closePath();
        //画指针中心的圆
        pointer.getPath().addCircle((float) meterMiddleX, (float) meterMiddleY, (float) (radius * ARROW_OUTER_R), Path.Direction.CCW);
        return pointer;
    }

    private void drawArrowAngle(Canvas canvas, Paint paint, IFChartArc2D outside) {
        IFChartGeneralPath pointer = getPointerPath();
        paint.setColor(chosenColor);
        pointer.paint(canvas, paint);
        paint.setColor(Color.WHITE);
        outside.paint(canvas, paint);
    }

    /**
     * Fills one interval as a ring sector between radius - arcWidth and radius. valueToAngle
     * returns counter-clockwise degrees, but Canvas arcs run clockwise, so the start is mirrored
     * and the sweep is kept. For example, values mapped to 30° and 90° give arcAngle 60, a canvas
     * start of (360 - 90) % 360 = 270 and an end of 330.
     */
    private void drawArcForInterval(Canvas canvas, Paint paint, IFMeterInterval interval, int index) {
        int oldColor = paint.getColor();
        float oldStrokeWidth = paint.getStrokeWidth();

        paint.setColor(interval.getBackgroundColor());

        double beginValue = deal4Begin(index, interval);
        double endValue = deal4End(index, interval);

        // An empty or reversed interval is skipped.
        if (beginValue > endValue) {
            return;
        }
        double startAngle = valueToAngle(beginValue, getMeterStyle().getMaxArrowAngle());
        double endAngle = valueToAngle(endValue, getMeterStyle().getMaxArrowAngle());

        double arcAngle = endAngle - startAngle;
        startAngle = (360 - endAngle) % 360;
        endAngle = startAngle + arcAngle;

        arcWidth = radius * ARC_WIDTH;
        float inX = (float) (radius - 0 - arcWidth);
        float outX = (float) (radius - 0);
        paint.setStrokeWidth(3.0f);

        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo((float) (meterMiddleX + outX * Math.cos(Math.toRadians(startAngle))),
                (float) (meterMiddleY + outX * Math.sin(Math.toRadians(startAngle))));

        // The outer arc runs clockwise from startAngle. A line then drops to the inner radius at
        // endAngle, and the inner arc runs back with a negative sweep, so the outline closes into
        // one band.
        path.getPath().arcTo(new IFChartRect(meterMiddleX - outX, meterMiddleY - outX, outX * 2, outX * 2).getRectF(),
                (float) startAngle, (float) arcAngle);

        path.lineTo((float) (meterMiddleX + inX * Math.cos(Math.toRadians(endAngle))),
                (float) (meterMiddleY + inX * Math.sin(Math.toRadians(endAngle))));

        path.getPath().arcTo(new IFChartRect(meterMiddleX - inX, meterMiddleY - inX, inX * 2, inX * 2).getRectF(),
                (float) (endAngle), -(float) (arcAngle));

        path.closePath();
        path.paint(canvas, paint);

        paint.setStrokeWidth(oldStrokeWidth);
        paint.setColor(oldColor);
    }

    /**
     * 画表盘的刻度线和刻度标注
     */
    private void drawTicks(Canvas canvas, Paint paint) {

        // Scales by getOrder() so both the tick loop and the labels work in the scaled units.
        double tickSize = dealWithDoubleValue(getMeterStyle().getTickSizeFormula());
        double order = getOrder();
        // Written as a negation so that NaN also returns, along with zero and negative sizes.
        if (!(tickSize > 0)) {
            return;
        }
        double startValue = getMeterStyle().getStartValueResult() / order;
        double endValue = getMeterStyle().getEndValueFormula() / order;
        if (startValue > endValue) {
            return;
        }
        int oldColor = paint.getColor();
        paint.setColor(Color.BLACK);
        IFBoundsManager bm = new IFBoundsManager();
        double tempStartV = startValue;
        // 这里不能用double做减法，计算结果不准确
        BigDecimal tempStartValue = new BigDecimal(Double.toString(tempStartV)).subtract(new BigDecimal(Double.toString(tickSize)));
        while (tempStartV <= endValue) {
            tempStartValue = tempStartValue.add(new BigDecimal(Double.toString(tickSize)));
            // The first and last major ticks are flagged as extended. Every major tick is already
            // long, because isAbsuluteTick is true.
            if (tempStartV == startValue || tempStartV == endValue) {
                drawTickLine(canvas, paint, tempStartV * order, true, true);
            } else {
                drawTickLine(canvas, paint, tempStartV * order, false, true);
            }
            // 360度表盘最后一个刻度的标注不显示
            if (!(getMeterStyle().getMaxArrowAngle() == 360 && tempStartV == endValue)) {
                drawTickLabel(canvas, paint, tempStartValue.doubleValue(), bm);
            }
            // Steps through BigDecimal so repeated sums such as 0.1 + 0.2 do not drift past
            // endValue and drop the last tick.
            tempStartV = BigDecimal.valueOf(tempStartV).add(BigDecimal.valueOf(tickSize)).doubleValue();
        }
        // Minor ticks come every fifth of a tick size, and positions on a major tick are skipped.
        // For example, start 0, end 100 and tickSize 20 give majors at 0, 20, …, 100 and minors at
        // 4, 8, 12, 16, 24, and so on.
        for (double start = startValue; start <= endValue; start = start + tickSize / 5) {
            if ((start - startValue) % tickSize == 0) {
                continue;
            }
            drawTickLine(canvas, paint, start * order, false, false);
        }
        paint.setColor(oldColor);
    }

    //获取最大的标注宽度
    private double getMaxLabelWidth(Paint paint) {
        double order = getOrder( );
        double start = getMeterStyle().getStartValueResult() / order;
        double end = getMeterStyle().getEndValueFormula() / order;
        double tick = getMeterStyle().getTickSizeFormula();
        double maxLabelWidth = 0.0;
        for (double t = start; t <= end; t = t + tick) {
            String label;
            if(getMeterStyle().getUnitFormat() != null) {
                label = getMeterStyle().getUnitFormat().format(Double.valueOf(t));
            } else {
                label = dealWithDisplayValue(value);
            }
            Rect rect = new Rect();
            paint.getTextBounds(label, 0, label.length(), rect);
            if(rect.width() > maxLabelWidth) {
                maxLabelWidth = rect.width();
            }
        }
        return maxLabelWidth;
    }
    /**
     * 画刻度线。刻度线在圆心和圆点角度的半径上
     *
     * @param canvas
     * @param paint
     * @param tickV          刻度值
     * @param isExtendedTick 是否画扇区之间的区分线
     * @param isAbsuluteTick 是否为主刻度（画长刻度线）
     */
    private void drawTickLine(Canvas canvas, Paint paint, double tickV, boolean isExtendedTick, boolean isAbsuluteTick) {
        int oldColor = paint.getColor();
        float oldSize = paint.getStrokeWidth();

        double currentAngle = valueToAngle(tickV, getMeterStyle().getMaxArrowAngle());

        // Ticks start just inside the coloured band. For example, with radius 200 and arcWidth 48,
        // inR is 156, a long tick ends at 192 and a short one at 176.
        double inR = radius - arcWidth + radius * TICK_GAP;
        double outR = inR + ((isAbsuluteTick || isExtendedTick) ? radius * LONG_TICK_LEN : radius * SHORT_TICK_LEN);
        double lineX1 = meterMiddleX + Math.cos(currentAngle / 180 * Math.PI) * inR;
        double lineY1 = meterMiddleY - Math.sin(currentAngle / 180 * Math.PI) * inR;
        double lineX2 = meterMiddleX + Math.cos(currentAngle / 180 * Math.PI) * outR;
        double lineY2 = meterMiddleY - Math.sin(currentAngle / 180 * Math.PI) * outR;

        // Large dials get a 2px line so the white ticks stay visible on the band.
        paint.setStrokeWidth(radius > 100 ? 2 : 1);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        new IFChartLine2D(lineX2, lineY2, lineX1, lineY1).draw(canvas, paint);
        paint.setStrokeWidth(oldSize);
        paint.setColor(oldColor);
    }

    /**
     * 画刻度标注。刻度标注在圆心和圆点角度的半径上
     *
     * @param canvas
     * @param paint
     * @param value2 刻度值格式化后的数值
     */
    private void drawTickLabel(Canvas canvas, Paint paint, double value2, IFBoundsManager bm) {
        // Resets the paint first, so any style left by the tick lines does not reach the text. The
        // size and colour saved next are the reset defaults.
        paint.reset();
        paint.setAntiAlias(true);
        float textSize = paint.getTextSize();
        int oldColor = paint.getColor();

        if(getMeterStyle().isTickLabelsVisible()) {
            // value2 is in scaled units, so it is multiplied by the order again before it is
            // mapped to an angle.
            double currentAngle = valueToAngle(value2 * this.getOrder(), getMeterStyle().getMaxArrowAngle());
            String label;
            if(getMeterStyle().getUnitFormat() != null) {
                label = getMeterStyle().getUnitFormat().format(Double.valueOf(value2));
            } else {
                label = dealWithDisplayValue(value2);
            }
            paint.setColor(Color.rgb(51, 51, 51));
            paint.setTextSize(new IFChartTextAttr().getFont().getSize());
            Rect rect = new Rect();
            paint.getTextBounds(label, 0, label.length(), rect);
            // Labels sit at the same radius as the needle tip, inside the tick band.
            double countX1 = radius * ARROW_LENGTH;
            //若角度小于90或大于270，则标注左移一个标注宽度
            double x = meterMiddleX + Math.cos(currentAngle / 180 * Math.PI) * countX1
                    - (currentAngle < NINGHTY || currentAngle > 270 ? rect.width() : 0);
            double y = meterMiddleY - Math.sin(currentAngle / 180 * Math.PI) * countX1;
            //与已画的标注重叠时不画
            IFChartRect labelBounds = new IFChartRect(x, y, rect.width(), rect.height());
            // bm collects the rectangles of labels drawn in this pass, so a later label that would
            // overlap an earlier one is dropped.
            if (bm.isInteract(labelBounds)) {
                return;
            }
            bm.addBounds(labelBounds);
            // drawText takes a baseline, so adding the height puts the top of the text near y,
            // matching the rectangle that was checked.
            canvas.drawText(label, (float) x, (float) (y + rect.height()), paint);
        }
        paint.setTextSize(textSize);
        paint.setColor(oldColor);
    }

    /**
     * Centres the current value below the hub and the unit text above the hub, at one third of the
     * needle length. The value uses the pointer colour so the two match.
     */
    private void drawDisplay(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        float textSize = paint.getTextSize();

        String valueStr = dealWithDisplayValue(dealWithDoubleValue(getValue() / getOrder()));

        IFChartTextAttr actualTextAttr = getMeterStyle().getValueTextAttr();
        paint.setTextSize(actualTextAttr.getFont().getSize());
        IFChartDimension valDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(valueStr, actualTextAttr);

        IFChartTextAttr unitTextAttr = getMeterStyle().getUnitTextAttr();

        double x = meterMiddleX - valDim.getWidth() / 2;
        // The baseline goes one text height below the hub edge, so the text starts just under the
        // hub.
        double y = meterMiddleY + radius * ARROW_OUTER_R + valDim.getHeight();
        paint.setColor(chosenColor);// 要与指针颜色相同
        canvas.drawText(valueStr, (int) x, (int) y, paint);

        //取得单位的Text textAttr
        paint.setColor(Color.rgb(96, 96, 96));
        paint.setTextSize(unitTextAttr.getFont().getSize());
        String valueUnit = getMeterStyle().getUnits();
        IFChartDimension unitDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(valueUnit, unitTextAttr);
        //画单位
        x = meterMiddleX - unitDim.getWidth() / 2;
        y = meterMiddleY - radius * (ARROW_LENGTH) / 3;
        canvas.drawText(valueUnit, (float) x, (float) y, paint);
        paint.setTextSize(textSize);
    }

}
