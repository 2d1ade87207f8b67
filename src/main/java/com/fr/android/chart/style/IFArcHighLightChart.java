/*
 * Paints a highlight over an area path as a vertical fade of the base colour. The fade runs from
 * partly opaque at the top of the path's bounds to transparent at the bottom.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

public class IFArcHighLightChart extends IFHighLightChart {
    private final static float START_ALPHA = 0.33f;
    private final static float END_ALPHA = 0.0f;

    private Path areaPath;

    public IFArcHighLightChart(int color, boolean avoid, Path areaPath) {
        this.baseColor = color;
        this.avoidOriginDraw = avoid;
        this.areaPath = areaPath;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        RectF pathBounds = new RectF();
        // The bounds fix where the gradient runs: from their top edge straight down to their
        // bottom edge at the same x.
        areaPath.computeBounds(pathBounds, false);
        IFChartRect rect = new IFChartRect(pathBounds.left, pathBounds.top, pathBounds.width(), pathBounds.height());

        LinearGradient shader = new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) rect.getX(), (float) (rect.getY() + rect.getHeight()), getStartColor(), getEndColor(), Shader.TileMode.CLAMP);

        // canvas.restore does not undo this, so the paint keeps the gradient after the call.
        paint.setShader(shader);
        canvas.drawPath(areaPath, paint);

        canvas.restore();
    }

    protected int getStartColor() {
        float[] color3Float = IFChartUtils.getColor3Float(baseColor);
        // 0.33 * 255 truncates to alpha 84. The first three entries from getColor3Float are used
        // as red, green and blue.
        return Color.argb((int) (START_ALPHA * 255),
                (int) color3Float[0], (int) color3Float[1], (int) color3Float[2]);
    }

    protected int getEndColor() {
        float[] color3Float = IFChartUtils.getColor3Float(baseColor);
        // Alpha 0, fully transparent, with the same red, green and blue as the start, so only
        // opacity changes along the fade.
        return Color.argb((int) (END_ALPHA * 255),
                (int) color3Float[0], (int) color3Float[1], (int) color3Float[2]);
    }
}
