/*
 * Fills an arc-chart area path with a vertical fade of its base colour. The path's bounds give the
 * top and bottom of a linear gradient that runs from a partly transparent copy of baseColor to a
 * fully transparent one, and the path is drawn with that shader. Both ends share the RGB of
 * baseColor and differ only in alpha.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

public class IFArcHighLightChart extends IFHighLightChart{

    private static final float START_ALPHA = 0.33f;
    private static final float END_ALPHA = 0f;

    private Path areaPath;

    public IFArcHighLightChart(int baseColor, boolean avoidOriginDraw, Path areaPath) {
        this.baseColor = baseColor;
        this.avoidOriginDraw = avoidOriginDraw;
        this.areaPath = areaPath;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();

        RectF bounds = new RectF();
        // The bounds of the path's points set where the gradient starts (top edge) and ends
        // (bottom edge).
        areaPath.computeBounds(bounds, false);
        IFChartRect rect = new IFChartRect(bounds.left, bounds.top, bounds.width(), bounds.height());

        paint.setShader(new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) rect.getX(), (float) (rect.getY() + rect.getHeight()), getStartColor(), getEndColor(), Shader.TileMode.CLAMP));
        canvas.drawPath(areaPath, paint);

        canvas.restore();
    }


    protected int getStartColor() {
        float[] colors = IFChartUtils.getColor3Float(baseColor);
        // 0.33 × 255 truncates to 84, so the top of the fade is about a third opaque, while
        // END_ALPHA gives 0. The three floats from getColor3Float are truncated and used directly
        // as red, green and blue.
        return Color.argb((int) (START_ALPHA * 255), (int) (colors[0]), (int) (colors[1]), (int) (colors[2]));
    }

    protected int getEndColor() {
        float[] colors = IFChartUtils.getColor3Float(baseColor);
        return Color.argb((int) (END_ALPHA * 255), (int) (colors[0]), (int) (colors[1]), (int) (colors[2]));
    }
}
