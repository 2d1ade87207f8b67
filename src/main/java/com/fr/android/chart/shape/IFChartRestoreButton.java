/*
 * Shows the "chart_init" drawable as a button whose right edge sits at the given x and whose top
 * is at the given y; clicking it calls restore on the chart glyph. findOnMoveGlyph reports the
 * button to the glyph when a point falls strictly inside the bitmap's bounds. Drawing happens only
 * in paint; the outline, drag, rotate and animation callbacks do nothing, dragging is disabled,
 * and getBounds2D and getAnimationType return null.
 */
package com.fr.android.chart.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.fr.android.base.IFChartHandler;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

public class IFChartRestoreButton implements IFChartHandler, IFShape {

    /**
     * Loaded once in the constructor; paint and isContains both read its size.
     */
    private Bitmap useImage;
    private int posx;
    private int posy;
    public IFChartRestoreButton(int x, int y){
        BitmapDrawable drawable = (BitmapDrawable) IFResourceUtil.getDrawableById(IFContextManager.getDeviceContext(),
                "chart_init");
        if(drawable != null){
            useImage = drawable.getBitmap();
        }
        // Right-aligns the image at x: x=500 and a 40px-wide bitmap give posx 460.
        posx = x - useImage.getWidth();
        posy = y;
    }

    @Override
    public void onClick(IFPoint2D point, IFChartGlyph glyph) {
        // Any click on this handler restores the chart, whatever the point.
        glyph.restore();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
            canvas.drawBitmap(useImage, posx, posy, paint);
    }

    /**
     * 检查拖拽目标Shape
     */
    @Override
    public void findDragTargetGlyph(IFChartGlyph glyph) {

    }

    @Override
    public void findLongPressDragTargetGlyph(IFChartGlyph glyph) {

    }

    public void findOnMoveGlyph(IFPoint2D point, IFChartGlyph glyph) {
        if(isContains(point)) glyph.findWithGlyph(this);
    }

    /**
     * @param point 其它
     */
    @Override
    public boolean isContains(IFPoint2D point) {
        if(point == null){
            return false;
        }else{
            // Strict comparisons, so a point on the bitmap's border is not a hit.
            return posx < point.getX()
            && posy < point.getY()
            && point.getX() < posx + useImage.getWidth()
            && point.getY() < posy + useImage.getHeight();
        }
    }

    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {

    }

    @Override
    public boolean isDragEnable() {
        return false;
    }

    /**
     * 最后一个拖拽点
     */
    @Override
    public void onDragEnd(IFPoint2D point1, IFPoint2D point2, IFChartGlyph glyph) {

    }

    @Override
    public void doOnMove(IFPoint2D point1, IFPoint2D point2, IFChartGlyph glyph) {

    }

    @Override
    public void onDragStart(IFPoint2D point, IFChartGlyph glyph) {

    }

    @Override
    public void longDragStart(IFPoint2D point, IFChartGlyph glyph){

    }

    @Override
    public void onRotateStart(IFPoint2D point, IFChartGlyph glyph) {

    }

    @Override
    public void onRotateEnd(IFPoint2D point1, IFPoint2D point2, IFChartGlyph glyph) {

    }

    @Override
    public IFChartRect getBounds2D() {
        return null;
    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {

    }

    @Override
    public IFAnimationType getAnimationType() {
        return null;
    }

    @Override
    public void setFactor(float factor) {

    }
}
