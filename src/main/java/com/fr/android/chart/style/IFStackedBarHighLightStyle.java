/*
 * Paints a highlighted segment of a stacked bar. Each segment is filled with a brightened-to-base
 * gradient stretched over totalRect, so the segments of one stack share one continuous shade. When
 * firstDraw is set, a grey blurred shadow is drawn around the whole stack; when isTop is set, a
 * translucent white triangular sheen and an outline are added over the whole stack. setTotalRect
 * must be called before painting any segment larger than 6 px in both directions, since both paint
 * paths read totalRect.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 堆积图高亮样式
 */
public class IFStackedBarHighLightStyle extends IFHighLightChart {
    /**
     * Margin added around the stack for the shadow pass; the blur radius is twice this value.
     */
    protected static final int SHADOW_WIDTH = 6;

    private IFChartRect rect;
    private IFChartRect totalRect;
    /**
     * Set through setIsTop; only a segment with this flag set draws the sheen and outline over the
     * stack.
     */
    private boolean isTop = false;
    /**
     * Set through setFirstDraw; enables the shadow pass.
     */
    private boolean firstDraw = false;

    private boolean isHorizontal;
    private boolean axisReversed;


    public IFStackedBarHighLightStyle(int baseColor, IFChartRect rect, boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed) {
        this.baseColor = baseColor;
        this.rect = rect;
        this.isHorizontal = isHorizontal;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        double w = rect.getWidth();
        double h = rect.getHeight();
        // Segments 6 px or less in either direction are filled flat with baseColor, skipping the
        // gradients and totalRect.
        if (w <= 6 || h <= 6) {
            paint.setColor(baseColor);
            rect.paint(canvas, paint);
            canvas.restore();
            return;
        }
        if(isHorizontal) {
            horizontalPaint(canvas, paint);
        } else {
            verticalPaint(canvas, paint);
        }

        canvas.restore();
    }

    private void verticalPaint(Canvas canvas, Paint paint) {
        canvas.save();
        double x = totalRect.getX();
        double y = totalRect.getY();
        double w = totalRect.getWidth();
        double h = totalRect.getHeight();
        Shader shader;

        // 画阴影
        if (firstDraw) {
            // The shadow rect starts 6 px left of and above the stack but grows by only 6 px, so
            // its right and bottom edges match the stack's edges.
            IFChartRect rectRange = new IFChartRect(x - SHADOW_WIDTH, y - SHADOW_WIDTH, w + SHADOW_WIDTH, h + SHADOW_WIDTH);
            int alpha = paint.getAlpha();
            // The shape is painted at zero alpha with a grey shadow layer; the layer is then
            // cleared and the caller's alpha restored, so later fills are unaffected.
            paint.setShadowLayer(SHADOW_WIDTH * 2, 0, 0, Color.rgb(196, 196, 196));
            paint.setAlpha(0);
            rectRange.paint(canvas, paint);
            paint.clearShadowLayer();
            paint.setAlpha(alpha);
        }

        // 画底色
        shader = axisReversed
                ? new LinearGradient((float) x, (float) (y + h), (float) x, (float) y, this.getPaintStartColor(), this.getPaintEndColor(), Shader.TileMode.CLAMP)
                : new LinearGradient((float) x, (float) y, (float) x, (float) (y + h), this.getPaintStartColor(), this.getPaintEndColor(), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        rect.paint(canvas, paint);

        // 画高亮
        if(isTop) {
            //遮罩
            shader = axisReversed
                    ? new LinearGradient((float) x, (float) (h + y), (float) x, (float) y, this.getHighLightStartColor(), this.getHighLightEndColor(), Shader.TileMode.CLAMP)
                    : new LinearGradient((float) x, (float) y, (float) x, (float) (y + h), this.getHighLightStartColor(), this.getHighLightEndColor(), Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawPath(getHighLightShape(), paint);

            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            totalRect.draw(canvas, paint);
        }
        canvas.restore();
    }

    private void horizontalPaint(Canvas canvas, Paint paint) {
        canvas.save();
        // Unlike verticalPaint, this clears every setting the caller put on the paint.
        paint.reset();
        double x = totalRect.getX();
        double y = totalRect.getY();
        double w = totalRect.getWidth();
        double h = totalRect.getHeight();
        Shader shader;

        // 画阴影
        if (firstDraw) {
            IFChartRect rectRange = new IFChartRect(x - SHADOW_WIDTH, y - SHADOW_WIDTH, w + SHADOW_WIDTH, h + SHADOW_WIDTH);
            paint.setShadowLayer(SHADOW_WIDTH*2, 0, 0, Color.rgb(196, 196, 196));
            paint.setAlpha(0);
            rectRange.paint(canvas, paint);
            // reset also drops the shadow layer and the zero alpha before the fill.
            paint.reset();
        }

        // 画底色
        shader = axisReversed
                ? new LinearGradient((float) x, (float) y, (float) (x + w), (float) y, this.getPaintStartColor(), this.getPaintEndColor(), Shader.TileMode.CLAMP)
                : new LinearGradient((float) (x + w), (float) y, (float) x, (float) y, this.getPaintStartColor(), this.getPaintEndColor(), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        rect.paint(canvas, paint);

        // 画高亮
        if(isTop) {
            //遮罩
            shader = axisReversed
                    ? new LinearGradient((float) x, (float) y, (float) (x+w), (float) y, this.getHighLightStartColor(), this.getHighLightEndColor(), Shader.TileMode.CLAMP)
                    : new LinearGradient((float) (w+x), (float) y, (float) x, (float) y, this.getHighLightStartColor(), this.getHighLightEndColor(), Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawPath(getHighLightShape(), paint);

            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            totalRect.draw(canvas, paint);
        }
        canvas.restore();
    }

    /**
     * Builds a closed triangle on totalRect that covers two thirds of one side. Vertical
     * unreversed with x=0, y=0, w=30, h=90 gives (0,90) to (0,0) to (20,0), with its corner at the
     * top left; horizontal unreversed gives (0,0) to (30,0) to (30,60).
     */
    private Path getHighLightShape() {
        Path path = new Path();
        float x = (float) totalRect.getX();
        float y = (float) totalRect.getY();
        float w = (float) totalRect.getWidth();
        float h = (float) totalRect.getHeight();

        if (isHorizontal) {
            if(axisReversed) {
                path.moveTo(x, y + h * 2 / 3);
                path.lineTo(x, y);
                path.lineTo(x + w, y);
            } else {
                path.moveTo(x, y);
                path.lineTo(x + w, y);
                path.lineTo(x + w, y + h * 2 / 3);
            }
            path.close();
        } else {
            if (axisReversed) {
                path.moveTo(x, y);
                path.lineTo(x, y + h);
                path.lineTo(x + w * 2 / 3, y + h);
            } else {
                path.moveTo(x , y + h);
                path.lineTo(x, y);
                path.lineTo(x + w * 2 / 3, y);
            }
            path.close();
        }

        return path;
    }

    @Override
    public void setTotalRect(IFChartRect rect) {
        totalRect = rect;
    }

    public void setIsTop(boolean top) {
        isTop = top;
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

    /**
     * White at alpha 0x99, fading to the fully transparent white of getHighLightEndColor in the
     * same direction as the base fill.
     */
    public int getHighLightStartColor() {
        return Color.argb(0x99, 0xff, 0xff, 0xff);
    }

    public int getHighLightEndColor() {
        return Color.argb(0, 0xff, 0xff, 0xff);
    }
}
