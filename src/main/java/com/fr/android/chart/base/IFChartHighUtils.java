/*
 * Draws a glyph's drag border between canvas save and restore. It then resets the paint, even when
 * the glyph is null, so the caller gets it back in its default state.
 */
package com.fr.android.chart.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGlyph;

public class IFChartHighUtils {

    public static void drawSeriesDragBorder(Canvas canvas, Paint paint, IFGlyph glyph){
        canvas.save();
        if(glyph != null){
            glyph.drawDragBorder(canvas, paint);
        }
        paint.reset();
        canvas.restore();
    }
}
