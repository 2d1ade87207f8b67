/*
 * Draws a shape's drop shadow with Android's paint shadow layer, using the color, blur size and
 * alpha set by the constructor or setters. Nothing is drawn unless both alpha and size are
 * nonzero.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFShape;

/**
 * 阴影,直接用的安卓自带
 */
public class IFShadow {
    private int shadowColor;
    private int shadowSize = 4;
    /**
     * Defaults to 0, so a shadow made with the no-argument constructor is skipped until
     * setShadowAlpha is called.
     */
    private float shadowAlpha;

    public IFShadow() {

    }

    /**
     *
     * @param shadowColor 阴影颜色
     * @param shadowSize  阴影大小
     * @param shadowAlpha 阴影透明度
     */
    public IFShadow(int shadowColor, int shadowSize, float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        this.shadowSize = shadowSize;
        this.shadowColor = shadowColor;
    }

    public void setShadowColor(int shadowColor){
        this.shadowColor = shadowColor;
    }

    public int getShadowColor(){
        return shadowColor;
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
    }

    public void paint(Canvas canvas, IFShape shape) {
        paint(canvas, shape, 0);
    }

    public void paint(Canvas canvas, IFShape shape, int backgroundColor) {
        // needPaintShadow is true when drawing must be skipped: a null shape, zero alpha or zero
        // size.
        if (needPaintShadow(shape)){
            return;
        }
        canvas.save();

        Paint tempPaint = new Paint();
        // The blur radius is shadowSize with no offset; shadowAlpha loses its fraction and is used
        // as Paint's 0 to 255 alpha.
        tempPaint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        tempPaint.setAlpha((int)shadowAlpha);
        if (shape != null) {
            shape.paint(canvas, tempPaint);
        }

        canvas.restore();
    }

    private boolean needPaintShadow(IFShape shape) {
        return shape == null
                || shadowAlpha == 0
                || shadowSize == 0
                || shape == null;
    }
}
