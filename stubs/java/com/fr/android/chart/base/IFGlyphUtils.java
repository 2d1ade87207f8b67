// Stand-in for the FineReport mobile SDK's IFGlyphUtils (the SDK is not served by any registry): measuring and drawing chart texts.
package com.fr.android.chart.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFStringUtils;

public class IFGlyphUtils {

    private static IFFont fontOf(IFChartTextAttr attr) {
        return attr == null || attr.getFont() == null ? new IFFont() : attr.getFont();
    }

    public static IFChartDimension calculateTextDimensionWithNoRotation(String text, IFChartTextAttr attr) {
        if (IFStringUtils.isEmpty(text)) {
            return new IFChartDimension();
        }
        return IFGraphHelper.stringDimensionWithRotation(text, fontOf(attr), 0);
    }

    /**
     * The box the text takes when drawn at the attribute's rotation.
     */
    public static IFChartDimension calculateTextDimensionWithRotation(String text, IFChartTextAttr attr) {
        if (IFStringUtils.isEmpty(text)) {
            return new IFChartDimension();
        }
        return IFGraphHelper.stringDimensionWithRotation(text, fontOf(attr), attr == null ? 0 : attr.getRotation());
    }

    /**
     * Draws the text centred in bounds, turned by the attribute's rotation (degrees, counter
     * clockwise), in the attribute's font and colour. The paint's font settings are restored.
     */
    public static void drawStrings(Canvas canvas, Paint paint, String text, IFChartTextAttr attr, IFChartRect bounds) {
        if (IFStringUtils.isEmpty(text) || bounds == null) {
            return;
        }
        IFFont font = fontOf(attr);
        float oldSize = paint.getTextSize();
        int oldColor = paint.getColor();
        Typeface oldTypeface = paint.getTypeface();
        Paint.Align oldAlign = paint.getTextAlign();
        Paint.Style oldStyle = paint.getStyle();
        paint.setTextSize(font.getSize());
        paint.setTypeface(font.getFont());
        paint.setColor(attr == null ? font.getColor() : attr.getFontColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        float cx = (float) (bounds.getX() + bounds.getWidth() / 2);
        float cy = (float) (bounds.getY() + bounds.getHeight() / 2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = cy - (fm.ascent + fm.descent) / 2;
        int rotation = attr == null ? 0 : attr.getRotation();
        canvas.save();
        if (rotation != 0) {
            canvas.rotate(-rotation, cx, cy);
        }
        canvas.drawText(text, cx, baseline, paint);
        canvas.restore();
        paint.setTextSize(oldSize);
        paint.setColor(oldColor);
        paint.setTypeface(oldTypeface);
        paint.setTextAlign(oldAlign);
        paint.setStyle(oldStyle);
    }

    /**
     * Line breaks written as "\\n", "\r\n" or "<br>" become "\n".
     */
    public static String changeAllReline2Normal(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "\n").replace("\\n", "\n").replace("<br>", "\n").replace("<br/>", "\n");
    }
}
