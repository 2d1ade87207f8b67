/*
 * Extends the base data point with an x coordinate and a size value for bubble charts. Its tip
 * shows only the series name and a value string holding x, y and size; the category row is neither
 * drawn nor hit tested. lastShape stores a bubble shape handed in by the caller and returns it
 * later.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFFormatFactory;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFBubble;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;

import java.text.Format;

import org.json.JSONObject;

public class IFDataPoint4Bubble extends IFDataPoint {

    private double sizeValue = 0;
    private double x = 0;

    /**
     * Holds whatever bubble shape setLastShape was given; this class only stores and returns it.
     */
    private IFBubble lastShape = null; //上一次的形状保存下来

	public IFDataPoint4Bubble(int seriesIndex, int cIndex, String dataLabel, double value, String seriesName, String categoryName, double x, double sizeValue){
		super(seriesIndex, cIndex, dataLabel, value, seriesName, categoryName);
        this.x = x;
        this.sizeValue = sizeValue;
	}

    /**
     * Missing "sizeValue" or "x" keys read as NaN.
     */
    public IFDataPoint4Bubble(JSONObject json) {
        super(json);
        sizeValue = json.optDouble("sizeValue");
        x = json.optDouble("x");
    }

    /**
     * Unlike the base, this skips percent, category text and colour switching. Without "VALUE" in
     * the label type, sValue stays empty but the series name is still drawn.
     */
    @Override
    public void drawDataPointTips(Canvas canvas, Paint paint, IFChartRect box, IFChartAttrContents attr) {
        if(box == null || isValueIsNull()){
            return;
        }

        setDataTipAttr(attr);

        String labelType = attr.getSeriesLabel();

        Format defaultFormat = IFFormatFactory.string2Format("#.##");

        sValue = "";
        if(labelType.contains("VALUE")) {

            Format format = attr.getFormat() != null ? attr.getFormat() : defaultFormat;
//            (2 , 5) , SIZE:3
            sValue = LEFT_BRACE + format.format(x) + COMMA + format.format(getValue()) + RIGHT_BRACE + COMMA + "SIZE" + COLON + format.format(getSizeValue());
        }

        IFChartRect seriesBound = getSeriesBounds(box);
        IFChartRect valueBound = getValueBounds(sValue, box);
        adjustDataPointTip4Series(canvas, paint, box, seriesBound, valueBound);
        drawDataTipBackground(canvas, paint, box);
        IFGlyphUtils.drawStrings(canvas, paint, sValue, textAttr, valueBound);

    }

    /**
     * Only the series row is hit tested, matching the drawn tip; handler2 is never called.
     */
    @Override
    public void findOnMoveDataTips(IFPoint2D p, IFChartGlyph glyph, IFChartRect box, IFChartHandler handler1, IFChartHandler handler2) {
        if(box == null){
            return;
        }
        IFChartRect seriesBound = getSeriesBounds(box);
        if(seriesBound != null && seriesBound.isContains(p)){
            glyph.findWithGlyph(handler1);
            return;
        }
    }

    public void setSizeValue(double sizeValue) {
        this.sizeValue = sizeValue;
    }

    @Override
    public double getSizeValue() {
        return sizeValue;
    }

    public void setX(double x) {
        this.x = x;
    }

    @Override
    public double getX() {
        return x;
    }

    public void setLastShape(IFBubble s){
        this.lastShape = s;
    }

    public IFBubble getLastShape(){
        return this.lastShape;
    }

}
