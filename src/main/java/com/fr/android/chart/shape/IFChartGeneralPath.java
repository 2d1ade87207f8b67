/*
 * Records a chart shape as parallel lists of end points, segment types and control points, and
 * mirrors every command into an Android Path. The Path serves plain drawing, bounds and hit tests,
 * while the lists let the drawing routines rebuild a scaled, clipped or interpolated copy for each
 * animation frame. actionPlot selects the drawing routine, and factor gives the animation
 * progress, where 1 means fully shown. lastShape, centerPoint, axisReversed and upDown supply the
 * extra input that the area, radar, line and high-low routines read. Set these fields before draw
 * or paint is called, since every frame rebuilds its temporary shapes from them.
 */
package com.fr.android.chart.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.shapes.Shape;

import com.fr.android.base.IFArrayUtils;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartActionPlot;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.plot.AffineTransform;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as an Android Shape and as the chart's own IFShape, and receives animation state through
 * IFAnimationSetter.
 */
public class IFChartGeneralPath extends Shape implements IFShape, IFAnimationSetter {
    /**
     * Half-width of the band around a line that counts as a hit, before IFHelper.calculateSize
     * scales it.
     */
    private static final int GAP = 20;

    /**
     * x, y, type and ctrl are kept index-aligned: each builder method appends exactly one entry to
     * each of them.
     */
    private List<Float> x = new ArrayList<Float>();
    private List<Float> y = new ArrayList<Float>();
    private List<IFPathMoveType> type = new ArrayList<IFPathMoveType>();
    /**
     * Holds null for move, line and close entries, one IFPoint2D for a quad entry, and a
     * two-element IFPoint2D array for a cubic entry.
     */
    private List ctrl = new ArrayList();
    private boolean isXYScatter = false;
    private Path path = new Path();
    /**
     * Animation progress used as a linear blend weight. At 0 the interpolated routines sit at
     * their start positions, and at 1 they reach this shape's own points.
     */
    private float factor = 1F;

    /**
     * Read only by drawHighLowLine, where it chooses which end the segment grows from.
     */
    private boolean upDown = false;
    /**
     * Origin for the radar scaling; drawRadarPath and drawRadarDisappear need it set.
     */
    private IFPoint2D centerPoint = null;
    /**
     * Previous state of the shape. When set, the area and top-fold routines interpolate from its
     * point at the same index instead of from a mirrored point.
     */
    private IFChartGeneralPath lastShape = null;

    private double yZero = 0;
    /**
     * When true, drawLinePath and isContains treat x as decreasing along the line.
     */
    private boolean axisReversed = false;

    /**
     * Chooses the routine drawPath uses; NONE draws the raw Path.
     */
    private IFChartActionPlot actionPlot = IFChartActionPlot.NONE;

    /**
     * CHOSEN adds the highlight effects in the radar, line and top-fold routines.
     */
    private IFAnimationType animationType = IFAnimationType.DEFAULT;

    public IFChartGeneralPath() {
        if (this.path == null) {
            this.path = new Path();
        }
        this.reset();
        this.factor = 1F;
    }

    /**
     * Builds the shape from parallel JSON arrays "x", "y", "type" and "ctrl". A null object leaves
     * it empty.
     */
    public IFChartGeneralPath(JSONObject obj) {
        if (this.path == null) {
            this.path = new Path();
        }
        this.reset();
        this.factor = 1F;
        if (obj == null) {
            return;
        }
        JSONArray xArray = obj.optJSONArray("x");
        JSONArray yArray = obj.optJSONArray("y");
        JSONArray typeArray = obj.optJSONArray("type");
        JSONArray ctrlArray = obj.optJSONArray("ctrl");
        // The loop length comes from the x array, and y, type and ctrl are read at the same index.
        for (int i = 0; i < xArray.length(); i++) {
            // When there is no type array, every point is parsed from code 1.
            IFPathMoveType moveType = IFPathMoveType.parse(typeArray == null ? 1 : typeArray.optInt(i));
            // Index 0 always becomes a moveTo, whatever its type, so the rebuilt path has a start
            // point.
            if (moveType == IFPathMoveType.MOVE_TO || i == 0) {
                this.moveTo(xArray.optInt(i), yArray.optInt(i));
            } else if (moveType == IFPathMoveType.LINE_TO) {
                this.lineTo(xArray.optInt(i), yArray.optInt(i));
            } else if (moveType == IFPathMoveType.QUAD_TO) {
                // A quad entry's ctrl is an object with "x" and "y", and a cubic entry's has
                // "x0","y0","x1","y1". optInt makes every coordinate a whole number.
                JSONObject point2D = ctrlArray.optJSONObject(i);
                this.quadTo(point2D.optInt("x"), point2D.optInt("y"), xArray.optInt(i), yArray.optInt(i));
            } else if (moveType == IFPathMoveType.CURVE_TO) {
                JSONObject point2D = ctrlArray.optJSONObject(i);
                this.curveTo(point2D.optInt("x0"), point2D.optInt("y0"), point2D.optInt("x1"), point2D.optInt("y1"), xArray.optInt(i), yArray.optInt(i));
            } else if (moveType == IFPathMoveType.CLOSE) {
                closePath();
            }
        }
    }
    /**
     * Builds the shape from parallel string arrays. type and ctrl must be at least as long as x,
     * and empty x or y arrays leave the shape empty.
     */
    public IFChartGeneralPath(String[] x, String[] y, String[] type, String[] ctrl) {
        if (this.path == null) {
            this.path = new Path();
        }
        this.reset();
        this.factor = 1F;
        if (IFArrayUtils.isEmpty(x) || IFArrayUtils.isEmpty(y)) {
            return;
        }
        for (int i = 0; i < x.length; i++) {
            // Unlike the JSON constructor, index 0 keeps its own type here, so a path may start
            // with LINE_TO.
            IFPathMoveType moveType = IFPathMoveType.parse(Integer.valueOf(type[i]));
            if (moveType == IFPathMoveType.MOVE_TO) {
                this.moveTo(Float.valueOf(x[i]), Float.valueOf(y[i]));
            } else if (moveType == IFPathMoveType.LINE_TO) {
                this.lineTo(Float.valueOf(x[i]), Float.valueOf(y[i]));
            } else if (moveType == IFPathMoveType.QUAD_TO) {
                // Quad control points are packed as "cxqtcy", so "10qt20" gives the control point
                // (10,20).
                String[] ctrl1 = ctrl[i].split("qt");
                this.quadTo(Float.valueOf(ctrl1[0]), Float.valueOf(ctrl1[1]), Float.valueOf(x[i]), Float.valueOf(y[i]));
            } else if (moveType == IFPathMoveType.CURVE_TO) {
                // Cubic control points are packed as four numbers joined by "ct", e.g.
                // "1ct2ct3ct4" gives (1,2) and (3,4).
                String[] ctrl2 = ctrl[i].split("ct");
                this.curveTo(Float.valueOf(ctrl2[0]), Float.valueOf(ctrl2[1]), Float.valueOf(ctrl2[2]), Float.valueOf(ctrl2[3]), Float.valueOf(x[i]), Float.valueOf(y[i]));
            } else if (moveType == IFPathMoveType.CLOSE) {
                this.closePath();
            }
        }
    }


