/*
 * Models one slice of a 3D pie as two projected elliptical arcs: a top one at start_y and a bottom
 * one depth lower, both built by getArc2D through the IFProjection given to setAttribute.
 * setAttribute must therefore be called before any drawing or geometry call. draw paints the side
 * band that lies in the front angle range plus a radial-gradient top, and paint adds the flat
 * start and end faces, each skipped when its enable flag is off. getFrontPie3d and getBackPie3d
 * split the slice into sub-slices on either side of boundary angles derived from the projection's
 * elevation and focus, turning off the faces on internal cuts. While no last shape is set, extent
 * is scaled by factor for the span of one paint or draw call.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fr.android.base.IFProjection;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFColorInfo;
import com.fr.android.chart.IFSpecialGlyph;
import com.fr.android.chart.base.IFChartUtils;

import java.util.ArrayList;

/**
 * 画3D饼图的一块.
 */
public class IFPie3D extends IFSpecialGlyph implements IFShape , IFAnimationSetter {
    
    /**
     * Half turn in degrees, used in the 180 - start - extent angle mapping and as the cut angle
     * when slices are split.
     */
    private static final double PIE_ANGLE = 180;
    private static final double ROUND_ANGLE = 360;
    /**
     * Maps a cosine or sine in [-1, 1] onto [0, 1] of the arc's box in topMiddleEdgePoint.
     */
    private static final double half = 0.5;
    
    /**
     * Height handed to the projection for the top arc; the bottom arc is projected at start_y +
     * depth.
     */
    private float start_y = 0f;
    private float depth = 0f;
    private float radius = 0f;
    /**
     * Degrees. paint and draw multiply extent by factor but restore it afterwards, so the stored
     * value stays the full angle.
     */
    private float start = 0f;
    private float extent = 0f;
    /**
     * Offset added to every projected arc's frame in getArc2D.
     */
    private float x = 0f;
    private float y = 0f;
    
    /**
     * Null until setAttribute; every geometry method reaches it through getArc2D or get_sin_theta,
     * so calling them earlier throws NullPointerException.
     */
    private IFProjection projection = null;
    
    private IFColorInfo colorInfo = null;
    
    /**
     * Animation scale on extent; 1 draws the full slice, 0.5 draws a 120° slice as 60°.
     */
    private float factor = 1;
    
    //前一个绘制图形
    private IFShape lastShape = null;
    
    //二次切的饼，侧边不需要绘制
    private boolean startEnable = true; //表示第一个弧切出的平面
    /**
     * Split pieces clear one of these so the face on an internal cut is not drawn; paint checks
     * them, draw does not.
     */
    private boolean endEnable = true; //表示第二个弧切出的平面
    
    /**
     * 构造方法.
     *
     * @param start_y 扇形顶层的起始高度
     * @param depth 厚度
     * @param radius 二维里的半径 
     */
    public IFPie3D(double start_y, double depth, double radius) {
        this.start_y = (float) start_y;
        this.depth = (float) depth;
        this.radius = (float) radius;
        // Each slice starts with its own colour info; the pieces made by the split methods share
        // the parent's instance through setColorInfo.
        colorInfo = new IFColorInfo();
    }

    /**
     * Sets position, angular range and projection in one call; back pieces are configured through
     * it, while front pieces assign the same fields directly.
     */
    public void setAttribute(float x, float y, float start, float extent , IFProjection projection){
        this.x = x;
        this.y = y;
        this.start = start;
        this.extent = extent;
        this.projection =  projection;
    }

    public IFColorInfo getColorInfo() {
        return colorInfo;
    }
    
    public void setColorInfo(IFColorInfo colorInfo) {
        this.colorInfo = colorInfo;
    }
    
    /**
     * 得到扩展的角度.
     *
     * @return 扩展的角度.
     */
    public double getExtent() {
        return extent;
    }
    
    /**
     * 获取起开始的角度.
     *
     * @return 开始的角度
     */
    public double getStart() {
        return start;
    }
    
    /**
     * 画出饼的起始和终止侧面.
     *
     * @param g  画板.
     * @param gp 画笔.
     */
    @Override
    public void paint(Canvas g, Paint gp) {
        // Saving and restoring extent keeps the scaling from piling up: without the restore, a
        // factor of 0.5 would halve extent again on every frame.
        float originExtent = extent;
        if (lastShape == null) {
            extent *= factor;
        }

        if (startEnable) {
            paintStartSide(g, gp);
        }
        if (endEnable) {
            paintEndSide(g, gp);
        }
        extent = originExtent;
    }
    
