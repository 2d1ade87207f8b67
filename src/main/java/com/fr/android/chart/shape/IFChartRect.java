/*
 * Holds a rectangle in double coordinates and draws it on an Android Canvas, as an outline through
 * draw or filled through paint, with an animation factor from 0 to 1 shaping each frame. drawRect
 * picks a path by animationType: NONE draws the plain box, CHOSEN and CHOSEN_STACK play selection
 * effects that recolor the paint, and DEFAULT either grows the bar from its base or, when an
 * IFChartRect was given through setLastShape, moves and resizes from that rectangle to this one.
 * Both selection paths store a copy of the current bounds in lastShape, so a later DEFAULT draw
 * starts from there. Flags for negative values, horizontal bars, four-quadrant plots and reversed
 * axes decide which way a bar grows. The class also offers hit tests, containment checks and
 * conversions to Rect, RectF and Path.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.base.IFChartUtils;

/**
 * 主要用作画支持动画的chart矩形
 */
public class IFChartRect implements IFShape, IFAnimationSetter {
    /**
     * Top-left corner and size; every method takes the right edge as x+width and the bottom edge
     * as y+height.
     */
    protected double x,y,height,width;
    private float factor = 1f; //从0到1，动画进行的系数，与animationType配合得到动画轨迹

    //动画效果 因为同一张图中可能有正负值所以纯这个值与isHorizontal4Bounds配合使用
    private boolean isNegativeValue = false;
    //横纵向标志,是三四象限的横向柱状图吗
    private boolean isHorizontal4Bounds = false;
    //是四象限图吗
    private boolean is4RangePlot = false;

    /**
     * With DEFAULT and no lastShape, the first frames grow the bar in from its anchored edge.
     */
    private IFAnimationType animationType = IFAnimationType.DEFAULT;

    //针对坐标轴翻转涉及到的变量
    private boolean axisReversed = false;
    /**
     * The DEFAULT path uses this only when it is an IFChartRect; any other non-null shape makes
     * DEFAULT draw nothing for that frame.
     */
    private IFShape lastShape; //上一个形状，用来动画绘制实现位移
    /**
     * Overshoot in pixels for the CHOSEN bounce; each phase scales it as gap = SPRING_GAP *
     * factor.
     */
    private final static int SPRING_GAP = 20;

    public IFChartRect(){
        this.factor = 1f;
    }

    public IFChartRect(double x, double y, double width, double height){
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
        this.factor = 1f;
    }

    /**
     * 画边框
     * @param canvas 画布
     * @param paint stroke属性笔刷
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        drawRect(canvas, paint);
    }

    public double getX(){
        return x;
    }

    public double getY(){
        return y;
    }

    public double getWidth(){
        return width;
    }

    public double getHeight(){
        return height;
    }

    public double getCenterX(){
        return x+width/2;
    }

    public double getCenterY(){
        return y+height/2;
    }

    public void setRect(double x, double y, double width, double height){
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setRect(IFChartRect rect){
        this.x = rect.getX();
        this.y = rect.getY();
        this.width = rect.getWidth();
        this.height = rect.getHeight();
    }

    public void setX(double x){
        this.x = x;
    }

    public void setY(double y){
        this.y = y;
    }

    public Rect getRect(){
        // Edges are truncated separately, e.g. x=1.7 and width=2.6 give left 1 and right 4, from
        // 4.3.
        return new Rect((int)x, (int)y, (int)(x+width), (int)(y+height));
    }

    public RectF getRectF(){
        return new RectF((float)x, (float)y, (float)(x+width), (float)(y+height));
    }

    public void setNegativeValue(boolean isNegativeValue) {
        this.isNegativeValue = isNegativeValue;
    }

    public void setHorizontal4Bounds(boolean isHorizontal4Bounds){
       this.isHorizontal4Bounds = isHorizontal4Bounds;
    }

    public void setIs4RangePlot(boolean is4RangePlot){
        this.is4RangePlot = is4RangePlot;
    }

    public void setAxisReversed(boolean axisReversed){
        this.axisReversed = axisReversed;
    }

    @Override
    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setLastShape(IFShape lastShape) {
        this.lastShape = lastShape;
    }

    /**
     * Edges are inclusive, so an identical rectangle counts as contained.
     */
    public  boolean contains(double x, double y, double w, double h){
        if(this.x <= x &&
                this.y <= y &&
                this.x+this.width >= x + w &&
                this.y+this.height >= y + h){
            return true;
        }else{
            return false;
        }
    }

