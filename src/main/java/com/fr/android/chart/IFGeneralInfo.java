/*
 * Holds the alpha, border and background attributes of one chart series item and paints a shape
 * with them. The attributes come from defaults or from a JSON object. dealCondition and
 * dealConditionWithSeriesColor replace all three fields with condition lookups. draw fills the
 * shape with the background at the series alpha and then strokes its outline in the border colour.
 * Each draw call restores the canvas and resets the paint, so callers get a clean paint back.
 * Several accessors dereference the attribute fields directly and expect them to be non-null.
 */
package com.fr.android.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFBackground;
import com.fr.android.base.IFGraphHelper;
import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartAttrAlpha;
import com.fr.android.chart.base.IFChartAttrBackground;
import com.fr.android.chart.base.IFChartAttrBorder;
import com.fr.android.chart.plot.IFConditionAttrFactory;
import com.fr.android.chart.plot.IFConditionCollection;
import com.fr.android.stable.IFLine;

import org.json.JSONObject;

public class IFGeneralInfo {
    private IFChartAttrAlpha seriesAttrAlpha;
    private IFChartAttrBorder seriesAttrBorder;
    private IFChartAttrBackground seriesAttrBackground;

    public IFGeneralInfo(){
        seriesAttrAlpha = new IFChartAttrAlpha();
        seriesAttrBorder = new IFChartAttrBorder();
        seriesAttrBackground = new IFChartAttrBackground();
    }

    /**
     * Reads each attribute from its own sub-object of jo. A null jo leaves all three fields null,
     * which isRoundBorder, getBorderStyle and both draw methods tolerate.
     */
    public IFGeneralInfo(JSONObject jo){
        if(jo == null) return;
        seriesAttrAlpha = new IFChartAttrAlpha(jo.optJSONObject("seriesAttrAlpha"));
        seriesAttrBorder = new IFChartAttrBorder(jo.optJSONObject("seriesAttrBorder"));
        seriesAttrBackground = new IFChartAttrBackground(jo.optJSONObject("seriesAttrBackground"));
    }

    public boolean isRoundBorder(){
        return seriesAttrBorder == null ? false : seriesAttrBorder.isRoundBorder();
    }

    public IFBackground getBackground(){
        return seriesAttrBackground.getSeriesBackground();
    }

    public void setBackground(IFBackground background){
        this.seriesAttrBackground.setSeriesBackground(background);
    }

    public IFLine getBorderStyle(){
        // A missing border attribute reads as IFLine.NONE, which draw treats as no outline.
        return seriesAttrBorder == null ? IFLine.NONE : seriesAttrBorder.getBorderStyle();
    }

    public void setBorderStyle(IFLine borderStyle){
        this.seriesAttrBorder.setBorderStyle(borderStyle);
    }

    public int getBorderColor(){
        return seriesAttrBorder.getBorderColor();
    }

    public void setBorderColor(int color){
        this.seriesAttrBorder.setBorderColor(color);
    }

    public int getAlpha(){ return seriesAttrAlpha.getAlpha();}

    public void setAlpha(int alpha){
        this.seriesAttrAlpha.setAlpha(alpha);
    }

    /**
     * Replaces the alpha attribute object itself, so passing null here makes draw(Canvas, Paint,
     * IFShape) paint nothing.
     */
    public void setAttrAlpha(IFChartAttrAlpha seriesAttrAlpha) {
        this.seriesAttrAlpha = seriesAttrAlpha;
    }

    public void setRoundBorder(boolean isRoundBorder){
        this.seriesAttrBorder.setRoundBorder(isRoundBorder);
    }

    public void draw(Canvas canvas, Paint paint, IFShape marker){
        canvas.save();
        // The alpha comes straight from the attribute's field. The outer save/restore and paint
        // reset keep canvas and paint changes from reaching later drawing.
        if(seriesAttrAlpha != null){
            draw(canvas, paint, marker, seriesAttrAlpha.alpha);
        }
        canvas.restore();
        paint.reset();
    }

    public void draw(Canvas canvas, Paint paint, IFShape shape, int alpha){
        if(shape != null){
            canvas.save();
            if(seriesAttrBackground != null && seriesAttrBackground.getSeriesBackground() != null){
                // Only the background gets this alpha. The border below sets its colour with
                // setColor, which carries that colour's own alpha instead.
                paint.setAlpha(alpha);
                seriesAttrBackground.getSeriesBackground().paint(canvas, paint, shape);
            }
            // The outline is skipped when the style is NONE or the colour is transparent.
            // Otherwise its stroke width is derived from the line style.
            if(seriesAttrBorder != null && seriesAttrBorder.borderStyle != IFLine.NONE){
                if(seriesAttrBorder.borderColor != Color.TRANSPARENT) {
                    paint.setColor(this.seriesAttrBorder.borderColor);
                    paint.setStrokeWidth(IFGraphHelper.getLineStyleSize(this.seriesAttrBorder.borderStyle));
                    shape.draw(canvas, paint);
                }
            }
            canvas.restore();
            // Resetting here clears the alpha, colour and stroke width set above before the next
            // item is drawn.
            paint.reset();
        }
    }

    public void dealCondition(IFConditionCollection conditionCollection, Object tagetValue, int[] plotInfo) {
        // Each attribute is looked up in the condition collection for the target value and
        // plotInfo. A fresh default instance is passed as the kind of attribute to find, and all
        // three fields are replaced.
        seriesAttrAlpha = (IFChartAttrAlpha) conditionCollection.getDataSeriesCondition(new IFChartAttrAlpha(), tagetValue, plotInfo);
        seriesAttrBackground = (IFChartAttrBackground) conditionCollection.getDataSeriesCondition(new IFChartAttrBackground(), tagetValue, plotInfo);
        seriesAttrBorder = (IFChartAttrBorder) conditionCollection.getDataSeriesCondition(new IFChartAttrBorder(), tagetValue, plotInfo);
    }

    public void dealConditionWithSeriesColor(IFConditionCollection conditionCollection, Object tagetValue, int[] plotInfo){
        IFChartAttrBackground attrBackground;
        // The background is resolved in three steps: the attribute the collection holds for the
        // target value, else the collection's default attribute, else a new condition built by
        // IFConditionAttrFactory. Alpha and border still go through getDataSeriesCondition as in
        // dealCondition.
        IFChartAttrBackground va = (IFChartAttrBackground)conditionCollection.getAttr(tagetValue).isContains(new IFChartAttrBackground());
        if(va == null){
            va = (IFChartAttrBackground)conditionCollection.getDefaultAttr().isContains(new IFChartAttrBackground());
            if(va == null){
                attrBackground = (IFChartAttrBackground)IFConditionAttrFactory.createNewCondition(new IFChartAttrBackground(),tagetValue,plotInfo, true);
            }else{
                attrBackground = va;
            }
        }else{
            attrBackground = va;
        }
        this.seriesAttrBackground = attrBackground;
        seriesAttrAlpha = (IFChartAttrAlpha) conditionCollection.getDataSeriesCondition(new IFChartAttrAlpha(), tagetValue, plotInfo);
        seriesAttrBorder = (IFChartAttrBorder) conditionCollection.getDataSeriesCondition(new IFChartAttrBorder(), tagetValue, plotInfo);
    }

    public int getBackgroundColor(){
        // With no background this returns 0, which equals Color.TRANSPARENT.
        if (seriesAttrBackground.getSeriesBackground() == null){
            return 0;
        }
        return seriesAttrBackground.getSeriesBackground().getColor();
    }
}
