/*
 * Draws a single-value meter as a thick ring. The ring has a half-transparent gray track over the
 * whole range from the style's start value to its end value, a colored band from the start up to
 * the current value, a start and an end label near the ring, and the value with its units in the
 * center. draw runs these steps in that order inside a canvas shifted to the meter's bounds, so
 * every coordinate computed here is relative to the bounds' corner, and the shift is undone at the
 * end. The range, the angle sweep, label visibility and the unit formatter come from the shared
 * IFMeterStyle. radius, the meter center, factor and chosenColor are inherited fields that this
 * code reads but never sets.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;

public class IFMeterSimple extends IFMeter {

    /**
     * Band thickness as a fraction of the radius: the ring spans from 0.88 r to r, and each
     * rounded end cap has radius 0.06 r.
     */
    private final static double ARC_WIDTH = 0.12;
    /**
     * Together with ARROW_LENGTH this puts tick labels at 0.82 of the radius from the center (0.88
     * - 0.06), e.g. 82 px for a 100 px radius.
     */
    private final static double UNIT_GAP = 0.06;
    private final static double ARROW_LENGTH = 0.88;
    /**
     * Angle the dial covers, written into the style on every initTransientValue call.
     */
    private final static int MAX_ANGLE = 300;

    public IFMeterSimple(IFChartTextGlyph textGlyph, double value, IFMeterStyle style) {
        super(textGlyph, value, style);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        resetBeforeDraw();
        super.draw(canvas, paint);
        // A non-positive radius leaves no room, so nothing beyond the base drawing happens; the
        // return comes before the translate, so the canvas is left unshifted.
        if (radius <= 0) {
            return;
        }
        canvas.translate((float)(bounds.getX()), (float)(bounds.getY()));
        
        // The track always spans the full range and is drawn first so the value band lands on top
        // of it.
        drawArc(canvas, paint, meterStyle.getEndValueFormula(), Color.argb(127, 214, 214, 214));
        
        // drawArc draws nothing when value * factor is at or below the start, and clamps it to the
        // end value.
        drawArc(canvas, paint, value * factor, chosenColor);
            
        drawTicks(canvas, paint);
        
        drawDisplay(canvas, paint);
        
        //画完之后平移回原点
        canvas.translate((float)(-bounds.getX()), (float)(-bounds.getY()));
    }
    
    @Override
    protected void initTransientValue() {
        // Set before delegating, so the value is already in place when the base initialization
        // runs and overrides whatever the style held; the drawing methods here pass it to
        // valueToAngle.
        meterStyle.setMaxArrowAngle(MAX_ANGLE);
        super.initTransientValue();
    }
    
    /**
     * Builds one closed path of outer arc, line inward and inner arc back, plus a disk at each end
     * as wide as the band, which rounds both ends; the paint color is set before the early return,
     * so it changes even when nothing is drawn.
     */
    private void drawArc(Canvas canvas, Paint paint, double arcValue, int color) {
        paint.setColor(color);
        if (arcValue <= meterStyle.getStartValueResult()) {
            return;
        }
        if (arcValue > meterStyle.getEndValueFormula()) {
            arcValue = meterStyle.getEndValueFormula();
        }
        double start = valueToAngle(meterStyle.getStartValueResult(), getMeterStyle().getMaxArrowAngle());
        double end = valueToAngle(arcValue, getMeterStyle().getMaxArrowAngle());
        
        double sweep = end - start;
        // The labels place valueToAngle angles with y = middle - r*sin, so they run
        // counterclockwise, while Android arc angles run clockwise; e.g. if the start maps to 240
        // and arcValue to 60, sweep is -180, startAngle 300 and endAngle 120, the screen angle of
        // the start value.
        double startAngle = (360 - end) % 360;
        double endAngle = startAngle + sweep;
        float innerRadius = (float)(radius - radius * ARC_WIDTH);  
        float outerRadius = (float)(radius);
        double ox1 = meterMiddleX + outerRadius * Math.cos(Math.toRadians(startAngle));
        double ix1 = meterMiddleX + innerRadius * Math.cos(Math.toRadians(startAngle));
        double ox2 = meterMiddleX + outerRadius * Math.cos(Math.toRadians(endAngle));
        double ix2 = meterMiddleX + innerRadius * Math.cos(Math.toRadians(endAngle));
        double oy1 = meterMiddleY + outerRadius * Math.sin(Math.toRadians(startAngle));
        double iy1 = meterMiddleY + innerRadius * Math.sin(Math.toRadians(startAngle));
        double oy2 = meterMiddleY + outerRadius * Math.sin(Math.toRadians(endAngle));
        double iy2 = meterMiddleY + innerRadius * Math.sin(Math.toRadians(endAngle));
        IFChartGeneralPath path = new IFChartGeneralPath();
        //画大环
        path.moveTo((float)ox1,(float)oy1);
        // The arc begins exactly at the point given to moveTo, so no stray line segment is added
        // before it.
        path.getPath().arcTo(new IFChartRect(meterMiddleX - outerRadius, 
                meterMiddleY - outerRadius, outerRadius * 2, outerRadius * 2).getRectF(),
                (float)startAngle, (float)sweep);
        // Joins the far end of the outer arc to the inner circle at the same angle.
        path.lineTo((float)ix2,(float)iy2);
        //画小环
        path.getPath().arcTo(new IFChartRect(meterMiddleX - innerRadius, 
                meterMiddleY - innerRadius, innerRadius * 2, innerRadius * 2).getRectF(), 
                (float)endAngle, -(float)sweep);//endAngle反向回去
        // The inner arc runs back over -sweep to startAngle, so closing the path joins it to the
        // outer arc's first point.
        path.closePath();
        //画两端的圆
        path.getPath().addCircle((float)(ox1 + ix1) / 2, (float)(oy1 + iy1) / 2, (float)(radius * ARC_WIDTH / 2), Path.Direction.CCW);
        // Each cap sits halfway between the outer and inner point of its end, at 0.94 r; e.g.
        // radius 100 gives caps of radius 6 centered 94 from the middle.
        path.getPath().addCircle((float)(ox2 + ix2) / 2, (float)(oy2 + iy2) / 2, (float)(radius * ARC_WIDTH / 2), Path.Direction.CCW);
        
        path.paint(canvas, paint);
    }
    
    /**
     * Only the start and end values get labels, and both use one font size; the shared path
     * collects label boxes so that a label overlapping an earlier one is dropped.
     */
    private void drawTicks(Canvas canvas, Paint paint) {
        double order = getOrder();
        // Divided by the order so the labels show scaled numbers; drawTickLabel multiplies them
        // back to find the angle.
        double start = meterStyle.getStartValueResult() / order;
        double end = meterStyle.getEndValueFormula() / order;
        if (start > end) {
            return;
        }
        IFChartGeneralPath path = new IFChartGeneralPath();
        //缩小字号直到文字宽度不超过半径的三分之二
        IFChartTextAttr textAttr = new IFChartTextAttr();
        float textSize = textAttr.getFont().getSize();
        // String.valueOf on doubles gives text such as "0.0" and "450.0", so the measured string
        // is "0.0450.0", both labels side by side.
        String text = String.valueOf(start) + String.valueOf(end);
        Rect rect = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        // Lowers the size one unit per pass, re-measuring each time, until the combined width is
        // at most two thirds of the radius.
        while (rect.width() > radius * 2 / 3) {
            textSize = textSize - 1;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), rect);
        }
        // The chosen size goes only into this new attribute and leaves the style's fonts
        // unchanged.
        textAttr.getFont().setSize(textSize);
        drawTickLabel(canvas, paint, start, path, true, textAttr);
        // A full 360-degree sweep gets only the start label.
        if (meterStyle.getMaxArrowAngle() != IFMeterStyle.CIRCLE) {
            drawTickLabel(canvas, paint, end, path, false, textAttr);
        }
    }
    
    private void drawTickLabel(Canvas canvas, Paint paint, double value, IFChartGeneralPath path, boolean isStart, IFChartTextAttr textAttr){
        // The paint is reset at the start and again at the end, so label settings neither depend
        // on the caller's paint nor leak back into it.
        paint.reset();
        paint.setAntiAlias(true);
        if (meterStyle.isTickLabelsVisible()) {
            // value was divided by the order, so it is multiplied back to get the angle of the raw
            // value.
            double angle = valueToAngle(getOrder() * value, getMeterStyle().getMaxArrowAngle());

            String text;
            // A unit formatter, when one is set, takes precedence over the default display
            // formatting.
            if(meterStyle.getUnitFormat() != null){
                text = meterStyle.getUnitFormat().format(value);
            }else {
                text = dealWithDisplayValue(value);
            }
            paint.setColor(Color.rgb(51, 51, 51));
            paint.setTextSize(textAttr.getFont().getSize());
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            //确认文字的位置
            double textMidX = meterMiddleX + (radius * ARROW_LENGTH - radius * UNIT_GAP) * Math.cos(angle / 180 * Math.PI);
            // Screen y grows downward, so the sine term is subtracted.
            double textMidY = meterMiddleY - (radius * ARROW_LENGTH - radius * UNIT_GAP) * Math.sin(angle / 180 * Math.PI);
            // The end label is shifted left by its own width so that it ends at its anchor point,
            // while the start label begins at its anchor.
            if (!isStart) {
                textMidX -= bounds.width();
            }
            
            IFChartRect textBounds = new IFChartRect(textMidX, textMidY, bounds.width(), bounds.height());
            // A label whose box meets a box already in path is skipped, e.g. an end label running
            // into the start label.
            if (path.intersect(textBounds)) {
                return;
            }
            path.append(textBounds, false); 

            IFGlyphUtils.drawStrings(canvas, paint, text, textAttr, textBounds);
        }
        paint.reset();
    }

    private void drawDisplay(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        double value = getValue();
        double order = getOrder();
        // The value is scaled by the order, like the tick labels, and passed through
        // dealWithDoubleValue before formatting.
        value = dealWithDoubleValue(value / order);
        String displayText = dealWithDisplayValue(value);
        
        IFChartTextAttr valueTextAttr = meterStyle.getValueTextAttr();
        //确定字号
        float textSize = valueTextAttr.getFont().getSize();
        IFChartDimension textDim = getValueTextDim(displayText, valueTextAttr, radius);
        paint.setTextSize(valueTextAttr.getFont().getSize());
        // If getValueTextDim changed the attribute's font size, the paint has already taken the
        // changed size, and the attribute is then put back to the saved size so the style's font
        // stays the same for later draws.
        valueTextAttr.getFont().setSize(textSize);

        double x = meterMiddleX - textDim.getWidth() / 2;
        // Centers the text: x sits half its width left of the middle, and the baseline sits half
        // its height below it.
        double y = meterMiddleY + textDim.getHeight() / 2;
        paint.setColor(chosenColor);
        canvas.drawText(displayText, (float)x, (float)y, paint);
        
        //unit
        paint.setColor(Color.rgb(96, 96, 96));
        IFChartTextAttr unitTextAttr = meterStyle.getUnitTextAttr();
        paint.setTextSize(unitTextAttr.getFont().getSize());
        String units = meterStyle.getUnits();
        // The units are centered horizontally with their baseline one text height above the
        // middle, which places them over the value.
        IFChartDimension unitsDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(units, unitTextAttr);
        //放在值坐标的上面
        canvas.drawText(units, (float)(meterMiddleX - unitsDim.getWidth() / 2), (float)(meterMiddleY - unitsDim.getHeight()), paint);
        
    }

}
