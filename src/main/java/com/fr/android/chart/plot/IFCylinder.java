/*
 * Builds the projected 2D outlines of one pie-slice cylinder for a 3D chart: the top and bottom
 * sectors, the two flat cut faces, and the visible parts of the curved front and back walls. Each
 * shape is recomputed on every call from the fields (start_y, depth, R, start, extent, the x/y
 * offset and the IFProjection), so setters apply at the next call. get_sin_theta and getTheta turn
 * the projection's elevation and focus into a boundary angle θ that splits the rim into a front
 * span of 180 + 2θ degrees and a back span of 180 − 2θ. Wall methods classify the start and end
 * angles with isAngleAtFront, check the extent's sign and whether the sweep outruns a span, and
 * build oversized trapezoids with getSideIFChartGeneralPath, which the back methods then clip.
 * CylinderSide sorts cut faces by their angular distance from 90 degrees.
 */
package com.fr.android.chart.plot;

import com.fr.android.base.IFProjection;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFColorInfo;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFEllipse;
import com.fr.android.chart.shape.IFPoint2D;

/**
 * 柱形,立体图,为了显示立体效果,定义了一个area与一个侧面(可能为下顶面)
 */
public class IFCylinder {

    /**
     * 顶面起始位置
     */
    private double start_y = 0;

    /**
     * 扇形起始角度
     */
    private double start = 0;

    /**
     * 扇形角度范围
     */
    private double extent = 360;

    /**
     * 深度
     */
    private double depth = 60;

    /**
     * 圆半径
     */
    private float R = 60;

    /**
     * x属性
     */
    private double x;

    /**
     * y属性
     */
    private double y;

    /**
     * 起始面使能
     */
    private boolean startEnable = true;

    /**
     * 截止面使能
     */
    private boolean endEnable = true;


    /**
     * Projection
     */
    private IFProjection projection = null;

    /**
     * 颜色属性
     */
    private IFColorInfo colorInfo = null;

    /**
     * 构造函数
     *
     * @param y      顶面起始位置
     * @param heigth 高
     * @param r      半径
     */
    public IFCylinder(double y, double heigth, double r) {
        // A fresh projection and color object let shape methods run before setAttrbute or
        // setProjection supplies the real projection; start and extent keep their 0 and 360
        // defaults until set, so a new cylinder is a full circle.
        projection = new IFProjection();
        colorInfo = new IFColorInfo();
        start_y = y;
        depth = heigth;
        R = (float) r;
    }

    /**
     * 设置属性
     *
     * @param x          x
     * @param y          y
     * @param start      扇形起始角度
     * @param extent     扇形角度范围
     * @param projection 投影
     */
    public void setAttrbute(double x, double y, double start, double extent, IFProjection projection) {
        // Replaces placement and projection together; a null projection makes every later method
        // that builds a shape throw NullPointerException, since each projects through this field.
        this.x = x;
        this.y = y;
        this.start = start;
        this.extent = extent;
        this.projection = projection;
    }

    /**
     * 底部的扇
     *
     * @return 底部的扇
     */
    public IFChartArc2D bottom() {
        // The bottom sector is the top sector's projection moved by depth in the first
        // projecteeArc argument, with the same start, extent and x/y shift.
        return getIFChartArc2D(depth);
    }

    private IFEllipse getEllipseTop(){
        // The full 360-degree rim is projected regardless of start and extent, so the ellipse
        // outlines the whole face.
        IFChartArc2D temp = projection.projecteeArc(start_y, R, 0, 360);
        IFChartRect rect = temp.getBounds2D();
        return new IFEllipse((float) (rect.getX() + x), (float) (rect.getY() + y), (float) (rect
                .getWidth()), (float) (rect.getHeight()), 0, 360, true);
    }

    private IFEllipse getEllipseBottom(){
        // Same as getEllipseTop at the bottom face's offset; the two ellipses supply the corner
        // points and center lines every wall builder uses.
        IFChartArc2D temp = projection.projecteeArc(start_y + (int)depth, R, 0, 360);
        IFChartRect rect = temp.getBounds2D();
        return new IFEllipse((float) (rect.getX() + x), (float) (rect.getY() + y), (float) (rect
                .getWidth()), (float) (rect.getHeight()), 0, 360, true);
    }

    /**
     * A closed quad between the horizontal segments across the two ellipses' centers, plus the
     * whole top ellipse; back builders return it outright when the whole back is visible, and
     * back() and getNegtiveBack clip to its bounding box.
     */
    private IFChartGeneralPath getBackInBottom(IFEllipse topEllipse, IFEllipse bottomEllipse){
        IFChartGeneralPath backIntBottom = new IFChartGeneralPath();
        backIntBottom.moveTo(topEllipse.getX(), topEllipse.getCenterY());
        backIntBottom.lineTo(topEllipse.getMaxX(), topEllipse.getCenterY());
        backIntBottom.lineTo(bottomEllipse.getMaxX(), bottomEllipse.getCenterY());
        backIntBottom.lineTo(bottomEllipse.getX(), bottomEllipse.getCenterY());
        backIntBottom.closePath();
        backIntBottom.append(topEllipse.getPath(), false);
        return backIntBottom;
    }

    /**
     * θ is the rim angle whose sine equals −get_sin_theta(), where front and back meet; for
     * elevation 30, R 60 and focus 300 the sine is 15 / 259.8 ≈ 0.0577, so θ ≈ −3.31 degrees.
     * Above 1, Math.asin returns NaN, the case isInner detects.
     */
    private double getTheta(){
        return Math.toDegrees(Math.asin(-get_sin_theta()));
    }