    /**
     * 画出饼的后侧面和顶部.
     *
     * @param g  画板.
     * @param gp 画笔.
     */
    @Override
    public void draw(Canvas g, Paint gp) {
        // Same temporary scaling as paint, so the faces, the band and the top agree within one
        // frame.
        float originExtent = extent;
        if (lastShape == null) {
            extent *= factor;
        }

        paintBack(g, gp);
        paintTop(g, gp);
        extent = originExtent;
    }

    @Override
    public boolean isContains(IFPoint2D PIE3D){
        // Re-maps the top arc to start' = (180 - start - extent + 360) % 360; an arc with start 30
        // and extent 60 becomes 90 to 150. paintTop uses the same mapping, so hit testing matches
        // the painted top.
        IFChartArc2D top = top();
        double angleStart = (PIE_ANGLE - top.getAngleStart() - top.getAngleExtent() + ROUND_ANGLE) % ROUND_ANGLE;
        double angleEnd = angleStart + top.getAngleExtent();
        top.setStart((float)angleStart);
        top.setEnd((float)angleEnd);
        return top.isContains(PIE3D);
    }

    @Override
    public IFChartRect getBounds2D(){
        // Bounds of the top arc alone.
        return top().getBounds();
    }

    /**
     * 画起始侧面.
     */
    public void paintStartSide(Canvas g, Paint gp) {
        IFChartGeneralPath startPath = getStartSide();
        // Both cut faces use the same offsets from the base colour, so they share one shade.
        gp.setColor(IFChartUtils.getColorFromBaseColor(colorInfo.getColor(), 0, 0.1, -0.15));
        startPath.paint(g,gp);
    }
    
    /**
     * 画终止侧面.
     */
    public void paintEndSide(Canvas g, Paint gp) {
        IFChartGeneralPath startPath = getEndSide();
        gp.setColor(IFChartUtils.getColorFromBaseColor(colorInfo.getColor(), 0, 0.1, -0.15));
        startPath.paint(g,gp);
    }
    
    /**
     * 画顶部.
     */
    public void paintTop(Canvas g, Paint gp) {
        //currentArc在这里专用于计算画梯度的圆中心点
        IFChartArc2D currentArc = top();
        
        float raducis = (float)currentArc.getBounds().getWidth() / 2;
        float scaleX = (float) currentArc.getBounds().getWidth() / 2 / raducis;
        float scaleY = (float) currentArc.getBounds().getHeight() / 2 / raducis;
        g.scale(scaleX, scaleY);

        int baseColor = colorInfo.getColor();
        int[] color = new int[]{IFChartUtils.getColorFromBaseColor(baseColor, 0,  -0.2, 0.25), baseColor};
        float[] pos = new float[]{0f, 1f};
        Shader shaderGradient = new RadialGradient((float)(currentArc.getCenterX() / scaleX), (float)(currentArc.getCenterY() / scaleY),
                raducis, color, pos, Shader.TileMode.REPEAT);
        gp.setShader(shaderGradient);

        double angleStart = (PIE_ANGLE - currentArc.getAngleStart() - currentArc.getAngleExtent() + ROUND_ANGLE) % ROUND_ANGLE;
        double angleEnd = angleStart + currentArc.getAngleExtent();
        //在缩放后的坐标系中画出带渐变的顶部扇形
        IFChartArc2D mineArc = new IFChartArc2D(currentArc.getCenterX() / scaleX, currentArc.getCenterY() / scaleY, raducis, angleStart, angleEnd, currentArc.isUseCenter());
        mineArc.paint(g,gp);
        g.scale(1 / scaleX, 1 / scaleY);
        gp.reset();
    }
    
