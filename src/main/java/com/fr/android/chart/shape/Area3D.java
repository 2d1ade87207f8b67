/*
 * Builds and paints an extruded 3D area for an area chart from a 2D outline. Callers record the
 * outline through moveTo, lineTo and closePath, which add a tag to the type list and a point to
 * the point list at the same index. The first topSize points form the top edge, and the next
 * topSize points are taken as their baseline partners in reverse order. On each draw, the
 * animation factor may pull the top points toward the baseline. The top segments are then
 * projected into side quads and sorted by slope, every face is filled in a fixed order, and the
 * original top Y values are put back. getShape returns the combined outline of the front face and
 * all side quads without painting anything.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.FloatMath;

import com.fr.android.base.IFProjection;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFColorInfo;
import com.fr.android.chart.IFSpecialGlyph;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.ifbase.IFComparatorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IFAnimationSetter only through setFactor; the animation type and animation object
 * accessors hold no state.
 */
public class Area3D extends IFSpecialGlyph implements IFAnimationSetter {
    /**
     * Tags stored in the type list and compared with IFComparatorUtils.equals, so a list set
     * through setType_list must hold equal strings.
     */
    private static String LINE_TO = "lineTo";
    private static String MOVE_TO = "moveTo";

    /**
     * Share of each top point's height above its baseline partner that draw shows. A value of 1
     * leaves the points as recorded, and 0.5 halves every height.
     */
    private float factor = 1;

    /**
     * Depth of the front plane passed to the projection; the back plane lies at z - deep.
     */
    private float z = 0;

    /**
     * Extrusion depth: every side and bottom quad joins points projected at z to the same points
     * projected at z - deep.
     */
    private float deep = 60;

    private IFProjection projection = new IFProjection();

    /**
     * Outline points in recording order. draw rewrites the Y of the first topSize entries while
     * painting, so anything holding these objects sees the animated values during that time.
     */
    private List<IFPoint2D> point_list = new ArrayList<IFPoint2D>();
    //判断动画用,动画会篡改数据,用这个restore数据
    private List<IFPoint2D> restore = new ArrayList<IFPoint2D>();

    /**
     * One tag per point, index-aligned with point_list. A segment from point i is built only when
     * the tag at i + 1 is not MOVE_TO.
     */
    private List type_list = new ArrayList();

    private IFColorInfo colorInfo = new IFColorInfo();
    /**
     * Number of leading points that form the top edge. draw, calculatePaths, paintBottom and
     * paintLeftRight all index from it, so it must match the recorded outline.
     */
    private int topSize = 0;
    /**
     * When true, draw also fills the bottom face before the front face.
     */
    private boolean isFirst = false;
    /**
     * Runs of consecutive flat top segments; each inner list is filled as one merged path.
     */
    private ArrayList<ArrayList<IFChartGeneralPath>> flatPathArray = new ArrayList<ArrayList<IFChartGeneralPath>>();
    /**
     * Top segments whose start Y is larger than their end Y. The start and end lists at the same
     * index hold the segment's own point objects, which place its gradient.
     */
    private ArrayList<IFChartGeneralPath> positivePaths = new ArrayList<IFChartGeneralPath>();
    private ArrayList<IFPoint2D> positiveStartPoint = new ArrayList<IFPoint2D>();
    private ArrayList<IFPoint2D> positiveEndPoint = new ArrayList<IFPoint2D>();
    /**
     * Top segments whose start Y is smaller than their end Y, with their endpoints in the parallel
     * lists below.
     */
    private ArrayList<IFChartGeneralPath> backPaths = new ArrayList<IFChartGeneralPath>();
    private ArrayList<IFPoint2D> backStartPoint = new ArrayList<IFPoint2D>();
    private ArrayList<IFPoint2D> backEndPoint = new ArrayList<IFPoint2D>();

    public Area3D() {
    }

    /**
     * Narrows both values to float and stores them through the setters.
     */
    public Area3D(double z, double deep) {
        this.setZ((float) z);
        this.setDeep((float) deep);
    }

    public Area3D(float z, float deep) {
        this.setZ(z);
        this.setDeep(deep);
    }

    /**
     * Starts a new subpath; calculatePaths and getGeneralPaths skip the segment that would end at
     * this point.
     */
    public void moveTo(float x, float y) {
        //先添加标签,再添加点
        this.getType_list().add(MOVE_TO);
        this.getPoint_list().add(new IFPoint2D(x, y));
    }

