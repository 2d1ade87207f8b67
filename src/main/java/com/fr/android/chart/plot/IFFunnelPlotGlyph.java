/*
 * Stands in for a funnel chart: both layout hooks do nothing, and drawing paints the "funnel"
 * drawable stretched over the plot bounds with a localized message centered across it. The canvas
 * is clipped and translated only for the length of the draw call.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;

public class IFFunnelPlotGlyph extends IFPlotGlyph {

    public IFFunnelPlotGlyph(JSONObject jsonObject, IFChartGlyph glyph) {
        super(jsonObject);
    }

    @Override
    public void layoutAxisGlyph() {
        ///TODO 还未支持
    }

    @Override
    public void layoutDataSeriesGlyph() {
        ///TODO 还未支持
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The paint is reset before and after so settings from other glyphs neither reach this
        // drawing nor leak out of it.
        paint.reset();

        // Two nested saves, one clipping to the bounds and one to the zero bounds; the two
        // restores at the end pop them in reverse order.
        canvas.save();
        if (getBounds() != null) {
            canvas.clipRect(getBounds().toRect());
        }

        canvas.save();
        if (getPlotZeroBounds() != null) {
            canvas.clipRect(getPlotZeroBounds().getRect());
        }

        // Applies the accumulated and current pan offsets; the matching negative translate below
        // undoes them.
        canvas.translate(hasTransX + translateX, hasTransY + translateY);

        if (IFContextManager.getDeviceContext() != null) {
            // The drawable is looked up by resource name; nothing is painted without a device
            // context or a bitmap.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) IFResourceUtil.getDrawableById(IFContextManager.getDeviceContext(), "funnel");
            if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
                Rect rect = new Rect(bounds.getRect());
                canvas.drawBitmap(bitmapDrawable.getBitmap(), null, rect, paint);

                String textStr = IFInternationalUtil.getString("fr_plot_developing");
                IFChartTextAttr textAttr = new IFChartTextAttr();
                // The text is measured with default text attributes so it can be centered
                // horizontally, using half its width; the bounds' vertical center is passed as y.
                IFChartDimension textDimension = IFGlyphUtils.calculateTextDimensionWithRotation(textStr, textAttr);

                paint.setTextSize(textAttr.getFont().getSize());
                IFGraphHelper.drawString(canvas, paint, textStr, bounds.getCenterX() - textDimension.getWidth() / 2.0, bounds.getCenterY());
            }
        }

        canvas.translate(-(hasTransX + translateX), -(hasTransY + translateY));
        canvas.restore();
        canvas.restore();
        paint.reset();
    }
}
