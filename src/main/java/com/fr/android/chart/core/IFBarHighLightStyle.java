/*
 * Paints one bar of a 2D bar chart as a glossy block. Bars no wider or taller than SHADOW_WIDTH
 * get a flat baseColor fill. Larger bars are inset, filled with a gradient from a brighter
 * baseColor to baseColor, overlaid with a triangle of white that fades to clear, and outlined in
 * white. axisReversed flips the gradients and the triangle toward the bar's bottom edge and adds a
 * blurred glow behind the bar.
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
 * 第一层渐变颜色
 * 柱子 2维 柱形图
 */

public class IFBarHighLightStyle extends IFHighLightChart {
    protected boolean axisReversed;

    protected IFChartRect rect;
    /**
     * The pixel inset applied on the left side and on the value-end side, and also the size limit
     * at or below which no effects are drawn.
     */
    protected static final int SHADOW_WIDTH = 6;

    public IFBarHighLightStyle(int baseColor, IFChartRect rect, boolean avoidOriginDraw, boolean axisReversed) {
        this.baseColor = baseColor;
        this.rect = rect;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        double x = this.rect.getX();
        double y = this.rect.getY();
        double width = this.rect.getWidth();
        double height = this.rect.getHeight();

        //宽高低于限制就不绘制阴影， 直接绘制原图
        if(width <= SHADOW_WIDTH || height <= SHADOW_WIDTH) {
            // A bar 6 wide and 100 tall, for example, is at the limit and gets only this flat
            // fill.
            paint.setColor(baseColor);
            rect.paint(canvas, paint);
        }
        else {
            if(axisReversed) {
                // A rect grown 6 px upward from the bar is painted behind it as a glow with blur 12
                // and alpha 191; the rect field itself is left as it is.
                IFChartRect glowRect = new IFChartRect(x, y - SHADOW_WIDTH, width, height + SHADOW_WIDTH);
                paint.setShadowLayer(SHADOW_WIDTH * 2, 0.0f, 0.0f, IFChartUtils.brighter(baseColor));
                paint.setAlpha((int) (0.75f * 255)); //阴影透明度
                glowRect.paint(canvas, paint);
            }

            // x, y, width and height are the bar's own bounds, so _rect uses them. For example,
            // (10, 20, 30, 100) gives (16, 26, 24, 94) when not reversed and (16, 20, 24, 100)
            // when reversed.
            IFChartRect _rect;
            if(axisReversed) {
                _rect = new IFChartRect(x + SHADOW_WIDTH, y, width - SHADOW_WIDTH,
                        height);
            } else {
                _rect = new IFChartRect(x + SHADOW_WIDTH, y + SHADOW_WIDTH, width - SHADOW_WIDTH,
                        height - SHADOW_WIDTH);
            }

            // The gradient runs along the bar's height from getPaintStartColor to
            // getPaintEndColor; in the reversed case it starts at the bottom edge.
            paint.setShader(axisReversed
                ? new LinearGradient((float) _rect.getX(), (float) (_rect.getY() + _rect.getHeight()),(float) _rect.getX(), (float)_rect.getY(), getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP)
                : new LinearGradient((float) _rect.getX(), (float) _rect.getY(),(float) _rect.getX(), (float)(_rect.getY() + _rect.getHeight()), getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP));
            _rect.paint(canvas, paint);

            paint.setShader(axisReversed
                ? new LinearGradient((float) _rect.getX(), (float) (_rect.getHeight() + _rect.getY()),(float) _rect.getX(), (float)_rect.getY(), getHighLightStartColor(), getHighLightEndColor(), Shader.TileMode.CLAMP)
                : new LinearGradient((float) _rect.getX(), (float)_rect.getY(),(float) _rect.getX(), (float)(_rect.getY() + _rect.getHeight()), getHighLightStartColor(), getHighLightEndColor(), Shader.TileMode.CLAMP));
            // The triangle covers the inset rect with translucent white that fades to clear, and
            // is drawn over the body fill.
            canvas.drawPath(getHighLightShape(_rect), paint);

            paint.setStrokeWidth(1f);
            paint.setColor(Color.WHITE);
            // A 1 px white border around the inset rect, drawn last so it stays on top.
            _rect.draw(canvas, paint);
        }
        canvas.restore();
    }

    protected Path getHighLightShape(IFChartRect rect) {
        Path shape = new Path();
        float x = (float)rect.getX();
        float y = (float)rect.getY();
        float width = (float)rect.getWidth();
        float height= (float)rect.getHeight();

        // When not reversed, for _rect (16, 26, 24, 94) the vertices are (16, 120), (16, 26) and
        // (32, 26): the left edge plus two thirds of the top edge. The reversed case uses the
        // bottom edge instead.
        if(axisReversed) {
            shape.moveTo(x, y);
            shape.lineTo(x, y + height);
            shape.lineTo(x + width * 2 / 3, y + height);
        } else {
            shape.moveTo(x, y + height);
            shape.lineTo(x , y);
            shape.lineTo(x + width * 2 / 3, y);
        }
        shape.close();
        return shape;
    }

    /**
     * 局部颜色的渐变，起始颜色
     * 亮色
     */
    public int getPaintStartColor() {
        // Start of the body gradient, at the top edge (the bottom edge when reversed).
        return IFChartUtils.brighter(baseColor);
    }

    /**
     * 局部颜色的渐变，结束颜色
     * baseColor
     */
    public int getPaintEndColor() {
        return baseColor;
    }

    /**
     * 高亮色块渐变（左上角）起始颜色
     * 亮色(白色)
     */
    public int getHighLightStartColor() {
        // (int)(0.6 × 255) = 153, so this is white at about 60% opacity.
        return Color.argb((int) (0.6f * 255), 255, 255, 255);
    }

    /**
     * 高亮色块渐变结束颜色
     */
    public int getHighLightEndColor() {
        // Alpha 0, fully transparent white, so the triangle fades out toward its far edge.
        return Color.argb(0 * 255, 255, 255, 255);
    }
}
