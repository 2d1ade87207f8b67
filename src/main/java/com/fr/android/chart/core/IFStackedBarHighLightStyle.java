/*
 * Paints one segment of a stacked bar in the highlight skin: a gradient fill of the segment and,
 * for flagged segments, a shadow and a white gloss laid over totalRect. The constructor fixes the
 * segment rect, orientation and axis direction, and setTotalRect, setIsTop and setFirstDraw must
 * run before paintStyle. paintStyle fills thin segments with a solid color, and sends every other
 * segment to verticalPaint or horizontalPaint. Both painters span their gradients over totalRect
 * rather than rect, so each segment shows only the slice of the color run that it covers.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 高亮堆积柱图（需要处理拆分的基本图形）
 */
public class IFStackedBarHighLightStyle extends IFHighLightChart {

    /**
     * Shadow offset in pixels, half the shadow blur radius, and the size at or below which
     * paintStyle skips the gradient path.
     */
    protected static final int SHADOW_WIDTH =  6; // 阴影宽度

    /**
     * When true, the painters add the gloss triangle and the outline of totalRect.
     */
    private boolean isTop = false;

    /**
     * When true, the painters draw the outer shadow before the fill.
     */
    private boolean firstDraw = false;

    private IFChartRect rect = null;
    /**
     * Bounds for the gradients, the shadow and the gloss; it stays null until setTotalRect, and
     * both painters read it without a null check.
     */
    private IFChartRect totalRect = null;
    private boolean isHorizontal= false;
    private boolean axisReversed; // 坐标轴是否反转


    public IFStackedBarHighLightStyle(int baseColor, IFChartRect rect,boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed){
        this.baseColor = baseColor;
        this.rect = rect;
        this.isHorizontal = isHorizontal;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    /**
     * A segment 6 pixels or thinner in either dimension gets a plain baseColor fill and returns
     * early; for example, a 40 by 5 segment takes that path. canvas save and restore do not undo
     * paint changes, so the painters leave their shader and style on the caller's Paint.
     */
    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        double w = rect.getWidth(), h = rect.getHeight();
        /**
         * 这里所有的矩形填充，其实会有一部分越过rect。所以，柱子的宽度应该一致的前提下，rect太窄是不行的，至少要大于阴影宽度
         */
        if(w <= SHADOW_WIDTH || h <= SHADOW_WIDTH){//太窄的时候，直接填充矩形
            paint.setColor(this.baseColor);
            rect.paint(canvas, paint);
            canvas.restore();
            return;
        }
        if(isHorizontal){
            horizontalPaint(canvas,paint);
        }else{
            verticalPaint(canvas,paint);
        }
        canvas.restore();
    }

    /**
     * Unlike horizontalPaint, this method does not reset the paint, so alpha is saved around the
     * shadow pass and the caller's style carries into the fill.
     */
    private void verticalPaint(Canvas canvas, Paint paint) {
        canvas.save();
        double x = totalRect.getX(), y = totalRect.getY(), w = totalRect.getWidth(), h = totalRect.getHeight();
        // The shadow rect starts 6 pixels above and left of totalRect but grows by only 6, so its
        // right and bottom edges stay put: x 10 and w 30 give a span of 4 to 40. Blur is 2 × 6 =
        // 12, and clearShadowLayer keeps the shadow off the fill.
        if(firstDraw){
            //画最外面矩形的阴影
            IFChartRect borderRect = new IFChartRect(x - SHADOW_WIDTH, y - SHADOW_WIDTH, w + SHADOW_WIDTH, h + SHADOW_WIDTH);
            int alpha = paint.getAlpha();
            paint.setShadowLayer(SHADOW_WIDTH * 2, 0, 0, Color.rgb(196, 196, 196));//X的偏移量必须是0
            paint.setAlpha(0);
            borderRect.paint(canvas, paint);
            paint.clearShadowLayer();
            paint.setAlpha(alpha);
        }
        LinearGradient paintShader;
        // From the brighter start color down to baseColor: top to bottom normally, and bottom to
        // top when the axis is reversed.
        if (axisReversed) {
            paintShader = new LinearGradient((float) x, (float) (y + h), (float) x, (float) y,
                    getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP);
        } else {
            paintShader = new LinearGradient((float) x, (float) y, (float) x, (float) (y + h),
                    getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP);
        }
        paint.setShader(paintShader);
        rect.paint(canvas, paint);
        if(isTop){//最顶上才画
            // The gloss fades from white at alpha 0x99 to transparent, running in the same
            // direction as the fill.
            if (axisReversed) {
                paintShader = new LinearGradient((float) x, (float) (y + h), (float) x, (float) (y),
                        getHighLightStartColor(), getHighLightEndColor(), Shader.TileMode.CLAMP);
            } else {
                paintShader = new LinearGradient((float) x, (float) y, (float) x, (float) (y + h),
                        getHighLightStartColor(), getHighLightEndColor(), Shader.TileMode.CLAMP);
            }
            paint.setShader(paintShader);
            canvas.drawPath(getHighLightShape(), paint);
            //以上是柱顶空间的画法
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(1f);
            paint.setStyle(Paint.Style.STROKE);
            totalRect.draw(canvas, paint);
        }
        canvas.restore();
    }

