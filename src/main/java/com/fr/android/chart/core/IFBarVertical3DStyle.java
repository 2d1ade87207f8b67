/*
 * Paints one bar of a vertical bar chart with a flat 3D look: a left-to-right gradient fill, a
 * one-pixel border in a color derived from the bar color, and a translucent white inner edge inset
 * from that border. A null rect or color 0 draws nothing. Bars at or under the minimum size get
 * only the plain fill from drawNormal.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.shape.IFChartRect;

public class IFBarVertical3DStyle extends IFBarStyle {

    private boolean axisReversed;

    public IFBarVertical3DStyle(int color, IFChartRect rect, boolean avoidOriginDraw, boolean axisReversed) {
        this.color = color;
        this.rect = rect;
        this.avoidOriginDraw = avoidOriginDraw;

        this.axisReversed = axisReversed;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        if (rect == null || color == 0) {
            return;
        }

        if (rect.getWidth() <= MIN_WIDTH || rect.getHeight() <= MIN_HEIGHT) {
            drawNormal(canvas, paint, rect, color);
            return;
        }
        canvas.save();
        //paint
        Shader shader = new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) (rect.getX() + rect.getWidth()), (float) rect.getY(),
                                           getShadeStartColor(), getShadeEndColor(), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // canvas.restore does not undo paint changes, so the caller's paint keeps the shader,
        // color, stroke width and STROKE style.
        rect.paint(canvas, paint);

        //draw border
        paint.setColor(getStrokeColor());
        paint.setStrokeWidth(STROKE_WIDTH);
        rect.draw(canvas, paint);

        //draw path
        paint.setColor(getInnerStrokeColor());
        Path path = new Path();
        // The edge is inset 1 pixel at the top and sides and 2 at the bottom. Example: x=10, y=20,
        // w=30, h=100 unreversed goes from (11,118) up to (11,21) and across to (39,21), tracing
        // the left and top edges. Reversed goes down the left edge and along the bottom.
        if (axisReversed) {
            path.moveTo((float) rect.getX() + 1, (float) rect.getY() + 1);
            path.lineTo((float) rect.getX() + 1, (float) (rect.getY() + rect.getHeight()) - 2);
            path.lineTo((float) (rect.getX() + rect.getWidth()) - 1, (float) (rect.getY() + rect.getHeight()) - 2);
        } else {
            path.moveTo((float) rect.getX() + 1, (float) (rect.getY() + rect.getHeight()) - 2);
            path.lineTo((float) rect.getX() + 1, (float) rect.getY() + 1);
            path.lineTo((float) (rect.getX() + rect.getWidth()) - 1, (float) rect.getY() + 1);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
