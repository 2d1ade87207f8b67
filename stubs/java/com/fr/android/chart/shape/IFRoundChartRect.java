// Stand-in for the FineReport mobile SDK's IFRoundChartRect (the SDK is not served by any registry): a chart rectangle drawn with rounded corners.
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class IFRoundChartRect extends IFChartRect {

    /**
     * Corner radius in pixels.
     */
    private static final float RADIUS = 6f;

    public IFRoundChartRect(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    private RectF rectF() {
        return new RectF((float) getX(), (float) getY(), (float) (getX() + getWidth()), (float) (getY() + getHeight()));
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Paint.Style old = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF(), RADIUS, RADIUS, paint);
        paint.setStyle(old);
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        Paint.Style old = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF(), RADIUS, RADIUS, paint);
        paint.setStyle(old);
    }
}
