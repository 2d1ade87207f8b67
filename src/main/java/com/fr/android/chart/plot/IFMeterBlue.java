/*
 * Draws a circular dial gauge onto an Android Canvas: a sweep-gradient rim and blue radial face,
 * one coloured ring segment per meter interval, white major and minor ticks with labels, a
 * two-tone pointer over a blue hub, and the current value with its units in the centre. draw
 * translates the canvas to the bounds origin, paints those layers in a fixed order so each covers
 * the one before, and translates back at the end. Positions come from the inherited meterMiddleX,
 * meterMiddleY and radius, and every size is a fraction of radius. The arcWidth field is written
 * while painting interval rings and read when placing ticks, so rings must be drawn before ticks.
 */
package com.fr.android.chart.plot;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;

import java.math.BigDecimal;

public class IFMeterBlue extends IFMeter {
    /**
     * Lengths here are fractions of radius; with radius 100 the colour band runs from 78 to 85,
     * long ticks run inward from 75 to 63, short ones to 67, labels sit at 55, the pointer tip
     * reaches 72 and the hub has radius 36.
     */
    private final static double LONG_TICK_LEN = 0.12;

    private final static double SHORT_TICK_LEN = 0.08;

    private final static double TICK_GAP = 0.03;

    private final static double TICK_LABEL_LENGTH = 0.55;

    private final static double ARC_RADIUS = 0.85;

    private final static double ARC_WIDTH = 0.07;

    private final static double ARROW_INNER_R = 0.12;

    private final static double ARROW_OUTER_R = 0.36;

    private final static double ARROW_BACK_R = 0.44;

    private final static double BACK_CIRCLE = 0.9;

    private final static double ARROW_LENGTH = 0.72;

    /**
     * Thickness of the interval ring in pixels (radius * ARC_WIDTH), written by drawArcForInterval
     * and read by drawTickLine; it keeps its previous value, initially 0, when there are no
     * intervals to draw.
     */
    private transient double arcWidth = 0;

    /**
     * Sweep in degrees given to meterStyle in initTransientValue; every valueToAngle call in this
     * class passes meterStyle.getMaxArrowAngle(), so values map onto this sweep unless it is
     * changed afterwards.
     */
    private static final int MAX_ANGLE = 300;

    private static final int ANGLE = 90;

    public IFMeterBlue(IFChartTextGlyph title, double value, IFMeterStyle meterStyle) {
        super(title, value, meterStyle);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        resetBeforeDraw();
        super.draw(canvas, paint);
        canvas.translate((float) bounds.getX(), (float) bounds.getY());
        drawBackground(canvas, paint);
        int intervalCount = meterStyle.getIntervalCount();
        for (int i = 0; i < intervalCount; i++) {
            drawArcForInterval(canvas, paint, meterStyle.getInterval(i), i);
        }
        drawTicks(canvas, paint);
        drawArrow(canvas, paint);
        drawDisplay(canvas, paint);
        canvas.translate((float) -bounds.getX(), (float) -bounds.getY());
    }

    @Override
    protected void initTransientValue() {
        // Set before the parent call, so the sweep is already in place when that call runs and
        // when drawing begins.
        meterStyle.setMaxArrowAngle(MAX_ANGLE);
        super.initTransientValue();
    }

    private void drawArrow(Canvas canvas, Paint paint) {
        int color = paint.getColor();
        // The pointer is drawn only for values within the start and end values inclusive; an
        // out-of-range value leaves the dial without a pointer, while drawDisplay still prints the
        // value.
        if (getValue() >= meterStyle.getStartValueResult() && getValue() <= meterStyle.getEndValueFormula()) {
            drawArrowAngle(canvas, paint);
        }
        // Only the colour is restored; drawArrowAngle leaves the paint in stroke style with width
        // 2.
        paint.setColor(color);
    }