    public void setActionPlot(IFChartActionPlot actionPlot) {
        this.actionPlot = actionPlot;
    }

    public void setCenterPoint(IFPoint2D centerPoint) {
        this.centerPoint = centerPoint;
    }

    /**
     * An out-of-range index yields 0 instead of throwing. Callers that ask for getX(getXSize() -
     * 1) on an empty shape therefore get 0.
     */
    public float getX(int x) {
        if (x < this.x.size() && x >= 0) {
            return this.x.get(x);
        }
        return 0f;
    }

    public Float[] getXX() {
        return this.x.toArray(new Float[this.x.size()]);
    }

    public int getXSize() {
        return this.x.size();
    }

    public float getY(int x) {
        if (x < y.size() && x >= 0) {
            return y.get(x);
        }
        return 0f;
    }

    public Float[] getYY() {
        return this.y.toArray(new Float[this.y.size()]);
    }

    public Object getCtrl(int x) {
        if (x < ctrl.size() && x >= 0) {
            return ctrl.get(x);
        }
        return null;
    }

    /**
     * An out-of-range index reports MOVE_TO.
     */
    public IFPathMoveType getType(int x) {
        if (x >= 0 && x < this.type.size()) {
            return type.get(x);
        }
        return IFPathMoveType.MOVE_TO;
    }

    public void setAxisReversed(boolean isAxisReversed) {
        this.axisReversed = isAxisReversed;
    }

    public boolean isEmpty() {
        return x.isEmpty();
    }


    /**
     * Each builder adds one entry to all four lists and then the matching call on path, which
     * keeps the lists and path in step.
     */
    public void moveTo(float x, float y) {
        type.add(IFPathMoveType.MOVE_TO);
        this.x.add(x);
        this.y.add(y);
        ctrl.add(null);
        path.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        type.add(IFPathMoveType.LINE_TO);
        this.x.add(x);
        this.y.add(y);
        ctrl.add(null);
        path.lineTo(x, y);
    }

    /**
     * Only the end point goes into x and y; the control point lives in ctrl at the same index.
     */
    public void quadTo(float ctrlX, float ctrlY, float x, float y) {
        type.add(IFPathMoveType.QUAD_TO);
        this.x.add(x);
        this.y.add(y);
        ctrl.add(new IFPoint2D(ctrlX, ctrlY));
        path.quadTo(ctrlX, ctrlY, x, y);
    }

    /**
     * Delegates to Path.computeBounds on the mirrored path.
     */
    public void computeBounds(RectF bounds, boolean exact) {
        path.computeBounds(bounds, exact);
    }

    /**
     * Returns a new shape and leaves this one unchanged. End points and control points go through
     * the transform, and CLOSE entries are rebuilt by closePath.
     */
    public IFChartGeneralPath transform(AffineTransform affineTransform) {
        IFChartGeneralPath shape = new IFChartGeneralPath();
        for (int i = 0; i < this.x.size(); i++) {
            if (type.get(i) == IFPathMoveType.MOVE_TO) {
                IFPoint2D point2D = affineTransform.transform(new IFPoint2D(x.get(i), y.get(i)), null);
                shape.moveTo(point2D.getX(), point2D.getY());
            } else if (type.get(i) == IFPathMoveType.LINE_TO) {
                IFPoint2D point2D = affineTransform.transform(new IFPoint2D(x.get(i), y.get(i)), null);
                shape.lineTo(point2D.getX(), point2D.getY());
            } else if (type.get(i) == IFPathMoveType.QUAD_TO) {
                IFPoint2D point2D = affineTransform.transform(new IFPoint2D(x.get(i), y.get(i)), null);
                IFPoint2D ctrlPoint2D = affineTransform.transform((IFPoint2D) getCtrl(i), null);
                shape.quadTo(ctrlPoint2D.getX(), ctrlPoint2D.getY(), point2D.getX(), point2D.getY());
            } else if (type.get(i) == IFPathMoveType.CURVE_TO) {
                IFPoint2D point2D = affineTransform.transform(new IFPoint2D(x.get(i), y.get(i)), null);
                IFPoint2D[] ctrlPoint2D = (IFPoint2D[]) ctrl.get(i);
                IFPoint2D ctrlPoint2D1 = affineTransform.transform(ctrlPoint2D[0], null);
                IFPoint2D ctrlPoint2D2 = affineTransform.transform(ctrlPoint2D[1], null);
                shape.curveTo(ctrlPoint2D1.getX(), ctrlPoint2D1.getY(), ctrlPoint2D2.getX(), ctrlPoint2D2.getY(), point2D.getX(), point2D.getY());
            } else if (type.get(i) == IFPathMoveType.CLOSE) {
                shape.closePath();
            }
        }
        return shape;
    }

