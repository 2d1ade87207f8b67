/*
 * Draws a marker icon centred in a rectangle at a set alpha, as a glyph in a chart. setShape
 * stores the rectangle. dealCondition4Line picks the marker type, colour and alpha from the
 * data-series conditions for one point. draw paints the marker at the centre of the rectangle.
 * Animation, drag-border and colour calls go to the marker and do nothing, or return null or 0,
 * when there is none.
 */
package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartAttrAlpha;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartAttrMarkerType;
import com.fr.android.chart.legend.marker.IFMarker;
import com.fr.android.chart.legend.marker.IFMarkerFactory;
import com.fr.android.chart.plot.IFConditionCollection;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartRect;

public class IFMarkerGlyph extends IFSpecialGlyph {
    //point
    private double x, y, width, height;
    //alpha value
    private float alpha = 255;
    //MarkerIcon
    private IFMarker marker;

    public IFMarkerGlyph() {

    }

    public IFMarkerGlyph(IFMarker _marker, int chartIndex) {
        setMarker(_marker);

    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (getMarker() == null) {
            return;
        }
        canvas.save();
        // The float alpha is truncated to an int, so 127.9 becomes 127. The default of 255 draws
        // the marker opaque.
        paint.setAlpha((int) getAlpha());

        IFMarker marker = getMarker();
        // The marker is painted at the rectangle's centre, e.g. x 10 and width 20 give a centre x
        // of 20.
        marker.paint(canvas, paint, x + width / 2, y + height / 2);
        canvas.restore();
    }

    @Override
    public IFShape getShape() {

        // A new rectangle is built on every call from the stored numbers, which are all zero until
        // setShape runs.
        return new IFChartRect(x, y, width, height);

    }

    @Override
    public void setAnimationType(IFAnimationType type) {
        // These animation calls are skipped when the glyph has no marker.
        if (marker != null) {
            marker.setAnimationType(type);
        }
    }

    @Override
    public IFAnimationType getAnimationType() {
        return marker == null ? null : marker.getAnimationType();
    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        // The marker itself is the animation target, and it is null when no marker has been set.
        return marker;
    }

    /**
     * Only the four values are copied, so later changes to _range do not move the glyph.
     */
    public void setShape(IFChartRect _range) {
        this.x = _range.getX();
        this.y = _range.getY();
        this.width = _range.getWidth();
        this.height = _range.getHeight();
    }

    public void setMarker(IFMarker marker) {
        this.marker = marker;
    }

    public IFMarker getMarker() {
        return this.marker;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public void dealCondition4Line(IFConditionCollection conditions, IFDataPoint current, int[] fil) {
        IFChartAttrMarkerType markerType = (IFChartAttrMarkerType) conditions.getDataSeriesCondition(new IFChartAttrMarkerType(), current, fil);

        // When the factory returns null the glyph is left without a marker and draw paints
        // nothing, but the alpha below is still set.
        IFMarker marker = IFMarkerFactory.createMarker(markerType.getMarkerType());
        this.setMarker(marker);
        IFChartAttrColor attrColor = (IFChartAttrColor) conditions.getDataSeriesCondition(new IFChartAttrColor(), current, fil);

        if (marker != null) {
            marker.setBackground(IFColorBackground.getInstance(attrColor.getSeriesColor()));
        }

        IFChartAttrAlpha alpha = (IFChartAttrAlpha) conditions.getDataSeriesCondition(new IFChartAttrAlpha(), current, fil);
        this.setAlpha(alpha.getAlpha());
    }

    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
        if (marker != null) {
            // The stroke width is set to 1 before the marker's background changes the paint for
            // the drag border.
            paint.setStrokeWidth(1f);
            marker.getBackground().change4DragBorder(paint);
        }
    }

    @Override
    public int getBackgroundColor() {
        // Without a marker the glyph has no colour, 0 as in IFSpecialGlyph.
        return marker == null ? 0 : marker.getBackground().getColor();
    }
}