    private IFChartGeneralPath getPointerPath(IFChartGeneralPath leftPath, IFChartGeneralPath rightPath) {
        // yz is -π/2, so subtracting it adds a quarter turn and adding it removes one: pin 1 and
        // pin 2 lie 0.12r from the centre on either side, perpendicular to dir (in degrees), and
        // pin 3 is the tip 0.72r out along dir.
        double yz = Math.toRadians(-90);
        double dir = valueToAngle(value * factor, meterStyle.getMaxArrowAngle());
        // y is subtracted because screen y grows downward, which makes angles counterclockwise
        // from the +x axis; for example dir 90 puts the tip 0.72r straight above the centre, pin 1
        // 0.12r to the left (angle 180) and pin 2 0.12r to the right (angle 0).
        double pin_x1 = this.meterMiddleX + ARROW_INNER_R * radius * Math.cos(dir / 180 * Math.PI - yz);
        double pin_y1 = this.meterMiddleY - (ARROW_INNER_R * radius) * Math.sin(dir / 180 * Math.PI - yz);
        double pin_x2 = this.meterMiddleX + ARROW_INNER_R * radius * Math.cos(dir / 180 * Math.PI + yz);
        double pin_y2 = this.meterMiddleY - (ARROW_INNER_R * radius) * Math.sin(dir / 180 * Math.PI + yz);
        double pin_x3 = this.meterMiddleX + ARROW_LENGTH * radius * Math.cos(dir * Math.PI / 180);
        double pin_y3 = this.meterMiddleY - (ARROW_LENGTH * radius) * Math.sin(dir * Math.PI / 180);
        // Each half runs tip, one base corner, base midpoint (the centre, since the corners are
        // opposite), so the two halves split the triangle along its axis and can be filled in
        // different shades.
        leftPath.moveTo((float) pin_x3, (float) pin_y3);
        leftPath.lineTo((float) pin_x1, (float) pin_y1);
        leftPath.lineTo((float) (pin_x1 + pin_x2) / 2, (float) (pin_y1 + pin_y2) / 2);
        leftPath.closePath();

        rightPath.moveTo((float) pin_x3, (float) pin_y3);
        rightPath.lineTo((float) pin_x2, (float) pin_y2);
        rightPath.lineTo((float) (pin_x1 + pin_x2) / 2, (float) (pin_y1 + pin_y2) / 2);
        rightPath.closePath();

        // The whole triangle is returned separately so the caller can stroke its outline over both
        // filled halves.
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo((float) pin_x3, (float) pin_y3);
        path.lineTo((float) pin_x1, (float) pin_y1);
        path.lineTo((float) pin_x2, (float) pin_y2);
        path.closePath();
        return path;
    }

