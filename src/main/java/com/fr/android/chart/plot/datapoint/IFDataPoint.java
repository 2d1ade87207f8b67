/*
 * Holds one chart data point: its series and category indices and names, a numeric value and
 * percent, an optional label glyph, and a drawing delegate (drawImpl). Shape, drawing and
 * animation calls go to that delegate, and return null or NONE while none is set. Touch, drag and
 * rotate events are passed up to the plot glyph or chart delegate. drawDataPointTips lays out a
 * tip box with the category name in the top row, then the series name on the left and the
 * formatted value on the right; the bounds helpers place these rows for both drawing and hit
 * testing. textAttr is shared, mutable state: its font and colour are rewritten before each tip is
 * drawn.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.base.IFGlyph;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.IFSpecialGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFFormatFactory;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.core.IFChartStyle;
import com.fr.android.chart.plot.IFDataSeries;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.plot.IFShapeGlyph;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;

import java.text.Format;

import org.json.JSONObject;

/**
 * 数据点
 *
 */
public class IFDataPoint extends IFSpecialGlyph implements IFChartHandler {

    /**
     * Size in dip; initData converts it to pixels for backGap and textGap.
     */
    protected static final int TEXT_GAP = 2;
    /**
     * Translucent grey (alpha 38 of 255) filled behind the tip rows by
     * drawDataTipDoubleBackground.
     */
    protected static final int BACK_COLOR = Color.argb(38, 180, 180, 180);

    /**
     * Pixel values set by initData; labelGap sets how far the tip rows sit below the box top, and
     * textGap is the horizontal inset from the box edges.
     */
    protected int labelGap, backGap, textGap;
    /**
     * Measures and draws all tip text; setDataTipAttr and drawDataPointTips change its font colour
     * in place.
     */
    protected IFChartTextAttr textAttr;

    /**
     * When true, drawLabel and both drawDataPointTips overloads draw nothing.
     */
    private boolean valueIsNull = false;
    protected int seriesIndex;
    protected int categoryIndex;
    protected String seriesName;
    protected String categoryName;
    private String categoryOriginalName;
    /**
     * Formatted value text from the latest tip draw, kept as a field so
     * drawDataTipDoubleBackground can measure it.
     */
    protected String sValue;
    private String seriesOriginalName;
    private double value;
    private double percentValue;
    private IFChartTextGlyph dataLabel;
    /**
     * Does the real drawing and hit testing; stays null until setShape or setDrawImpl is called.
     */
    protected IFGlyph drawImpl;
    protected String hyperlink;
    private String tooltip = null;
    /**
     * Set by the five-argument drawDataPointTips and kept for later calls; picks the category text
     * colour.
     */
    private boolean isSingleSeries = false;

    protected static final String COMMA = " , ";
    protected static final String LEFT_BRACE = "(";
    protected static final String RIGHT_BRACE = ")";
    protected static final String COLON = ":";


    private String secondCate;
    private String thirdCate;
    private IFChartStyle dataPointStyle;


    public IFDataPoint() {
        initData();
    }

    /**
     * A null dataLabel leaves this point with no label glyph.
     */
    public IFDataPoint(int seriesIndex, int cIndex, String dataLabel, double value, String seriesName, String categoryName) {
        this.seriesIndex = seriesIndex;
        this.categoryIndex = cIndex;
        this.value = value;
        this.seriesName = seriesName;
        this.categoryName = categoryName;
        if(dataLabel != null) {
            this.dataLabel = new IFChartTextGlyph(dataLabel, new IFChartTextAttr());
        }
        initData();
    }


