/*
 * Fills an area-chart path with a vertical fade from a third-opaque copy of baseColor to full
 * transparency. The gradient spans the path's bounding box. axisReversed decides whether the
 * opaque end is at the top edge or the bottom edge.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;

public class IFAreaHighLightChartStyle extends IFHighLightChart{
    private static final float START_ALPHA = 0.33f;
    private static final float END_ALPHA = 0f;

    private boolean axisReversed;

    private IFChartGeneralPath areaPath;

    public IFAreaHighLightChartStyle(int baseColor, boolean avoidOriginDraw, IFChartGeneralPath areaPath, boolean axisReversed) {
        this.baseColor = baseColor;
        this.avoidOriginDraw = avoidOriginDraw;
        this.areaPath = areaPath;
        this.axisReversed = axisReversed;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();

        RectF bounds = new RectF();
        // The bounds of the path's points fix the two ends of the gradient.
        areaPath.computeBounds(bounds, false);
        IFChartRect rect = new IFChartRect(bounds.left, bounds.top, bounds.width(), bounds.height());

        // When not reversed, the start colour is at the top edge and fades downward; when
        // reversed, it is at the bottom edge and fades upward. For example, bounds with y 50 and
        // height 100 put alpha 84 at y 150 and alpha 0 at y 50 in the reversed case.
        paint.setShader(axisReversed
                ? new LinearGradient((float)rect.getX(), (float)(rect.getY() + rect.getHeight()),(float) rect.getX(), (float)rect.getY(), getStartColor(), getEndColor(), Shader.TileMode.CLAMP)
                : new LinearGradient((float)rect.getX(), (float)rect.getY(),(float) rect.getX(), (float)(rect.getY() + rect.getHeight()), getStartColor(), getEndColor(), Shader.TileMode.CLAMP)
        );
        areaPath.paint(canvas, paint);

        canvas.restore();
    }

    protected int getStartColor() {
        float[] colors = IFChartUtils.getColor3Float(baseColor);
        // (int)(0.33 × 255) = 84; END_ALPHA gives 0. Only alpha differs between the two ends, and
        // the RGB is baseColor's, truncated from the floats returned by getColor3Float.
        return Color.argb((int) (START_ALPHA * 255), (int) (colors[0]), (int) (colors[1]), (int) (colors[2]));
    }

    protected int getEndColor() {
        float[] colors = IFChartUtils.getColor3Float(baseColor);
        return Color.argb((int) (END_ALPHA * 255), (int) (colors[0]), (int) (colors[1]), (int) (colors[2]));
    }
}
