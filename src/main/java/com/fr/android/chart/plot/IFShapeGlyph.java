/*
 * Wraps one shape as a drawable chart glyph. Animation type calls and the fill outline are passed
 * straight through to that shape. Drawing uses the series style when one is set. Otherwise the
 * general info draws the shape, with its alpha briefly replaced by the factor from setFactor. An
 * optional fold line is drawn afterwards, on top.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFGeneralGlyph;
import com.fr.android.chart.core.IFChartStyle;
import com.fr.android.chart.shape.IFChartFoldLine;

import org.json.JSONObject;

public class IFShapeGlyph extends IFGeneralGlyph implements IFAnimationSetter {
    private IFShape shape;
    protected IFChartStyle dataSeriesStyle;
    //包含普通样式的图和图形 的标识
    protected IFChartFoldLine foldLine;
    /**
     * Alpha override on the 0 to 255 scale, set only by setFactor; 255 means the general info's
     * own alpha is kept.
     */
    private float alpha = 255;

    public IFShapeGlyph() {
    }

    public IFShapeGlyph(IFShape shape) {
        this.shape = shape;
    }

    public IFShapeGlyph(JSONObject jo) {
        super(jo);
    }

    public void setShape(IFShape shape) {
        this.shape = shape;
    }

    @Override
    public IFShape getShape() {
        return shape;
    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {
        // Passes straight to the shape, so a shape must be set before any animation call.
        shape.setAnimationType(animationType);
    }

    @Override
    public IFAnimationType getAnimationType() {
        return shape.getAnimationType();
    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        return shape;
    }

    @Override
    public IFShape getOutline4Fill() {
        return shape;
    }

    public void setStyle(IFChartStyle dataSeriesStyle) {
        this.dataSeriesStyle = dataSeriesStyle;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (dataSeriesStyle != null) {
            dataSeriesStyle.paintStyle(canvas, paint);
        } else {
            int alpha = getGeneralInfo().getAlpha();
            if (this.alpha != 255) {
                getGeneralInfo().setAlpha((int) this.alpha);
            }
            getGeneralInfo().draw(canvas, paint,
                    getOutline4Fill());
            getGeneralInfo().setAlpha(alpha);
        }

        //当存在FoldLine 时，进行处理

        if (foldLine != null) {
            // Drawn after the body so the fold line sits on top of it.
            foldLine.draw(canvas, paint);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int paintType) {
        if (dataSeriesStyle != null) {
            dataSeriesStyle.paintStyle(canvas, paint);
        } else {
            // Unlike the two-argument draw, this path ignores both the alpha factor and the fold
            // line.
            getGeneralInfo().draw(canvas, paint,
                    getOutline4Fill(), paintType);
        }

    }

    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
        if (shape != null) {
            paint.setStrokeWidth(1f);
            this.getBackground().change4DragBorder(paint);
            shape.drawDragBorder(canvas, paint);
        }

    }

    @Override
    public void setFactor(float value) {
        // For example, a value of 0.5 gives 127.5, which draw truncates to 127; a value of 1
        // returns to no override.
        alpha = 255 * value;

    }

    public void setFoldLine(IFChartFoldLine foldLine) {
        this.foldLine = foldLine;
    }
}