    /**
     * Stores both control points as one array entry, so transform, append and botArea read them as
     * ctrl[i][0] and ctrl[i][1].
     */
    public void curveTo(float ctrlX1, float ctrlY1, float ctrlX2, float ctrlY2, float x, float y) {
        type.add(IFPathMoveType.CURVE_TO);
        this.x.add(x);
        this.y.add(y);
        ctrl.add(new IFPoint2D[]{new IFPoint2D(ctrlX1, ctrlY1), new IFPoint2D(ctrlX2, ctrlY2)});
        path.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, x, y);
    }

    /**
     * Closes by drawing a line back to the start point rather than calling Path.close(). For
     * moveTo(0,0), lineTo(10,0), lineTo(10,10), it appends a CLOSE entry at (0,0) and
     * path.lineTo(0,0).
     */
    public void closePath() {
        // Scans backwards so that the most recent MOVE_TO, the start of the current contour, is
        // the target.
        for (int i = type.size() - 1; i >= 0; i--) {
            if (type.get(i) == IFPathMoveType.MOVE_TO) {
                type.add(IFPathMoveType.CLOSE);
                this.x.add(x.get(i));
                this.y.add(y.get(i));
                this.path.lineTo(x.get(i), y.get(i));
                this.ctrl.add(null); //没用 先加进去
                return;
            }
        }
        //还没执行完毕 说明没有MOVE_TO这个点
        if (!this.type.isEmpty()) {
            // Reached when no entry is MOVE_TO, for example a string-built path that starts with
            // LINE_TO. The first point is then the target, and an empty shape gets nothing.
            this.type.add(IFPathMoveType.CLOSE);
            this.x.add(this.x.get(0));
            this.y.add(this.y.get(0));
            this.ctrl.add(null);//没用 先加进去
            this.path.lineTo(x.get(0), y.get(0));
        }
    }

    /**
     * Copies another shape's commands onto the end of this one. With connect set, the other
     * shape's first point is joined by a line instead of starting a new contour.
     */
    public void append(IFShape shape, boolean connect) {
        if (shape instanceof IFChartGeneralPath) {
            IFChartGeneralPath chartGeneralPath = (IFChartGeneralPath) shape;
            for (int i = 0; i < chartGeneralPath.getXSize(); i++) {
                // With connect, index 0 becomes a lineTo whatever its type, e.g. appending a shape
                // that starts at MOVE_TO (5,5) extends the current contour to (5,5).
                if (i == 0 && connect) {
                    lineTo(chartGeneralPath.getX(i), chartGeneralPath.getY(i));
                    continue;
                }
                IFPathMoveType moveType = chartGeneralPath.getType(i);
                if (moveType == IFPathMoveType.MOVE_TO) {
                    moveTo(chartGeneralPath.getX(i), chartGeneralPath.getY(i));
                } else if (moveType == IFPathMoveType.LINE_TO) {
                    lineTo(chartGeneralPath.getX(i), chartGeneralPath.getY(i));
                } else if (moveType == IFPathMoveType.CURVE_TO) {
                    IFPoint2D[] ctrlPoint2D = (IFPoint2D[]) chartGeneralPath.getCtrl(i);
                    curveTo((ctrlPoint2D[0]).getX(), (ctrlPoint2D[0]).getY(),
                            (ctrlPoint2D[1]).getX(), (ctrlPoint2D[1]).getY(),
                            chartGeneralPath.getX(i), chartGeneralPath.getY(i));
                } else if (moveType == IFPathMoveType.QUAD_TO) {
                    IFPoint2D ctrlPoint2D = (IFPoint2D) chartGeneralPath.getCtrl(i);
                    quadTo(ctrlPoint2D.getX(), ctrlPoint2D.getY(), chartGeneralPath.getX(i), chartGeneralPath.getY(i));
                } else if (moveType == IFPathMoveType.CLOSE) {
                    // A copied CLOSE is rebuilt here, so it returns to this shape's latest
                    // MOVE_TO, which may differ from the source's.
                    closePath();
                }
            }
        } else if (shape instanceof IFChartRect) {
            // A rectangle becomes a closed contour through its four corners, starting at the
            // top-left and going clockwise in screen coordinates.
            IFChartRect rect = (IFChartRect) shape;
            float x1 = (float) rect.getX();
            float y1 = (float) rect.getY();
            float w1 = (float) rect.getWidth();
            float h1 = (float) rect.getHeight();
            this.moveTo(x1, y1);
            this.lineTo(x1 + w1, y1);
            this.lineTo(x1 + w1, y1 + h1);
            this.lineTo(x1, y1 + h1);
            this.closePath();
        }
    }


    /**
     * Clears all four lists and the Path together so that the index alignment survives reuse as a
     * scratch buffer.
     */
    public void reset() {
        this.ctrl.clear();
        this.x.clear();
        this.y.clear();
        this.type.clear();
        this.path.reset();
    }


    /**
     * Strokes the shape. The style stays set on the caller's paint afterwards.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        drawPath(canvas, paint);
    }


    /**
     * Fills the shape. This also leaves the style set on the caller's paint.
     */
    @Override
    public void paint(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        drawPath(canvas, paint);
    }

    /**
     * Draws nothing when there are no points. Most routines below index into the lists without
     * checking size.
     */
    private void drawPath(Canvas canvas, Paint paint) {
        if (x == null || x.size() == 0) {
            return;
        }
        paint.setAntiAlias(true);
        // setFlags replaces the paint's other flag bits with ANTI_ALIAS_FLAG alone.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // 如果属性图形为面积将画图单独拿出来进行
        switch (actionPlot) {
            case NONE:
                canvas.drawPath(path, paint);
                break;
            case AREA:
                drawAreaPath(canvas, paint);
                break;
            case RADAR:
                drawRadarPath(canvas, paint);
                break;
            case RADAR_DISAPPEAR:
                drawRadarDisappear(canvas, paint);
                break;
            case LINE:
                drawLinePath(canvas, paint);
                break;
            case XY:
                // The XY mode draws nothing.
                drawXYPath();
                break;
            case TOPFOLDLINE:
                drawTopFoldLinePath(canvas, paint);
                break;
            case HIGHLOWLINE:
                drawHighLowLine(canvas, paint);
                break;
            default:
                canvas.drawPath(path, paint);
                break;
        }
    }

    /**
     * Grows a vertical segment between the first two points. The y values are sorted first, so y0
     * is the smaller and y1 the larger.
     */
    private void drawHighLowLine(Canvas canvas, Paint paint) {
        float x = this.x.get(0);
        float y0 = this.y.get(1);
        float y1 = this.y.get(0);
        if (y0 > y1) {
            y0 = this.y.get(0);
            y1 = this.y.get(1);
        }
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        // For y values 100 and 40 and factor 0.5: with upDown the line runs from 100 to 70,
        // otherwise from 40 to 70.
        if (upDown) {
            chartGeneralPath.moveTo(x, y1);
            chartGeneralPath.lineTo(x, y1 + (y0 - y1) * factor);
            chartGeneralPath.draw(canvas, paint);
        } else {
            chartGeneralPath.moveTo(x, y0);
            chartGeneralPath.lineTo(x, y0 + (y1 - y0) * factor);
            chartGeneralPath.draw(canvas, paint);
        }
    }

    private void drawAreaPath(Canvas canvas, Paint paint) {
        defaultAreaAction(canvas, paint, lastShape);
    }

    /**
     * Scales each point toward centerPoint by factor. With center (100,100), point (200,100) and
     * factor 0.5, the point is drawn at (150,100).
     */
    private void drawRadarPath(Canvas canvas, Paint paint) {
        // 如果动画类型是选中状态则进行加粗
        if (animationType == IFAnimationType.CHOSEN) {
            // The glow radius follows the scaled stroke width but is at least 2. The mask filter
            // stays on the paint afterwards.
            float chosenStroke = IFHelper.calculateSize(paint.getStrokeWidth());
            if (chosenStroke < 2) {
                chosenStroke = 2f;
            }
            paint.setMaskFilter(new BlurMaskFilter((int) chosenStroke, BlurMaskFilter.Blur.SOLID));
        }
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        // Only MOVE_TO, LINE_TO and CLOSE entries are copied, so quad and cubic segments are left
        // out of the radar shape.
        for (int i = 0; i < this.x.size(); i++) {
            // 计算每个点的rate
            double centerX = centerPoint.getX();
            double centerY = centerPoint.getY();
            float x = (float) (centerX + (this.x.get(i) - centerX) * factor);
            float y = (float) (centerY + (this.y.get(i) - centerY) * factor);

            IFPathMoveType moveType = this.type.get(i);
            if (moveType == IFPathMoveType.MOVE_TO) {
                chartGeneralPath.moveTo(x, y);
            } else if (moveType == IFPathMoveType.LINE_TO) {
                chartGeneralPath.lineTo(x, y);
            } else if (moveType == IFPathMoveType.CLOSE) {
                chartGeneralPath.closePath();
            }
        }
        // 描边时直接画线 否则以半透明填充
        if (paint.getStyle() == Paint.Style.STROKE) {
            chartGeneralPath.draw(canvas, paint);
        } else {
            // The fill is drawn at half opacity, and that alpha stays on the caller's paint.
            paint.setAlpha(127);
            chartGeneralPath.paint(canvas, paint);
        }
    }

    /**
     * Collapses the polygon toward centerPoint as factor rises from 0. Nothing is drawn once
     * factor reaches 1.
     */
    private void drawRadarDisappear(Canvas canvas, Paint paint) {
        if (factor >= 1)
            return;
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        for (int i = 0; i < this.x.size(); i++) {
            // 计算每个点的rate
            double centerX = centerPoint.getX();
            double centerY = centerPoint.getY();
            // Moves each point the fraction factor of its way to the center. With center
            // (100,100), point (200,0) and factor 0.25, it lands at (175,25).
            float x = (float) (this.x.get(i) + (centerX - this.x.get(i)) * factor);
            float y = (float) (this.y.get(i) + (centerY - this.y.get(i)) * factor);

            IFPathMoveType moveType = this.type.get(i);
            if (moveType == IFPathMoveType.MOVE_TO) {
                chartGeneralPath.moveTo(x, y);
            } else if (moveType == IFPathMoveType.LINE_TO) {
                chartGeneralPath.lineTo(x, y);
            } else if (moveType == IFPathMoveType.CLOSE) {
                chartGeneralPath.closePath();
            }
        }
        // 加入透明度属性
        if (paint.getStyle() == Paint.Style.STROKE) {
            chartGeneralPath.draw(canvas, paint);
        } else {
            paint.setAlpha(127);
            chartGeneralPath.paint(canvas, paint);
        }
    }

    private void usePointsDrawPath(Canvas canvas, Paint paint) {
        Path paintPath = new Path();
        int tempIndex = 0;
        while (tempIndex < getXSize()) {
            tempIndex = tempIndex + 1;
            if (tempIndex < getXSize()) {
                float currentX = getX(tempIndex - 1);
                float currentY = getY(tempIndex - 1);
                IFPathMoveType moveType = type.get(tempIndex);
                if (moveType == IFPathMoveType.MOVE_TO || tempIndex - 1 == 0) {
                    paintPath.moveTo(currentX, currentY);
                } else if (moveType == IFPathMoveType.LINE_TO || type.get(tempIndex) == IFPathMoveType.CLOSE) {
                    paintPath.lineTo(getX(tempIndex), getY(tempIndex));
                } else if (moveType == IFPathMoveType.QUAD_TO) {
                    IFPoint2D ctrlPoint2D = (IFPoint2D) ctrl.get(tempIndex);
                    paintPath.quadTo(ctrlPoint2D.getX(), ctrlPoint2D.getY(), x.get(tempIndex), y.get(tempIndex));
                } else if (moveType == IFPathMoveType.CURVE_TO) {
                    IFPoint2D[] ctrlPoint2D = (IFPoint2D[]) ctrl.get(tempIndex);
                    paintPath.cubicTo(ctrlPoint2D[0].getX(), ctrlPoint2D[0].getY(),
                            ctrlPoint2D[1].getX(), ctrlPoint2D[1].getY(),
                            getX(tempIndex), y.get(tempIndex));
                } else if (moveType == IFPathMoveType.CLOSE) {
                    paintPath.close();
                }
            }
        }
        canvas.drawPath(paintPath, paint);
    }

    /**
     * Builds one point of the area's upper edge, which is the first half of the points. Without
     * lastShape it starts from the mirrored point at size-1-i; with size 6 and i 1 that is index
     * 4. With lastShape it starts from lastShape's point i.
     */
    private void topArea(IFChartGeneralPath chartGeneralPath, IFChartGeneralPath chartGeneralPathTemp, int i, IFChartGeneralPath lastShape, int size) {
        float x = this.x.get(i);
        float y = this.y.get(i);
        float lastX = this.x.get(size - 1 - i);
        float lastY = this.y.get(size - 1 - i);
        if (lastShape != null) {
            lastX = lastShape.getX(i);
            lastY = lastShape.getY(i);
        }
        // Linear blend from the start point to this shape's point, e.g. start y 200, own y 100 and
        // factor 0.3 give 170.
        x = lastX + (x - lastX) * factor;
        y = lastY + (y - lastY) * factor;
        IFPathMoveType moveType = this.type.get(i);
        if (moveType == IFPathMoveType.MOVE_TO) {
            // Pending quad or cubic points in the temp shape are passed to IFChartUtils.curveTo
            // with the main shape before the straight segment is added. The temp shape is then
            // reset so that the points are not used twice.
            IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
            chartGeneralPathTemp.reset();
            chartGeneralPath.moveTo(x, y);
        } else if (moveType == IFPathMoveType.LINE_TO) {
            IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
            chartGeneralPathTemp.reset();
            chartGeneralPath.lineTo(x, y);
        } else if (moveType == IFPathMoveType.CLOSE) {
            IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
            chartGeneralPathTemp.reset();
            chartGeneralPath.closePath();
        } else if (moveType == IFPathMoveType.QUAD_TO) {
            // Curved entries only collect their end points. The temp polyline first receives the
            // main shape's current last point, which is (0,0) when the main shape is empty.
            if (chartGeneralPathTemp.x.isEmpty()) {
                chartGeneralPathTemp.moveTo(chartGeneralPath.getX(chartGeneralPath.getXSize() - 1),
                        chartGeneralPath.getY(chartGeneralPath.y.size() - 1));
            }
            chartGeneralPathTemp.lineTo(x, y);
        } else if (moveType == IFPathMoveType.CURVE_TO) {
            if (chartGeneralPathTemp.x.isEmpty()) {
                chartGeneralPathTemp.moveTo(chartGeneralPath.getX(chartGeneralPath.getXSize() - 1),
                        chartGeneralPath.getY(chartGeneralPath.y.size() - 1));
            }
            chartGeneralPathTemp.lineTo(x, y);
        }
    }

    /**
     * Builds one point of the lower edge, the second half of the points. Without lastShape the
     * points stay where they are, so only the upper edge moves.
     */
    private void botArea(IFChartGeneralPath chartGeneralPath, IFChartGeneralPath chartGeneralPathTemp, int i, IFChartGeneralPath lastShape) {
        // Flushes any curve collected during the upper half before the lower edge starts.
        IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
        chartGeneralPathTemp.reset();
        float x = this.x.get(i);
        float y = this.y.get(i);
        float lastX = x;
        float lastY = y;
        if (lastShape != null) {
            lastX = lastShape.getX(i);
            lastY = lastShape.getY(i);
            x = lastX + (x - lastX) * factor;
            y = lastY + (y - lastY) * factor;
        }
        IFPathMoveType moveType = this.type.get(i);
        if (moveType == IFPathMoveType.MOVE_TO) {
            chartGeneralPath.moveTo(x, y);
        } else if (moveType == IFPathMoveType.LINE_TO) {
            chartGeneralPath.lineTo(x, y);
        } else if (moveType == IFPathMoveType.CLOSE) {
            chartGeneralPath.closePath();
        } else if (moveType == IFPathMoveType.QUAD_TO) {
            // Control points are blended with the same factor as end points, so the curve's shape
            // moves with its ends. lastShape must have a control point of the same kind at this
            // index.
            IFPoint2D ctrlPoint2D = (IFPoint2D) this.ctrl.get(i);
            float cpx = ctrlPoint2D.getX();
            float cpy = ctrlPoint2D.getY();
            if (lastShape != null) {
                IFPoint2D ctrlLastPoint2D = (IFPoint2D) lastShape.getCtrl(i);
                float ctrlLastX = ctrlLastPoint2D.getX();
                float ctrlLastY = ctrlLastPoint2D.getY();
                cpx = ctrlLastX + (cpx - ctrlLastX) * factor;
                cpy = ctrlLastY + (cpy - ctrlLastY) * factor;
            }
            chartGeneralPath.quadTo(cpx, cpy, x, y);
        } else if (moveType == IFPathMoveType.CURVE_TO) {
            IFPoint2D[] ctrlPoint2Ds = (IFPoint2D[]) this.ctrl.get(i);
            float cpx1 = ctrlPoint2Ds[0].getX();
            float cpy1 = ctrlPoint2Ds[0].getY();
            float cpx2 = ctrlPoint2Ds[1].getX();
            float cpy2 = ctrlPoint2Ds[1].getY();
            if (lastShape != null) {
                IFPoint2D[] ctrlLastPoint2D = (IFPoint2D[]) lastShape.getCtrl(i);
                float ctrlLastX1 = ctrlLastPoint2D[0].getX();
                float ctrlLastY1 = ctrlLastPoint2D[0].getY();
                float ctrlLastX2 = ctrlLastPoint2D[1].getX();
                float ctrlLastY2 = ctrlLastPoint2D[1].getY();
                cpx1 = ctrlLastX1 + (cpx1 - ctrlLastX1) * factor;
                cpy1 = ctrlLastY1 + (cpy1 - ctrlLastY1) * factor;
                cpx2 = ctrlLastX2 + (cpx2 - ctrlLastX2) * factor;
                cpy2 = ctrlLastY2 + (cpy2 - ctrlLastY2) * factor;
            }
            chartGeneralPath.curveTo(cpx1, cpy1, cpx2, cpy2, x, y);
        }
    }

    /**
     * Treats the point list as an upper edge followed by a lower edge walked backwards, and fills
     * the result.
     */
    private void defaultAreaAction(Canvas canvas, Paint paint, IFChartGeneralPath lastShape) {
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        int allSize = this.x.size();
        // A trailing CLOSE is left out so that index i pairs with size-1-i on the opposite edge.
        if (this.type.get(allSize - 1) == IFPathMoveType.CLOSE) {
            allSize -= 1;
        }
        for (int i = 0; i < allSize; i++) {
            // The split uses half of allSize as a real number. With 7 points, indices 0 to 3 go to
            // the upper edge and 4 to 6 to the lower.
            if (i < allSize / 2.0) {
                topArea(chartGeneralPath, chartGeneralPathTemp, i, lastShape, allSize);
            } else {
                botArea(chartGeneralPath, chartGeneralPathTemp, i, lastShape);
            }
        }
        chartGeneralPath.paint(canvas, paint);
    }

    private void changeAreaShapeAction(Canvas canvas, Paint paint, IFChartGeneralPath lastShape) {
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        for (int i = 0; i < this.x.size(); i++) {
            float lastX = lastShape.getX(i);
            float lastY = lastShape.getY(i);
            float x = lastX + (this.x.get(i) - lastX) * factor;
            float y = lastY + (this.y.get(i) - lastY) * factor;
            IFPathMoveType moveType = this.type.get(i);
            if (moveType == IFPathMoveType.MOVE_TO) {
                IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                chartGeneralPath.moveTo(x, y);
            } else if (moveType == IFPathMoveType.LINE_TO) {
                IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                chartGeneralPath.lineTo(x, y);
            } else if (moveType == IFPathMoveType.CLOSE) {
                IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                chartGeneralPath.closePath();
            } else if (moveType == IFPathMoveType.QUAD_TO) {
                if (chartGeneralPathTemp.x.isEmpty()) {
                    chartGeneralPathTemp.moveTo(chartGeneralPath.getX(chartGeneralPath.getXSize() - 1),
                            chartGeneralPath.getY(chartGeneralPath.y.size() - 1));
                }
                chartGeneralPathTemp.lineTo(x, y);
            } else if (moveType == IFPathMoveType.CURVE_TO) {
                if (chartGeneralPathTemp.x.isEmpty()) {
                    chartGeneralPathTemp.moveTo(chartGeneralPath.getX(chartGeneralPath.getXSize() - 1),
                            chartGeneralPath.getY(chartGeneralPath.y.size() - 1));
                }
                chartGeneralPathTemp.lineTo(x, y);
            }
        }
        IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
        chartGeneralPath.paint(canvas, paint);
    }

    /**
     * Draws the line revealed up to the current factor and adds a wide faint halo when the line is
     * chosen.
     */
    private void drawLinePath(Canvas canvas, Paint paint) {
        BlurMaskFilter bf = new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL);
        float chosenStroke = IFHelper.calculateSize(paint.getStrokeWidth());
        float boldStroke;
        // A scaled width of 1.5 gives a halo width of 8, and a width of 3 gives 12.
        if (chosenStroke < 2) {
            boldStroke = 8f;
        } else {
            boldStroke = chosenStroke * 4f;
        }
        // 坐标轴反向时从反方向截取线段
        if (axisReversed) {
            switch (animationType){
                case CHOSEN:
                    // 一般反向的情况下进行反向的生长动画
                    int color = paint.getColor();
                    paint.setStrokeWidth(boldStroke);
                    paint.setAlpha(25);
                    dealInAxisRe(canvas,paint);
                    paint.setStrokeWidth(chosenStroke);
                    paint.setColor(color);
                    paint.setMaskFilter(bf);
                    dealInAxisRe(canvas,paint);
                    break;
            }
            // This pass runs for every animation type, so a chosen line is drawn three times:
            // halo, line and this pass.
            paint.setMaskFilter(bf);
            dealInAxisRe(canvas,paint);
        } else {
            // 如果动画类型是选中状态则进行加粗
            switch (animationType){
                case CHOSEN:
                    // 一般非反向的情况下进行正向的生长动画
                    int color = paint.getColor();
                    paint.setStrokeWidth(boldStroke);
                    paint.setAlpha(25);
                    dealInNotAxisRe(canvas,paint);
                    paint.setStrokeWidth(chosenStroke);
                    paint.setColor(color);
                    paint.setMaskFilter(bf);
                    dealInNotAxisRe(canvas,paint);
                    break;
            }
            paint.setMaskFilter(bf);
            dealInNotAxisRe(canvas,paint);
        }
    }

    /**
     * 进行非反向的正向的判断筛选
     */
    private void dealInNotAxisRe(Canvas canvas,Paint paint){
        // Draws the line from the left up to the cut x0 + factor * (xEnd - x0). With x running 0
        // to 100 and factor 0.4, it is drawn up to x 40.
        IFChartGeneralPath tempChartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        float endX = this.x.get(this.x.size() - 1);
        float startX = this.x.get(0);
        float diffX = endX - startX;
        float showDiff = factor * diffX;
        for (int i = 0; i < this.x.size(); i++) {
            float x1 = this.x.get(i);
            float y1 = this.y.get(i);
            // For the first point past the cut, the segment from the previous point is shortened
            // to end on the cut. This only applies when the previous point is at index 1 or later
            // and lies before the cut, and the current point does not start a contour.
            if (this.x.get(i) > this.x.get(0) + showDiff){
                int tempI = i - 1;
                // 将含有的线段加进去 如果失败则直接当做moveType加入
                if (tempI > 0 && this.x.get(tempI) < this.x.get(0) + showDiff
                        && this.type.get(i) != IFPathMoveType.MOVE_TO) {
                    x1 = this.x.get(0) + showDiff;
                    // rat is the ratio of the segment's lengths before and after the cut, and y1
                    // is the weighted mean. From (0,10) to (10,30) with the cut at 5, rat is 1 and
                    // y1 is 20.
                    float rat = (x1 - this.x.get(tempI)) / (this.x.get(i) - x1);
                    y1 = (this.y.get(tempI) + this.y.get(i) * rat) / (1 + rat);
                }
            }
            // Stops at the first point that is past the cut and whose predecessor is also past it.
            // At most one point beyond the cut, the shortened one, is added.
            if (this.x.get(i) > this.x.get(0) + showDiff && i - 1 >= 0 && this.x.get(i - 1) >= this.x.get(0) + showDiff){
                break;
            }
            IFPathMoveType moveType = this.type.get(i);
            if (moveType == IFPathMoveType.MOVE_TO) {
                IFChartUtils.curveTo(tempChartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                tempChartGeneralPath.moveTo(x1, y1);
            } else if (moveType == IFPathMoveType.LINE_TO) {
                IFChartUtils.curveTo(tempChartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                tempChartGeneralPath.lineTo(x1, y1);
            } else if (moveType == IFPathMoveType.CLOSE) {
                IFChartUtils.curveTo(tempChartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                tempChartGeneralPath.closePath();
            } else if (moveType == IFPathMoveType.QUAD_TO) {
                if (chartGeneralPathTemp.x.isEmpty()) {
                    chartGeneralPathTemp.moveTo(tempChartGeneralPath.getX(tempChartGeneralPath.getXSize() - 1),
                            tempChartGeneralPath.getY(tempChartGeneralPath.y.size() - 1));
                }
                chartGeneralPathTemp.lineTo(x1, y1);
            } else if( moveType == IFPathMoveType.CURVE_TO) {
                if (chartGeneralPathTemp.x.isEmpty()) {
                    chartGeneralPathTemp.moveTo(tempChartGeneralPath.getX(tempChartGeneralPath.getXSize() - 1),
                            tempChartGeneralPath.getY(tempChartGeneralPath.y.size() - 1));
                }
                chartGeneralPathTemp.lineTo(x1, y1);
            }
        }
        // 将多余的部分给填满
        IFChartUtils.curveTo(tempChartGeneralPath, chartGeneralPathTemp);
        tempChartGeneralPath.draw(canvas, paint);

    }

    /**
     * 反向坐标轴下按动画进度截取线段
     */
    private void dealInAxisRe(Canvas canvas,Paint paint){
        // Mirror of dealInNotAxisRe for x decreasing along the line. With x0 300, xEnd 100 and
        // factor 0.5, the cut sits at x 200.
        IFChartGeneralPath tempChartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        float startX = this.x.get(0);
        float endX = this.x.get(this.x.size() - 1);
        float diffX = startX - endX;
        float showDiff = factor * diffX;
        for (int i = 0; i < this.x.size(); i++) {
            float x1 = this.x.get(i);
            float y1 = this.y.get(i);
            if (this.x.get(i) < this.x.get(0) - showDiff){
                int tempI = i + 1;
                // 将含有的线段加进去 如果失败则直接当做moveType加入
                if (tempI < getXSize() && this.x.get(tempI) > this.x.get(0) - showDiff
                        && this.type.get(i) != IFPathMoveType.MOVE_TO) {
                    x1 = this.x.get(0) - showDiff;
                    float rat = (x1 - this.x.get(tempI)) / (this.x.get(i) - x1);
                    y1 = (this.y.get(tempI) + this.y.get(i) * rat) / (1 + rat);
                }
            }
            // Stops before a point left of the cut when the point after it is also at or left of
            // the cut.
            if (this.x.get(i) < this.x.get(0) - showDiff && i + 1 < getXSize() && this.x.get(i + 1) <= this.x.get(0) - showDiff){
                break;
            }
            IFPathMoveType moveType = this.type.get(i);
            if (moveType == IFPathMoveType.MOVE_TO) {
                IFChartUtils.curveTo(tempChartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                tempChartGeneralPath.moveTo(x1, y1);
            } else if (moveType == IFPathMoveType.LINE_TO) {
                IFChartUtils.curveTo(tempChartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                tempChartGeneralPath.lineTo(x1, y1);
            } else if (moveType == IFPathMoveType.CLOSE) {
                IFChartUtils.curveTo(tempChartGeneralPath, chartGeneralPathTemp);
                chartGeneralPathTemp.reset();
                tempChartGeneralPath.closePath();
            } else if (moveType == IFPathMoveType.QUAD_TO) {
                if (chartGeneralPathTemp.x.isEmpty()) {
                    chartGeneralPathTemp.moveTo(tempChartGeneralPath.getX(tempChartGeneralPath.getXSize() - 1),
                            tempChartGeneralPath.getY(tempChartGeneralPath.y.size() - 1));
                }
                chartGeneralPathTemp.lineTo(x1, y1);
            } else if( moveType == IFPathMoveType.CURVE_TO) {
                if (chartGeneralPathTemp.x.isEmpty()) {
                    chartGeneralPathTemp.moveTo(tempChartGeneralPath.getX(tempChartGeneralPath.getXSize() - 1),
                            tempChartGeneralPath.getY(tempChartGeneralPath.y.size() - 1));
                }
                chartGeneralPathTemp.lineTo(x1, y1);
            }
        }
        // 将多余的部分给填满
        IFChartUtils.curveTo(tempChartGeneralPath, chartGeneralPathTemp);
        tempChartGeneralPath.draw(canvas, paint);
    }

    // 获取非反坐标包含的区域
    private Path getContainsPath(float showGap) {
        // Builds the line shifted down by showGap over its full length: diffX spans x0 to xEnd, so
        // the cut sits at the last point's x.
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        float endX = this.x.get(this.x.size() - 1);
        float startX = this.x.get(0);
        float diffX = endX - startX;
        for (int i = 0; i < this.x.size(); i++) {
            float x1 = this.x.get(i);
            float y1 = this.y.get(i) + showGap;
            if (this.x.get(i) > this.x.get(0) + diffX){
                int tempI = i - 1;
                // 将含有的线段加进去 如果失败则直接当做moveType加入
                if (tempI > 0 && this.x.get(tempI) < this.x.get(0) + diffX
                        && this.type.get(i) != IFPathMoveType.MOVE_TO) {
                    x1 = this.x.get(0) + diffX;
                    float rat = (x1 - this.x.get(tempI)) / (this.x.get(i) - x1);
                    y1 = (this.y.get(tempI) + this.y.get(i) * rat) / (1 + rat);
                }
            }
            if (this.x.get(i) > this.x.get(0) + diffX && i - 1 >= 0 && this.x.get(i - 1) >= this.x.get(0) + diffX){
                break;
            }
            IFPathMoveType moveType = this.type.get(i);
            // Each shifted point is passed with its type and the builder pair to
            // IFPathMoveType.dealPathType.
            IFPathMoveType.dealPathType(chartGeneralPath, chartGeneralPathTemp, moveType, x1, y1);
        }
        IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
        return chartGeneralPath.getPath();
    }

    /**
     * Walks the points from last to first to build the return side of the hit band.
     */
    private Path getContainsPathBack(float showGap) {
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        float endX = this.x.get(this.x.size() - 1);
        float startX = this.x.get(0);
        float diffX = endX - startX;
        for (int i = this.x.size() - 1; i >= 0; i--) {
            float x1 = this.x.get(i);
            float y1 = this.y.get(i) + showGap;
            if (this.x.get(i) > this.x.get(0) + diffX){
                int tempI = i - 1;
                // 将含有的线段加进去 如果失败则直接当做moveType加入
                if (tempI > 0 && this.x.get(tempI) < this.x.get(0) + diffX
                        && this.type.get(i) != IFPathMoveType.MOVE_TO) {
                    x1 = this.x.get(0) + diffX;
                    float rat = (x1 - this.x.get(tempI)) / (this.x.get(i) - x1);
                    y1 = (this.y.get(tempI) + this.y.get(i) * rat) / (1 + rat);
                }
            }
            if (this.x.get(i) > this.x.get(0) + diffX && i - 1 >= 0 && this.x.get(i - 1) >= this.x.get(0) + diffX){
                break;
            }
            // Walking backwards, the segment from point i+1 to point i carries the type stored at
            // i+1. The last point wraps to index 0's type, so the reversed path starts with
            // whatever the first point holds.
            IFPathMoveType moveType = this.type.get((i + 1) % getXSize());
            IFPathMoveType.dealPathType(chartGeneralPath, chartGeneralPathTemp, moveType, x1, y1);
        }
        IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
        return chartGeneralPath.getPath();
    }

    // 反向的包含区域
    private Path getContainsPathRe(float showGap) {
        // Reversed-axis version of getContainsPath. It shifts y by showGap and keeps the same cut
        // test as dealInAxisRe, with factor fixed at 1.
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        float startX = this.x.get(0);
        float endX = this.x.get(this.x.size() - 1);
        float diffX = startX - endX;
        for (int i = 0; i < this.x.size(); i++) {
            float x1 = this.x.get(i);
            float y1 = this.y.get(i) + showGap;
            if (this.x.get(i) < this.x.get(0) - diffX){
                int tempI = i + 1;
                // 将含有的线段加进去 如果失败则直接当做moveType加入
                if (tempI < getXSize() && this.x.get(tempI) > this.x.get(0) - diffX
                        && this.type.get(i) != IFPathMoveType.MOVE_TO) {
                    x1 = this.x.get(0) - diffX;
                    float rat = (x1 - this.x.get(tempI)) / (this.x.get(i) - x1);
                    y1 = (this.y.get(tempI) + this.y.get(i) * rat) / (1 + rat);
                }
            }
            if (this.x.get(i) < this.x.get(0) - diffX && i + 1 < getXSize() && this.x.get(i + 1) <= this.x.get(0) - diffX){
                break;
            }
            IFPathMoveType moveType = this.type.get(i);
            IFPathMoveType.dealPathType(chartGeneralPath, chartGeneralPathTemp, moveType, x1, y1);
        }
        IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
        return chartGeneralPath.getPath();
    }

    /**
     * Reversed-axis counterpart of getContainsPathBack, also borrowing the type from (i+1) mod
     * size.
     */
    private Path getContainsPathReBack(float showGap) {
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        float startX = this.x.get(0);
        float endX = this.x.get(this.x.size() - 1);
        float diffX = startX - endX;
        for (int i = this.x.size() - 1; i >= 0; i--) {
            float x1 = this.x.get(i);
            float y1 = this.y.get(i) + showGap;
            if (this.x.get(i) < this.x.get(0) - diffX){
                int tempI = i + 1;
                // 将含有的线段加进去 如果失败则直接当做moveType加入
                if (tempI < getXSize() && this.x.get(tempI) > this.x.get(0) - diffX
                        && this.type.get(i) != IFPathMoveType.MOVE_TO) {
                    x1 = this.x.get(0) - diffX;
                    float rat = (x1 - this.x.get(tempI)) / (this.x.get(i) - x1);
                    y1 = (this.y.get(tempI) + this.y.get(i) * rat) / (1 + rat);
                }
            }
            if (this.x.get(i) < this.x.get(0) - diffX && i + 1 < getXSize() && this.x.get(i + 1) <= this.x.get(0) - diffX){
                break;
            }
            IFPathMoveType moveType = this.type.get((i + 1) % getXSize());
            IFPathMoveType.dealPathType(chartGeneralPath, chartGeneralPathTemp, moveType, x1, y1);
        }
        IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
        return chartGeneralPath.getPath();
    }

    /**
     * Strokes only the upper half of the points, animated from the mirrored lower points or from
     * lastShape, like the area's upper edge.
     */
    private void drawTopFoldLinePath(Canvas canvas, Paint paint) {
        float chosenStroke = IFHelper.calculateSize(paint.getStrokeWidth());
        if (chosenStroke < 2) {
            chosenStroke = 2f;
        }
        // 如果动画类型是选中状态则进行加粗
        if (animationType == IFAnimationType.CHOSEN) {
            // A chosen line gets a solid glow at least 2 wide; otherwise a 1-pixel soft blur.
            // Either filter stays on the paint.
            paint.setMaskFilter(new BlurMaskFilter((int) chosenStroke, BlurMaskFilter.Blur.SOLID));
        } else {
            paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        }

        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        IFChartGeneralPath chartGeneralPathTemp = new IFChartGeneralPath();
        int allSize = this.x.size();
        if (this.type.get(allSize - 1) == IFPathMoveType.CLOSE) {
            allSize -= 1;
        }
        // The loop runs while i is below half of allSize, so with 7 points indices 0 to 3 are
        // drawn.
        for (int i = 0; i < allSize / 2.0; i++) {
            topLine(chartGeneralPath, chartGeneralPathTemp, i, allSize);
        }
        IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
        paint.setAntiAlias(true);
        chartGeneralPath.draw(canvas, paint);
        // The chosen line is drawn a second time with the soft blur, over the glow pass.
        if (animationType == IFAnimationType.CHOSEN) {
            paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
            chartGeneralPath.draw(canvas, paint);
        }
    }

    /**
     * Same blend as topArea, but it reads the lastShape field instead of a parameter.
     */
    private void topLine(IFChartGeneralPath chartGeneralPath, IFChartGeneralPath chartGeneralPathTemp, int i, int size) {
        float x = this.x.get(i);
        float y = this.y.get(i);
        float lastX = this.x.get(size - 1 - i);
        float lastY = this.y.get(size - 1 - i);
        if (lastShape != null) {
            lastX = lastShape.getX(i);
            lastY = lastShape.getY(i);
        }
        x = lastX + (x - lastX) * factor;
        y = lastY + (y - lastY) * factor;
        IFPathMoveType moveType = this.type.get(i);
        if (moveType == IFPathMoveType.MOVE_TO) {
            IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
            chartGeneralPathTemp.reset();
            chartGeneralPath.moveTo(x, y);
        } else if (moveType == IFPathMoveType.LINE_TO) {
            IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
            chartGeneralPathTemp.reset();
            // When the first kept entry is a LINE_TO, a moveTo at the same point is added first so
            // the line has a start.
            if (chartGeneralPath.isEmpty()) {
                chartGeneralPath.moveTo(x, y);
            }
            chartGeneralPath.lineTo(x, y);
        } else if (moveType == IFPathMoveType.CLOSE) {
            IFChartUtils.curveTo(chartGeneralPath, chartGeneralPathTemp);
            chartGeneralPathTemp.reset();
            chartGeneralPath.closePath();
        } else if (moveType == IFPathMoveType.QUAD_TO) {
            if (chartGeneralPathTemp.x.isEmpty()) {
                chartGeneralPathTemp.moveTo(chartGeneralPath.getX(chartGeneralPath.getXSize() - 1),
                        chartGeneralPath.getY(chartGeneralPath.y.size() - 1));
            }
            chartGeneralPathTemp.lineTo(x, y);
        } else if (moveType == IFPathMoveType.CURVE_TO) {
            if (chartGeneralPathTemp.x.isEmpty()) {
                chartGeneralPathTemp.moveTo(chartGeneralPath.getX(chartGeneralPath.getXSize() - 1),
                        chartGeneralPath.getY(chartGeneralPath.y.size() - 1));
            }
            chartGeneralPathTemp.lineTo(x, y);
        }
    }


    @Override
    public boolean isContains(IFPoint2D p) {
        // An empty shape contains nothing.
        if (x == null || x.isEmpty()) {
            return false;
        }
        float show = IFHelper.calculateSize(GAP);
        Path judgePath;
        // For lines, the hit area is a band about show wide on each side of the line instead of
        // the line's own thin path.
        if (actionPlot == IFChartActionPlot.LINE) {
            if (axisReversed) {
                judgePath = getContainsPathRe(show);
                // Joins the lower copy to the upper copy at the last point, adds the upper copy
                // walked backwards, and joins back to the first point. Together these outline the
                // band.
                judgePath.lineTo(getX(x.size() - 1), getY(x.size() - 1) - show);
                judgePath.addPath(getContainsPathReBack(-show));
                judgePath.lineTo(x.get(0), y.get(0) + show);
            } else {
                judgePath = getContainsPath(show);
                judgePath.lineTo(getX(x.size() - 1), getY(x.size() - 1) - show);
                judgePath.addPath(getContainsPathBack(-show));
                judgePath.lineTo(x.get(0), y.get(0) + show);
            }
        } else {
            // Other modes test the raw Path, so a point counts only inside the filled outline.
            judgePath = path;
        }
        Region region = new Region();
        // The region is clipped to 0 to 10000 on both axes, and the test point is truncated to
        // whole pixels, e.g. (12.9, 5.2) is tested as (12, 5).
        region.setPath(judgePath, new Region(0, 0, 10000, 10000));
        return region.contains((int) p.getX(), (int) p.getY());
    }

    private void drawXYPath() {
    }


    @Override
    public IFChartRect getBounds2D() {
        if (path == null) {
            return new IFChartRect();
        }
        RectF rectF = new RectF();
        // exact=false gives bounds that include the control points of curves.
        path.computeBounds(rectF, false);
        return new IFChartRect(rectF.left, rectF.top, rectF.width(), rectF.height());
    }

    /**
     * Strokes the full raw Path, ignoring actionPlot and factor.
     */
    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {
        this.animationType = animationType;
    }

    @Override
    public IFAnimationType getAnimationType() {
        return animationType;
    }

    @Override
    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setLastShape(IFChartGeneralPath lastShape) {
        this.lastShape = lastShape;
    }

    /**
     * Adds only to the Path and leaves the lists untouched. The added geometry shows up in NONE
     * drawing, bounds and non-line hit tests, but not in the list-based animated routines.
     */
    public void append(Path path){
        this.path.addPath(path);
    }

    public Path getPath() {
        return path;
    }

    /**
     * Region.quickContains returns true only when the region is a single rectangle that covers the
     * given rectangle. Other outlines return false even when they overlap it.
     */
    public boolean intersect(IFChartRect rect){
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 10000, 10000));
        return region.quickContains((int) rect.getX(), (int) rect.getY(),
                (int) (rect.getX() + rect.getWidth()), (int) (rect.getY() + rect.getHeight()));
    }

    public void setUpDown(boolean upDown){
        this.upDown = upDown;
    }

    public IFChartGeneralPath getLastShape() {
        return lastShape;
    }

    /**
     * Returns the live list itself. Changes made through it are not mirrored into path and can
     * break the alignment with type and ctrl.
     */
    public List<Float> getX() {
        return x;
    }

    public List<Float> getY() {
        return y;
    }
}