    /**
     * 获得开始侧面的路径.
     *
     * @return 开始侧面的路径.
     */
    public IFChartGeneralPath getStartSide() {
        IFChartArc2D top = getArc2D(0f);
        IFChartArc2D bottom = getArc2D(depth);
        
        IFPoint2D startOfTopPoint = top.getStartPoint();
        IFPoint2D centerOfTopPoint = top.getCenterPoint();
        
        IFPoint2D startOfDownPoint = bottom.getStartPoint();
        IFPoint2D centerOfDownPoint = bottom.getCenterPoint();
        
        // The order top start, bottom start, bottom centre, top centre traces the flat face along
        // the slice's starting radius.
        IFChartGeneralPath startPath = new IFChartGeneralPath();
        startPath.moveTo(startOfTopPoint.getX(), startOfTopPoint.getY());
        startPath.lineTo(startOfDownPoint.getX(), startOfDownPoint.getY());
        startPath.lineTo(centerOfDownPoint.getX(), centerOfDownPoint.getY());
        startPath.lineTo(centerOfTopPoint.getX(), centerOfTopPoint.getY());
        startPath.closePath();
        return startPath;
    }
    
    /**
     * 获得结束侧面的路径.
     *
     * @return 结束侧面的路径.
     */
    public IFChartGeneralPath getEndSide() {
        IFChartArc2D top = getArc2D(0f);
        IFChartArc2D bottom = getArc2D(depth);
        
        IFPoint2D endOfTopPoint = top.getEndPoint();
        IFPoint2D centerOfTopPoint = top.getCenterPoint();
        
        IFPoint2D endOfDownPoint = bottom.getEndPoint();
        IFPoint2D centerOfDownPoint = bottom.getCenterPoint();
        
        // Same shape as getStartSide, built from each arc's end point instead of its start point.
        IFChartGeneralPath endPath = new IFChartGeneralPath();
        endPath.moveTo(endOfTopPoint.getX(), endOfTopPoint.getY());
        endPath.lineTo(endOfDownPoint.getX(), endOfDownPoint.getY());
        endPath.lineTo(centerOfDownPoint.getX(), centerOfDownPoint.getY());
        endPath.lineTo(centerOfTopPoint.getX(), centerOfTopPoint.getY());
        endPath.closePath();
        return endPath;
    }

    /**
     * The parameter shadows the depth field: 0 gives the top arc and the field's value gives the
     * bottom arc. Each call re-projects from the current fields, so a scaled extent is picked up.
     */
    public IFChartArc2D getArc2D(float depth){
        IFChartArc2D arc = projection.projecteeArc(start_y + depth, radius, start, extent);
        // projecteeArc stores the top-left corner of the projected box where the arc keeps its
        // centre, so half the width and height are added to get the centre that setFrame takes,
        // plus the pie's own x and y. Every top and bottom arc is derived through this method.
        arc.setFrame(x + arc.getCenterX() + arc.getBounds().getWidth() / 2, y + arc.getCenterY() + arc.getBounds().getHeight() / 2,
                arc.getBounds().getWidth(), arc.getBounds().getHeight());
        return arc;
    }

    /**
     * 画后面的层.
     */
    public void paintBack(Canvas g, Paint gp) {
        // The band uses its own offsets from the base colour, distinct from those of the cut
        // faces.
        gp.setColor(IFChartUtils.getColorFromBaseColor(colorInfo.getColor(), 0 , 0.1, -0.1));
        IFChartArc2D top = top();
        IFChartArc2D bottom = bottom();
        
        float startAngle_start = (float) top.getAngleStart() % 360;
        float startAngle_end = (float) top.getAngleEnd() % 360;

        // Despite its name, absTheta keeps the sign of getTheta, and originTheta wraps it into [0,
        // 360). With θ = -10, the front range is 190 to 350, that is, 180 - absTheta to
        // originTheta, the two angles the band is clipped to below.
        float absTheta = (float)getTheta();
        float originTheta = absTheta < 0 ? 360 + absTheta:absTheta;
        
        //确定好起点角度后,确定应该画的侧边(最大能画两侧).
        IFChartGeneralPath path = new IFChartGeneralPath();
        // With θ = -10, a slice starting at 300 with extent 260 ends at 200. Both ends are in
        // front, but 260 is not below 2θ + 180 = 160, so it wraps through the back and two bands
        // are drawn: 190..200 and 300..350.
        if (isAngleAtFront(startAngle_start)) {
            if (!isAngleAtBack(startAngle_end)) {
                if (extent < 2 * absTheta + 180) {
                    path = getSideArea(top, bottom, startAngle_start, startAngle_end);
                } else {
                    IFChartGeneralPath path1 = getSideArea(top, bottom, 180 - absTheta, startAngle_end);
                    IFChartGeneralPath path2 = getSideArea(top, bottom, startAngle_start, originTheta);
                    path.append(path1, false);
                    path.append(path2, false);
                }
            } else {
                // Start in front and end behind: the band runs from the start to the front range's
                // far boundary.
                path = getSideArea(top, bottom, startAngle_start, originTheta);
            }
        } else {
            if (!isAngleAtFront(startAngle_end)) {
                // Both ends are behind: the whole front range is drawn only when extent is at
                // least 180 - 2θ (200 for θ = -10); otherwise the path stays empty.
                if (!(extent < 180 - 2 * absTheta)) {
                    path = getSideArea(top, bottom, 180 - absTheta, originTheta);
                }
            } else {
                // Start behind and end in front: the band runs from the near boundary 180 - θ to
                // the end.
                path = getSideArea(top, bottom, 180 - absTheta, startAngle_end);
            }
        }
        path.paint(g,gp);
    }
    
