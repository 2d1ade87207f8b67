/*
 * Models a flat ring sector (an annular slice) for a 2D chart and draws it with Android's Canvas.
 * The sector is held as an outer and an inner IFEllipse arc that share a centre, and each paint,
 * draw, hit test or bounds query rebuilds a closed IFChartGeneralPath from those two arcs. The
 * animation type and the shared factor decide how that path looks. DEFAULT scales both sweeps by
 * the factor so the sector grows. CHOSEN keeps the full sweep and uses the factor to run a
 * highlight over the ring in a derived "chosen" colour.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.base.IFChartUtils;

public class IFRing implements IFShape, IFAnimationSetter {
    
    private float x;
    private float y;
    private float outerRadius;
    private float outerStart;
    private float outerExtent;
    private float innerRadius;
    private float innerStart;
    private float innerExtent;

    private IFEllipse outerCircle;
    private IFEllipse innerCircle;

    private IFChartGeneralPath ringPath = null;
    /**
     * Animation progress, starting at 1. In DEFAULT it multiplies both sweeps. In CHOSEN it picks
     * the highlight branch in paintChosenAction, and drawChosenAction forces it back to 1.
     */
    private float factor = 1;
    
    private IFAnimationType animationType = IFAnimationType.DEFAULT;

    public IFRing(double x, double y, double radius, double startAngle, double outerExtent,
            double innerRadius, double innerStartAngle, double innerExtent) {
        this.x = (float) x;
        this.y = (float) y;
        this.outerExtent = (float) outerExtent;

        this.outerRadius = (float) radius;
        this.outerStart = (float) startAngle;

        this.innerExtent = (float) innerExtent;
        this.innerRadius = (float) innerRadius;
        this.innerStart = (float) innerStartAngle;

        // An exact 360 on either arc makes both arcs full circles starting at 0. For example,
        // outer 360 with inner 350 becomes 360/360, so the inner edge is not left partial when the
        // outer one closes.
        if (this.innerExtent == 360 || this.outerExtent == 360) {
            this.innerStart = 0;
            this.outerStart = 0;
            this.innerExtent = 360;
            this.outerExtent = 360;
        }

        // IFEllipse takes width and height, so each radius is doubled into a diameter.
        outerCircle = new IFEllipse(this.x, this.y, this.outerRadius * 2,
                this.outerRadius * 2, this.outerStart, this.outerExtent,
                false);
        innerCircle = new IFEllipse(this.x, this.y, this.innerRadius * 2,
                this.innerRadius * 2, this.innerStart, this.innerExtent, false);
    }

    /**
     * Same setup as the double overload, without the casts.
     */
    public IFRing(float x, float y, float radius, float startAngle, float outerExtent,
            float innerRadius, float innerStartAngle, float innerExtent) {
        this.x = x;
        this.y = y;
        this.outerExtent = outerExtent;

        this.outerRadius = radius;
        this.outerStart = startAngle;

        this.innerExtent = innerExtent;
        this.innerRadius = innerRadius;
        this.innerStart = innerStartAngle;

        if (this.innerExtent == 360 || this.outerExtent == 360) {
            this.innerStart = 0;
            this.outerStart = 0;
            this.innerExtent = 360;
            this.outerExtent = 360;
        }

        outerCircle = new IFEllipse(this.x, this.y, this.outerRadius * 2,
                this.outerRadius * 2, this.outerStart, this.outerExtent,
                false);
        innerCircle = new IFEllipse(this.x, this.y, this.innerRadius * 2,
                this.innerRadius * 2, this.innerStart, this.innerExtent, false);
    }

    @Override
    public void paint(Canvas g, Paint paint) {
        // Only CHOSEN takes the highlight route. Every other type fills the rebuilt path, which is
        // swept by the factor only in DEFAULT.
        switch (animationType) {
            case CHOSEN:
                paintChosenAction(g, paint);
                break;
            default:
                getRingShape().paint(g, paint);
                break;
        }
    }

    @Override
    public void draw(Canvas g, Paint paint) {
        switch (animationType) {
            case CHOSEN:
                drawChosenAction(g, paint);
                break;
            default:
                getRingShape().draw(g, paint);
                break;
        }
    }
    
    private void drawChosenAction(Canvas g, Paint paint) {
        // Resetting the factor here means a later paint in CHOSEN takes its factor > 0.5 branch
        // and fills the whole ring in the chosen colour.
        factor = 1;
        IFShape ringShape = getRingShape();
        paint.setColor(IFChartUtils.getChosenColor(paint.getColor()));
        ringShape.draw(g, paint);
    }
    
    private void paintChosenAction(Canvas g, Paint paint) {
        IFShape ringShape = getRingShape();
        int baseColor = paint.getColor();
        int chosenColor = IFChartUtils.getChosenColor(baseColor);
        // The base fill uses the caller's colour before the paint is recoloured. After this method
        // returns, the paint still holds chosenColor.
        ringShape.paint(g, paint);
        if (factor <= 0.5) {
            IFChartGeneralPath ring = getRingShape();
            paint.setColor(chosenColor);
            // Clipping here is undone before this method returns, since a save and restore
            // surrounds it.
            g.save();
            g.clipPath(ring.getPath());
            // Bands are laid out left of the ring and slide right as the factor grows. With centre
            // x 100 and radius 40, x = -5 and width = 80. At factor 0 the bands span 5..25 and
            // 35..45, and the third rect is empty. At factor 0.5 they span 95..115 and 115..125,
            // and the third rect spans -5..95.
            float x = (float) (this.x - 2.625 * outerRadius);
            float y = this.y - this.outerRadius;
            float width = outerRadius * 2;
            float ellipseWidth = (float) (x + (0.125 + 2.25 * factor) * width);
            float spaceWidth = (float) (ellipseWidth + width * 0.25);
            float changeWidth = (float) (x + (0.5 + 2 * factor) * width);
            float spanWidth = (float) (changeWidth + width * 0.125);
            // Here y is the top edge (centre minus radius), so this is the bottom edge, centre
            // plus radius, not a height.
            float height = y + width;
            g.drawRect(ellipseWidth, y, spaceWidth, height, paint);
            g.drawRect(changeWidth, y, spanWidth, height, paint);
            g.drawRect(x, y, (float) (x + width * factor * 2.5), height, paint);
            g.restore();
        } else {
            paint.setColor(chosenColor);
            ringShape.paint(g, paint);
        }
    }

    /**
     * Extents are applied to the shared ellipses on every call, so whatever the factor and type
     * are at call time shapes the path.
     */
    private IFChartGeneralPath getRingShape() {
        switch (animationType) {
            case DEFAULT:
                // DEFAULT example: outerExtent 270 with factor 0.5 gives a 135 degree sweep.
                outerCircle.setExtent(outerExtent * factor);
                innerCircle.setExtent(innerExtent * factor);
                break;
            default:
                outerCircle.setExtent(outerExtent);
                innerCircle.setExtent(innerExtent);
                break;
        }

        // The outline runs from the outer arc's start, clockwise along the outer arc, across to
        // the inner arc's end, then back counterclockwise along the inner arc, so closePath joins
        // the two start edges.
        IFChartGeneralPath path = new IFChartGeneralPath();
        IFChartGeneralPath bigArc = outerCircle.getClockwiseShape();
        IFChartGeneralPath smallArc = innerCircle.getCounterclockwiseShape();
        IFPoint2D bigArcStartPoint = outerCircle.getStartPoint();
        IFPoint2D smallArcStartPoint = innerCircle.getEndPoint();
        path.moveTo(bigArcStartPoint.getX(), bigArcStartPoint.getY());
        path.append(bigArc, true);
        path.lineTo(smallArcStartPoint.getX(), smallArcStartPoint.getY());
        path.append(smallArc, true);
        path.closePath();
        // Holds the last path built.
        ringPath = path;
        return ringPath;
    }

    @Override
    public boolean isContains(IFPoint2D p) {
        return getRingShape().isContains(p);
    }

    @Override
    public IFChartRect getBounds2D() {
        return getRingShape().getBounds2D();
    }

    @Override
    public void drawDragBorder(Canvas g, Paint paint) {
        getRingShape().drawDragBorder(g, paint);
    }

    @Override
    public void setAnimationType(IFAnimationType who) {
        this.animationType = who;
    }

    @Override
    public IFAnimationType getAnimationType() {
        return animationType;
    }

    @Override
    public void setFactor(float factor) {
        this.factor = factor;
        
    }

}
