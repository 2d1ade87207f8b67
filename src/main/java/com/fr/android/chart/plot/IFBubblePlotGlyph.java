/*
 * Lays out a bubble chart on two value axes. Each point sits at its X value on the horizontal axis
 * and its value on the vertical axis, and its size is scaled from its size value against the
 * largest size among laid-out series. Settings come from JSON keys, defaulting to 30 px, width
 * scaling and negative bubbles shown. layoutDataSeriesGlyph builds one bubble per point, or a
 * fade-out shape for a hidden series, registers it for animation and keeps it as the point's last
 * shape for the next pass. refreshAxisGlyph4XY pads both axis ranges in proportion to
 * maxBubblePixel so that bubbles at the edges still fit.
 */
package com.fr.android.chart.plot;

import android.graphics.Color;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.axis.IFValueAxisGlyph;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Bubble;
import com.fr.android.chart.shape.IFBubble;
import com.fr.android.chart.shape.IFBubbleDisappear;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTip4Bubble;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFBubblePlotGlyph extends IFRectanglePlotGlyph{
    /**
     * Pixel scale of the largest bubble; getMarkerSize returns it, so it also sets the axis
     * padding.
     */
    private double maxBubblePixel =30;
    /**
     * With mode 8 the size grows linearly with the value; any other mode takes a square root,
     * which scales by area.
     */
    private static final int SERIES_EQUALS_TO_BUBBLE_TYPE_WIDTH = 8;
    private int seriesEqualsBubbleInWidthOrArea = SERIES_EQUALS_TO_BUBBLE_TYPE_WIDTH;
    
    /**
     * When true, negative sizes are drawn by their magnitude in gray; when false, they are skipped
     * in layout.
     */
    private boolean isShowNegativeBubble = true;
    
	public IFBubblePlotGlyph() {
		super();
		setxAxisGlyph(new IFValueAxisGlyph(IFPosition.BOTTOM));
		setyAxisGlyph(new IFValueAxisGlyph(IFPosition.LEFT));
	    this.maxBubblePixel = 30;
	    this.seriesEqualsBubbleInWidthOrArea = SERIES_EQUALS_TO_BUBBLE_TYPE_WIDTH;
	    this.isShowNegativeBubble = true;
	}

    public IFBubblePlotGlyph(JSONObject jo,IFChartGlyph chart) {
        super(jo);
        // A null object leaves the field initializer defaults in place.
        if(jo == null){
            return;
        }
        
        this.maxBubblePixel = jo.optDouble("maxBubblePixel", 30);
        this.seriesEqualsBubbleInWidthOrArea = jo.optInt("seriesEqualsBubbleInWidthOrArea", SERIES_EQUALS_TO_BUBBLE_TYPE_WIDTH);
        this.isShowNegativeBubble = jo.optBoolean("isShowNegativeBubble", true);
    }
    
    public void setMaxBubblePixel(double px){
    	this.maxBubblePixel = px;
    }
    
    public void setShowNegativeBubble(boolean b){
    	isShowNegativeBubble = b;
    }

    public void setSeriesEqualsBubbleType(int type) {
        this.seriesEqualsBubbleInWidthOrArea = type;
    }

    @Override
    public void layoutDataSeriesGlyph() {
        for (int i = 0; i < this.getSeriesSize(); i++) {
            IFDataSeries ds = this.getSeries(i);
            // UNENABLE series are skipped entirely, and their points keep whatever draw shape they
            // already had.
            if (ds == null || ds.getPaintState() == IFChartPaintStateType.UNENABLE) {
                continue;
            }

            // isHidden is read before the state becomes DISAPPEARING, so points in this pass get
            // fade-out shapes.
            boolean isHidden = IFChartPaintStateType.isDisappear(ds.getPaintState());
            if (isHidden) {
                ds.setPaintState(IFChartPaintStateType.DISAPPEARING);
            }

            for (int j = 0; j < ds.getDataPointCount(); j++) {
                // The cast requires every point of a bubble series to be IFDataPoint4Bubble.
                IFDataPoint4Bubble dataPoint = (IFDataPoint4Bubble) ds.getDataPoint(j);
                if (dataPoint.isValueIsNull()) {
                    continue;
                }
                // Zero and positive sizes are always laid out; negative sizes only when
                // isShowNegativeBubble is set.
                if(!(dataPoint.getSizeValue() < 0) || isShowNegativeBubble){
                	dealWithEveryDataPoint(dataPoint, isHidden);
                }
            }
        }
        // Labels are placed only after every point has its shape, and the data tip is refreshed
        // after that.
        this.dealLabelBoundsInOrder();
        this.refreshDataTip();
    }
    
    @Override
	protected void dealDataTipLabelSingle(){
		// Bubble plots always use the single-label data tip mode.
		isDataTipLableSingle = true;
	}

    private void  dealWithEveryDataPoint(IFDataPoint4Bubble dataPoint, boolean isHidden){
        double bubbleSize = dataPoint.getSizeValue();
        double cx = getxAxisGlyph().getPoint2D(dataPoint.getX()).getX();
        double cy = getStartY(dataPoint);
        // getMaxSize rescans every laid-out series on each call. Example in width mode with
        // maxBubblePixel 30, size 5 and max 10: getRadius gives 30*5/10 = 15, and the bubble below
        // gets 7.5.
        double r = getRadius(bubbleSize, this.getMaxSize()) ;

        IFBubble bubble = new IFBubble(cx, cy, r/2);
        bubble.setLastShape(dataPoint.getLastShape());
        // A hidden point with no earlier shape draws nothing. Otherwise its last shape fades out
        // and is then cleared, so it does not fade again on the next pass.
        if(isHidden){
            if(bubble.getLastShape() == null){
                dataPoint.setDrawImpl(null);
            }else {
                IFBubbleDisappear disappearShape = new IFBubbleDisappear(bubble.getLastShape());
                disappearShape.getColorInfo().dealCondition(getConditionCollection(), dataPoint, this.createColors4Series());
                dataPoint.setDrawImpl(disappearShape);
                getAnimationsShapes().addShapes(disappearShape);
                dataPoint.setLastShape(null);
            }
        }else {
            getAnimationsShapes().addShapes(bubble);
            bubble.getColorInfo().dealCondition(getConditionCollection(), dataPoint, this.createColors4Series());
            dataPoint.setDrawImpl(bubble);
            dataPoint.setLastShape(bubble) ;
        }
        
        // This runs after dealCondition, so the gray replaces the color that the condition step
        // set.
        if(isShowNegativeBubble && bubbleSize < 0){
        	bubble.getColorInfo().setSeriesAttrColor(new IFChartAttrColor(Color.GRAY));
        }
        dealDataPointLabel(dataPoint);
    }

	protected double getStartY(IFDataPoint dataPoint) {
		IFAxisGlyph axisGlyph = this.getyAxisGlyph();
		// Without a y axis, the bubble sits on the top edge of the plot bounds.
		if (axisGlyph == null) {
			return this.getBounds().getY();
		}
		return axisGlyph.getPoint2D(dataPoint.getValue()).getY();
	}

    @Override
    protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension dim, IFChartRect bounds, IFPosition position) {
        // The label is centered horizontally. OUTSIDE puts it 3 px above the shape: with bounds y
        // 100 and label height 10, y is 87. Any other position centers it: with shape height 40, y
        // is 115.
        double x = bounds.getX() + bounds.getWidth() / 2 - dim.getWidth() / 2;
        double y = position == IFPosition.OUTSIDE ? bounds.getY() - dim.getHeight() - 3 : bounds.getY() + bounds.getHeight() / 2 - dim.getHeight() / 2;
        return new IFChartRect(x, y, dim.getWidth(), dim.getHeight());
    }

    @Override
    public void refreshAxisGlyph() {
        refreshAxisGlyph4XY();
    }

    protected void refreshAxisGlyph4XY() {
        // Old min and max are reset before new ones are set, so stale ranges do not carry over.
        getxAxisGlyph().resetOldMinMax();
        double minValue4X = this.getMinValue4XValue(getxAxisGlyph().isLog());
        double maxValue4X = this.getMaxValue4XValue();
        // Each side of X is padded by range*maxBubblePixel/500: with X from 0 to 100 and 30 px
        // that is 6, giving an axis from -6 to 106. Y uses /300, which pads more.
        double levelValueX = (maxValue4X - minValue4X) * this.getMarkerSize() / 500;
        getxAxisGlyph().initMinMaxValue(minValue4X-levelValueX, maxValue4X+levelValueX);

        getyAxisGlyph().resetOldMinMax();
        // The Y range is always taken from left-axis data.
        IFChartAxisPosition axisPosition = IFChartAxisPosition.AXIS_LEFT;
        double minValue4Y = this.getMinValueFromData(getyAxisGlyph().isLog(), axisPosition);
        double maxValue4Y = this.getMaxValueFromData(axisPosition);
        double levelValue4Y = (maxValue4Y - minValue4Y) * this.getMarkerSize() / 300;   
        getyAxisGlyph().initMinMaxValue(minValue4Y-levelValue4Y, maxValue4Y+levelValue4Y);
    }

    @Override
    public double getMarkerSize() {
        return this.maxBubblePixel;
    }

    private double getMinValue4XValue(boolean isLog) {
        // A log axis starts at MAX_VALUE and accepts only positive X values. A linear axis starts
        // at 0, so its minimum is never above 0.
        double minValue = isLog ? Double.MAX_VALUE : 0;
        int categoryCount = this.getCategoryCount();
        for (int i = 0; i < categoryCount; i++) {
            for (int j = 0; j < this.getSeriesSize(); j++) {
                IFDataSeries ds = this.getSeries(j);

                if (ds == null || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                    continue;
                }
                // Points are read by category index, so each laid-out series needs at least
                // getCategoryCount points.
                double value = ((IFDataPoint4Bubble) ds.getDataPoint(i)).getX();
                minValue = isLog ? (value > 0 && value < minValue ? value : minValue) : (minValue < value ? minValue : value);
            }
        }
        // A log axis with no positive X falls back to 1.
        return isLog && minValue == Double.MAX_VALUE ? 1 : minValue;
    }

    private double getMaxValue4XValue() {
        int categoryCount = this.getCategoryCount();
        // Starting at 0 keeps the X maximum from ever going below 0.
        double maxValue = 0;
        for (int i = 0; i < categoryCount; i++) {
            for (int j = 0; j < this.getSeriesSize(); j++) {
                IFDataSeries ds = this.getSeries(j);
                if (ds == null || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                    continue;
                }
                double value = ((IFDataPoint4Bubble) ds.getDataPoint(i)).getX();
                maxValue = Math.max(maxValue, value);
            }
        }
        return maxValue;
    }
    
    /**
     * Returns the largest size value over every point of the laid-out series, or the largest
     * magnitude when negatives are shown. It never returns less than 0.
     */
    private double getMaxSize(){
        double maxSize = 0;
        for (int j = 0; j < this.getSeriesSize(); j++) {
            IFDataSeries ds = this.getSeries(j);
            if(ds == null || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())){
                    continue;
            }
            for (int i = 0; ds != null && i < ds.getDataPointCount(); i++) {
                double value = ((IFDataPoint4Bubble) ds.getDataPoint(i)).getSizeValue();
                if(isShowNegativeBubble){
                	maxSize = Math.max(maxSize, Math.abs(value));
                }else{
                	maxSize = Math.max(maxSize, value);
                }
            }
        }
        return maxSize;
    }
    
    private double getRadius(double value, double maxValue){
    	// A non-positive maximum, such as all sizes negative with negatives hidden, gives size 0
    	// and avoids dividing by zero.
    	if(maxValue <= 0){
    		return 0.0;
    	}else{
            // Area example with maxBubblePixel 30, value 5 and max 10: sqrt(900*5/10) ≈ 21.2.
            return 	seriesEqualsBubbleInWidthOrArea == SERIES_EQUALS_TO_BUBBLE_TYPE_WIDTH ?
            		maxBubblePixel * Math.abs(value) / maxValue :
            		Math.sqrt(maxBubblePixel * maxBubblePixel * Math.abs(value) / maxValue);
    	}
    }

    @Override
    public void createDataTip() {
        dataTip = new IFDataTip4Bubble();
    }

	@Override
	public boolean isSupportDataTip() {
		// Data tip support simply follows the showDataTip flag.
		return showDataTip;
	}
    
    /**
     * Returns the center of the point's shape bounds. Returns null when cIndex is past the series
     * end, or when the point has no shape or no bounds.
     */
    public IFPoint2D getPointByIndex(int sIndex,int cIndex){
    	IFDataSeries dataseries = this.getSeries(sIndex);
        if(dataseries.getDataPointCount() <= cIndex){
           return null;
        }
        IFDataPoint dp = dataseries.getDataPoint(cIndex);
        if(dp.getShape() != null){
        	IFChartRect bounds = dp.getShape().getBounds2D();
        	if(bounds != null){
        		return new IFPoint2D(bounds.getCenterX(), bounds.getCenterY());
        	}
        }
        return null;
    }
}
