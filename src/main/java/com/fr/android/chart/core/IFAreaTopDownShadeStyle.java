/*
 * Fills an area-chart path with a vertical fade from a 40%-opaque copy of baseColor to full
 * transparency. The gradient spans the path's bounds, with the opaque end at the top edge, or at
 * the bottom edge when axisReversed is set. It overrides the two colour getters of
 * IFTopDownShadeChart to supply these alphas.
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

public class IFAreaTopDownShadeStyle extends IFTopDownShadeChart{
    /**
     * 0.4 × 255 truncates to 102, which is the alpha at the opaque end; END_ALPHA yields 0.
     */
    private static final float START_ALPHA = 0.4f;
    private static final float END_ALPHA = 0f;

    private boolean axisReversed;

    private IFChartGeneralPath areaPath;

    public IFAreaTopDownShadeStyle(int baseColor, boolean avoidOriginDraw, IFChartGeneralPath areaPath, boolean axisReversed) {
        this.baseColor = baseColor;
        this.avoidOriginDraw = avoidOriginDraw;
        this.areaPath = areaPath;
        this.axisReversed = axisReversed;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();

        RectF bounds = new RectF();
        areaPath.computeBounds(bounds, false);
        IFChartRect rect = new IFChartRect(bounds.left, bounds.top, bounds.width(), bounds.height());

        // Not reversed: the gradient runs from startColor at bounds top to endColor at bounds
        // bottom. Reversed: the same colours run from the bottom edge up to the top edge.
        paint.setShader(
                axisReversed
                        ? new LinearGradient((float)rect.getX(), (float)(rect.getY() + rect.getHeight()),(float) rect.getX(), (float)rect.getY(), getStartColor(), getEndColor(), Shader.TileMode.CLAMP)
                        : new LinearGradient((float)rect.getX(), (float)rect.getY(),(float) rect.getX(), (float)(rect.getY() + rect.getHeight()), getStartColor(), getEndColor(), Shader.TileMode.CLAMP)
        );
        areaPath.paint(canvas, paint);

        canvas.restore();
    }

    @Override
    protected int getStartColor() {
        float[] colors = IFChartUtils.getColor3Float(baseColor);
        // Keeps baseColor's RGB (the floats are truncated to ints) and only replaces alpha, so the
        // two ends differ only in opacity.
        return Color.argb((int) (START_ALPHA * 255), (int) (colors[0]), (int) (colors[1]), (int) (colors[2]));
    }

    @Override
    protected int getEndColor() {
        float[] colors = IFChartUtils.getColor3Float(baseColor);
        return Color.argb((int) (END_ALPHA * 255), (int) (colors[0]), (int) (colors[1]), (int) (colors[2]));
    }
}