    public  boolean contains(IFChartRect rect){
        if(rect == null){
            return false;
        }else{
            return contains(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
    }

    /**
     * The paint style set by draw or paint is kept; the CHOSEN paths change the paint color, and
     * the caller's Paint keeps that color afterwards.
     */
    private void drawRect(Canvas canvas, Paint paint){
        switch (this.animationType){
            case NONE:{
                //不做动画的默认实现，因为这样可能会在有些情况漏画内容
                canvas.drawRect((float)x, (float)y, (float)(x+width), (float)(y+height), paint);
                break;
            }
            case CHOSEN:{
                this.chosenAction(canvas, paint);
                break;
            }
            case CHOSEN_STACK:{
                this.chosenStackAction(canvas, paint);
                break;
            }
            case DEFAULT:{
                if(this.lastShape == null){
                    this.defaultAction(canvas, paint);
                }else if(this.lastShape instanceof IFChartRect){
                    this.changeShapeAction(canvas, paint, (IFChartRect)this.lastShape);
                }
                break;
            }
        }
    }

    /**
     * 选中时动画的实现
     * @param canvas
     * @param paint
     */
    private void chosenAction(Canvas canvas, Paint paint){
        // Records the final bounds so that once this animation type is switched back to DEFAULT,
        // the bar interpolates from here rather than growing in again.
        lastShape = new IFChartRect(this.x, this.y, this.width, this.height);

        paint.setColor(IFChartUtils.getChosenColor(paint.getColor()));

        // Four phases by factor: up to 0.2 a raised bar, up to 0.5 a rebound, up to 0.6 a settle,
        // then the final box. For a vertical bar at factor 0.1, gap is 2, the bottom sits 10px
        // above y+height, and the top is half a height above that bottom.
        double gap = SPRING_GAP * this.factor; //模拟弹回时，过量的间隙
        if(isHorizontal4Bounds) {
            double headWidth = this.width * this.factor; //柱子头的宽度
            if(this.factor <= 0.2){ //往右弹出
                double rightX = this.x+width-5*gap;
                canvas.drawRect((float)(rightX-headWidth*5), (float)y, (float)rightX, (float)(y+height), paint);
            }else if (this.factor <= 0.5){ //往左回弹
                // At factor 0.5, gap is 10, so the left edge is x+10 and the right edge is
                // x+width, the same layout the vertical case produces.
                canvas.drawRect((float)(this.x+3*gap-SPRING_GAP), (float)y, (float)(this.x+3*gap-SPRING_GAP+width-gap), (float)(y+height), paint);
            }else if(this.factor <= 0.6){ //往右弹出
                canvas.drawRect((float)(this.x+30-gap*2.5), (float)y, (float)(this.x+width), (float)(y+height), paint);
            }else{
                canvas.drawRect((float)x, (float)y, (float)(this.x+width), (float)(y+height), paint);
            }
        }else {
            double headHeight = this.height * this.factor;

            //从上往下弹出
            if (this.factor <= 0.2) {
                double bottomY = this.y+this.height-5*gap;
                canvas.drawRect((float) this.x, (float) (bottomY-headHeight*5), (float) (this.x + this.width), (float) (bottomY), paint);
            }else if(this.factor <= 0.5){  //往上回弹
                // At factor 0.3, gap is 6, so the bar spans y-2 to y+height-8; at 0.5 it spans
                // y+10 to y+height.
                canvas.drawRect((float) x, (float) (this.y + 3 * gap - SPRING_GAP), (float) (this.x+this.width), (float) (this.y + 3 * gap - SPRING_GAP + height - gap), paint);
            }else if(this.factor <= 0.6){ //往下弹出
                // At factor 0.6, gap is 12 and the top is y+30-30 = y, so this phase ends on the
                // final box with no jump.
                canvas.drawRect((float) this.x, (float)(this.y+30-gap*2.5), (float)(this.x+this.width), (float) (this.y+this.height), paint);
            }else{ //结束
                canvas.drawRect((float)this.x, (float)this.y, (float)(this.x+this.width), (float)(this.y+this.height), paint);
            }
        }
    }

    /**
     * 堆积柱状图的图标点击效果
     * @param canvas 画布
     * @param paint 笔
     */
    private void chosenStackAction(Canvas canvas, Paint paint){
        lastShape = new IFChartRect(this.x, this.y, width, height);
        int choseColor = IFChartUtils.getChosenColor(paint.getColor());
        // In the first half the bar is drawn in its own color and then swept by diagonal bands in
        // the chosen color; in the second half it is drawn solid in the chosen color.
        if(factor <= 0.5){
            canvas.drawRect((float)this.x, (float)this.y, (float)(this.x+width), (float)(this.y+height), paint);
            paint.setColor(choseColor);
            // Clip and rotation are undone below by restoring the saved canvas.
            canvas.save();
            canvas.clipRect(getRectF());
            canvas.rotate(45, (float)this.x, (float)this.y);
            // Bands use the longer side so that, once rotated 45 degrees about the top-left corner
            // and spanning y±size, they cross the whole clipped bar. By factor 0.5, line1 has
            // moved from x+0.125*size to x+1.25*size, and the solid band reaches x+1.25*size.
            float size = (float)(width>height ? width:height);
            float line1 = (float)(this.x+(2.25*factor+0.125)*size);
            float line2 = (float)(this.x+(2.0f*factor+0.5)*size);
            canvas.drawRect(line1, (float)(this.y-size),(float)(line1+0.25*size), (float)(this.y+size), paint);
            canvas.drawRect(line2, (float)(this.y-size),(float)(line2+0.125*size), (float)(this.y+size), paint);
            canvas.drawRect((float)this.x, (float)(this.y-size),(float)(this.x+size*factor*2.5), (float)(this.y+size), paint);
            canvas.restore();
        }else{
            paint.setColor(choseColor);
            canvas.drawRect((float)this.x, (float)this.y, (float)(this.x+width), (float)(this.y+height), paint);
        }
    }

    /**
     * 默认动画效果每一个build动画间隔的实现
     * @param canvas 画布
     * @param paint 笔
     */
    private void defaultAction(Canvas canvas,Paint paint){
        float startX = (float)x;
        float startY = (float)y;
        float factWidth = (float)width;
        float factHeight = (float)height;
        // Horizontal bars scale width. When exactly one of isNegativeValue and axisReversed is
        // true, the right edge stays at x+width and the bar grows leftwards: x=100, width=50,
        // factor 0.4 give factWidth 20 and startX 130.
        if(isHorizontal4Bounds) {
            factWidth = (float)width*factor;
            if(isNegativeValue != axisReversed){ //三象限的横向负值
                startX = (float)(x-factWidth+width);
            }
        }else {
            if(is4RangePlot){ //四象限
                // The four-quadrant plot keeps the full size and slides the box in from the left:
                // x=200 at factor 0.5 draws from 100.
                startX = (float)x*factor;
            } else {
                factHeight = (float)height*factor;
                // When both flags match, the bottom edge stays fixed and the bar rises; otherwise
                // the top stays at y and the bar extends downward.
                if (isNegativeValue == axisReversed){ //从底部向上增长
                    startY = (float)(y+height-factHeight);
                }
            }
        }
        canvas.drawRect(startX, startY, startX+factWidth, startY+factHeight, paint);
    }

    /**
     * Linear interpolation of every edge from lastShape to this rectangle: lastX=10, x=30, factor
     * 0.25 give startX 15; factor 0 draws the old box and factor 1 draws the new one.
     */
    private void changeShapeAction(Canvas canvas, Paint paint, IFChartRect lastShape){
        float lastX = (float)lastShape.getX();
        float lastY = (float)lastShape.getY();
        float lastWidth = (float)lastShape.getWidth();
        float lastHeight = (float)lastShape.getHeight();
        float startX = lastX + ((float)x-lastX)*factor;
        float startY = lastY + ((float)y-lastY)*factor;
        float width = lastWidth + ((float)this.width-lastWidth)*factor;
        float height = lastHeight + ((float)this.height-lastHeight)*factor;
        canvas.drawRect(startX, startY, startX+width, startY+height, paint);
    }
    /**
     * @param canvas 画布
     * @param paint style是fill的画笔
     */
    @Override
    public void paint(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        drawRect(canvas, paint);
    }

    @Override
    public IFChartRect clone() {
        // Only the bounds are copied; factor, animation type, flags and lastShape return to their
        // defaults in the copy.
        return new IFChartRect(this.x, this.y, this.width, this.height);
    }

    @Override
    public boolean isContains(IFPoint2D point) {
        // Strict bounds, so a point on an edge is outside, unlike the inclusive contains.
        if(point == null){
            return false;
        }
        double otherX = point.getX();
        double otherY = point.getY();
        return otherX > this.x
                && otherX < this.x + this.width
                && otherY > this.y
                && otherY < this.y + this.height;
    }

    public boolean isContains(float x, float y){
        if (x > this.x && x < this.x + this.width && y > this.y && y < this.y + this.height) {
            return true;
        }

        return false;
    }

    /**
     * Only the four corners of the given box are tested, each strictly, so a box whose corners all
     * fall outside, such as one enclosing this rectangle, gives false.
     */
    public boolean isInRect(float x, float y, float w, float h){
        //这里只检测矩形的四个点就行了　如果这四个点有一个在这里面就ok了
        if (isContains(x, y) || isContains(w + x, y) || isContains(x, h + y) || isContains(w + x, y + h)) {
            return true;
        }

        return false;
    }

    @Override
    public IFChartRect getBounds2D() {
        return new IFChartRect(this.x, this.y, this.width, this.height);
    }


    /**
     * 绘制拖拽框
     * @param canvas 画布
     * @param paint 画笔
     */
    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        // The border starts 2px left of and above the box and ends 4px past its right and bottom
        // edges.
        canvas.drawRect((float)(x-2),(float)(y-2),(float)(x+width+4), (float)(y+height+4), paint);
    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {
        this.animationType = animationType;
    }

    @Override
    public IFAnimationType getAnimationType() {
        return animationType;
    }

    public Path getPath() {
        Path path = new Path();
        RectF r = getRectF();
        // The rectangle is added as a single clockwise contour.
        path.addRect(r, Path.Direction.CW);
        return path;
    }

    public Rect toRect(){
        return new Rect((int)x, (int)y, (int)(width+x), (int)(height+y));
    }

    /**
     * 比较矩形们的大小
     */
    public boolean largerThan(IFChartRect rect) {
        // Compares areas, so equal areas give false.
        return (this.width * this.height) > (rect.width * rect.height);
    }
}