    /**
     * 后面的后面.一般情况下后面的后面会有三种情况.
     * 1.全部覆盖.
     * 2.左右覆盖.
     * 3.不覆盖.
     * @param backPieList 后面的饼的列表.
     */
    private void backPieBack(ArrayList<IFPie3D> backPieList) {
        IFChartArc2D top = top();
        top.setUseCenter(false);
        double start = top.getAngleStart();
        double end = start + top.getAngleExtent();
        double theta = getTheta();
        // Called only when the start is behind. With the end behind and the slice shorter than 180
        // - 2θ, the whole slice is copied; with the end behind and a longer slice, two pieces are
        // made; with the end in front, one piece from the start up to 180 is made.
        if (!isAngleAtFront(end)) {
            if (extent < PIE_ANGLE - theta * 2) {
                IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
                pie_1.setAttribute(this.x , this.y ,  this.start , this.extent , this.projection);
                pie_1.setColorInfo(colorInfo);
                backPieList.add(pie_1);
            } else {
                IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
                // pie_1 runs from 0 to the wrapped end with its start face off, and pie_2 from the
                // start to 180 with its end face off. Start 100 with extent 300 gives 0..40 and
                // 100..180.
                pie_1.setAttribute(this.x , this.y ,  0 , (this.start + this.extent) % 360 , this.projection);
                pie_1.setColorInfo(colorInfo);
                pie_1.setStartEnable(false);

                //第二个在正面的部分
                IFPie3D pie_2 = new IFPie3D(this.start_y, this.depth, this.radius);
                pie_2.setAttribute(this.x , this.y , this.start , (float) ((PIE_ANGLE - this.start) % 360) , this.projection);
                pie_2.setColorInfo(colorInfo);
                pie_2.setEndEnable(false);
                backPieList.add(pie_1);
                backPieList.add(pie_2);
            }
        } else {
            //在后面的部分，直接画一个好了
            IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
            // Start 120 gives extent 60, so the piece ends at 180 with its end face off.
            pie_1.setAttribute(this.x , this.y ,  this.start , (float) ((PIE_ANGLE - this.start) % 360) , this.projection);
            pie_1.setColorInfo(colorInfo);
            pie_1.setEndEnable(false);
            backPieList.add(pie_1);
        }
    }
    
    /**
     * 得到最后的非正即背的图形.
     *
     * @return Pie[]
     */
    public IFPie3D[] getBackPie3d() {
        ArrayList<IFPie3D> backPieList = new ArrayList<IFPie3D>();
        IFChartArc2D top = top();
        top.setUseCenter(false);
        double start = top.getAngleStart();
        double end = start + top.getAngleExtent();
        double theta = getTheta();
        // Start in front and end in front: when extent is below 180 + 2θ nothing is behind and an
        // empty array is returned. A longer slice wraps through the whole 0–180 half, which
        // becomes one piece with both faces off. When the end is behind, the piece runs from 0 to
        // the end.
        if (isAngleAtFront(start)) {
            if (!isAngleAtBack(end)) {
                if (extent < theta * 2 + PIE_ANGLE) {
                    return backPieList.toArray(new IFPie3D[]{}); // 完全看不到,不绘制
                }
                IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
                pie_1.setAttribute(this.x, this.y , 0 , (float) PIE_ANGLE , this.projection);
                pie_1.setColorInfo(colorInfo);
                pie_1.setStartEnable(false);
                pie_1.setEndEnable(false);
                backPieList.add(pie_1);
            } else {
                IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
                // Extent minus the part from the start up to 360; start 300 with extent 100 gives
                // 100 - 60 = 40, a piece 0..40.
                pie_1.setAttribute(this.x, this.y , 0 , (float) (this.extent - (ROUND_ANGLE - this.start % ROUND_ANGLE)) , this.projection);
                pie_1.setColorInfo(colorInfo);
                pie_1.setStartEnable(false);
                backPieList.add(pie_1);
            }
        } else {
            backPieBack(backPieList);
        }
        return backPieList.toArray(new IFPie3D[backPieList.size()]);
    }
    
