/*
 * Lays out and draws a 3D donut from pairs of IFPie3D cylinders, one outer and one inner per
 * slice. Layout builds one IFRing3D per category holding every visible slice of that category.
 * Each data point also gets its own one-slice IFRing3D as its draw impl, which the label code
 * reads to centre the label on the slice top. Slices start at 90 degrees, with the series gap
 * split into equal shares between them. Drawing paints the back half of every category ring, last
 * category first, before any front half, first category first.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFProjection;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPie3D;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.chart.shape.IFRing3D;

import java.util.ArrayList;

import org.json.JSONObject;

public class IFDonut3DPlotGlyph extends IFDonutPlotGlyph {
	
	private static final int EXTENT_ANGLE = 360;
	
	private static final double DEFAULT_DEPTH = 0.16D;
	
	/**
	 * 不可以序列化
	 */
	private transient ArrayList<IFRing3D> ring4cate = new ArrayList<IFRing3D>();
    
    private int depth = 20;
    
	private IFProjection projection = new IFProjection();
	
	
	/**
	 * With a null jo the default depth and projection stay; otherwise a missing "deep" key sets
	 * depth to 0.
	 */
	public IFDonut3DPlotGlyph(JSONObject jo, IFChartGlyph parentGlyph) {
        super(jo);
		if (jo == null) {
            return;
        }
		this.depth = jo.optInt("deep");
		this.projection = new IFProjection(jo.optJSONObject("projection"));
	}
	
	 /**
     * 为所有的系列计算位置信息
     * */
    public void layoutDataSeriesGlyph() {
    	// Rings are rebuilt from scratch on each pass, and one ring is added per category, even an
    	// empty one, so ring4cate indices match category indices.
    	this.ring4cate.clear();
    	// 初始化值(圆心,半径,内半径,外半径）
        this.initArcValues();
        this.labelBounds.clear();
        int count = this.getCategoryCount();
        for (int cIndex = 0; cIndex < count; cIndex++) {
        	IFRing3D ring = new IFRing3D();
            this.dealWithDataSeries(cIndex, ring);
            ring4cate.add(ring);
        }
    }
    
    
    /**
     * Null or hidden series and null values are skipped. The shape must be built before
     * dealLabelBounds, which reads it from the point's draw impl. Label ordering for the category
     * runs once all its series are placed.
     */
    private void dealWithDataSeries(int cIndex, IFRing3D ring) {
    	int sCount = this.getSeriesSize();
        for (int i = 0; i < sCount; i++) {
        	IFDataSeries ds = this.getSeries(i);
            if (ds == null || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                continue;
            }

            IFDataPoint dp = ds.getDataPoint(cIndex);
            if (dp.isValueIsNull()) {
                continue;
            }
            this.calculateShapeGlyph4DifferentSub(dp, ring, cIndex, i);
            this.dealLabelBounds(dp);
        }
        this.dealLabelBoundsInOrder();
    }
    
    private void calculateShapeGlyph4DifferentSub(IFDataPoint dp, IFRing3D ring, int cIndex, int seriesIndex) {
    	double innerRadius = this.getArcInnerRadius(cIndex);
		double outerRadius = this.getActOuterRadius(cIndex);
		// Example: seriesGap 0.1 and percent 0.25 give a sweep of 0.25 × 360 × 0.9 = 81 degrees.
		double start = (this.getSeriesStartAngle(cIndex, seriesIndex)) % EXTENT_ANGLE;
		double extent = this.getPercent(seriesIndex, cIndex) * EXTENT_ANGLE * (1 - this.getSeriesGap());

		// A single visible series, or a slice holding the whole total, becomes a closed ring with
		// no gap.
		if (this.getSeriesViewCount() == 1 || this.getPercent(seriesIndex, cIndex) == 1D) {
			start = 0;
			extent = EXTENT_ANGLE;
		}
		
		// Thickness is 16% of the plot radius.
		double barThickness = radius * DEFAULT_DEPTH;
		IFPie3D outPie3D = new IFPie3D(0.0, barThickness, outerRadius);
		IFPie3D inPie3D = new IFPie3D(0.0, barThickness, innerRadius);

		outPie3D.setAttribute(this.centerPoint.getX(), this.centerPoint.getY(), (float)start, (float)extent, this.projection);
		inPie3D.setAttribute(this.centerPoint.getX(), this.centerPoint.getY(), (float)start, (float)extent, this.projection);
	    
    	int[] colors = this.createColors4Series();
    	outPie3D.getColorInfo().dealCondition(getConditionCollection(), dp,colors);
    	inPie3D.getColorInfo().dealCondition(getConditionCollection(), dp,colors);
    	
    	// The same two cylinders go into the category ring, which is what draw paints, and into a
    	// one-slice ring stored on the point.
    	IFRing3D ringSide = new IFRing3D();
    	ringSide.addCylinder(outPie3D, inPie3D);
    	
    	ring.addCylinder(outPie3D, inPie3D);
		dp.setDrawImpl(ringSide);
    }
    
    
    /**
     * Centres the label on the top-centre of the slice, and a point without a shape gets null
     * bounds. No overlap test is made here.
     */
    protected void dealLabelBounds(IFDataPoint dp) {
        IFChartTextGlyph dataLabel = dp.getDataLabel();
        if (dataLabel == null) {
            return;
        }
        String label = dataLabel.getText();
        if ((label != null) && (label.length() > 0)) {
        	IFPoint2D point = this.getTopArcCenterPoint(dp);
        	if (point != null) {
        		double h = this.getLabelDim(dp).getHeight();
        		double w = this.getLabelDim(dp).getWidth();
        		double x = point.getX() - w / 2;
        		double y = point.getY() - h / 2;

        		IFChartRect rect = new IFChartRect(x, y, w, h);
        		dataLabel.setBounds(rect);
        	} else {
        		dataLabel.setBounds(null);
        	}
        }

    }
    
    private IFPoint2D getTopArcCenterPoint(IFDataPoint dp) {
		if (dp.getDrawImpl() != null) {
			return ((IFRing3D) dp.getDrawImpl()).getTopCenterPoint();
		}
		return null;
	}
    
    //起始角度整体偏移90度
    protected double getSeriesStartAngle(int cIndex, int seriesIndex) {
    	// The total gap is seriesGap × 360, split evenly over all series, hidden ones included.
    	// Each slice starts after the earlier sweeps, their gap shares and half a share, plus 90.
    	// With seriesGap 0.1, four series and series 0 at 0.25, series 1 starts at 81 + 9 + 4.5 +
    	// 90 = 184.5.
    	double seriesGap = (360 * this.seriesGap);
    	double avgSeriesGap = seriesGap / this.getSeriesSize();
    	double start = 0;
    	for (int i = 0; i < seriesIndex; i++) {
			start += this.getPercent(i, cIndex) * (EXTENT_ANGLE - seriesGap);
		}
    	start += seriesIndex * avgSeriesGap
        		+ avgSeriesGap / 2 + 90;
    	return start;
    }
    
    protected IFChartDimension getLabelDim(IFDataPoint dp) {
    	IFChartTextAttr textAttr = ((IFChartAttrContents) getConditionCollection()
    			.getDataSeriesCondition(new IFChartAttrContents(), dp, null)).getTextAttr();
    
		IFChartDimension labelDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(dp.getDataLabel().getText(),
				textAttr);
		return labelDim;
    }
    
    /**
     * The new projection takes effect on the next layout, when the pies are built with it.
     */
    public void setProjection(IFProjection projection) {
    	this.projection = projection;
    }
    
    public void setDepth(int depth) {
    	this.depth = depth;
    }

	/**
	 * Painting every back half before any front half lets front faces cover back faces across all
	 * rings; back halves go from the last category to the first, and front halves the other way.
	 */
	public void draw(Canvas g, Paint paint) {
		//先由外向内画后半部分，再由内向外画前半部分
		for (int i = ring4cate.size() - 1; i >= 0; i--) {
			this.drawBackHalf(i, g, paint);
		}

		for (int i = 0; i < ring4cate.size(); i++) {
			this.drawFrontHalf(i, g, paint);
		}
	}
	
	private void drawBackHalf(int cIndex, Canvas g, Paint paint) {
		// Each half is painted side, back, positive, then top, so the top face lies over the rest.
		IFRing3D ring = ring4cate.get(cIndex).calculateBackHalf();
    	ring.drawSide(g, paint);
    	ring.drawBack(g, paint);
        ring.drawPositive(g, paint);
        ring.drawTop(g, paint);
	}
	
	private void drawFrontHalf(int cIndex, Canvas g, Paint paint) {
		IFRing3D ring = ring4cate.get(cIndex).calculateFrontHalf();
		ring.drawSide(g, paint);
    	ring.drawBack(g, paint);
        ring.drawPositive(g, paint);
        ring.drawTop(g, paint);
	}
    
	
}
