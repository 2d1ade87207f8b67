/*
 * Abstract base for glyphs whose background, alpha and border all come from one IFGeneralInfo. The
 * glyph accessors read and write that object. A subclass supplies the outline shape through
 * getOutline4Fill. Both draw variants paint the background onto that shape and then stroke the
 * border over it.
 */
package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFBackground;
import com.fr.android.base.IFGlyph;
import com.fr.android.base.IFGraphHelper;
import com.fr.android.base.IFShape;
import com.fr.android.chart.plot.IFConditionCollection;
import com.fr.android.stable.IFLine;

import org.json.JSONObject;

/**
 * 背景效果
 */
public abstract class IFGeneralGlyph implements IFGlyph{
    /**
     * Non-null by default. A null widget or a widget without "info" keeps the default.
     */
    private IFGeneralInfo info = new IFGeneralInfo();
    public IFGeneralGlyph() {

    }

    /**
     * Only the widget's "info" object is read here.
     */
    public IFGeneralGlyph(JSONObject widget) {
        if (widget == null || widget.optJSONObject("info") == null) {
            return;
        }
        this.info = new IFGeneralInfo(widget.optJSONObject("info"));
    }

    public void setGeneralInfo(IFGeneralInfo info) {
        this.info = info;
    }

    public IFGeneralInfo getGeneralInfo() {
        return this.info;
    }

    public IFBackground getBackground() {
        return this.info.getBackground();
    }

    public void setBackground(IFBackground background) {
        this.info.setBackground(background);
    }

    public void setAlpha(int alpha) {
        this.info.setAlpha(alpha);
    }

    public int getBorderColor() {
        return this.info.getBorderColor();
    }

    public void setBorderColor(int borderColor) {
        this.info.setBorderColor(borderColor);
    }

    public IFLine getBorderStyle() {
        return this.info.getBorderStyle();
    }

    public void setBorderStyle(IFLine borderStyle) {
        this.info.setBorderStyle(borderStyle);
    }

    public boolean isRoundBorder() {
        return this.info.isRoundBorder();
    }

    public void setRoundBorder(boolean roundBorder) {
        info.setRoundBorder(roundBorder);
    }

    @Override
    public void draw(Canvas g, Paint pen){
        paint(g, pen);
    }

    @Override
    public void draw(Canvas g, Paint pen, int index){
        // The index is ignored; this draws exactly as the two-argument form does.
        paint(g, pen);
    }

    @Override
    public void drawDragBorder(Canvas paint, Paint pen) {

    }

    /**
     * Nothing is drawn when the subclass returns no outline.
     */
    protected void paint(Canvas g, Paint pen) {
        IFShape shape = this.getOutline4Fill();
        if (shape == null) {
            return;
        }
        g.save();

        // The float alpha is truncated to int, for example 127.9 becomes 127, and the same pen
        // alpha carries on into the border.
        pen.setAlpha((int)this.getAlpha());
        // Background goes first so the border is stroked on top of it.
        this.paintBackground(g, pen, shape);

        this.paintBorder(g, pen, shape);
        g.restore();
    }

    /**
     * Returning null makes paint skip drawing altogether.
     */
    public abstract IFShape getOutline4Fill();

    public float getAlpha() {
        return this.info.getAlpha();
    }

    private void paintBackground(Canvas g, Paint pen, IFShape shape) {
        // A null background means the shape is not filled.
        if (this.getBackground() != null) {
            this.getBackground().paint(g, pen, shape);
        }
    }



    private void paintBorder(Canvas g, Paint pen, IFShape shape) {
        IFLine borderStyle = this.getBorderStyle();
        int borderColor = this.getBorderColor();
        // The border is stroked only when it has a style other than NONE and a nonzero color; the
        // stroke width comes from the style.
        if (borderStyle != IFLine.NONE && borderColor != 0) {
            g.save();

            pen.setColor(borderColor);
            float size = IFGraphHelper.getLineStyleSize(borderStyle);
            pen.setStrokeWidth(size);
            shape.draw(g, pen);

            g.restore();
        }
    }

    public void dealCondition(IFConditionCollection cc, Object name, int[] position) {
        // Conditions are resolved by the general info through its series-color handling.
        this.info.dealConditionWithSeriesColor(cc, name, position);
    }

    @Override
    public int getBackgroundColor() {
        return this.info.getBackgroundColor();
    }
}