    /**
     * 得到最后的里正的图形.
     *
     * @return Pie[]
     */
    public IFPie3D[] getFrontPie3d() {
        ArrayList<IFPie3D> frontPieList = new ArrayList<IFPie3D>();
        IFChartArc2D top = top();
        top.setUseCenter(false);
        double start = top.getAngleStart();
        double end = start + top.getAngleExtent();
        double theta = getTheta();
        int absTheta = theta < 0 ? -1 : (theta == 0 ? 0 : 1);
        //起始角度在前面.
        if (isAngleAtFront(start)) {
            frontPieFront(frontPieList);
        } else {
            //angle 在后面的情况.
            if (!isAngleAtFront(end)) {
                if (!(extent < PIE_ANGLE - theta * 2)) {
                    IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
                    // Fields are assigned directly; the values match a setAttribute call, and both
                    // faces stay enabled.
                    pie_1.x = this.x;
                    pie_1.y = this.y;
                    pie_1.start = (float) PIE_ANGLE;
                    pie_1.extent = (float) PIE_ANGLE;
                    pie_1.projection = this.projection;
                    pie_1.setColorInfo(this.colorInfo);
                    frontPieList.add(pie_1);
                }
            } else {
                IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
                pie_1.x = this.x;
                pie_1.y = this.y;
                pie_1.start = (float) PIE_ANGLE;
                // Start 100 with extent 150 ends at 250, giving extent 70 and a piece 180..250.
                pie_1.extent = (float) ((this.start + this.extent) % 360 - PIE_ANGLE);
                pie_1.projection = this.projection;
                pie_1.setColorInfo(this.colorInfo);
                frontPieList.add(pie_1);
            }
        }
        return frontPieList.toArray(new IFPie3D[frontPieList.size()]);
    }
    
    /**
     * 前面的前面.
     *
     * @param frontPieArray 前面的前面数组.
     */
    private void frontPieFront(ArrayList<IFPie3D> frontPieArray) {
        IFChartArc2D top = top();
        double start = top.getAngleStart();
        double end = start + top.getAngleExtent();
        double theta = getTheta();
        int absTheta = theta < 0 ? -1 : (theta == 0 ? 0 : 1);
        // End in front and extent below 180 + 2θ: the slice lies wholly in front and is copied
        // unchanged. A longer slice is split into start..360 and 180..end, leaving the part
        // between to getBackPie3d.
        if (!isAngleAtBack(end)) {
            if (extent < theta * 2 + PIE_ANGLE) {
                IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
                pie_1.x = this.x;
                pie_1.y = this.y;
                pie_1.start = this.start;
                pie_1.extent = extent;
                pie_1.projection = this.projection;
                pie_1.setColorInfo(this.colorInfo);
                frontPieArray.add(pie_1);
            } else {
                //第一个在前面的部分
                IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
                pie_1.x = this.x;
                pie_1.y = this.y;
                pie_1.start = this.start;
                // Start 300 gives 60, ending at 360; the outer % turns a start of 0 into extent 0
                // rather than 360.
                pie_1.extent = (float) ((ROUND_ANGLE - this.start) % ROUND_ANGLE);
                pie_1.projection = this.projection;
                pie_1.setColorInfo(this.colorInfo);
                pie_1.setEndEnable(false);

                //第二个在后面的部分
                IFPie3D pie_2 = new IFPie3D(this.start_y, this.depth, this.radius);
                pie_2.x = this.x;
                pie_2.y = this.y;
                pie_2.start = (float) PIE_ANGLE;
                // The second piece continues from 180 to the slice end. Its start side is hidden
                // because the cut at 180 is internal.
                pie_2.extent = (float) ((this.start + this.extent) % 360 - PIE_ANGLE);
                pie_2.projection = this.projection;
                pie_2.setColorInfo(this.colorInfo);
                pie_2.setStartEnable(false);
                frontPieArray.add(pie_1);
                frontPieArray.add(pie_2);
            }
        } else {
            IFPie3D pie_1 = new IFPie3D(this.start_y, this.depth, this.radius);
            pie_1.x = this.x;
            pie_1.y = this.y;
            pie_1.start = this.start;
            // The start is wrapped before subtracting, so a start of 300 and a start of 660 both
            // give extent 60.
            pie_1.extent = (float) (ROUND_ANGLE - this.start % ROUND_ANGLE);
            pie_1.projection = this.projection;
            pie_1.setColorInfo(this.colorInfo);
            frontPieArray.add(pie_1);
        }
    }
    
