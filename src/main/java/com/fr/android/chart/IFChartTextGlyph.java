/*
 * Rectangle glyph that writes its text inside its bounds. The text is split into one line per line
 * break. Normally each line is placed horizontally by position and the lines stack downward. When
 * the text attribute's align value is 1, the lines sit side by side along the top edge instead.
 * draw paints only the text; the rectangle background is drawn separately through drawBackground.
 */
package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFChartTextGlyph extends IFRectangleGlyph {
    /**
     * Defaults to CENTER.
     */
    protected IFPosition position = IFPosition.CENTER;
    protected String text;
    protected IFChartTextAttr textAttr;

    /**
     * text stays null here, so nothing is drawn until setText is called.
     */
    public IFChartTextGlyph() {
        textAttr = new IFChartTextAttr();
    }

    /**
     * textAttr may be null here; drawText checks for that before it reads the alignment.
     */
    public IFChartTextGlyph(String text, IFChartTextAttr textAttr) {
        this.text = text;
        this.textAttr = textAttr;
    }

    /**
     * A null widget leaves text and textAttr null and position at CENTER.
     */
    public IFChartTextGlyph(JSONObject widget) {
        super(widget);
        if (widget == null) {
            return;
        }
        text = widget.optString("text");
        position = IFPosition.parse(widget.optInt("position"));
        textAttr = new IFChartTextAttr(widget.optJSONObject("textAttr"));
    }

    /**
     * Draws the inherited rectangle; draw skips it, so the background is painted only by calling
     * this method.
     */
    protected void drawBackground(Canvas g, Paint pen) {
        super.draw(g, pen);
    }

    /**
     * Measures with rotation, while drawText measures each line without rotation.
     */
    public IFChartDimension preferredDimension() {
        return IFGlyphUtils.calculateTextDimensionWithRotation(text, textAttr);
    }

    /**
     * Nothing is drawn until bounds have been set.
     */
    @Override
    public void draw(Canvas g, Paint pen){
        if (getBounds() == null) {
            return;
        }
        drawText(g, pen);
    }

    protected void drawText(Canvas g, Paint pen){
        if(getBounds() != null && IFStringUtils.isNotEmpty(text)) {
            // Line-break forms are normalized first so that splitting on "\n" separates every
            // line.
            String renewedString = IFGlyphUtils.changeAllReline2Normal(text);
            String[]  textArray = renewedString.split("\n");
            for (int i = 0; i < textArray.length; i++) {
                IFChartDimension textD = IFGlyphUtils.calculateTextDimensionWithNoRotation(textArray[i], textAttr);
                double lineX = getHorizontalLabelX(getBounds(), textD);
                // Lines stack by the current line's height; with a height of 12, line i=2 starts
                // 24 below the top.
                double lineY = i *textD.getHeight();
                // Align value 1 lays lines left to right: line i=2 with a width of 30 starts at
                // x=60 on the top edge, and position is ignored.
                if (textAttr != null && textAttr.getAlignText() == 1) {
                    lineX = i * textD.getWidth();
                    lineY = 0;
                }
                IFChartRect textR = new IFChartRect(bounds.getX()+lineX, bounds.getY() + lineY, textD.getWidth(), textD.getHeight());
                IFGlyphUtils.drawStrings(g, pen, textArray[i], textAttr, textR);
            }
        }
    }

    /**
     * With a bound width of 100 and text width 40, this gives x=30 for CENTER, 60 for RIGHT and 0
     * for LEFT or any other position; the result goes negative when the text is wider than the
     * bounds.
     */
    protected double getHorizontalLabelX(IFChartRect bound, IFChartDimension  textDim){
        double x = 0;
        if (position == IFPosition.CENTER) {
            x = (bound.getWidth() - textDim.getWidth()) / 2;
        } else if (position == IFPosition.LEFT) {
            x = 0;
        } else if (position == IFPosition.RIGHT) {
            x = bound.getWidth() - textDim.getWidth();
        }
        return x;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public IFChartTextAttr getTextAttr() {
        return textAttr;
    }

    public void setTextAttr(IFChartTextAttr textAttr) {
        this.textAttr = textAttr;
    }

    public void setPosition(IFPosition position) {
        this.position = position;
    }
    public IFPosition getPosition() {
        return position;
    }
}