    /**
     * Missing keys give optInt 0, optString "" and optDouble NaN. A null json returns before
     * initData, so textAttr stays null and the gaps stay zero.
     */
    public IFDataPoint(JSONObject json) {
        if(json == null){
            return;
        }
        categoryIndex = json.optInt("categoryIndex");
        categoryName = json.optString("categoryName");
        categoryOriginalName = json.optString("categoryOriginalName");
        seriesIndex = json.optInt("seriesIndex");
        seriesName = json.optString("seriesName");
        value = json.optDouble("value");
        percentValue = json.optDouble("percentValue");
        valueIsNull = json.optBoolean("valueIsNull");
        secondCate = json.optString("secondCate");
        thirdCate = json.optString("thirdCate");
        JSONObject dataLabelJSON = json.optJSONObject("dataLabel");
        dataLabel = dataLabelJSON != null ? new IFChartTextGlyph(dataLabelJSON) : null;
        hyperlink = json.optString("hyperlink");
        tooltip = json.optString("tooltip");
        initData();
    }

    private void  initData(){
        textAttr = new IFChartTextAttr();
        labelGap = IFHelper.dip2px4Chart(6);
        backGap = IFHelper.dip2px4Chart(TEXT_GAP );
        textGap = IFHelper.dip2px4Chart(TEXT_GAP );
    }



	/**
	 * Merges another point into this one. Values and percents are summed, valueIsNull stays true
	 * only if both are null, and series names join with "&", so "A" (3) plus "B" (4) gives "A&B"
	 * (7).
	 */
	public void addDataPoint(IFDataPoint data) {
		if(data == null){
			return;
		}
		valueIsNull = valueIsNull && data.valueIsNull;
		value += data.value;
		percentValue += data.percentValue;
		seriesName = seriesName + "&" + data.seriesName;
		// Label texts also join with "&" even when one side is missing, so "x" plus no label gives
		// "x&".
		if(dataLabel != null || data.dataLabel != null){
			String s = "";
			if(dataLabel != null && IFStringUtils.isNotEmpty(dataLabel.getText())){
				s += dataLabel.getText();
			}
			s += "&";
			if(data.dataLabel != null && IFStringUtils.isNotEmpty(data.dataLabel.getText())){
				s += data.dataLabel.getText();
			}
			// If this point had no label, it takes the other point's glyph object, so the setText
			// below changes that point's label too.
			dataLabel = dataLabel == null ? data.dataLabel : dataLabel;
			dataLabel.setText(s);
			
		}
		// The cached tooltip no longer matches the merged data, so it is cleared.
		tooltip = null;
	}

	@Override
	public IFShape getShape() {
		return drawImpl == null ? null : drawImpl.getShape();
	}
	
	@Override
	public void setAnimationType(IFAnimationType animationType) {
		if(drawImpl != null){
			drawImpl.setAnimationType(animationType);
		}
	}
	
	@Override
	public IFAnimationType getAnimationType() {
		return drawImpl == null ? IFAnimationType.NONE : drawImpl.getAnimationType();
	}
	
	@Override
	public IFAnimationSetter getAnimationObject() {
		return drawImpl == null ? null : drawImpl.getAnimationObject();
	}

	/**
	 * Replaces any earlier delegate with a new IFShapeGlyph.
	 */
	public void setShape(IFShape shape){
		drawImpl = new IFShapeGlyph(shape);
	}

	public void setDataLabel(IFChartTextGlyph dataLabel) {
		this.dataLabel = dataLabel;
	}

	public IFChartTextGlyph getDataLabel() {
		return dataLabel;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if(drawImpl != null){
			drawImpl.draw(canvas, paint);
		}

	}

    @Override
    public void draw(Canvas canvas, Paint paint, int alpha) {
       if(drawImpl!=null){
           drawImpl.draw(canvas,paint,alpha);
       }
    }

    public void setCategoryIndex(int categoryIndex) {
		this.categoryIndex = categoryIndex;
	}

	public int getCategoryIndex() {
		return categoryIndex;
	}

	public void setSeriesIndex(int seriesIndex) {
		this.seriesIndex = seriesIndex;
	}

	public int getSeriesIndex() {
		return seriesIndex;
	}
	
	public void setSecondCate(String s){
		secondCate = s;
	}
	public void setThirdCate(String s){
		thirdCate = s;
	}