    /**
     * 绘制theta为负数的时候的后面.
     *
     * @param g g.
     */
    public void paintNegtiveBack(Canvas g, Paint gp) {
        // save and restore bracket the drawing, so the canvas matrix and clip come back unchanged.
        g.save();
        IFChartArc2D top = top();
        IFChartArc2D bottom = bottom();
        float startAngle_start = (float) top.getAngleStart() % 360;
        float endAngle_start = (float) (top.getAngleStart() + top.getAngleExtent())% 360;
        
        // Mirrors paintBack but clips at θ and 180 - θ instead of 180 - θ and 360 + θ, and the
        // two-band case arises when both ends are outside the front range and extent is at least
        // 180 - 2θ.
        float absTheta = (float)getTheta();
        
        //确定好起点角度后,确定应该画的侧边(最大能画两侧).
        IFChartGeneralPath path = new IFChartGeneralPath();
        if (isAngleAtFront(startAngle_start)) {
            if (!isAngleAtBack(endAngle_start)) {
                if (!(extent < 2 * absTheta + 180)) {
                    // With θ = -10, the band runs from -10 to 190 and is drawn only when extent is
                    // at least 160; otherwise nothing is drawn.
                    path = getSideArea(top, bottom, absTheta, 180 - absTheta);
                }
            } else {
                path = getSideArea(top, bottom, absTheta, endAngle_start);
            }
        } else {
            if (!isAngleAtFront(endAngle_start)) {
                if (extent < 180 - 2 * absTheta) {
                    path = getSideArea(top, bottom, startAngle_start, endAngle_start);
                } else {
                    IFChartGeneralPath path1 = getSideArea(top, bottom, absTheta, endAngle_start);
                    IFChartGeneralPath path2 = getSideArea(top, bottom, startAngle_start, 180 - absTheta);
                    path.append(path1, false);
                    path.append(path2, false);
                }
            } else {
                path = getSideArea(top, bottom, startAngle_start, 180 - absTheta);
            }
        }
        path.paint(g, gp);
        g.restore();
    }
    
    /**
     * 根据上下弧度和起始角度,得到侧边.
     *
     * @param up   上面的弧线.
     * @param down 下面的弧线
     * @param from 开始角度
     * @param to   结束角度
     * @return 侧边路径.
     */
    private IFChartGeneralPath getSideArea(IFChartArc2D up, IFChartArc2D down, float from, float to) {
        // Builds a closed band: from the top arc's point at from, along the top arc to to, down to
        // the bottom arc's point at to, then back along the bottom arc counterclockwise, and
        // closed up to the start.
        IFChartGeneralPath result = new IFChartGeneralPath();
        IFChartGeneralPath top = up.getShapeWithStartEnd(from, to , false);
        IFChartGeneralPath bottom =  down.getCounterclockwiseShapeWithStartEnd(from, to , false);
        IFPoint2D startPoint = up.getPointWithAngle(from);
        IFPoint2D endPoint = down.getPointWithAngle(to);

        result.moveTo(startPoint.getX() , startPoint.getY());
        // Appending with connect true joins each arc to the current point instead of opening a new
        // subpath, so the band fills as one region.
        result.append(top , true);
        result.lineTo(endPoint.getX() , endPoint.getY());
        result.append(bottom , true);
        result.closePath();
        return result;
    }
    
