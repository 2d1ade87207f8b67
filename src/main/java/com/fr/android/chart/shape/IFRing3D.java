/*
 * Builds and paints a 3D ring (doughnut) chart from pairs of IFPie3D slices. Each outer slice is
 * stored at the same list index as its matching inner slice, and origin keeps the whole outer
 * slice that each stored piece was cut from. calculateFrontHalf and calculateBackHalf split every
 * pair into front and back pieces and return new rings. drawPositive and drawBack paint the curved
 * outer and inner walls. drawSide paints the flat end faces in a sorted order. drawTop fills each
 * pair's top face with a gradient taken from its origin slice. Helper rings made inside these
 * methods hold a single pair, which top, paintStartSide and paintEndSide read at index 0.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.fr.android.base.IFProjection;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFSpecialGlyph;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.plot.Pie3DSide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class IFRing3D extends IFSpecialGlyph {

    /**
     * Passed to IFChartUtils.getColorFromBaseColor to derive the shade of the flat side faces from
     * a slice colour; DET_S is also scaled by -2 for the end colour of the top gradient.
     */
    private static final double DET_S = 0.1;
    private static final double DET_B = -0.15;
    private IFProjection projection = new IFProjection();
    /**
     * Parallel lists, raw typed and holding IFPie3D. addCylinder appends to both at once, so index
     * i in each list names one outer/inner pair.
     */
    private ArrayList outerCylinderList = new ArrayList();
    private ArrayList innerCylinderList = new ArrayList();
    /**
     * One entry is added per piece in the front and back halves; drawTop reads origin.get(i) for
     * every pair, so it needs at least as many origins as pairs.
     */
    private ArrayList<IFPie3D> origin = new ArrayList<IFPie3D>();

    public IFRing3D() {

    }

    public IFRing3D(IFProjection projection) {
        this.projection = projection;
    }

    /**
     * Paints the outer slices' back faces, skipping any slice whose colour is 0.
     */
    public void drawPositive(Canvas g, Paint paint) {
        g.save();
        for (int i = 0; i < getCylinderCount(); i++) {
            IFPie3D pie3dCylinder = getOuterCylinder(i);
            int color = pie3dCylinder.getColorInfo().getColor();
            if (color != 0) {
                paint.setColor(color);
                pie3dCylinder.paintBack(g, paint);
            }
        }
        g.restore();
    }

    /**
     * For each pair, a one-pair ring builds the top outline, which is then filled with a gradient
     * from the slice colour to a shade derived from it.
     */
    public void drawTop(Canvas g, Paint paint) {
        g.save();
        for (int i = 0; i < getCylinderCount(); i++) {
            IFRing3D ring = new IFRing3D(projection);
            int color = getOuterCylinder(i).getColorInfo().getColor();
            ring.addCylinder(getOuterCylinder(i), getInnerCylinder(i));

            paint.setColor(color);
            IFShape pathS = ring.top();

            int endColor = IFChartUtils.getColorFromBaseColor(color, 0, DET_S * -2, 0.25);
            // The gradient follows the whole origin slice, so the front and back pieces of one
            // slice share one continuous shade. Its line runs from that top arc's middle point to
            // the arc's x and y.
            IFChartArc2D arc = origin.get(i).top();
            IFPoint2D startPoint = arc.getMiddlePoint();
            paint.setShader(new LinearGradient(startPoint.getX(), startPoint.getY(),
                    (float) arc.getX(),
                    (float) arc.getY(), color, endColor, Shader.TileMode.CLAMP));
            pathS.paint(g, paint);
        }
        // Resetting the paint clears the gradient shader so it does not carry into later drawing
        // with the same Paint.
        paint.reset();
        g.restore();
    }

    /**
     * Same outline order as a flat ring: along the outer top arc clockwise from its start, across
     * to the inner top arc's end, back along the inner arc counterclockwise, then closed.
     */
    public IFShape top() {
        IFPie3D innerCylinder = getInnerCylinder(0);
        IFPie3D outerCylinder = getOuterCylinder(0);

        IFChartArc2D smallArc = innerCylinder.top();
        IFChartArc2D bigArc = outerCylinder.top();

        IFPoint2D bigArcStartPoint = bigArc.getStartPoint();
        IFPoint2D smallArcStartPoint = smallArc.getEndPoint();

        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(bigArcStartPoint.getX(), bigArcStartPoint.getY());
        path.append(bigArc.getClockwiseShape(), true);
        path.lineTo(smallArcStartPoint.getX(), smallArcStartPoint.getY());
        path.append(smallArc.getCounterclockwiseShape(), true);
        path.closePath();
        return path;
    }

    /**
     * Collects a start face and an end face for each pair where the outer slice enables them.
     * Because inner and outer faces are added together, both arrays have the same length.
     */
    public void drawSide(Canvas g, Paint paint) {
        ArrayList outerCylinderSideList = new ArrayList();
        ArrayList innerCylinderSideList = new ArrayList();
        for (int i = 0; i < getCylinderCount(); i++) {
            if (getOuterCylinder(i).isStartEnable()) {
                outerCylinderSideList.add(new Pie3DSide(getOuterCylinder(i), true));
                innerCylinderSideList.add(new Pie3DSide(getInnerCylinder(i), true));
            }
            if (getOuterCylinder(i).isEndEnable()) {
                outerCylinderSideList.add(new Pie3DSide(getOuterCylinder(i), false));
                innerCylinderSideList.add(new Pie3DSide(getInnerCylinder(i), false));
            }
        }
        Pie3DSide[] outerCylinder = (Pie3DSide[]) outerCylinderSideList
                .toArray(new Pie3DSide[outerCylinderSideList
                        .size()]);
        Pie3DSide[] innerCylinder = (Pie3DSide[]) innerCylinderSideList
                .toArray(new Pie3DSide[innerCylinderSideList
                        .size()]);

        // Both arrays are sorted with the same comparator, and the loop then pairs them by
        // position. Faces nearer the 90 degree mark are painted first, so later ones cover them.
        Arrays.sort(outerCylinder, new Comparator<Pie3DSide>() {
            @Override
            public int compare(Pie3DSide o1, Pie3DSide o2) {
                return sortPie3DSide(o1, o2);
            }
        });
        Arrays.sort(innerCylinder, new Comparator<Pie3DSide>() {
            @Override
            public int compare(Pie3DSide o1, Pie3DSide o2) {
                return sortPie3DSide(o1, o2);
            }
        });
        for (int i = 0; i < outerCylinder.length; i++) {
            Pie3DSide outer = outerCylinder[i];
            Pie3DSide inner = innerCylinder[i];
            IFRing3D ringSide = new IFRing3D();
            ringSide.setProjection(projection);
            ringSide.addCylinder(outer.getPie3D(), inner.getPie3D());
            // The enable flag is checked again on the face's own slice before painting it.
            if (outer.isStart() && outer.getPie3D().isStartEnable()) {
                ringSide.paintStartSide(g, paint);
            } else if (!outer.isStart() && outer.getPie3D().isEndEnable()) {
                ringSide.paintEndSide(g, paint);
            }
        }
    }

    /**
     * Ranks a face by how far its edge angle is from 90 degrees, folded into 0..180. For example,
     * an edge at 30 scores 60, and one at 300 gives |210| = 210, which folds to 150. A null face
     * compares as greater.
     */
    private int sortPie3DSide(Pie3DSide side1, Pie3DSide side2) {
        if (side1 == null || side2 == null) {
            return 1;
        }
        double start1 = -1, start2 = -1;
        if (side1.isStart()) {
            start1 = side1.getPie3D().getStart();
        } else {
            start1 = side1.getPie3D().getStart() + side1.getPie3D().getExtent();
        }
        if (side2.isStart()) {
            start2 = side2.getPie3D().getStart();
        } else {
            start2 = side2.getPie3D().getStart() + side2.getPie3D().getExtent();
        }

        start1 = Math.abs(start1 - 90) % 360;
        start2 = Math.abs(start2 - 90) % 360;
        if (start1 > 180) {
            start1 = 360 - start1;
        }
        if (start2 > 180) {
            start2 = 360 - start2;
        }

        // 优化精确度问题，保证绘制重合有影的扇形能够重之前的值排在后面
        if (Math.abs(start1 - start2) < 0.05) {
            // On a near tie, each edge is moved one degree into its own slice, in the direction of
            // the extent's sign, and re-scored. For example, a start face at 120 (extent 30)
            // becomes 121 and scores 31, while an end face at 120 of slice 90..120 becomes 119 and
            // scores 29. The end face then sorts first.
            if (side1.getPie3D().getExtent() != 0) {
                if (side1.isStart()) {
                    start1 = side1.getPie3D().getStart() + side1.getPie3D().getExtent() / Math.abs(side1
                            .getPie3D().getExtent());
                } else {
                    start1 = side1.getPie3D().getStart() + side1.getPie3D().getExtent() - side1
                            .getPie3D().getExtent() / Math.abs(side1.getPie3D().getExtent());
                }
            }

            if (side2.getPie3D().getExtent() != 0) {
                if (side2.isStart()) {
                    start2 = side2.getPie3D().getStart() + side2.getPie3D().getExtent() / Math.abs(side2
                            .getPie3D().getExtent());
                } else {
                    start2 = side2.getPie3D().getStart() + side2.getPie3D().getExtent() - side2
                            .getPie3D().getExtent() / Math.abs(side2.getPie3D().getExtent());
                }
            }

            start1 = Math.abs(start1 - 90) % 360;
            start2 = Math.abs(start2 - 90) % 360;
            if (start1 > 180) {
                start1 = 360 - start1;
            }
            if (start2 > 180) {
                start2 = 360 - start2;
            }
        }

        if (start1 < start2) {
            return -1;
        } else if (start1 > start2) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * The side shade is derived from the base colour with DET_S and DET_B as the adjustments.
     */
    private int getSideColor(int color) {
        return IFChartUtils.getColorFromBaseColor(color, 0, DET_S, DET_B);

    }

    /**
     * Fills the quadrilateral joining the start points of the outer top, outer bottom, inner
     * bottom and inner top arcs. It uses pair 0 and does nothing when the outer colour is 0.
     */
    public void paintStartSide(Canvas g, Paint paint) {
        g.save();
        IFPie3D outerCylinder = getOuterCylinder(0);
        IFPie3D innerCylinder = getInnerCylinder(0);
        int color = outerCylinder.getColorInfo().getColor();
        if (color != 0) {
            paint.setColor(getSideColor(color));

            IFChartGeneralPath path = new IFChartGeneralPath();
            IFChartArc2D outAS = outerCylinder.top();
            IFChartArc2D inAS = innerCylinder.top();
            IFChartArc2D outAE = outerCylinder.bottom();
            IFChartArc2D inAE = innerCylinder.bottom();


            IFPoint2D outASP = outAS.getStartPoint();
            IFPoint2D inASP = inAS.getStartPoint();
            IFPoint2D outAEP = outAE.getStartPoint();
            IFPoint2D inAEP = inAE.getStartPoint();

            path.moveTo(outASP.getX(), outASP.getY());
            path.lineTo(outAEP.getX(), outAEP.getY());
            path.lineTo(inAEP.getX(), inAEP.getY());
            path.lineTo(inASP.getX(), inASP.getY());
            path.closePath();

            path.paint(g, paint);
        }
        g.restore();

    }

    /**
     * Same as the start side but built from the four arcs' end points, going inner bottom, inner
     * top, outer top, outer bottom.
     */
    public void paintEndSide(Canvas g, Paint paint) {
        g.save();
        IFPie3D outerCylinder = getOuterCylinder(0);
        IFPie3D innerCylinder = getInnerCylinder(0);
        int color = outerCylinder.getColorInfo().getColor();
        if (color != 0) {
            paint.setColor(getSideColor(color));

            IFChartGeneralPath path = new IFChartGeneralPath();

            IFChartArc2D innerArc = innerCylinder.bottom();

            IFPoint2D outASP = innerArc.getEndPoint();
            IFPoint2D inASP = innerCylinder.top().getEndPoint();
            IFPoint2D outAEP = outerCylinder.bottom().getEndPoint();
            IFPoint2D inAEP = outerCylinder.top().getEndPoint();


            path.moveTo(outASP.getX(), outASP.getY());
            path.lineTo(inASP.getX(), inASP.getY());
            path.lineTo(inAEP.getX(), inAEP.getY());
            path.lineTo(outAEP.getX(), outAEP.getY());
            path.closePath();

            path.paint(g, paint);
        }
        g.restore();
    }

    /**
     * Inner slices paint their negative back face, the curved wall inside the hole, in their own
     * colour, and 0 is skipped.
     */
    public void drawBack(Canvas g, Paint paint) {
        g.save();
        for (int i = 0; i < getCylinderCount(); i++) {
            IFPie3D pie3dCylinder = getInnerCylinder(i);
            int color = pie3dCylinder.getColorInfo().getColor();
            if (color != 0) {
                paint.setColor(color);
                pie3dCylinder.paintNegtiveBack(g, paint);
            }
        }
        g.restore();
    }

    /**
     * Each pair is split by getFrontPie3d. If the outer and inner splits give different piece
     * counts, that pair is left out.
     */
    public IFRing3D calculateFrontHalf() {
        IFRing3D ring3D = new IFRing3D();
        ring3D.setProjection(projection);
        for (int i = 0; i < getCylinderCount(); i++) {
            IFPie3D[] outerCylinder = getOuterCylinder(i).getFrontPie3d();
            IFPie3D[] innerCylinder = getInnerCylinder(i).getFrontPie3d();
            if (outerCylinder.length == innerCylinder.length) {
                for (int j = 0; j < outerCylinder.length; j++) {
                    ring3D.addCylinder(outerCylinder[j], innerCylinder[j]);
                    // The unsplit outer slice is recorded once per piece, keeping origin aligned
                    // index by index with the new pairs.
                    ring3D.addOrigin(getOuterCylinder(i));
                }
            }
        }
        return ring3D;
    }

    public IFRing3D calculateBackHalf() {
        IFRing3D ring3D = new IFRing3D();
        ring3D.setProjection(projection);
        for (int i = 0; i < getCylinderCount(); i++) {
            IFPie3D[] outerCylinder = getOuterCylinder(i).getBackPie3d();
            IFPie3D[] innerCylinder = getInnerCylinder(i).getBackPie3d();
            if (outerCylinder.length == innerCylinder.length) {
                for (int j = 0; j < outerCylinder.length; j++) {
                    ring3D.addCylinder(outerCylinder[j], innerCylinder[j]);
                    ring3D.addOrigin(getOuterCylinder(i));
                }
            }
        }
        return ring3D;
    }

    /**
     * The ring has no single outline and returns an empty path; drawing goes through the draw*
     * methods instead.
     */
    @Override
    public IFShape getShape() {
        return new IFChartGeneralPath();
    }

    @Override
    public void setAnimationType(IFAnimationType who) {
    }

    @Override
    public IFAnimationType getAnimationType() {
        return null;
    }

    public IFProjection getProjection() {
        return projection;
    }

    public void setProjection(IFProjection projection) {
        this.projection = projection;
    }

    public void addCylinder(IFPie3D outerCylinder, IFPie3D innerCylinder) {
        outerCylinderList.add(outerCylinder);
        innerCylinderList.add(innerCylinder);
    }

    public void addOrigin(IFPie3D outerCylinder) {
        origin.add(outerCylinder);
    }

    public IFPie3D getOuterCylinder(int i) {
        return (IFPie3D) outerCylinderList.get(i);
    }

    public IFPie3D getInnerCylinder(int i) {
        return (IFPie3D) innerCylinderList.get(i);
    }

    /**
     * Counted from the inner list, which always has the same size as the outer list because
     * addCylinder fills both.
     */
    public int getCylinderCount() {
        return innerCylinderList.size();
    }

    /**
     * The origin list is left as it is.
     */
    public void clearCylinder() {
        innerCylinderList.clear();
        outerCylinderList.clear();
    }

    /**
     * Midpoint of the inner and outer top middle edge points of pair 0, lying halfway across the
     * top face.
     */
    public IFPoint2D getTopCenterPoint() {
        IFPoint2D innerTopCenterPoint = getInnerCylinder(0).topMiddleEdgePoint();
        IFPoint2D outTopCenterPoint = getOuterCylinder(0).topMiddleEdgePoint();
        return new IFPoint2D((innerTopCenterPoint.getX() + outTopCenterPoint
                .getX()) / 2.0,
                (innerTopCenterPoint.getY() + outTopCenterPoint
                        .getY()) / 2.0);

    }

    @Override
    public void draw(Canvas g, Paint paint) {

    }

    @Override
    public boolean equals(Object o) {
        // Rings are equal only when they are the same instance.
        return this == o;
    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        return null;
    }
}
