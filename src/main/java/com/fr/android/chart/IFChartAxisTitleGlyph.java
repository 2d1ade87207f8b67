/*
 * Draws an axis title after IFGlyphUtils normalizes its line breaks and the text is split into
 * lines at "\n". Each line is measured without rotation. When alignText is 1, the lines sit side
 * by side and are drawn rotated by -90 degrees; otherwise they are stacked downward and drawn
 * through IFGlyphUtils.drawStrings. The font, when present, is applied to the shared paint before
 * any line is drawn.
 */
package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFStringUtils;

import org.json.JSONObject;

public class IFChartAxisTitleGlyph extends IFChartTextGlyph {

    public IFChartAxisTitleGlyph(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void drawText(Canvas canvas, Paint paint) {
        // Nothing is drawn without bounds or with empty text.
        if (getBounds() == null || !IFStringUtils.isNotEmpty(text)) {
            return;
        }

        String newText = IFGlyphUtils.changeAllReline2Normal(text);
        String[] texts = newText.split("\n");
        IFFont iffont = textAttr.getFont();
        // Without a font the paint keeps whatever size, color and typeface it already had.
        if (iffont != null) {
            paint.setTextSize(iffont.getSize());
            paint.setColor(iffont.getColor());
            paint.setTypeface(iffont.getFont());
        }
        for (int k = 0; k < texts.length; k++) {
            IFChartDimension chartDimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(texts[k], textAttr);
            // vPosition is the x offset within bounds and hPosition the y offset. By default each
            // line is stacked by index times its height, so the third line of height 20 sits 40
            // below the top.
            double vPosition = getHorizontalLabelX(getBounds(), chartDimension);
            double hPosition = chartDimension.getHeight() * k;
            // In this mode each line moves right by its index times its own width, and every line
            // starts at the top.
            if (textAttr != null && textAttr.getAlignText() == 1) {
                vPosition = chartDimension.getWidth() * k;
                hPosition = 0;
            }
            IFChartRect nRect = new IFChartRect(bounds.getX() + vPosition, bounds.getY() + hPosition, chartDimension.getWidth(), chartDimension.getHeight());
            if (textAttr.getAlignText() == 1) {
                // The canvas turns by -90 degrees about a point on the line's right edge at the
                // bottom of bounds. After the text is drawn it turns back by 90 degrees about the
                // same point, so the next line and any later drawing start unrotated.
                canvas.rotate(-90, (float) (nRect.getX() + nRect.getWidth()), (float) (nRect.getY() + bounds.getHeight()));

                canvas.drawText(
                            texts[k],
                            (float) (bounds.getX() + bounds.getWidth()),
                            (float) (bounds.getY() + bounds.getHeight()), paint);
                    canvas.rotate(90, (float) (nRect.getX() + nRect.getWidth()), (float) (nRect.getY() + bounds.getHeight()));

            } else {
                IFGlyphUtils.drawStrings(canvas, paint, texts[k], textAttr, nRect);
            }
        }

    }
}
