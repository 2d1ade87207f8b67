// Stand-in for the FineReport mobile SDK's IFFormUIBackgroundPane (the SDK is not served by any registry): a form background (colour, gradient, image…) as a Drawable.
package com.fr.android.form;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.fr.android.base.IFBackground;
import com.fr.android.base.IFBackgroundFactory;
import com.fr.android.chart.shape.IFChartRect;

import org.json.JSONObject;

public class IFFormUIBackgroundPane extends Drawable {

    private final IFBackground background;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IFFormUIBackgroundPane(JSONObject backgroundJSON) {
        this.background = IFBackgroundFactory.createBackground(backgroundJSON);
    }

    @Override
    public void draw(Canvas canvas) {
        if (background == null) {
            return;
        }
        Rect b = getBounds();
        background.paint(canvas, paint, new IFChartRect(b.left, b.top, b.width(), b.height()));
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
