/*
 * Base for glyphs. The indexed draw ignores the chart index and calls the two-argument draw. The
 * drag border draws nothing, and the background colour is 0.
 */
package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGlyph;

public abstract class IFSpecialGlyph implements IFGlyph {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int chartIndex) {

        draw(canvas, paint);
    }

    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
        //do nothing
    }


    @Override
    public int getBackgroundColor() {
        return 0;
    }
}
