/*
 * Abstract base for category plots, with a category axis at the bottom and a value axis on the
 * left by default, and optional stacking read from JSON. It converts values to shares of a
 * category total when the value axis is a percentage axis. It sums earlier series to give the
 * stack base for bars and areas, and computes a stacked maximum for the value axis. For 3D it
 * shrinks the plot bounds by the projected depth, builds one IFCubic shared by both axes, and lays
 * out the axes around it. The bar-width hooks return 0 at this level.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFProjection;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.axis.IFCategoryAxisGlyph;
import com.fr.android.chart.axis.IFValueAxisGlyph;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFCubic;
import com.fr.android.chart.shape.IFDataTip4Category;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public abstract class IFCategoryPlotGlyph extends IFRectanglePlotGlyph {
	
	/**
	 * The 3D depth base is 10% of the plot height.
	 */
	private static final double SCALE = 0.1;
    private static final int ZP = 100;
    
    private boolean isStacked = false;

    /**
     * Stays null until resetPlotBoundsWith3DDeepAndProjectionBeforeAxisGlyph runs. The 3D layout
     * and bounds methods read it without a check, so that method must run first.
     */
    protected IFCubic threeDBase = null;

    public IFCategoryPlotGlyph() {
    	super();
        setxAxisGlyph(new IFCategoryAxisGlyph(IFPosition.BOTTOM));
        setyAxisGlyph(new IFValueAxisGlyph(IFPosition.LEFT));
    }
    
    public IFCategoryPlotGlyph(JSONObject jo) {
    	super(jo);
    	if(jo == null){
            return;
        }

        this.isStacked = jo.optBoolean("isStacked", false);
    }

    public boolean isStacked() {
        return isStacked;
    }

    public void setStacked(boolean stacked) {
        isStacked = stacked;
    }
    
    public double getDataPointPercentValue(int seriesIndex, int categoryIndex){
        return this.getDataPointPercentValue(this.getSeries(seriesIndex), categoryIndex);
    }
    
    /**
     * On a percentage axis the value becomes value divided by the sum of magnitudes for that
     * category. For example, with 30, -10 and 60 the total is 100, so -10 gives -0.1. A total of 0
     * gives 0.
     */
    public double getDataPointPercentValue(IFDataSeries ds, int categoryIndex){
        double dpvalue = ds.getDataPoint(categoryIndex).getValue();
        if (getyAxisGlyph() == null || !getyAxisGlyph().isPercentage()) {
            return dpvalue;
        } else {
            double totalValue = 0;
            for (int i = 0; i < this.getSeriesSize(); i++) {
                IFDataSeries ds2 = this.getSeries(i);
                // Like the other loops here, this one skips null series.
                if (ds2 == null || IFChartPaintStateType.notCalculateLayout(ds2.getPaintState())) {
                    continue;
                }
                totalValue += Math.abs(ds2.getDataPoint(categoryIndex).getValue());

            }
            if(totalValue == 0){
                return 0;
            }
            return dpvalue / totalValue;
        }
    }

    
    /**
     * Gives the stack base for series index: the sum of earlier laid-out series, positive and
     * negative kept apart. For example, 5, -3 and 2 give 7 up and -3 down. A value of 0 goes to
     * the negative sum, which changes nothing.
     */
    public double getPreSum4Bar(int index, int categoryIndex, boolean negative) {
        double preValue = 0;
        double preNegValue = 0;
        for (int i = index - 1; i >= 0; i--) {
            IFDataSeries ds = this.getSeries(i);
            if (ds == null || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
            	  continue;
            }

            double dpvalue = getDataPointPercentValue(getSeries(i), categoryIndex);
            if(dpvalue > 0){
            	preValue += dpvalue;
            }else {
            	preNegValue += dpvalue;
            }    
        }
        
        return negative ? preNegValue : preValue;
    }

    /**
     * Areas stack on a single signed running sum, whatever the sign of each value.
     */
    public double getPreSum4Area(int index, int categoryIndex) {
        double preValue = 0;
        for (int i = index - 1; i >= 0; i--) {
            IFDataSeries ds = this.getSeries(i);
            if (ds == null || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
            	  continue;
            }

            double dpvalue = getDataPointPercentValue(getSeries(i), categoryIndex);
            preValue += dpvalue;         
        }
        return preValue;
    }

    @Override
    public int getUnitLength() {
        // Horizontal axes divide the axis width by the category count. Both branches use integer
        // division, which throws when there are no categories.
        IFPosition position = getxAxisGlyph().getPosition();
        if (position == IFPosition.TOP || position == IFPosition.BOTTOM) {
            return (int) getxAxisGlyph().getBounds().getWidth() / this.getCategoryCount();
        }
        int startX = (int) getyAxisGlyph().getBounds().getX() + (int) getBounds().getX();
        double endX = bounds.getX() + bounds.getWidth();

        return (int) (endX - startX) / this.getCategoryCount();
    }
    
    
    @Override
    public double getMaxValueFromData(IFChartAxisPosition axisPosition) {
        if (!this.isStacked()) {
            return super.getMaxValueFromData(axisPosition);
        } else {
            // Sums each category across laid-out series, skipping null-valued points, so negative
            // values lower the total. The maximum starts at 0.
            double[] preValue = new double[this.getCategoryCount()];
            int categoryCount = this.getCategoryCount();
            double maxValue = 0;
            for (int i = 0; i < categoryCount; i++) {
                preValue[i] = 0;
                for (int j = 0; j < this.getSeriesSize(); j++) {
                    
                    IFDataSeries ds = this.getSeries(j);
                    if (ds == null || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                        continue;
        			}

                    IFDataPoint dp = ds.getDataPoint(i);

                    if ((dp.isValueIsNull())) {
                        continue;
                    }
                    double value = dp.getValue();
                    preValue[i] += value;
                }
            }
            for (int i = 0; i < this.getCategoryCount(); i++) {
                maxValue = maxValue > preValue[i] ? maxValue : preValue[i];
            }
            // When the stacked maximum equals the left-axis minimum, 10 is added so the axis range
            // is not empty.
            if (maxValue == getMinValueFromData(false, IFChartAxisPosition.AXIS_LEFT)) {
                maxValue += 10;
            }
            return maxValue;
        }
    }

    @Override
	public void createDataTip() {
		 dataTip = new IFDataTip4Category();
		 // On a reversed value axis, bars grow downward, so the tip button moves to the top.
		 if(getyAxisGlyph().isAxisReversed()){
			 dataTip.getDataTipButton().setPosition(IFPosition.TOP);
		 }
	}

	protected void resetPlotBoundsWith3DDeepAndProjectionBeforeAxisGlyph() {
    	// The cast works only for subclasses that also implement IFPlot3DGlyph.
    	IFPlot3DGlyph cg = (IFPlot3DGlyph) this;
    	IFChartRect bound = this.getBounds();
    	// For example, a plot 300 high gets a depth base of 30.
    	cg.set3DDeepBase((int)(bound.getHeight() * SCALE));
        int deep = get3DDeep(cg);
        double baseWidth = bound.getWidth();
        double baseHeight = bound.getHeight();
        // h and w are the height and width that the projection uses up. The bounds move down by h
        // and shrink by w and h, so the projected cube fits in the original area.
        double h = baseHeight - cg.getProjection().projecteeRY(baseWidth, baseHeight, deep);
        double w = cg.getProjection().projecteeRX(baseWidth,baseHeight,deep) - baseWidth;
        bound.setRect(bound.getX(), bound.getY()+h, baseWidth - w, baseHeight -h);
        this.setBounds(bound);
		// The cube is built from the adjusted bounds and given to both axes, so they draw against
		// the same base.
		threeDBase = new IFCubic(bound.getX(),bound.getY(),getBounds().getWidth(),getBounds().getHeight());
		threeDBase.setDeep(deep);
		threeDBase.setProjection(cg.getProjection());
		threeDBase.setGeneralInfo(this.getGeneralInfo());
		threeDBase.setCubicPosition(bound.getX(),bound.getY());
		this.getxAxisGlyph().setCubic(threeDBase);
		this.getyAxisGlyph().setCubic(threeDBase);
	}

    protected void layoutAxisGlyph4ThreeD(IFAxisGlyph axisGlyph1, IFAxisGlyph axisGlyph2) {
        IFChartRect xBounds = getBounds();
        IFChartRect plotBounds = getBounds();
        // Both axes start from the same bounds. The cube is then sized after the titles and before
        // the labels and alert lines shrink the bounds further.
        initAxisGlyphBoundsAndZeroBounds(axisGlyph1, xBounds);
        initAxisGlyphBoundsAndZeroBounds(axisGlyph2, xBounds);
        dealPlotBoundsWithAxisGlyph(axisGlyph1,plotBounds);
        if (axisGlyph2 != null) {
            axisGlyph2.dealPlotBoundsWithAxisTitle(plotBounds);
		}
    	threeDBase.setCubicWidthHeight(plotBounds.getWidth(), plotBounds.getHeight());
    	threeDBase.setCubicPosition(plotBounds.getX(), plotBounds.getY());
    	if (axisGlyph2 != null) {
            axisGlyph2.dealPlotBoundsWithLabel(plotBounds);
            ((IFValueAxisGlyph)axisGlyph2).dealPlotBoundsWithAlert(plotBounds);
		}
    	// Before and After wrap the axis calculation. For example, with x 0, width 200 and gap
    	// width 10, Before gives x 20 and width 180, and After gives x 10 and width 200.
    	this.dealPlotBoundsBefore(plotBounds,false);
    	calculateAxisGlyphAttr(axisGlyph1,plotBounds);
    	calculateAxisGlyphAttr(axisGlyph2,plotBounds);
    	this.dealPlotBoundsAfter(plotBounds,false);
    	this.setBounds(plotBounds);
    }

    protected int get3DDeep(IFPlot3DGlyph cg){
        int deep = cg.getDeep();
        // A depth of -1 means none was set, so it is derived from the projection and the depth
        // base.
        if(deep == -1){
            deep = cg.getProjection().projecteeDeep(cg.getDeepBase());
        }
        return deep;
    }
    protected void dealPlotBoundsBefore(IFChartRect plotbounds, boolean vetical) {    	
    	double deepX = threeDBase.getGapHeight();
    	double deepY = threeDBase.getGapWidth();
    	// The vertical flag moves the trim from x and width to y and height.
    	if(vetical){
    		plotbounds.setRect(plotbounds.getX(), plotbounds.getY() + 2 * deepX, plotbounds.getWidth(),plotbounds.getHeight() - 2 * deepX );
    	}else{
    		plotbounds.setRect(plotbounds.getX() + 2 * deepY, plotbounds.getY(), plotbounds.getWidth() - 2 * deepY, plotbounds.getHeight());
    	}
    }

    protected void dealPlotBoundsAfter(IFChartRect plotbounds, boolean vetical) {
    	double deepX = threeDBase.getGapHeight();
    	double deepY = threeDBase.getGapWidth();
    	if(vetical){
    		plotbounds.setRect(plotbounds.getX(), plotbounds.getY() - deepX, plotbounds.getWidth(), plotbounds.getHeight() + 2 * deepX);
    	}else{
    		plotbounds.setRect(plotbounds.getX() - deepY, plotbounds.getY(), plotbounds.getWidth() + 2* deepY, plotbounds.getHeight());
    	}
    }

    public void draw3DInfo(Canvas canvas, Paint p) {
    	// Without a 3D base, nothing is painted here. Otherwise the plot is painted first and the
    	// cube base is drawn over it.
    	if(threeDBase != null){
    		paint(canvas,p);
    		threeDBase.draw3DBase(canvas, p);
    	}
    }

    protected void drawAxisGlyph4ThreeD(IFAxisGlyph axisGlyph, Canvas canvas, Paint p) {
        if (axisGlyph != null) {
            axisGlyph.draw4ThreeD(canvas, p);
        }
    }

	@Override
	public boolean isSupportDataTip() {
		return showDataTip;
	}
	
	/**
	 * Both bar hooks return 0 at this level.
	 */
	public double getBarPercent(int categoryCount) {
		return 0;
	}
	
	public double getBarStartPercent(double p, int markerW, IFBarDataWithAxisGlyph iBarDataWithAxisGlyph){
		return 0;
	}

	@Override
	protected boolean isCategoryType() {
		return true;
	}
}
