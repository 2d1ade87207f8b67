/*
 * Paints one vertical bar in a 3D look: a left-to-right gradient fill, a 1 px outline, and an
 * inset L-shaped inner stroke whose corner flips with axisReversed. Bars too small for the insets
 * are drawn flat instead.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.shape.IFChartRect;

public class IFBarVertical3DStyle extends IFBarStyle {
    /**
     * When true, the inner stroke runs along the left and bottom edges instead of the left and top
     * edges.
     */
    private boolean axisReversed;

    public IFBarVertical3DStyle(int color, IFChartRect rect, boolean avoidOriginDraw, boolean axisReversed){
        this.color = color;
        this.rect = rect;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        // A null rect or a color of 0 draws nothing.
        if(rect == null || color == 0) {
            return;
        }

        // At 4 px or less in either direction the bar goes through drawNormal.
        if(rect.getWidth() <= 4 || rect.getHeight() <= 4) {
            drawNormal(canvas, paint, rect, color);
            return;
        }

        canvas.save();

        float X = (float) (rect.getX());
        float Y = (float) (rect.getY());
        float W = (float) (rect.getX() + rect.getWidth());

        paint.setShader(new LinearGradient(X, Y, W, Y, getShadeStartColor(), getShadeEndColor(), Shader.TileMode.CLAMP));
        rect.paint(canvas, paint);

        paint.setColor(getStrokeColor());
        paint.setStrokeWidth(1);
        rect.draw(canvas, paint);

        //画内部描边
        paint.setColor(getInnerStrokeColor());
        // Example with x=10, y=20, w=30, h=100: unreversed gives (11,118) to (11,21) to (39,21);
        // reversed gives (11,21) to (11,118) to (39,118).
        Path path = new Path();
        if (axisReversed) {
            path.moveTo((float)rect.getX() + 1, (float)rect.getY() + 1);
            path.lineTo((float)rect.getX() + 1, (float)(rect.getY() + rect.getHeight()) - 2);
            path.lineTo((float)(rect.getX() + rect.getWidth()) - 1, (float)(rect.getY() + rect.getHeight()) - 2);
        } else {
            path.moveTo((float)rect.getX() + 1, (float)(rect.getY() + rect.getHeight()) - 2);
            path.lineTo((float)rect.getX() + 1, (float)rect.getY() + 1);
            path.lineTo((float)(rect.getX() + rect.getWidth()) - 1, (float)rect.getY() + 1);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        // restore resets only canvas state, so the caller's paint keeps this shader, color, width
        // and STROKE style.
        canvas.restore();
    }
}
