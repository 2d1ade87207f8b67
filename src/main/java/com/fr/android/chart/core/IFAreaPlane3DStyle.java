/*
 * Fills an area-chart path with its solid colour and a grey drop shadow. The shadow is offset 3 px
 * to the right and, depending on axisReversed, 3 px down or up, with a blur radius of 3. A null
 * path draws nothing.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartGeneralPath;

public class IFAreaPlane3DStyle extends IFPlane3DChart {

    private IFChartGeneralPath areaPath;
    //定义阴影效果
    private IFShadow shadow;

    private boolean axisReversed;

    public IFAreaPlane3DStyle(int color, boolean avoidOriginDraw, IFChartGeneralPath areaPath, boolean axisReversed) {
        this.avoidOriginDraw = avoidOriginDraw;
        this.color = color;
        this.areaPath = areaPath;
        this.axisReversed = axisReversed;
        shadow = new IFShadow(Color.rgb(122, 122, 122), 20, 1.0f);
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        if (areaPath != null) {
            canvas.save();
            int shadowX =3;
            int shadowY =3;
            float radius = 3;

            // A reversed axis puts the shadow below the fill (+y); otherwise it goes above (-y).
            // The shadow layer stays set on paint after this call.
            if(axisReversed) {
                paint.setShadowLayer(radius, shadowX, shadowY, Color.rgb(122, 122, 122));
            } else {
                paint.setShadowLayer(radius, shadowX, -shadowY, Color.rgb(122, 122, 122));
            }
            paint.setColor(this.color);
            areaPath.paint(canvas, paint);
            canvas.restore();
        }
    }
}