    /**
     * Back wall for a clockwise sweep, where the negative extent_t is compared with negated spans:
     * extent_t > −(180 + 2θ) means the sweep is shorter than the front span. Returns null when no
     * back shows, backIntBottom when the sweep wraps through the whole back, otherwise one or two
     * trapezoids.
     */
    private IFChartGeneralPath initBackSideWhenExtentLessThanZero(IFChartArc2D topArc, IFChartArc2D bottomArc,
                                                                  IFEllipse topEllipse, IFEllipse bottomEllipse,
                                                                  IFChartGeneralPath backIntBottom){
        double angleStart = topArc.getAngleStart();
        double extent_t = topArc.getAngleExtent();
        double angleEnd = angleStart + extent_t;
        double theta = getTheta();
        // The corners span each ellipse's full width, the top pair on the top ellipse's minimum-y
        // edge and the bottom pair on the bottom ellipse's maximum-y edge; side trapezoids are cut
        // off at these two horizontal lines.
        IFPoint2D topLeftPoint = new IFPoint2D(topEllipse.getX(), topEllipse.getY());
        IFPoint2D topRightPoint = new IFPoint2D(topEllipse.getMaxX(), topEllipse.getY());
        IFPoint2D bottomLeftPoint = new IFPoint2D(bottomEllipse.getX(),
                bottomEllipse.getMaxY());
        IFPoint2D bottomRightPoint = new IFPoint2D(bottomEllipse.getMaxX(),
                bottomEllipse.getMaxY());


        IFChartGeneralPath back = null;
        // Going clockwise, the sweep leaves the front at 180 − θ and enters it at θ, so
        // front-to-back shows 180 − θ to angleEnd and back-to-front shows angleStart to θ.
        if (isAngleAtFront(angleStart)) {
            // 当start从前面开始
            if (isAngleAtBack(angleEnd)) {
                // 当end从后面开始
                back = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta, angleEnd, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从前面开始

                if (extent_t > 0 - (2 * theta + 180)) {
                    // 若运行至前面
                    back = null;
                } else {
                    // Both ends are in front but the sweep is at least the front span long, so it
                    // passed through the entire back; back() clips this region afterwards.
                    back = backIntBottom;
                }
            }
        } else {
            // 否则start从后面开始
            if (isAngleAtFront(angleEnd)) {
                // 当end从前面开始
                // 则结束点在前面的正下面,因为只会近前再后，不会近后再前
                back = getSideIFChartGeneralPath(topArc, bottomArc, angleStart, theta, topLeftPoint, topRightPoint,
                        bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从后面开始
                if (extent_t > 0 - (180 - 2 * theta)) {
                    // 当extent始终不能运行到前面时
                    back = getSideIFChartGeneralPath(topArc, bottomArc, angleStart, angleEnd, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                } else {
                    // 否则
                    // end再前面,则应该填充两块
                    back = getSideIFChartGeneralPath(topArc, bottomArc, theta, angleStart, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                    // The clockwise sweep left the back at θ, crossed the whole front and
                    // re-entered at 180 − θ, so the back shows as two trapezoids, θ to angleStart
                    // and angleEnd to 180 − θ, merged into one path.
                    IFChartGeneralPath side2 = getSideIFChartGeneralPath(topArc, bottomArc, angleEnd, 180 - theta, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                    back.append(side2, false);
                }
            }
        }
        return back;
    }

    /**
     * Counterclockwise counterpart with the same return cases and swapped boundaries: rising from
     * the front the sweep leaves it at 360 + θ, which cos and sin treat as θ, and rising from the
     * back it enters the front at 180 − θ. With θ = −3.31, start 200 and extent 100 both ends are
     * front and 100 < 173.4, so null returns.
     */
    private IFChartGeneralPath initBackSideWhenExtentMoreThanZero(IFChartArc2D topArc, IFChartArc2D bottomArc,
                                                                  IFEllipse topEllipse, IFEllipse bottomEllipse,
                                                                  IFChartGeneralPath backIntBottom) {
        IFChartGeneralPath back = null;
        double angleStart = topArc.getAngleStart();

        double extent_t = topArc.getAngleExtent();
        double angleEnd = angleStart + extent_t;
        double theta = getTheta();

        IFPoint2D topLeftPoint = new IFPoint2D(topEllipse.getX(), topEllipse.getY());
        IFPoint2D topRightPoint = new IFPoint2D(topEllipse.getMaxX(), topEllipse.getY());
        IFPoint2D bottomLeftPoint = new IFPoint2D(bottomEllipse.getX(),
                bottomEllipse.getMaxY());
        IFPoint2D bottomRightPoint = new IFPoint2D(bottomEllipse.getMaxX(),
                bottomEllipse.getMaxY());


        if (isAngleAtFront(angleStart)) {
            // 当start从前面开始
            if (isAngleAtBack(angleEnd)) {
                // 当end从后面开始
                back = getSideIFChartGeneralPath(topArc, bottomArc, theta, angleEnd, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从前面开始

                if (extent_t < 2 * theta + 180) {
                    // 若运行至前面
                    back = null;
                } else {
                    back = backIntBottom;
                }
            }
        } else {
            // 否则start从后面开始
            if (isAngleAtFront(angleEnd)) {
                // 当end从前面开始
                // 则起始点在前面的正下面,因为只会近前再后，不会近后再前

                back = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta, angleStart, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从后面开始
                if (extent_t < 180 - 2 * theta) {
                    // 当extent始终不能运行到前面时
                    back = getSideIFChartGeneralPath(topArc, bottomArc, angleEnd, angleStart, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                } else {
                    // 否则
                    // end再前面,则应该填充两块
                    back = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta, angleStart, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                    // Both ends in back with a sweep of at least 180 − 2θ: the back shows from
                    // angleStart to 180 − θ and again from θ, that is 360 + θ, up to angleEnd.
                    IFChartGeneralPath side2 = getSideIFChartGeneralPath(topArc, bottomArc, theta, angleEnd, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                    back.append(side2, false);
                }
            }
        }
        return back;
    }


    /**
     * 返回柱形的截面侧面的
     *
     * @return 起始面使能
     */
    public boolean isStartEnable() {
        return startEnable;
    }

    /**
     * 返回截止侧面的.
     *
     * @return 截止面使能
     */
    public boolean isEndEnable() {
        return endEnable;
    }

    /**
     * 返回 positive柱形的背部的.
     * @return 柱形的背部的
     */
    public IFChartGeneralPath getBack() {
        // Alternative back outline that skips the isInner check and clips to frontIntTop's bounds
        // instead of backIntBottom's; its span tests read the extent field, not the projected
        // extent_t, and uncovered cases return the empty path made here.
        IFChartGeneralPath backShape = new IFChartGeneralPath();

        IFChartArc2D topArc = top();
        topArc.setUseCenter(false);
        IFChartArc2D bottomArc = bottom();
        bottomArc.setUseCenter(false);
        IFEllipse topEllipse = getEllipseTop();
        IFEllipse bottomEllipse = getEllipseBottom();
        IFChartGeneralPath frontIntTop = getFrontIntTop(topEllipse, bottomEllipse);
        double angleStart = topArc.getAngleStart();
        double extent_t = topArc.getAngleExtent();
        double angleEnd = angleStart + extent_t;
        IFPoint2D topLeftPoint = new IFPoint2D(topEllipse.getX(), topEllipse.getY());
        IFPoint2D topRightPoint = new IFPoint2D(topEllipse.getMaxX(), topEllipse.getY());
        IFPoint2D bottomLeftPoint = new IFPoint2D(bottomEllipse.getX(),
                bottomEllipse.getMaxY());
        IFPoint2D bottomRightPoint = new IFPoint2D(bottomEllipse.getMaxX(),
                bottomEllipse.getMaxY());
        double theta = getTheta();
        //角形调整
        double theta2 = theta;
        // theta2 moves a negative θ into 0..360; getSideIFChartGeneralPath reaches angles only
        // through cos and sin in getArcPoint, so theta2 picks the same rim point as θ.
        if (theta2 < 0) {
            theta2 += 360;
        }

        if (isAngleAtFront(angleStart)) {
            // 当start从前面开始
            if (isAngleAtBack(angleEnd)) {
                // 当end从后面开始
                backShape = getSideIFChartGeneralPath(topArc, bottomArc, angleStart, theta2, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从前面开始
                if (extent < 2 * theta + 180) {
                    // 若不至前面
                    backShape = getSideIFChartGeneralPath(topArc, bottomArc, angleStart, angleEnd, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                } else {
                    // The sweep left the front, crossed the back and returned, so the pieces 180 −
                    // θ to angleEnd and angleStart to θ are both appended.
                    IFChartGeneralPath path = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta,
                            angleEnd, topLeftPoint, topRightPoint, bottomLeftPoint, bottomRightPoint);
                    IFChartGeneralPath path2 = getSideIFChartGeneralPath(topArc, bottomArc, angleStart,
                            theta2, topLeftPoint, topRightPoint, bottomLeftPoint, bottomRightPoint);
                    backShape.append(path, false);
                    backShape.append(path2, false);
                }
            }
        } else {
            // 否则start从后面开始
            if (isAngleAtFront(angleEnd)) {
                // 当end从前面开始
                // 则terminyStart在前面的正下面,因为只会近前再后，不会近后再前
                backShape = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta, angleEnd, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {

                // 否则end从后面开始
                if (!(extent < 180 - 2 * theta)) {
                    // extent能运行到前面时才填充
                    backShape = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta,
                            theta2, topLeftPoint, topRightPoint, bottomLeftPoint,
                            bottomRightPoint);
                }
            }
        }
        backShape.intersect(frontIntTop.getBounds2D());
        return backShape;
    }


    /**
     * Counterpart of getBack clipped to backIntBottom's bounds; its cases give the same regions as
     * initBackSideWhenExtentMoreThanZero, some with the two angles swapped, which only reverses
     * the order of the same four corners. It skips isInner and compares the extent field.
     */
    public IFChartGeneralPath getNegtiveBack() {
        IFChartGeneralPath backShape = new IFChartGeneralPath();

        IFChartArc2D topArc = top();
        topArc.setUseCenter(false);
        IFChartArc2D bottomArc = bottom();
        bottomArc.setUseCenter(false);
        IFEllipse topEllipse = getEllipseTop();
        IFEllipse bottomEllipse = getEllipseBottom();
        IFChartGeneralPath backIntBottom = getBackInBottom(topEllipse, bottomEllipse);
        double angleStart = topArc.getAngleStart();
        double extent_t = topArc.getAngleExtent();
        double angleEnd = angleStart + extent_t;
        IFPoint2D topLeftPoint = new IFPoint2D(topEllipse.getX(), topEllipse.getY());
        IFPoint2D topRightPoint = new IFPoint2D(topEllipse.getMaxX(), topEllipse.getY());
        IFPoint2D bottomLeftPoint = new IFPoint2D(bottomEllipse.getX(),
                bottomEllipse.getMaxY());
        IFPoint2D bottomRightPoint = new IFPoint2D(bottomEllipse.getMaxX(),
                bottomEllipse.getMaxY());
        double theta = getTheta();

        if (isAngleAtFront(angleStart)) {
            // 当start从前面开始
            if (isAngleAtBack(angleEnd)) {
                // 当end从后面开始
                backShape = getSideIFChartGeneralPath(topArc, bottomArc, theta, angleEnd, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从前面开始
                if (!(extent < 2 * theta + 180)) {
                    // 若至后面
                    backShape = backIntBottom;
                }
            }
        } else {
            // 否则start从后面开始
            if (isAngleAtFront(angleEnd)) {
                // 当end从前面开始
                // 则terminyStart在前面的正下面,因为只会近前再后，不会近后再前
                backShape = getSideIFChartGeneralPath(topArc, bottomArc, angleStart, 180 - theta, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {

                // 否则end从后面开始
                if (extent < 180 - 2 * theta) {
                    // extent始终不能运行到前面时
                    backShape = getSideIFChartGeneralPath(topArc, bottomArc, angleStart, angleEnd, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);

                } else {
                    // 否则
                    // end再前面,则应该填充两块
                    IFChartGeneralPath back1 = getSideIFChartGeneralPath(topArc, bottomArc,
                            theta, angleEnd, topLeftPoint,
                            topRightPoint, bottomLeftPoint,
                            bottomRightPoint);
                    IFChartGeneralPath back2 = getSideIFChartGeneralPath(topArc, bottomArc,
                            angleStart, 180 - theta, topLeftPoint,
                            topRightPoint, bottomLeftPoint,
                            bottomRightPoint);
                    backShape.append(back1, false);
                    backShape.append(back2, false);
                }

            }
        }
        backShape.intersect(backIntBottom.getBounds2D());
        return backShape;
    }

    /**
     * 两个共享切线。构成3D视觉差
     * positive柱形的背部的.
     *
     * @return 柱形的背部的
     */

    public IFChartGeneralPath back() {
        // Back wall entry point: an inner projection gets whenInnerBack; otherwise the sign of the
        // projected extent picks a builder, a zero extent or null result gives an empty path, and
        // any wall found is clipped to backIntBottom's bounds.
        IFChartGeneralPath backShape = null;

        IFChartArc2D topArc = top();
        // The back builders switch useCenter off on both arcs, whereas front() switches it on.
        topArc.setUseCenter(false);
        IFChartArc2D bottomArc = bottom();
        bottomArc.setUseCenter(false);

        double angleStart = topArc.getAngleStart();
        double extent_t = topArc.getAngleExtent();
        double angleEnd = angleStart + extent_t;
        // Tested before any θ-based branch because there get_sin_theta() is at least 1 and θ is
        // −90 or NaN.
        if (isInner()) {
            backShape = whenInnerBack(topArc, bottomArc, angleEnd);
        } else {
            IFEllipse topEllipse = getEllipseTop();
            IFEllipse bottomEllipse = getEllipseBottom();
            IFChartGeneralPath backIntBottom = getBackInBottom(topEllipse, bottomEllipse);

            if (extent_t < 0) {
                backShape = initBackSideWhenExtentLessThanZero(topArc, bottomArc, topEllipse,
                        bottomEllipse, backIntBottom);
            } else if (extent_t > 0) {
                backShape = initBackSideWhenExtentMoreThanZero(topArc, bottomArc, topEllipse,
                        bottomEllipse, backIntBottom);
            }
            if (backShape == null) {
                backShape = new IFChartGeneralPath();
            } else {
                backShape.intersect(backIntBottom.getBounds2D());
            }
        }
        return backShape;
    }


    /**
     * Outline used when isInner holds: traces the top sector, draws a line to the bottom arc's end
     * point, then re-aims bottomArc to run from angleEnd to angleEnd minus extent and appends it
     * connected. It changes the bottomArc passed in and needs no θ.
     */
    private IFChartGeneralPath whenInnerBack(IFChartArc2D topArc, IFChartArc2D bottomArc, double angleEnd){
        IFChartGeneralPath backShape = new IFChartGeneralPath();
        //如果是内环的,不显示侧面

        backShape.append(topArc.getGeneralPath(), true);
        backShape.lineTo(bottomArc.getEndPoint().getX(), bottomArc
                .getEndPoint().getY());
        // The int casts truncate both angles to whole degrees, so 45.7 becomes 45.
        bottomArc.setStart((int) angleEnd);
        bottomArc.setEnd((int) (angleEnd - this.extent));
        backShape.append(bottomArc.getGeneralPath(), true);

        return backShape;
    }

    /**
     * Same center-line quad as getBackInBottom, completed with a fresh bottom() sector instead of
     * a full ellipse, so start and extent apply; front builders return it whole when the entire
     * front shows, and getBack clips to its bounds.
     */
    private IFChartGeneralPath getFrontIntTop(IFEllipse topEllipse, IFEllipse bottomEllipse){
        IFChartGeneralPath frontIntTop = new IFChartGeneralPath();
        frontIntTop.moveTo(topEllipse.getX(), topEllipse.getCenterY());
        frontIntTop.lineTo(topEllipse.getMaxX(), topEllipse.getCenterY());
        frontIntTop.lineTo(bottomEllipse.getMaxX(), bottomEllipse.getCenterY());
        frontIntTop.lineTo(bottomEllipse.getX(), bottomEllipse.getCenterY());
        frontIntTop.closePath();
        frontIntTop.append(bottom().getGeneralPath(), false);
        return frontIntTop;
    }

    /**
     * Front wall for a counterclockwise sweep. Front-to-back gives angleStart to θ; front-to-front
     * gives angleEnd to angleStart if shorter than the front span, else two pieces; back-to-front
     * gives 180 − θ to angleEnd; back-to-back gives null unless the sweep covers the back span,
     * then frontIntTop. With θ = −3.31, start 30 (back) and extent 200 give 183.31 to 230.
     */
    private IFChartGeneralPath initFrontSizeWhenExtentMoreThanZero(IFChartArc2D topArc, IFChartArc2D bottomArc,
            IFEllipse topEllipse, IFEllipse bottomEllipse,
            IFChartGeneralPath frontIntTop){
        IFChartGeneralPath front = null;
        double angleStart = topArc.getAngleStart();
        double extent_t = topArc.getAngleExtent();
        double angleEnd = angleStart + extent_t;
        double theta = getTheta();

        IFPoint2D topLeftPoint = new IFPoint2D(topEllipse.getX(), topEllipse.getY());
        IFPoint2D topRightPoint = new IFPoint2D(topEllipse.getMaxX(), topEllipse.getY());
        IFPoint2D bottomLeftPoint = new IFPoint2D(bottomEllipse.getX(),
                bottomEllipse.getMaxY());
        IFPoint2D bottomRightPoint = new IFPoint2D(bottomEllipse.getMaxX(),
                bottomEllipse.getMaxY());


        if (isAngleAtFront(angleStart)) {
            // 当start从前面开始
            if (isAngleAtBack(angleEnd)) {
                // 当end从后面开始
                front = getSideIFChartGeneralPath(topArc, bottomArc, angleStart, theta, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从前面开始
                if (extent_t < 2 * theta + 180) {
                    // 若不至后面
                    front = getSideIFChartGeneralPath(topArc, bottomArc, angleEnd, angleStart, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                } else {
                    front = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta, angleEnd, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                    IFChartGeneralPath path2 = getSideIFChartGeneralPath(topArc, bottomArc, angleStart,
                            theta, topLeftPoint, topRightPoint, bottomLeftPoint,
                            bottomRightPoint);
                    front.append(path2, false);
                }
            }
        } else {
            // 否则start从后面开始
            if (isAngleAtFront(angleEnd)) {
                // 当end从前面开始
                // 则terminyStart在前面的正下面,因为只会近前再后，不会近后再前
                front = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta, angleEnd, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从后面开始
                if (extent_t < 180 - 2 * theta) {
                    // extent始终不能运行到前面时,不填充
                    front = null;
                } else {
                    // 否则
                    front = frontIntTop;
                }
            }
        }
        return front;
    }

    /**
     * Front wall for a clockwise sweep, which leaves the front at 180 − θ and enters it at θ:
     * front-to-back gives 180 − θ to angleStart, back-to-front gives angleEnd to θ, and
     * back-to-back returns null unless extent_t ≤ −(180 − 2θ), then frontIntTop.
     */
    private IFChartGeneralPath initFrontSizeWhenExtentLessThanZero(IFChartArc2D topArc, IFChartArc2D bottomArc,
             IFEllipse topEllipse, IFEllipse bottomEllipse,
             IFChartGeneralPath frontIntTop){
        IFChartGeneralPath front = null;
        double angleStart = topArc.getAngleStart();
        double extent_t = topArc.getAngleExtent();
        double angleEnd = angleStart + extent_t;
        double theta = getTheta();

        IFPoint2D topLeftPoint = new IFPoint2D(topEllipse.getX(), topEllipse.getY());
        IFPoint2D topRightPoint = new IFPoint2D(topEllipse.getMaxX(), topEllipse.getY());
        IFPoint2D bottomLeftPoint = new IFPoint2D(bottomEllipse.getX(),
                bottomEllipse.getMaxY());
        IFPoint2D bottomRightPoint = new IFPoint2D(bottomEllipse.getMaxX(),
                bottomEllipse.getMaxY());


        if (isAngleAtFront(angleStart)) {
            // 当start从前面开始
            if (isAngleAtBack(angleEnd)) {
                // 当end从后面开始
                front = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta, angleStart, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从前面开始
                if (extent_t > 0 - (2 * theta + 180)) {
                    // 若不至后面
                    front = getSideIFChartGeneralPath(topArc, bottomArc, angleEnd, angleStart, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                } else {
                    front = getSideIFChartGeneralPath(topArc, bottomArc, 180 - theta, angleStart, topLeftPoint,
                            topRightPoint, bottomLeftPoint, bottomRightPoint);
                    IFChartGeneralPath path2 = getSideIFChartGeneralPath(topArc, bottomArc, angleEnd,
                            theta, topLeftPoint, topRightPoint, bottomLeftPoint,
                            bottomRightPoint);
                    front.append(path2, false);
                }
            }
        } else {
            // 否则start从后面开始
            if (isAngleAtFront(angleEnd)) {
                // 当end从前面开始
                // 则terminyStart在前面的正下面,因为只会近前再后，不会近后再前
                front = getSideIFChartGeneralPath(topArc, bottomArc, angleEnd, theta, topLeftPoint,
                        topRightPoint, bottomLeftPoint, bottomRightPoint);
            } else {
                // 否则end从后面开始
                if (extent_t > 0 - (180 - 2 * theta)) {
                    // extent始终不能运行到前面时,不填充
                    front = null;
                } else {
                    // 否则
                    front = frontIntTop;
                }
            }
        }
        return front;
    }

    /**
     * 构成positive的正面.
     *
     * @return 正面
     */
    public IFChartGeneralPath front() {
        // An inner projection has no visible front wall, and returning here keeps getTheta from
        // running where θ is not a real angle.
        if(isInner()){//内环返回空的PATH
            return new IFChartGeneralPath();
        }

        IFChartGeneralPath frontShape = null;
        IFChartArc2D topArc = top();
        topArc.setUseCenter(true);
        IFChartArc2D bottomArc = bottom();
        bottomArc.setUseCenter(true);

        double extent_t = topArc.getAngleExtent();
        IFEllipse topEllipse = getEllipseTop();
        IFEllipse bottomEllipse = getEllipseBottom();
        IFChartGeneralPath frontIntTop = getFrontIntTop(topEllipse, bottomEllipse);
        if (extent_t < 0) {
            // 顺时针旋转
            frontShape = initFrontSizeWhenExtentLessThanZero(topArc, bottomArc, topEllipse,
                    bottomEllipse, frontIntTop);
        } else if (extent_t > 0) {
            frontShape = initFrontSizeWhenExtentMoreThanZero(topArc, bottomArc, topEllipse,
                    bottomEllipse, frontIntTop);
        }
        // Callers always get a path, never null; unlike back(), the front wall is not clipped.
        if (frontShape == null) {
            frontShape = new IFChartGeneralPath();
        }
        return frontShape;
    }

    /**
     * 顶面的扇
     *
     * @return 顶面的扇
     */
    public IFChartArc2D top() {
        return getIFChartArc2D(0);
    }

    /**
     * @return 经过投影, 取得起始侧面.
     */
    public IFChartGeneralPath getStartSide() {

        // The start cut face: a quad from the bottom sector's center to its start point, across to
        // the top sector's start point and back to the top center, using fresh arcs so the current
        // start angle applies.
        IFChartArc2D topArc = top();
        IFChartArc2D bottomArc = bottom();
        IFChartGeneralPath startSide = new IFChartGeneralPath();
        startSide.moveTo((float) bottomArc.getCenterX(), (float) bottomArc.getCenterY());
        startSide.lineTo(bottomArc.getStartPoint().getX(),
                bottomArc.getStartPoint().getY());
        startSide.lineTo(topArc.getStartPoint().getX(),
                topArc.getStartPoint().getY());
        startSide.lineTo((float) topArc.getCenterX(), (float) topArc.getCenterY());
        startSide.closePath();
        return startSide;
    }

    /**
     * @return 经过投影, 取得截止侧面.
     */
    public IFChartGeneralPath getEndSide() {
        IFChartArc2D topArc = top();
        IFChartArc2D bottomArc = bottom();
        IFChartGeneralPath endSide = new IFChartGeneralPath();
        endSide.moveTo((float) bottomArc.getCenterX(), (float) bottomArc.getCenterY());
        endSide.lineTo(bottomArc.getEndPoint().getX(),
                bottomArc.getEndPoint().getY());
        endSide.lineTo(topArc.getEndPoint().getX(), topArc.getEndPoint().getY());
        endSide.lineTo((float) topArc.getCenterX(), (float) topArc.getCenterY());
        endSide.closePath();
        return endSide;
    }

    /**
     * 取得扇
     *
     * @param offset 相对顶面起始位置的偏移
     * @return 扇
     */
    private IFChartArc2D getIFChartArc2D(double offset) {
        // The projection yields the arc in the cylinder's own coordinates; re-framing its bounds
        // shifted by (x, y), size kept, moves it into place.
        IFChartArc2D temp = projection.projecteeArc(start_y + offset, R, start, extent);
        IFChartRect rect2D = temp.getBounds2D();
        temp.setFrame(rect2D.getX() + x, rect2D.getY() + y, rect2D.getWidth(), rect2D.getHeight());
        return temp;
    }


    /**
     * 取得整个图形
     *
     * @return 图形
     */
    public IFShape getShape() {

        // The silhouette is the front wall from front() followed by the top sector, closed; for an
        // inner projection front() is empty and only the top sector remains.
        IFChartGeneralPath shape = new IFChartGeneralPath();
        IFChartGeneralPath shapeTop = new IFChartGeneralPath();
        IFChartArc2D topArc = top();
        shapeTop.append(topArc, false);
        IFChartGeneralPath front = front();
        if (front != null) {
            shape.append(front, false);
        }
        shape.append(topArc, false);
        shape.closePath();
        return shape;
    }


    /**
     * 设置投影方式
     *
     * @param projection 投影方式
     */
    public void setProjection(IFProjection projection) {
        this.projection = projection;
    }

    /**
     * 取得投影方式
     *
     * @return projection
     */
    public IFProjection getProjection() {
        return projection;
    }

    /**
     * 设置颜色属性
     *
     * @param colorInfo 颜色属性
     */
    public void setColorInfo(IFColorInfo colorInfo) {
        this.colorInfo = colorInfo;
    }

    /**
     * 取得颜色属性
     *
     * @return 颜色属性
     */
    public IFColorInfo getColorInfo() {
        return colorInfo;
    }

    /**
     * X
     *
     * @param x x
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * y
     *
     * @param y y
     */
    public void setY(double y) {
        this.y = y;
    }

    /**
     * 起始点
     *
     * @param start 起始点
     */
    public void setStart(double start) {
        this.start = start;
    }

    /**
     * extent
     *
     * @param extent extent
     */
    public void setExtent(double extent) {
        this.extent = extent;
    }

    /**
     * extent
     *
     * @return extent
     */
    public double getExtent() {
        return this.extent;
    }

    /**
     * Builds the wall between two rim angles as a trapezoid: each angle's generator line, through
     * its top and bottom arc points, is intersected with the horizontal lines through the top and
     * bottom corners; the first angle gives the left edge. If any intersection fails, an empty
     * path returns instead of a partial one.
     */
    private static IFChartGeneralPath getSideIFChartGeneralPath(IFChartArc2D top, IFChartArc2D bottom, double endAngle, double startAngle,
                                     IFPoint2D topLeftPoint, IFPoint2D topRightPoint, IFPoint2D bottomLeftPoint, IFPoint2D bottomRightPoint) {
        IFPoint2D topLeftPeakPoint = intersectsPoint(getArcPoint(top, endAngle),
                getArcPoint(bottom, endAngle),
                topLeftPoint, topRightPoint);
        IFPoint2D bottomLeftPeakPoint = intersectsPoint(getArcPoint(top, endAngle),
                getArcPoint(bottom,
                        endAngle),
                bottomLeftPoint, bottomRightPoint);
        IFPoint2D topRightPeakPoint = intersectsPoint(getArcPoint(top,
                startAngle),
                getArcPoint(bottom,
                        startAngle),
                topLeftPoint, topRightPoint);
        IFPoint2D bottomRightPeakPoint = intersectsPoint(getArcPoint(top,
                startAngle),
                getArcPoint(bottom,
                        startAngle),
                bottomLeftPoint, bottomRightPoint);
        if (topLeftPeakPoint == null || bottomLeftPeakPoint == null
                || topRightPeakPoint == null || bottomRightPeakPoint == null) {
            return new IFChartGeneralPath();
        }
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(topLeftPeakPoint.getX(),topLeftPeakPoint.getY());
        path.lineTo(bottomLeftPeakPoint.getX(),bottomLeftPeakPoint.getY());
        path.lineTo(bottomRightPeakPoint.getX(),bottomRightPeakPoint.getY());
        path.lineTo(topRightPeakPoint.getX(),topRightPeakPoint.getY());
        path.closePath();
        return path;
    }

    /**
     * 判断两直线交点
     * 两直线近似平行时返回null
     * 所以务必要注意输出的点是否为空
     *
     * @param startPoint1 点1起点
     * @param endPoint1   点1终点
     * @param startPoint2 点2起点
     * @param endPoint2   点2终点
     * @return 交点
     */
    private static IFPoint2D intersectsPoint(IFPoint2D startPoint1, IFPoint2D endPoint1,
                                      IFPoint2D startPoint2, IFPoint2D endPoint2) {
        // div is the cross product of the two directions. For (0,0)→(0,10) and (−5,3)→(5,3): div =
        // −100, par1 = −30, par2 = 0, so x = 0 and y = (10·−30)/−100 = 3, giving (0, 3). The lines
        // are infinite, so the point may lie outside both segments.
        double div = (endPoint2.getY() - startPoint2.getY())
                * (endPoint1.getX() - startPoint1.getX())
                - (endPoint2.getX() - startPoint2.getX()) * (endPoint1.getY() - startPoint1.getY());
        if (Math.abs(div) < LE) {
            return null;
        }
        double par1 = (endPoint2.getY() - startPoint2.getY()) * startPoint2.getX()
                - (endPoint2.getX() - startPoint2.getX()) * startPoint2.getY();
        double par2 = (endPoint1.getY() - startPoint1.getY()) * startPoint1.getX()
                - (endPoint1.getX() - startPoint1.getX()) * startPoint1.getY();
        double pointX = ((endPoint1.getX() - startPoint1.getX()) * par1
                - (endPoint2.getX() - startPoint2.getX())
                * par2)
                / div;
        double pointY = ((endPoint1.getY() - startPoint1.getY()) * par1
                - (endPoint2.getY() - startPoint2.getY())
                * par2)
                / div;
        return new IFPoint2D(pointX, pointY);
    }

    /**
     * 判断当前的box是否为内box
     *
     * @return 是否为内box
     */
    private boolean isInner() {
        // With k = d/(2R) and c = cos(elevation), c ≤ √(k² + 1) − k solves c² + 2kc − 1 ≤ 0, a
        // rearranged R·sin²/(cos·d) ≥ 1, so for positive c and d this is true exactly when
        // get_sin_theta() reaches 1. Focus 90 and R 60 give k = 0.75, value 0.5: elevations of 60
        // or more are inner.
        int angle = projection.getElevation();
        int d = projection.getFocus();
        double dTop = d / (2.0F * R);
        double value = Math.sqrt(dTop * dTop + 1) - dTop;
        return Math.cos(Math.toRadians(angle)) <= value;
    }

    /**
     * @param angle 起始角度-结束角度即为之间的角度
     * @return 该角度是否位于前面
     */
    private boolean isAngleAtFront(double angle) {
        // Front means sin(angle) < sin θ, as sin θ = −get_sin_theta(), so the front runs from 180
        // − θ to 360 + θ. With θ = −10 the spans are 160 and 200: 270 is front (−1 < −0.174) and
        // 185 is back (−0.087). Front angles lie toward the frame's maximum-y edge in getArcPoint.
        return Math.sin(Math.toRadians(angle)) < -get_sin_theta();
    }

    /**
     * @param angle 起始角度-结束角度即为之间的角度
     * @return 该角度是否位于后面
     */
    private boolean isAngleAtBack(double angle) {
        // An angle exactly on a boundary, such as θ, counts as back.
        return !isAngleAtFront(angle);
    }

    /**
     * 前后面的夹角。决定了当前投影视角
     *
     * @return 前后面的夹角。
     */
    private double get_sin_theta() {
        // Zero at zero elevation, giving θ = 0 and a front of exactly 180..360; for positive focus
        // it grows with elevation and radius. A focus of 0 makes the double division yield
        // Infinity or NaN rather than throw.
        double angle = Math.toRadians(projection.getElevation());
        int d = projection.getFocus();
        return (R * Math.pow(Math.sin(angle), 2)) / (Math.cos(angle) * d);
    }

    /**
     * 获得在Top半圆弧内指定在半圆弧外的那个点和半圆弧圆心的中点
     *
     * @param point 半圆弧外的点
     * @return 获得在Top半圆弧内指定在半圆弧外的那个点和半圆弧圆心的中点
     */
    public IFPoint2D topCenterPoint(IFPoint2D point) {
        // The angle is the sector's middle direction, negated as in getArcPoint: start 0 and
        // extent 90 give −45 degrees, a rim point at 0.854 of the width and 0.146 of the height
        // from the frame's corner, then averaged with the given point.
        IFChartArc2D topArc = top();
        double angle = Math.toRadians(-topArc.getAngleStart() - topArc.getAngleExtent() / 2);
        double x0 = topArc.getX() + (0.5 + 0.5 * Math.cos(angle)) * topArc.getWidth();
        double y0 = topArc.getY() + (0.5 + 0.5 * Math.sin(angle)) * topArc.getHeight();
        x0 = (x0 + point.getX()) / 2;
        y0 = (y0 + point.getY()) / 2;
        return new IFPoint2D(x0, y0);
    }

    /**
     * Negating the angle makes angles grow counterclockwise with y increasing downward: 90 gives
     * (x + W/2, y) on the minimum-y edge and 270 gives (x + W/2, y + H).
     */
    public static IFPoint2D getArcPoint(IFChartArc2D arc, double angle) {
        return new IFPoint2D(arc.getX() + (0.5 + Math.cos(Math.toRadians(-angle)) / 2) * arc.getWidth(),
                arc.getY() + (0.5 + Math.sin(Math.toRadians(-angle)) / 2) * arc.getHeight());

    }


    /**
     * Pairs a cylinder with its start face when isStart is true, else its end face, so faces of
     * several cylinders can be sorted; compareTo reads start and extent at comparison time.
     */
    public static class CylinderSide implements Comparable {
        public IFCylinder cylinder;
        public boolean isStart;

        public CylinderSide(IFCylinder cylinder, boolean isStart) {
            this.cylinder = cylinder;
            this.isStart = isStart;
        }

        /**
         * Each face angle is folded into a distance 0..180 from 90 degrees, |angle − 90| mod 360
         * with values above 180 replaced by 360 minus them; smaller sorts first, so 100 (distance
         * 10) precedes 30 (60), and −300 gives 30. Another argument type throws
         * ClassCastException.
         */
        @Override
        public int compareTo(Object other) {
            CylinderSide otherSide = (CylinderSide) other;
            double angle = isStart ? cylinder.start : (cylinder.start + cylinder.extent);
            double otherAngle = otherSide.isStart ? otherSide.cylinder.start : (otherSide.cylinder.start + otherSide.cylinder.extent);
            // 与90°方向的角距离
            double distance = Math.abs(angle - 90) % 360;
            double otherDistance = Math.abs(otherAngle - 90) % 360;

            if (distance > 180) {
                distance = 360 - distance;
            }
            if (otherDistance > 180) {
                otherDistance = 360 - otherDistance;
            }
            // Distances within 0.05 tie; each face then moves one degree into its own sector,
            // start forward and end back by the extent's sign, and distances are recomputed. Start
            // faces at 80 (extent 20) and 100 (extent 50) move to 81 and 101, distances 9 and 11.
            // A zero extent skips the move, avoiding 0 / 0.
            if (Math.abs(distance - otherDistance) < 0.05d) {
                if (cylinder.getExtent() != 0) {
                    angle = isStart ? cylinder.start + cylinder.getExtent() / Math.abs(cylinder.getExtent())
                            : cylinder.start + cylinder.getExtent() - cylinder.getExtent() / Math.abs(cylinder.getExtent());
                }
                if (otherSide.cylinder.getExtent() != 0) {
                    otherAngle = otherSide.isStart ? otherSide.cylinder.start + otherSide.cylinder.getExtent() / Math.abs(otherSide.cylinder.getExtent()) : otherSide.cylinder.start + otherSide.cylinder.getExtent() - otherSide.cylinder.getExtent() / Math.abs(otherSide.cylinder.getExtent());
                }
                distance = Math.abs(angle - 90) % 360;
                otherDistance = Math.abs(otherAngle - 90) % 360;
                if (distance > 180) {
                    distance = 360 - distance;
                }
                if (otherDistance > 180) {
                    otherDistance = 360 - otherDistance;
                }
            }
            if (distance < otherDistance) {
                return -1;
            }
            if (distance > otherDistance) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Cutoff for the cross product in intersectsPoint; below it the lines give no intersection.
     */
    private static final double LE = 0.01;

    /**
     * 一半
     */
    private static final double HALF = 0.5;

    /**
     * 180°
     */
    private static final double PIE_ANGLE = 180;

    /*
     * 整圆
     */
    private static final double ROUND_ANGLE = 360;


    private static final double FI = 0.05;
}