	public void setValue(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public void setPercentValue(double percentValue) {
		this.percentValue = percentValue;
	}

	public double getPercentValue() {
		return percentValue;
	}

	public void setValueIsNull(boolean valueIsNull) {
		this.valueIsNull = valueIsNull;
	}

	public boolean isValueIsNull() {
		return valueIsNull;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryName() {
		return categoryName;
	}
	
	public String getCategoryOriginalName(){
		return categoryOriginalName;
	}
	
	public void setCategoryOriginalName(String categoryOriginalName) {
		this.categoryOriginalName = categoryOriginalName;
	}
	
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getSeriesName() {
		return seriesName;
		
	}
	
	public String getSeriesOriginalName(){
		return seriesOriginalName;
	}
	
	public void setSeriesOriginalName(String seriesOriginalName) {
		this.seriesOriginalName = seriesOriginalName;
	}
	
	public void setHyperlink(String hyperlink) {
		this.hyperlink = hyperlink;
	}
	
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

    public IFChartStyle getDataPointStyle() {
        return dataPointStyle;
    }

    public void setDataPointStyle(IFChartStyle dataPointStyle) {
        this.dataPointStyle = dataPointStyle;
    }

    public void setLeadLine(IFChartFoldLine foldLine) {
	}

	public void setDrawImpl(IFGlyph drawImpl) {
		this.drawImpl = drawImpl;
	}

	public IFGlyph getDrawImpl() {
		return this.drawImpl;
	}

	public void drawLabel(Canvas canvas, Paint paint) {
		if(valueIsNull){
			return;
		}
		if(dataLabel != null){
			dataLabel.draw(canvas, paint);
		}
	}

    /**
     * Copies the font from attr when one is given. The colour becomes the delegate's background
     * colour, or a fixed blue when that colour is 0; with no delegate the colour is left as it
     * was.
     */
    protected void setDataTipAttr(IFChartAttrContents attr){
        if(attr.getTextAttr() != null && attr.getTextAttr().getFont() != null ) {
            textAttr.setFont(attr.getTextAttr().getFont());
        }
        if(getDrawImpl() != null) {
            if(getDrawImpl().getBackgroundColor() != 0) {
                textAttr.getFont().setColor(getDrawImpl().getBackgroundColor());
            }else{
                textAttr.getFont().setColor(Color.rgb(3,115,202));
            }
        }
    }

    /**
     * The flag stays stored, so later four-argument calls use it too.
     */
    public void drawDataPointTips(Canvas canvas, Paint paint, IFChartRect box, IFChartAttrContents attr, boolean isSingleSeries) {
        this.isSingleSeries = isSingleSeries;
        drawDataPointTips(canvas, paint, box, attr);
    }

    /**
     * Builds sValue from the label type. "VALUE" adds the formatted value and "PERCENT" adds the
     * formatted percent, joined by " , " only when both appear. For example "12.5" and "25%" give
     * "12.5 , 25%", and percent alone gives "25%".
     */
    public void drawDataPointTips(Canvas canvas, Paint paint, IFChartRect box, IFChartAttrContents attr) {
        if(box == null || isValueIsNull()){
            return;
        }

        setDataTipAttr(attr);

        int value_city_color, cate_value_color;

        String labelType = attr.getSeriesLabel();

        Format defaultFormat = IFFormatFactory.string2Format("#.##");
        Format defaultPercent = IFFormatFactory.string2Format("#.##%");

        sValue = "";
        String percentText = "";
        if(labelType.contains("VALUE")){
            Format format = attr.getFormat() != null ? attr.getFormat() : defaultFormat;
            sValue =  format.format(value);
        }
        if(labelType.contains("PERCENT")){
            Format format = attr.getPercentFormat() != null ? attr.getPercentFormat() : defaultPercent;
            percentText = format.format(getPercentValue());
            if(!IFComparatorUtils.equals(sValue, "")){
                sValue += " , " ;// COMMA
            }
        }

        sValue += percentText;

        // Order: series name (truncated if needed), background hook, value, then category name in
        // its own colour.
        if(textAttr != null){
            value_city_color = textAttr.getFontColor();//Color
            cate_value_color = textAttr.getFontColor(); //Color
            // A single-series chart keeps the font colour for the category text; otherwise the
            // category is drawn black.
            if(isSingleSeries){
                cate_value_color = textAttr.getFontColor();
            }else{
                cate_value_color = Color.BLACK;
            }
            textAttr.setFontColor(value_city_color);

            IFChartRect seriesBound = getSeriesBounds(box);
            IFChartRect valueBound = getValueBounds(sValue, box);

            adjustDataPointTip4Series(canvas, paint, box, seriesBound, valueBound);

            drawDataTipBackground(canvas, paint, box);

            IFGlyphUtils.drawStrings(canvas, paint, sValue, textAttr, valueBound);

            textAttr.setFontColor(cate_value_color);
            IFChartRect categoryBound = getCategoryBounds(box);
            IFGlyphUtils.drawStrings(canvas, paint, categoryName, textAttr, categoryBound);

            // Restores the value colour, so textAttr ends each call in the same colour state.
            textAttr.setFontColor(value_city_color);
        }

	}

    /**
     * Empty in this class; a subclass can override it, for example to call
     * drawDataTipDoubleBackground.
     */
    protected void drawDataTipBackground(Canvas canvas, Paint paint, IFChartRect box){
    }

    /**
     * Paints two full-width bands: one behind the series and value row, and one behind the
     * category row, which is painted only when categoryName is non-empty. Each band starts
     * labelGap/4 above the text and is taller than the text by labelGap/2 plus 2dip. With labelGap
     * 12px, a band starts 3px above the text and adds 6px plus 2dip.
     */
    protected void drawDataTipDoubleBackground(Canvas canvas, Paint paint, IFChartRect box){
        paint.setColor(BACK_COLOR);

        IFChartRect seriesBound = getSeriesBounds(box);
        // A series name that measures zero wide or high gives no usable row, so the value bounds
        // place the band instead.
        if(seriesBound.getWidth() == 0 || seriesBound.getHeight() == 0){
            seriesBound = getValueBounds(sValue, box);
        }
        IFChartRect categoryBound = getCategoryBounds(box);

        IFChartRect b1 = new IFChartRect(box.getX(), seriesBound.getY() - labelGap / 4 , box.getWidth(), seriesBound.getHeight() + labelGap / 2 + IFHelper.dip2px4Chart(2));
        b1.paint(canvas, paint);

        IFChartRect b2 = new IFChartRect(box.getX(), categoryBound.getY() - labelGap / 4 , box.getWidth(), categoryBound.getHeight()+ labelGap / 2 + IFHelper.dip2px4Chart(2));
        if(!IFStringUtils.isEmpty(categoryName)){
            b2.paint(canvas, paint);
        }
    }

    /**
     * Draws the series name, shortened when its right edge passes the left edge of the value. The
     * kept prefix plus the ellipsis must fit between the series x and the value x. The result
     * "prefix…" plus two spaces replaces seriesBound's width, so the caller's rectangle is
     * changed.
     */
    protected void adjustDataPointTip4Series(Canvas canvas, Paint paint, IFChartRect box, IFChartRect seriesBound, IFChartRect valueBound){
        // Clears colour and style left on the shared Paint by earlier drawing.
        paint.reset();
        if(seriesBound.getX() + seriesBound.getWidth() > valueBound.getX()){
            double w1 = 0;
            w1 = IFGlyphUtils.calculateTextDimensionWithNoRotation("\u2026", textAttr).getWidth();
            double w2 = 0;
            w2 = IFGlyphUtils.calculateTextDimensionWithNoRotation(seriesName, textAttr).getWidth();
            // A name no wider than the ellipsis itself is drawn whole.
            if(w2 <= w1){
                IFGlyphUtils.drawStrings(canvas, paint, seriesName, textAttr, seriesBound);
                return;
            }

            double w = 0;
            StringBuilder subS = new StringBuilder();
            for (int i = 0; i < seriesName.length(); i++) {
                char now = seriesName.charAt(i);
                // The prefix is measured before the current character is appended. Once it plus
                // the ellipsis overflows, the last character is dropped, but a single-character
                // prefix is kept even if it overflows.
                if(IFGlyphUtils.calculateTextDimensionWithNoRotation(subS.toString(), textAttr).getWidth() + w1 > valueBound.getX() - seriesBound.getX()) {
                    if(subS.length() == 1){
                        subS = new StringBuilder(subS.substring(0,1));
                    }else if(subS.length() > 0){
                        subS = new StringBuilder(subS.substring(0,subS.length() - 1));
                    }
                    break;
                }
                subS.append(now);
            }
            String s = subS + "\u2026" + "  ";
            w = IFGlyphUtils.calculateTextDimensionWithNoRotation(s.toString(), textAttr).getWidth();

            seriesBound.setRect(seriesBound.getX(), seriesBound.getY(), w, seriesBound.getHeight());
            IFGlyphUtils.drawStrings(canvas, paint, s, textAttr, seriesBound);
        }else{
            IFGlyphUtils.drawStrings(canvas, paint, seriesName, textAttr, seriesBound);
        }
    }

    public void findOnMoveDataTips(IFPoint2D p, IFChartGlyph glyph, IFChartRect box, IFChartHandler handler) {
        return;
    }

    /**
     * Hit tests the tip rows using the same bounds as drawing. The series row is checked first and
     * goes to handler1; otherwise the category row goes to handler2. The series width here is the
     * full, untruncated name.
     */
    public void findOnMoveDataTips(IFPoint2D p, IFChartGlyph glyph, IFChartRect box, IFChartHandler handler1, IFChartHandler handler2) {
        if(box == null){
            return;
        }
        IFChartRect seriesBound = getSeriesBounds(box);
        if(seriesBound != null && seriesBound.isContains(p)){
            glyph.findWithGlyph(handler1);
            return;
        }
        IFChartRect categoryBound = getCategoryBounds(box);
        if(categoryBound != null && categoryBound.isContains(p)) {
            glyph.findWithGlyph(handler2);
        }
    }

    /**
     * The series row sits at box.y + 2*labelGap + font size, below the category row. With labelGap
     * 12 and font size 14 that is 38px down. With no category name it moves up to labelGap.
     */
    protected IFChartRect getSeriesBounds(IFChartRect box){
        IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(seriesName, textAttr);
        double gap = labelGap * 2 + textAttr.getFont().getSize();
        if(IFStringUtils.isEmpty(categoryName)){
            gap = labelGap;
        }
        return new IFChartRect(box.getX() + textGap, box.getY() + gap, dimension.getWidth(), dimension.getHeight());
    }

    /**
     * The category always takes the top row, labelGap below the box top.
     */
    protected IFChartRect getCategoryBounds(IFChartRect box){
        IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(categoryName, textAttr);
        return new IFChartRect(box.getX() + textGap, box.getY() + labelGap, dimension.getWidth(),dimension.getHeight());
    }

    /**
     * Right-aligned: x = box right edge − text width − textGap, on the same row height as the
     * series name.
     */
    protected IFChartRect getValueBounds(String s, IFChartRect box){
        IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(s, textAttr);
        double gap = labelGap * 2 + textAttr.getFont().getSize();
        if(IFStringUtils.isEmpty(categoryName)){
            gap = labelGap;
        }
        return new IFChartRect(box.getX() + box.getWidth() - dimension.getWidth() - textGap, box.getY() + gap, dimension.getWidth(), dimension.getHeight());
    }

	/**
	 * When the pointer is inside the delegate's shape, registers this point with the plot and
	 * tells the chart delegate it was chosen.
	 */
	public void findOnMoveGlyph(IFPoint2D p, IFChartGlyph plot){
		if(drawImpl!= null){
			IFShape shape = getShape();
			if(shape != null && shape.isContains(p)){
				plot.findWithGlyph(this);

                 if(plot.getChartDelegate()!=null){
                     plot.getChartDelegate().oneChooseDataPoint(this);
                 }

			}
		}

	}
	
	/**
	 * Without a shape nothing happens. Otherwise singleTap fires before any containment test, and
	 * the hyperlink is handled only when the point, translated into plot coordinates, lies inside
	 * the shape.
	 */
	@Override
	public void onClick(IFPoint2D mLastp, IFChartGlyph glyph) {
		IFShape s = getShape();
		if(s == null){
			return;
		}

        if(glyph.getChartDelegate()!=null){
            glyph.getChartDelegate().singleTap(this);
        }

        IFPoint2D p = glyph.getPlotGlyph().getTranslatePoint(mLastp);
		if(s.isContains(p)){
            glyph.getClickAttr(hyperlink);

		}
		IFPlotGlyph plot = glyph.getPlotGlyph();

        // With data tips supported, the chart switches to animated redraw and hides x-axis labels.
        // dealDataTip is called only when a tip exists.
        if(!plot.isSupportDataTip()) {
            return;
        }
            glyph.setActionModel(IFChartActionModel.ANIMATE);
            glyph.setNeedAnimateDraw(true);
            if(plot.getxAxisGlyph()!=null&&plot.getxAxisGlyph().isShowAxisLabel()){
                plot.getxAxisGlyph().setShowAxisLabel(false);
            }
            if(plot.getDataTip()== null) {
                return;
            }else{
                plot.dealDataTip(seriesIndex, categoryIndex, glyph);
            }

	}
	
	public void createHotTooltip(IFChartAttrContents attr) {
	}
	
	public void doOnLink(IFChartGlyph glyph) {
	}
	
	/**
	 * Always reports draggable; a drag rotates the plot through doOnMove.
	 */
	@Override
	public boolean isDragEnable() {
		return true;
	}
	
	@Override
	public void doOnMove(IFPoint2D start, IFPoint2D end, IFChartGlyph glyph) {
		// Rotates the plot, then refreshes without re-layout or axis changes.
		glyph.getPlotGlyph().onRotate(start, end, glyph);
		glyph.refreshNoLayoutNoChangeAxis();
	}
	
	@Override
	public void findLongPressDragTargetGlyph(IFChartGlyph glyph){
		// Goes to the series at seriesIndex; nothing happens if the plot has none there.
		IFDataSeries s = glyph.getPlotGlyph().getSeries(seriesIndex);
		if(s != null){
			s.findLongPressDragTargetGlyph(glyph);
		}
	}
	
	@Override
	public void findDragTargetGlyph(IFChartGlyph glyph){
		glyph.getPlotGlyph().findDragTargetGlyph(glyph);
	}
	
	@Override
	public void onRotateStart(IFPoint2D p, IFChartGlyph glyph) {
		glyph.getPlotGlyph().onRotateStart(p, glyph);
	}
	
	@Override
	public void onRotateEnd(IFPoint2D start, IFPoint2D end, IFChartGlyph glyph) {
		glyph.getPlotGlyph().onRotateEnd(start, end, glyph);
	}

    public void setTextAttr(IFChartTextAttr textAttr) {
        this.textAttr = textAttr;
    }

    /**
     * Two points match when both indices are equal, whatever their values or names.
     */
    public boolean isSelf(IFDataPoint data ) {
        if(data == null) {
            return false;
        }else if(categoryIndex == data.categoryIndex && seriesIndex == data.seriesIndex) {
            return true;
        }
        return false;
    }

	@Override
	public void onDragEnd(IFPoint2D start, IFPoint2D end,IFChartGlyph glyph) {
	}
	
	@Override
	public void onDragStart(IFPoint2D p, IFChartGlyph glyph) {
	}
	
	@Override
	public void longDragStart(IFPoint2D p, IFChartGlyph glyph) {
	}
	
	/**
	 * Base points have no size or x; IFDataPoint4Bubble overrides both getters.
	 */
	public double getSizeValue(){
		return 0;
	}
	
	public double getX() {
		return 0;
	}
	
	/**
	 * Takes an IFDataPoint, so it is an overload and Object.equals is unaffected; returns false
	 * for every argument.
	 */
	public boolean equals(IFDataPoint obj){
		return false;
	}

    public String getHyperlink() {
        return hyperlink;
    }
}