    public void lineTo(float x, float y) {
        //先添加标签,再添加点
        this.getType_list().add(LINE_TO);
        this.getPoint_list().add(new IFPoint2D(x, y));
    }

    public void setTopSize(int topSize) {
        this.topSize = topSize;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * Closes the current subpath with a line back to its first point. The loop walks back over
     * trailing LINE_TO tags until it reaches the last other tag. For tags [moveTo, lineTo, lineTo]
     * it stops at index 0 and appends point 0 again. If every tag is LINE_TO, size ends at -1 and
     * nothing is added.
     */
    public void closePath() {
        int size = this.getType_list().size() - 1;
        while (size >= 0 && IFComparatorUtils.equals(this.getType_list().get(size), LINE_TO)) {
            size--;
        }

        if (size >= 0) {
            this.getType_list().add(LINE_TO);
            // The same point object is added again rather than a copy, so changing its Y moves the
            // closing point too.
            this.getPoint_list().add(this.getPoint_list().get(size));
        }

    }

    /**
     * Fills the faces in order: end caps, then flat, falling-Y and rising-Y top faces, then the
     * optional bottom, then the front face, so each later face covers earlier ones. Needs at least
     * topSize points, and 2 * topSize points when factor is not 1.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The copy is taken only while restore is empty, so later draws keep using the Y values
        // from the first draw.
        if (this.restore.isEmpty()) {
            for (int i = 0; i < this.topSize; i++) {
                IFPoint2D currentValue = (IFPoint2D) this.getPoint_list().get(i);
                this.restore.add(new IFPoint2D(currentValue.getX(), currentValue.getY()));
            }
        }
        //对于不需要动画的，设定factor=1。如果factor=1，那么会恢复原来得点。
        if (factor != 1) {
            for (int i = 0; i < topSize; i++) {
                IFPoint2D sp = (IFPoint2D) this.getPoint_list().get(i);
                // Example: a top Y of 100 with a baseline Y of 200 and factor 0.5 gives a height
                // of 50, so the top point moves to Y 150.
                double height = this.getAreaHeight(i) * factor;
                // Index topSize * 2 - i - 1 is the baseline partner of top point i, because the
                // baseline follows the top edge in reverse.
                sp.setY(point_list.get(topSize * 2 - i - 1).getY() - height);
            }
        }
        // calculatePaths clears the face lists and rebuilds them from the current points on each
        // draw.
        this.calculatePaths();
        this.paintLeftRight(canvas, paint);
        this.paintFlat(canvas, paint);
        this.paintPositive(canvas, paint);
        this.paintBack(canvas, paint);
        if (this.isFirst) {
            this.paintBottom(canvas, paint);
        }
        this.paintFront(canvas, paint);
        // Only the top points' Y is reset. The scaled values had to stay in place until now
        // because calculatePaths and the gradient endpoint lists use these same objects.
        for (int i = 0; i < topSize; i++) {
            IFPoint2D restored = restore.get(i);
            IFPoint2D current = (IFPoint2D) this.getPoint_list().get(i);
            current.setY(restored.getY());
        }
    }

    /**
     * Vertical distance from top point i to its baseline partner; positive when the baseline point
     * has the larger Y.
     */
    private double getAreaHeight(int i) {
        double height = point_list.get(topSize * 2 - 1 - i).getY() - point_list.get(i).getY();
        return height;
    }

    /**
     * Fills the quad under the area between two baseline points and their copies at z - deep. It
     * uses the point second from the end and the point at index topSize. With topSize baseline
     * points followed by the point closePath appends, these are the two ends of the baseline.
     */
    private void paintBottom(Canvas canvas, Paint paint) {
        canvas.save();
        int bottomcolor = getColorInfoColor();
        if (bottomcolor != 0) {
            double frontStartx = point_list.get(point_list.size() - 2).getX();
            double frontStartY = point_list.get(point_list.size() - 2).getY();
            double frontEndx = point_list.get(topSize).getX();
            double frontEndy = point_list.get(topSize).getY();
            IFPoint2D frontStart = projection.projectee(frontStartx, frontStartY, z);
            IFPoint2D frontEnd = projection.projectee(frontEndx, frontEndy, z);
            IFPoint2D backEnd = projection.projectee(frontEndx, frontEndy, z - deep);
            IFPoint2D backStart = projection.projectee(frontStartx, frontStartY, z - deep);
            IFChartGeneralPath line0 = new IFChartGeneralPath();
            line0.moveTo(frontStart.getX(), frontStart.getY());
            line0.lineTo(frontEnd.getX(), frontEnd.getY());
            line0.lineTo(backEnd.getX(), backEnd.getY());
            line0.lineTo(backStart.getX(), backStart.getY());
            line0.closePath();
            paint.setColor(bottomcolor);
            line0.paint(canvas, paint);
        }
        canvas.restore();
    }

    /**
     * Returns 0 when there is no color info or its color is 0. Every face painter except
     * paintFront treats 0 as a reason to skip its face.
     */
    private int getColorInfoColor() {
        return this.getColorInfo() == null || this.getColorInfo().getColor() == 0 ? 0 : this.getColorInfo().getColor();
    }

    /**
     * Fills each segment from backPaths with a radial gradient from a lighter to a deeper tint of
     * the base color. The gradient is centred on the segment's start point, with a radius equal to
     * the distance to its end point. The centre and radius come from the unprojected points, while
     * the filled path is projected.
     */
    private void paintBack(Canvas canvas, Paint paint) {
        canvas.save();
        int backcolor = getColorInfoColor();
        if (backcolor != 0) {
            int backLightColor = IFChartUtils.getColorFromBaseColor(backcolor, 0, -0.05, 0.1);
            int backDeepColor = IFChartUtils.getColorFromBaseColor(backcolor, 0, -0.2, 0.25);
            int size = backPaths.size();
            float[] positions = {0, 1};
            int[] colors = {backLightColor, backDeepColor};
            for (int i = 0; i < size; i++) {
                IFChartGeneralPath path = backPaths.get(i);
                float startX = backStartPoint.get(i).getX();
                float startY = backStartPoint.get(i).getY();
                float radius = getDistance(backStartPoint.get(i), backEndPoint.get(i));
                Shader shader = new RadialGradient(startX, startY, radius, colors, positions, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                path.paint(canvas, paint);
            }
            // Clearing the shader stops later solid fills on the shared paint from picking up this
            // gradient.
            paint.setShader(null);

        }
        canvas.restore();
    }

    /**
     * Straight-line distance between two points; for example, (0, 0) and (3, 4) give 5.
     */
    public float getDistance(IFPoint2D first, IFPoint2D second) {
        float x = first.getX() - second.getX();
        float y = first.getY() - second.getY();
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Fills each segment from positivePaths with a linear gradient, running from the base color at
     * the segment's start point to a deeper tint at its end point.
     */
    private void paintPositive(Canvas canvas, Paint paint) {
        canvas.save();
        int positivecolor = getColorInfoColor();
        if (positivecolor != 0) {
            int positiveDeepColor = IFChartUtils.getColorFromBaseColor(positivecolor, 0, -0.2, 0.35);
            int size = positivePaths.size();
            int[] colors = {positivecolor, positiveDeepColor};
            float[] positions = {0, 1};
            for (int j = 0; j < size; j++) {
                IFChartGeneralPath line0 = positivePaths.get(j);
                float startX = positiveStartPoint.get(j).getX();
                float startY = positiveStartPoint.get(j).getY();
                float endX = positiveEndPoint.get(j).getX();
                float endY = positiveEndPoint.get(j).getY();
                Shader shader = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                line0.paint(canvas, paint);
            }
            paint.setShader(null);
        }
        canvas.restore();
    }

    /**
     * Fills each run of flat segments as one merged path in the solid base color.
     */
    public void paintFlat(Canvas canvas, Paint paint) {
        canvas.save();
        int flatcolor = getColorInfoColor();
        if (flatcolor != 0) {
            int size = flatPathArray.size();
            for (int i = 0; i < size; i++) {
                ArrayList<IFChartGeneralPath> lines = flatPathArray.get(i);
                paint.setColor(flatcolor);
                IFChartGeneralPath line = getLineShape(lines);
                line.paint(canvas, paint);
            }
        }
        canvas.restore();
    }

    /**
     * Merges the quads of one run into a single path, so the run is filled with one paint call.
     */
    private IFChartGeneralPath getLineShape(ArrayList<IFChartGeneralPath> lines) {
        IFChartGeneralPath path = new IFChartGeneralPath();
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            path.append(lines.get(i), false);
        }
        return path;
    }

    /**
     * Fills the two end caps in a shifted tint of the base color. getGeneralPaths returns one quad
     * per built segment across the whole outline. When no MOVE_TO splits the outline, index
     * topSize - 1 joins the last top point to the first baseline point, and the last quad is the
     * closing segment.
     */
    private void paintLeftRight(Canvas canvas, Paint paint) {
        canvas.save();
        int lrcolor = getColorInfoColor();
        if (lrcolor != 0) {
            IFChartGeneralPath[] paths = this.getGeneralPaths();
            IFChartGeneralPath leftSmall = paths[paths.length - 1];
            IFChartGeneralPath rightSmall = paths[topSize - 1];
            paint.setColor(IFChartUtils.getColorFromBaseColor(lrcolor, 0, 0.1, -0.1));
            leftSmall.paint(canvas, paint);
            rightSmall.paint(canvas, paint);
        }
        canvas.restore();
    }

    /**
     * Paints the front polygon through the color info with a brighter series color, then sets the
     * base color back so the shared color info is unchanged for other callers. With a color of 0,
     * the series color is left as it is.
     */
    protected void paintFront(Canvas g2d, Paint paint) {
        int color = 0;
        if (this.getColorInfo() != null && this.getColorInfo().getColor() != 0) {
            color = this.getColorInfo().getColor();
            this.getColorInfo().getSeriesAttrColor().setSeriesColor(IFChartUtils.brighter(color));
        }
        this.getColorInfo().paint(g2d, paint, this.getFrontArea());
        if (color != 0) {
            this.getColorInfo().getSeriesAttrColor().setSeriesColor(color);
        }

    }

    /**
     * Rebuilds the face lists from the top segments only, with i below topSize - 1. Each kept
     * segment becomes a quad joining its endpoints at z to the same endpoints at z - deep. The
     * quad is then sorted by comparing the Y of its endpoints.
     */
    private void calculatePaths() {
        int oldIndex = -1;
        ArrayList<IFChartGeneralPath> line = new ArrayList<IFChartGeneralPath>();
        flatPathArray.clear();
        positivePaths.clear();
        positiveStartPoint.clear();
        positiveEndPoint.clear();
        backPaths.clear();
        backStartPoint.clear();
        backEndPoint.clear();
        for (int i = 0; i < topSize - 1; i++) {
            if (IFComparatorUtils.equals(this.getType_list().get(i + 1), MOVE_TO)) {
                continue;
            }
            double x1 = ((IFPoint2D) this.getPoint_list().get(i)).getX();
            double z1 = ((IFPoint2D) this.getPoint_list().get(i)).getY();
            double x2 = ((IFPoint2D) this.getPoint_list().get(i + 1)).getX();
            double z2 = ((IFPoint2D) this.getPoint_list().get(i + 1)).getY();

            IFPoint2D pt1 = this.getProjection().projectee(x1, z1, this.getZ());
            IFPoint2D pt2 = this.getProjection().projectee(x2, z2, this.getZ());

            IFPoint2D pt3 = this.getProjection().projectee(x2, z2, this.getZ() - this.getDeep());
            IFPoint2D pt4 = this.getProjection().projectee(x1, z1, this.getZ() - this.getDeep());
            IFChartGeneralPath line0 = new IFChartGeneralPath();
            line0.moveTo(pt1.getX(), pt1.getY());
            line0.lineTo(pt2.getX(), pt2.getY());
            line0.lineTo(pt3.getX(), pt3.getY());
            line0.lineTo(pt4.getX(), pt4.getY());
            line0.closePath();
            if (z1 > z2) {
                positivePaths.add(line0);
                positiveStartPoint.add((IFPoint2D) this.getPoint_list().get(i));
                positiveEndPoint.add((IFPoint2D) this.getPoint_list().get(i + 1));
            } else if (z1 < z2) {
                backPaths.add(line0);
                backStartPoint.add((IFPoint2D) this.getPoint_list().get(i));
                backEndPoint.add((IFPoint2D) this.getPoint_list().get(i + 1));
            } else {
                // A flat segment directly after another one extends the current run. The run is
                // stored when it reaches the last top segment, when a later, non-adjacent flat
                // segment begins, or after the loop if it is still open.
                if (oldIndex == i - 1) {
                    line.add(line0);
                    // Stores a run that reaches the last top segment, and resets line so the check
                    // after the loop does not add it a second time.
                    if (i == topSize - 2) {
                        flatPathArray.add(line);
                        line = new ArrayList<IFChartGeneralPath>();
                    }
                } else {
                    // With oldIndex -1 this branch is reached only for i > 0, that is, the first
                    // flat segment after segments that are not flat.
                    if (oldIndex == -1) {
                        line.add(line0);
                    } else {
                        flatPathArray.add(line);
                        line = new ArrayList<IFChartGeneralPath>();
                        line.add(line0);
                    }
                }
                oldIndex = i;
            }
        }
        if (!line.isEmpty()) {
            flatPathArray.add(line);
        }

    }

    /**
     * Combines the front polygon with every side quad, including the baseline, cap and closing
     * quads, into one shape without painting.
     */
    @Override
    public IFShape getShape() {
        IFChartGeneralPath frontArea = this.getFrontArea();
        frontArea.append(this.getLineShape(), false);
        return frontArea;
    }

    /**
     * Side quads for every built segment of the outline, merged into one path.
     */
    public IFShape getLineShape() {
        IFChartGeneralPath line = new IFChartGeneralPath();

        IFChartGeneralPath[] paths = this.getGeneralPaths();
        for (int i = 0; i < paths.length; i++) {
            line.append(paths[i], false);
        }
        return line;
    }

    /**
     * Builds quads the same way as calculatePaths, but over the whole point list and without
     * sorting, so it also covers the baseline, cap and closing segments.
     */
    private IFChartGeneralPath[] getGeneralPaths() {
        List paths = new ArrayList();
        for (int i = 0; i < this.getPoint_list().size() - 1; i++) {
            if (IFComparatorUtils.equals(this.getType_list().get(i + 1), MOVE_TO)) {
                continue;
            }
            double x1 = ((IFPoint2D) this.getPoint_list().get(i)).getX();
            double z1 = ((IFPoint2D) this.getPoint_list().get(i)).getY();
            double x2 = ((IFPoint2D) this.getPoint_list().get(i + 1)).getX();
            double z2 = ((IFPoint2D) this.getPoint_list().get(i + 1)).getY();
            IFPoint2D pt1 = this.getProjection().projectee(x1, z1, this.getZ());
            IFPoint2D pt2 = this.getProjection().projectee(x2, z2, this.getZ());

            IFPoint2D pt3 = this.getProjection().projectee(x2, z2, this.getZ() - this.getDeep());
            IFPoint2D pt4 = this.getProjection().projectee(x1, z1, this.getZ() - this.getDeep());
            IFChartGeneralPath line0 = new IFChartGeneralPath();
            line0.moveTo(pt1.getX(), pt1.getY());
            line0.lineTo(pt2.getX(), pt2.getY());
            line0.lineTo(pt3.getX(), pt3.getY());
            line0.lineTo(pt4.getX(), pt4.getY());
            line0.closePath();
            paths.add(line0);
        }
        return (IFChartGeneralPath[]) paths.toArray(new IFChartGeneralPath[paths.size()]);
    }

    /**
     * Polygon through every point projected at depth z. Tags are ignored, so a MOVE_TO point is
     * joined by a line like any other point.
     */
    private IFChartGeneralPath getFrontArea() {
        IFChartGeneralPath area = new IFChartGeneralPath();
        for (int i = 0; i < this.getPoint_list().size(); i++) {
            double x1 = ((IFPoint2D) this.getPoint_list().get(i)).getX();
            double z1 = ((IFPoint2D) this.getPoint_list().get(i)).getY();
            IFPoint2D pt1 = this.getProjection().projectee(x1, z1, this.getZ());

            if (i == 0) {
                area.moveTo(pt1.getX(), pt1.getY());
            } else {
                area.lineTo(pt1.getX(), pt1.getY());
            }
        }
        area.closePath();
        return area;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public float getZ() {
        return z;
    }

    public void setProjection(IFProjection projection) {
        this.projection = projection;
    }

    public IFProjection getProjection() {
        return projection;
    }

    public void setDeep(float deep) {
        this.deep = deep;
    }

    public float getDeep() {
        return deep;
    }

    /**
     * Replaces only the points; type_list and topSize must stay aligned with the new list, and
     * draw keeps the restore copy it already has.
     */
    public void setPoint_list(List point_list) {
        this.point_list = point_list;
    }

    public List getPoint_list() {
        return point_list;
    }

    public void setType_list(List type_list) {
        this.type_list = type_list;
    }

    public List getType_list() {
        return type_list;
    }

    public void setColorInfo(IFColorInfo colorInfo) {
        this.colorInfo = colorInfo;
    }

    public IFColorInfo getColorInfo() {
        return colorInfo;
    }

    /**
     * Read by draw; any value other than 1 scales the top heights for that draw.
     */
    @Override
    public void setFactor(float factor) {
        this.factor = factor;
    }

    /**
     * The animation type is not stored, and both animation getters return null.
     */
    @Override
    public void setAnimationType(IFAnimationType animationType) {
    }

    @Override
    public IFAnimationType getAnimationType() {
        return null;
    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        return null;
    }

}