    /**
     * 顶点.
     *
     * @return 顶部的点.
     */
    public IFPoint2D topMiddleEdgePoint() {
        IFChartArc2D top = top();
        //顶部弧中间的点,可以通过起始角度 + extent / 2 的正余弦算到.
        double cos = Math.cos(Math.toRadians(-top.getAngleStart() - top.getAngleExtent() / 2));
        double sin = Math.sin(Math.toRadians(-top.getAngleStart() - top.getAngleExtent() / 2));
        double x = top.getX() + (cos * half + half) * top.getWidth();
        double y = top.getY() + (sin * half + half) * top.getHeight();
        return new IFPoint2D(x, y);
    }
    
    /**
     * 得到上ArcShape.
     *
     * @return 上ArcShape.
     */
    public IFChartArc2D top() {
        return getArc2D(0f);
    }
    
    /**
     * 得到下面的ArcShape.
     *
     * @return 下面的ArcShape.
     */
    public IFChartArc2D bottom() {
        return getArc2D(depth);
    }
    
    /**
     * 根据正弦算出后面的。这里记住后面的z坐标是负数.
     *
     * @return theta值.
     */
    private double getTheta() {
        // Returns θ in degrees with sin θ = -get_sin_theta(). isAngleAtFront treats an angle as
        // front when its sine is below sin θ, so the front range is bounded by 180 - θ and 360 +
        // θ.
        double angle = Math.asin(-get_sin_theta());
        return Math.toDegrees(angle);
    }
    
    /**
     * 判断角度是否在前面.
     *
     * @param angle 角度值.
     * @return 是否在前面.
     */
    private boolean isAngleAtFront(double angle) {
        // With get_sin_theta() = 0.0577, 270 is in front (sine -1), while 90 and 0 are not,
        // because 0 > -0.0577.
        if (Math.sin(Math.toRadians(angle)) < -get_sin_theta()) {
            return true;
        }
        return false;
    }
    
    
    /**
     * 判断角度是否在后面.
     *
     * @param angle 角度值.
     * @return 是否在后面.
     */
    private boolean isAngleAtBack(double angle) {
        return !isAngleAtFront(angle);
    }
    
    
    /**
     * 根据投影的仰角和焦距计算sin theta.
     *
     * @return sin theta的值.
     */
    private double get_sin_theta() {
        double algo_value = Math.toRadians(projection.getElevation());
        int eye_z = projection.getFocus();
        // The expression is a double, so dividing by the int focus is not integer division. Radius
        // 100, elevation 30° and focus 500 give 100·0.25/0.866/500 ≈ 0.0577, so θ ≈ -3.3° and the
        // front range is about 183.3 to 356.7.
        double sin_theta = radius * Math.pow(Math.sin(algo_value), 2) / Math.cos(algo_value) / eye_z;
        return sin_theta;
    }
    
    /**
     * 得到中心点.
     *
     * @return 顶部椭圆的中心点.
     */
    public IFPoint2D getTopArcCenterPoint() {
        IFChartArc2D top = top();
        IFPoint2D centerPoint = top.getCenterPoint();
        // The midpoint between the top arc's (getX, getY) and its centre point.
        return new IFPoint2D((top.getX() + centerPoint.getX()) / 2, (top.getY() + centerPoint.getY()) / 2);
    }
    
    
    /**
     * 设置动画的比例因子.
     *
     * @param factor 比例因子.
     */
    @Override
    public void setFactor(float factor) {
        // Read only in paint and draw, and only while lastShape is null.
        this.factor = factor;
    }
    
    /**
     * 设置上个画的对象.
     *
     * @param lastShape 上个画的对象.
     */
    public void setLastShape(IFShape lastShape) {
        // Any non-null value stops paint and draw from scaling extent by factor.
        this.lastShape = lastShape;
    }

    public boolean isStartEnable() {
        return startEnable;
    }

    public void setStartEnable(boolean startEnable) {
        this.startEnable = startEnable;
    }

    public boolean isEndEnable() {
        return endEnable;
    }

    public void setEndEnable(boolean endEnable) {
        this.endEnable = endEnable;
    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        // Both animation getters return null, and setAnimationType ignores its argument.
        return null;
    }

    @Override
    public IFAnimationType getAnimationType() {
        return null;
    }

    @Override
    public IFShape getShape() {
        // The slice serves as its own shape.
        return this;
    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {

    }
}
