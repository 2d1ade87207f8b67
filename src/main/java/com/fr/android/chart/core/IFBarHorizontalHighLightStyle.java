/*
 * Paints the highlighted state of a horizontal bar. Bars with either side 6 pixels or less get a
 * plain fill in baseColor. Larger bars get a soft glow when the axis is not reversed, then a
 * gradient-filled inner rect that is 6 pixels smaller in width and height. On top come a
 * triangular sheen from getHighLightShape and a 1-pixel white border.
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

public class IFBarHorizontalHighLightStyle extends IFBarHighLightStyle {

    public IFBarHorizontalHighLightStyle(int baseColor, IFChartRect rect, boolean avoidOriginDraw, boolean axisReversed) {
        super(baseColor, rect, avoidOriginDraw, axisReversed);
    }

    @Override
    public void paintStyle(Canvas canvas, Paint gp) {
        canvas.save();
        double x = rect.getX();
        double y = rect.getY();
        double w = rect.getWidth();
        double h = rect.getHeight();

        // A fresh Paint is used here, so the settings of the gp argument have no effect on the
        // result.
        Paint paint = new Paint();
        if (w <= 6 || h <= 6) {
            paint.setColor(baseColor);
            rect.paint(canvas, paint);
            canvas.restore();
        } else {
            if (!axisReversed) {
                // The shared rect is moved 6 pixels left to paint the glow and is restored to its
                // original bounds right after, so it is unchanged when the method returns.
                rect.setRect(x - 6, rect.getY(), rect.getWidth(), rect.getHeight());
                paint.setShadowLayer(12, 0f, 0f, IFChartUtils.brighter(baseColor));
                // Integer arithmetic gives alpha 191, about 75% opacity.
                paint.setAlpha(255 * 75 / 100);
                rect.paint(canvas, paint);
                rect.setRect(x, y, w, h);
            }

            // The inner rect loses 6 pixels from the top and from the width. Reversed, it also
            // starts 6 pixels further right. Otherwise it keeps x, so the trim comes off the right
            // end.
            IFChartRect highLightRect = axisReversed ? new IFChartRect(x + 6, y + 6, w - 6, h - 6) : new IFChartRect(x, y + 6, w - 6, h - 6);
            x = highLightRect.getX();
            y = highLightRect.getY();
            w = highLightRect.getWidth();

            // Unreversed, the gradient runs from the right edge to the left, so the start color
            // sits at the right end. Reversed, it runs left to right.
            Shader shader = axisReversed ? new LinearGradient((float) x, (float) y, (float) (x + w), (float) y,
                                                             getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP)
                    : new LinearGradient((float) (x + w), (float) y, (float) x, (float) y,
                                         getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP);
            paint.setShader(shader);
            highLightRect.paint(canvas, paint);

            shader = axisReversed ? new LinearGradient((float) x, (float) y, (float) (x + w), (float) y,
                                                       getHighLightStartColor(), getHighLightEndColor(), Shader.TileMode.CLAMP)
                    : new LinearGradient((float) (w + x), (float) y, (float) x, (float) y,
                                         getHighLightStartColor(), getHighLightEndColor(), Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawPath(getHighLightShape(highLightRect), paint);
            paint.setStrokeWidth(1);
            paint.setColor(Color.WHITE);
            highLightRect.draw(canvas, paint);
            canvas.restore();
        }
    }

    /**
     * Builds a closed triangle along two edges of rect, reaching two thirds of its height.
     * Example: x=0, y=0, w=30, h=12 unreversed gives (0,0), (30,0), (30,8), which covers the top
     * and right edges. Reversed uses the left and top edges.
     */
    @Override
    protected Path getHighLightShape(IFChartRect rect) {
        Path path = new Path();
        float x = (float) rect.getX();
        float y = (float) rect.getY();
        float w = (float) rect.getWidth();
        float h = (float) rect.getHeight();
        if (axisReversed) {
            path.moveTo(x, y + 2 * h / 3);
            path.lineTo(x, y);
            path.lineTo(x + w, y);
        } else {
            path.moveTo(x, y);
            path.lineTo(x + w, y);
            path.lineTo(x + w, y + 2 * h / 3);
        }
        path.close();
        return path;
    }
}