    /**
     * Resets the paint on entry and again after the shadow pass, which drops the caller's color,
     * alpha and style.
     */
    private void horizontalPaint(Canvas canvas, Paint paint){
        canvas.save();
        paint.reset();
        double x = totalRect.getX(), y = totalRect.getY(), w = totalRect.getWidth(), h = totalRect.getHeight();
        if(firstDraw){
            //画最外面矩形的阴影
            IFChartRect borderRect = new IFChartRect(x - SHADOW_WIDTH, y - SHADOW_WIDTH, w + SHADOW_WIDTH, h + SHADOW_WIDTH);
            paint.setShadowLayer(SHADOW_WIDTH * 2, 0, 0, Color.rgb(196, 196, 196));//Y的偏移量必须是0
            paint.setAlpha(0);
            borderRect.paint(canvas, paint);
            paint.reset();
        }

        LinearGradient paintShader;
        // Horizontal run: the brighter start sits at x + w normally, and at x when the axis is
        // reversed.
        if (axisReversed) {
            paintShader = new LinearGradient((float) x, (float) y, (float) (x + w), (float) y,
                    getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP);
        } else {
            paintShader = new LinearGradient((float) (x + w), (float) y, (float) x, (float) y,
                    getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP);
        }
        paint.setShader(paintShader);
        rect.paint(canvas, paint);
        if(isTop){//最顶上才画

            if (axisReversed) {
                paintShader = new LinearGradient((float) x, (float) y, (float) (x + w), (float) y,
                        getHighLightStartColor(), getHighLightEndColor(), Shader.TileMode.CLAMP);
            } else {
                paintShader = new LinearGradient((float) (w + x), (float) y, (float) x, (float) y,
                        getHighLightStartColor(), getHighLightEndColor(), Shader.TileMode.CLAMP);
            }
            paint.setShader(paintShader);
            canvas.drawPath(getHighLightShape(), paint);
            //以上是柱顶空间的画法
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(1f);
            paint.setStyle(Paint.Style.STROKE);
            totalRect.draw(canvas, paint);
        }
        canvas.restore();
    }

    /**
     * 计算柱顶或柱底(横向坐标轴)白色区域的形状（与坐标轴方向有关）
     */
    private Path getHighLightShape(){
        // Builds a closed right triangle on totalRect with one full side and one two-thirds side.
        // For a normal vertical bar with x 10, y 20, w 30, h 90, the points are (10,110), (10,20),
        // (30,20). For a normal horizontal bar with w 90, h 30, the points are (10,20), (100,20),
        // (100,40).
        Path path1 = new Path();

        float x = (float) totalRect.getX(),
                y = (float) totalRect.getY(),
                w = (float) totalRect.getWidth(),
                h = (float) totalRect.getHeight();
        if (isHorizontal) {
            if (axisReversed) {
                //y轴反转  左下左上右上三点
                path1.moveTo(x,y + h * 2 / 3);
                path1.lineTo(x,y);
                path1.lineTo(x + w,y);
            } else {
                //原始情况  左上右上右下三点
                path1.moveTo(x,y);
                path1.lineTo(x + w,y);
                path1.lineTo(x + w,(y + h * 2 / 3));
            }
            path1.close();
        } else {
            if (axisReversed) {
                //坐标轴反转  三点为 左上左下右下
                path1.moveTo(x,y);
                path1.lineTo(x,(y + h));
                path1.lineTo((x + w * 2/3),(y + h));
            } else {
                //纵向坐标轴三点为 左下左上右上
                path1.moveTo(x,y + h);
                path1.lineTo(x,y);
                path1.lineTo((x + w * 2 / 3),y);
            }
            path1.close();
        }
        return path1;
    }

    @Override
    public void setTotalRect(IFChartRect totalRect) {
        this.totalRect = totalRect;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setFirstDraw(boolean firstDraw) {
        this.firstDraw = firstDraw;
    }

    public int getPaintStartColor() {
        return IFChartUtils.brighter(baseColor);
    }
    public int getPaintEndColor() {
        return baseColor;
    }

    public int getHighLightStartColor() {
        return Color.argb(0x99, 255, 255, 255);
    }
    public int getHighLightEndColor() {
        return Color.argb(0, 255, 255, 255);
    }
}
