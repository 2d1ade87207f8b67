/*
 * Draws a soft shadow behind a shape by painting it with a blurred shadow layer of the configured
 * size and color, at the configured alpha. The no-arg constructor sets only the size, to 4, and
 * leaves alpha at 0. Nothing is drawn until setShadowAlpha gives a nonzero value.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFShape;

public class IFShadow {

    private int shadowSize;

    private float shadowAlpha;

    private int shadowColor;

    public IFShadow() {
        this.shadowSize = 4;
    }

    public IFShadow(int shadowColor, int shadowSize, float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        this.shadowSize = shadowSize;
        this.shadowColor = shadowColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
    }

    public void setShadowAlpha(float alpha) {
        shadowAlpha = alpha;
    }

    public void paint(Canvas canvas, IFShape shape) {
        paint(canvas, shape, 0);
    }

    public void paint(Canvas canvas, IFShape shape, int col) {
        // Returns without drawing when the shape is null, the alpha is 0 or the size is 0.
        if(needPaintShadow(shape)) {
            return;
        }
        canvas.save();
        Paint paint = new Paint();
        paint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        // The float alpha is truncated to an int before it is set, so any value below 1 becomes 0.
        paint.setAlpha((int) shadowAlpha);
        if (shape != null) {
            shape.paint(canvas, paint);
        }

        canvas.restore();
    }

    private boolean needPaintShadow(IFShape shape) {
        return  shape == null || shadowAlpha == 0 || shadowSize == 0 || shape == null;
    }
}