    private void drawArrowAngle(Canvas canvas, Paint paint) {
        // A faint halo: ARROW_C at alpha 25 of 255 fills a circle of 0.44r behind the pointer.
        paint.setColor(IFMeterCustomStyle.ARROW_C);
        paint.setAlpha(25);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) meterMiddleX, (float) meterMiddleY, (float) (radius * ARROW_BACK_R), paint);

        IFChartGeneralPath path1 = new IFChartGeneralPath();
        IFChartGeneralPath path2 = new IFChartGeneralPath();
        IFChartGeneralPath path3 = getPointerPath(path1, path2);

        int c1 = Color.rgb(242, 150, 0);
        int c2 = Color.rgb(216, 110, 30);

        // The halves get two oranges for a bevelled look; the hub drawn afterwards covers the
        // pointer's base, whose corners sit 0.12r out, inside the 0.36r hub.
        paint.setColor(c1);
        path1.paint(canvas, paint);
        paint.setColor(c2);
        path2.paint(canvas, paint);

        paint.setColor(Color.BLACK);
        paint.setAlpha(127);
        paint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.SOLID));
        path3.draw(canvas, paint);
        // Reset after the outline so its alpha and blur mask do not carry into the hub fill.
        paint.reset();

        int[] colors = new int[] {
                Color.rgb(20, 134, 255),
                Color.rgb(0, 90, 238),
        };

        IFChartArc2D backCircle = new IFChartArc2D(
                meterMiddleX,
                meterMiddleY,
                radius * ARROW_OUTER_R, 0, 360, false);
        // RadialGradient rejects a radius that is not positive, so the hub fill is skipped when
        // radius is 0 or less; with null positions the two colours spread evenly from centre to
        // edge.
        if (radius > 0) {
            paint.setShader(new RadialGradient(
                    (float) meterMiddleX,
                    (float) meterMiddleY,
                    (float) (radius * ARROW_OUTER_R),
                    colors,
                    null,
                    Shader.TileMode.REPEAT));
            backCircle.paint(canvas, paint);
            paint.setShader(null);
            paint.reset();
        }

        paint.setColor(Color.rgb(16, 68, 160));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        canvas.drawCircle((float) meterMiddleX, (float) meterMiddleY, (float) (radius * ARROW_OUTER_R), paint);
    }

    private void drawArcForInterval(Canvas canvas, Paint paint,
                                    IFMeterInterval interval, int i) {
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        paint.setColor(interval.getBackgroundColor());

        double beginValue = deal4Begin(i, interval);
        double endValue = deal4End(i, interval);
        // An inverted range draws nothing for this interval.
        if (beginValue > endValue) {
            return;
        }
        double beginAngle = valueToAngle(beginValue, getMeterStyle().getMaxArrowAngle());
        double endAngle = valueToAngle(endValue, getMeterStyle().getMaxArrowAngle());
        double angleExtend = endAngle - beginAngle;
        // valueToAngle angles run counterclockwise (they are used with a subtracted sine
        // elsewhere) while arcTo measures clockwise, so the counterclockwise end becomes the
        // clockwise start: angles 60 to 150 give angleExtend 90, beginAngle 210 and endAngle 300,
        // tracing the same upper arc.
        beginAngle = (360 - endAngle) % 360;
        endAngle = beginAngle + angleExtend;
        arcWidth = radius * ARC_WIDTH;
        // w and r are the inner and outer radii of the band; with radius 100 they are 78 and 85.
        float w = (float) (ARC_RADIUS * radius - arcWidth);
        float r = (float) (ARC_RADIUS * radius);

        paint.setStrokeWidth(3);

        IFChartGeneralPath path = new IFChartGeneralPath();

        // Corner points use Android's y-down convention (added sine): first and second are the
        // outer and inner points at beginAngle, third and fourth those at endAngle.
        double firstX = meterMiddleX + r * Math.cos(Math.toRadians(beginAngle));
        double secondX = meterMiddleX + w * Math.cos(Math.toRadians(beginAngle));
        double thirdX = meterMiddleX + r * Math.cos(Math.toRadians(endAngle));
        double fourthX = meterMiddleX + w * Math.cos(Math.toRadians(endAngle));
        double firstY = meterMiddleY + r * Math.sin(Math.toRadians(beginAngle));
        double secondY = meterMiddleY + w * Math.sin(Math.toRadians(beginAngle));
        double thirdY = meterMiddleY + r * Math.sin(Math.toRadians(endAngle));
        double fourthY = meterMiddleY + w * Math.sin(Math.toRadians(endAngle));
        // The outline runs clockwise along the outer arc from first to third, straight in to
        // fourth, back counterclockwise along the inner arc to second, and closes to first.
        path.moveTo((float) firstX, (float) firstY);
        IFChartRect ele = new IFChartRect(meterMiddleX - r, meterMiddleY - r, r * 2, r * 2);

        path.getPath().arcTo(
                ele.getRectF(),
                (float) beginAngle,
                (float) angleExtend);

        path.lineTo((float) fourthX, (float) fourthY);
        ele = new IFChartRect(meterMiddleX - w, meterMiddleY - w, w * 2, w * 2);

        path.getPath().arcTo(
                ele.getRectF(),
                (float) endAngle,
                (float) -angleExtend);

        path.closePath();
        // Round caps: beginAngle here belongs to the interval's end value, so the last interval
        // gets a disc of diameter arcWidth on its end edge and the first interval one on its begin
        // edge, rounding both outer ends of the band when intervals are in increasing order.
        if (i == meterStyle.getIntervalCount() - 1) {
            path.getPath().addCircle((float) (firstX + secondX) / 2, (float) (firstY + secondY) / 2, (float) arcWidth / 2, Path.Direction.CCW);
        }
        if (i == 0) {
            path.getPath().addCircle((float) (thirdX + fourthX) / 2, (float) (thirdY + fourthY) / 2, (float) arcWidth / 2, Path.Direction.CCW);
        }
        path.paint(canvas, paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    private void drawTicks(Canvas canvas, Paint paint) {
        // A non-positive tick size draws no ticks at all, which also keeps the stepping loops
        // below from running forever.
        double tickSize = dealWithDoubleValue(this.meterStyle.getTickSizeFormula());
        double order = getOrder();
        if (tickSize > 0) {
            // Start and end are divided by getOrder() for labelling; drawTickLine receives value *
            // order, so tick positions use the unscaled value.
            double start = meterStyle.getStartValueResult() / order;
            double end = meterStyle.getEndValueFormula() / order;
            if (start > end) {
                return;
            }
            int before = paint.getColor();

            paint.setColor(Color.BLACK);
            IFChartGeneralPath pathChecker = new IFChartGeneralPath();

            // Label values are accumulated from the start value with BigDecimal to avoid rounding drift.
            BigDecimal start1 = new BigDecimal(Double.toString(start));
            BigDecimal tickStep = new BigDecimal(Double.toString(tickSize));

            // tickValue starts one step below start because the loop adds a step before using it,
            // so the first label is exactly start.
            BigDecimal tickValue = start1.subtract(tickStep);
            double value = start;
            // Example: start 0, end 100, tickSize 20 gives ticks and labels at 0, 20, 40, 60, 80,
            // 100; isTick is true only at the two ends and is passed as shortTick, but with
            // majorTick true every tick here gets the long length.
            while (value <= end) {
                tickValue = tickValue.add(new BigDecimal(Double.toString(tickSize)));
                boolean isTick = (value == start || value == end);
                drawTickLine(canvas, paint, value * order, isTick, true);

                // On a full 360-degree sweep the end label would land on the start label, so it is
                // left out.
                if (meterStyle.getMaxArrowAngle() != 360 || value != end) {
                    drawTickLabel(canvas, paint, tickValue.doubleValue(), pathChecker);
                }
                // The step is added through BigDecimal so a step of 0.1 moves to 0.1, 0.2, 0.3
                // instead of drifting to 0.30000000000000004, which keeps the value == end test
                // able to match.
                value = BigDecimal.valueOf(value).add(BigDecimal.valueOf(tickSize)).doubleValue();
            }
            value = start;
            while (value <= end) {
                // Minor ticks come every fifth of a step and skip offsets that are whole multiples
                // of tickSize: with tickSize 20 they fall at 4, 8, 12, 16, 24 and so on.
                if ((value - start) % tickSize != 0) {
                    drawTickLine(canvas, paint, value * order, false, false);
                }
                value = value + tickSize / 5;
            }
            paint.setColor(before);
        }
    }

    private void drawTickLine(Canvas canvas, Paint paint, double value,
                              boolean shortTick, boolean majorTick) {
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        double stickAngle = valueToAngle(value, getMeterStyle().getMaxArrowAngle());
        // Ticks start TICK_GAP*radius inside the inner edge of the colour band and point inward,
        // so arcWidth must already hold the value for this radius.
        double longTickToOuter = (ARC_RADIUS * radius - arcWidth - TICK_GAP * radius);
        double tickLineLen = LONG_TICK_LEN * radius;

        // Only calls with both flags false, the minor ticks, use the shorter length.
        if (!majorTick && !shortTick) {
            tickLineLen = SHORT_TICK_LEN * radius;
        }
        double x1 = this.meterMiddleX + longTickToOuter * Math.cos(stickAngle / 180 * Math.PI);
        double y1 = this.meterMiddleY - (longTickToOuter * Math.sin(stickAngle / 180 * Math.PI));

        double x2 = this.meterMiddleX + (longTickToOuter - tickLineLen) * Math.cos(stickAngle / 180 * Math.PI);
        double y2 = this.meterMiddleY - ((longTickToOuter - tickLineLen) * Math.sin(stickAngle / 180 * Math.PI));

        // Larger dials get wider ticks, and the colour set by drawTicks is replaced with white for
        // every tick line.
        paint.setStrokeWidth(radius > 100 ? 2.0f : 1.0f);
        int c = Color.rgb(255, 255, 255);
        paint.setColor(c);

        IFChartLine2D stickLine = new IFChartLine2D(x2, y2, x1, y1);
        stickLine.draw(canvas, paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    private void drawTickLabel(Canvas canvas, Paint paint, double value, IFChartGeneralPath pathChecker) {
        // Resetting first clears style, shader and mask settings left by earlier steps; the colour
        // saved next is therefore the reset colour, not the caller's.
        paint.reset();
        paint.setAntiAlias(true);
        int color = paint.getColor();
        if (meterStyle.isTickLabelsVisible()) {
            // value arrives already divided by the order, so it is scaled back before the angle is
            // taken.
            double angle = valueToAngle(getOrder() * value, getMeterStyle().getMaxArrowAngle());
            String valueStr;
            if (meterStyle.getUnitFormat() != null) {
                valueStr = meterStyle.getUnitFormat().format(value);
            } else {
                valueStr = dealWithDisplayValue(value);
            }
            int c = Color.rgb(255, 255, 255);
            paint.setColor(c);
            paint.setTextSize(new IFChartTextAttr().getFont().getSize());
            Rect ele = new Rect();
            paint.getTextBounds(valueStr, 0, valueStr.length(), ele);
            double labelAngle = angle;
            // The label centre sits 0.55r out along the tick angle; x moves left by half the text
            // width and y moves down by half its height because drawText places the baseline at y.
            double x = this.meterMiddleX + radius * TICK_LABEL_LENGTH * Math.cos(labelAngle / 180 * Math.PI) - ele.width() / 2;
            double y = this.meterMiddleY - radius * TICK_LABEL_LENGTH * Math.sin(labelAngle / 180 * Math.PI) + ele.height() / 2;
            IFChartRect tickRect = new IFChartRect(x, y, ele.width(), ele.height());
            // pathChecker collects every label rectangle drawn in this pass, and a label that
            // overlaps any of them is dropped, so crowded dials show fewer labels.
            if (pathChecker.intersect(tickRect)) {
                return;
            }
            pathChecker.append(tickRect, false);
            canvas.drawText(valueStr, (float) x, (float) y, paint);
        }
        paint.setColor(color);
    }

    private void drawDisplay(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        float fontSize = paint.getTextSize();
        String res = dealWithDisplayValue(dealWithDoubleValue(getValue()/getOrder()));
        IFChartTextAttr textGlyph = meterStyle.getValueTextAttr();
        float old = textGlyph.getFont().getSize();
        // The text is fitted with radius*ARROW_BACK_R as its limit; the font size is copied to the
        // paint after the fit but before the saved size is put back, so any size the fit sets
        // applies to this drawing only.
        IFChartDimension textDim = getValueTextDim(res, textGlyph, radius * ARROW_BACK_R);

        paint.setTextSize(textGlyph.getFont().getSize());
        double x = meterMiddleX - textDim.getWidth() / 2;
        //这里只能对齐到基线上.
        double y = meterMiddleY + textDim.getHeight();
        textGlyph.getFont().setSize(old);
        paint.setColor(Color.WHITE);
        canvas.drawText(res, (float) x, (float) y, paint);
        // The units text is centred horizontally with its baseline half its height above the
        // centre, above the value whose baseline lies one text height below the centre.
        textGlyph = meterStyle.getUnitTextAttr();
        paint.setTextSize(textGlyph.getFont().getSize());
        res = meterStyle.getUnits();
        textDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(res, textGlyph);
        canvas.drawText(res, (float) (meterMiddleX - textDim.getWidth() / 2), (float) (meterMiddleY - textDim.getHeight() / 2), paint);
        paint.setTextSize(fontSize);
    }

    private void drawBackground(Canvas canvas, Paint paint) {
        // The stops repeat with the first equal to the last, so there is no visible seam where the
        // sweep begins on the +x axis.
        int[] colors = new int[] {
                Color.rgb(234, 231, 227),
                Color.rgb(154, 149, 154),
                Color.rgb(255, 255, 255),
                Color.rgb(142, 136, 139),
                Color.rgb(181, 181, 182),
                Color.rgb(234, 231, 227),
                Color.rgb(154, 149, 154),
                Color.rgb(255, 255, 255),
                Color.rgb(142, 136, 139),
                Color.rgb(181, 181, 182),
                Color.rgb(234, 231, 227)};
        paint.setShader(new SweepGradient((float) meterMiddleX, (float) meterMiddleY, colors, null));
        canvas.drawCircle((float) meterMiddleX, (float) meterMiddleY, (float) radius, paint);

        int[] colors3 = new int[] {
                Color.rgb(20, 134, 255),
                Color.rgb(0, 35, 64),
        };

        float[] position = new float[] {
                0.f,
                1.f,
        };
        // Same positive-radius guard as the hub; the blue face covers 0.9r, leaving a 0.1r rim of
        // the sweep disc showing.
        if (radius > 0) {
            paint.setShader(new RadialGradient(
                    (float) meterMiddleX,
                    (float) meterMiddleY,
                    (float) (radius * BACK_CIRCLE),
                    colors3,
                    position,
                    Shader.TileMode.REPEAT));
            canvas.drawCircle(
                    (float) meterMiddleX,
                    (float) meterMiddleY,
                    (float) (radius * BACK_CIRCLE), paint);
        }
        // Shader removed and paint reset so the interval rings start from default paint settings.
        paint.setShader(null);
        paint.reset();
    }
}
