/*
 * Lays out and draws a stacked 3D area chart. Each series becomes an Area3D outline. Its top edge
 * follows the running total up to and including that series, and its bottom edge follows the total
 * of the series below it. layoutDataSeriesGlyph resolves the depth and hands it to
 * layoutWithStacked, which walks series and points. calculatePreValueWithStacked and
 * getPrePercentValue supply the cumulative values, and dealPointPath extends the outline and gives
 * each point a hit shape. The one projection field is used by every Area3D and by the per-point
 * hit shapes.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFProjection;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.Area3D;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFArea3DPlotGlyph extends IFCategoryPlotGlyph implements IFPlot3DGlyph {
	private static final double HALF = 0.5;
	private double seriesIntervalPercent;// 系列之间的间隔值
	private IFProjection projection = null; // 三D投影方式
	private int deep = -1; // 当deep值为-1时，该值根据投影动态计算
	/**
	 * Depth base passed to the projection when deep is -1; it stays -1 until set3DDeepBase is
	 * called.
	 */
	private int deepBase = -1;

	public IFArea3DPlotGlyph(JSONObject jo, IFChartGlyph chart) {
        super(jo);
		if (jo == null) {
			return;
		}
        seriesIntervalPercent = jo.optDouble("seriesIntervalPercent");
        deep = jo.optInt("deep");
        projection = new IFProjection(jo.optJSONObject("projection"));
    }

	public IFProjection getProjection() {
		return projection;
	}

	public void setProjection(IFProjection newProjection) {
		IFArea3DPlotGlyph.this.projection = newProjection;
	}

	public void setSeriesIntervalPercent(double newSeriesIntervalPercent) {
		IFArea3DPlotGlyph.this.seriesIntervalPercent = newSeriesIntervalPercent;
	}

	public void setDeep(int newDeep) {
		IFArea3DPlotGlyph.this.deep = newDeep;
	}

	public int getDeep() {
		return IFArea3DPlotGlyph.this.deep;
	}

	public void set3DDeepBase(int deepBase) {
		this.deepBase = deepBase;
	}

	public int getDeepBase() {
		return this.deepBase;
	}

	public void layoutAxisGlyph() {
		resetPlotBoundsWith3DDeepAndProjectionBeforeAxisGlyph();
		layoutAxisGlyph4ThreeD(getxAxisGlyph(), getyAxisGlyph());
		threeDBase.setCovers(new byte[] { 1 });
	}

    public void layoutDataSeriesGlyph() {
        double deep = getDeep();
        // A deep of -1 means no fixed depth, so the projection derives one from deepBase instead.
        deep = (deep == -1) ? getProjection().projecteeDeep(getDeepBase()) : deep;
        layoutWithStacked(deep, createColors4Series());
        dealLabelBoundsInOrder();
    }
    
    private void layoutWithStacked(double deep, int[] colors) {
        // The depth is split into an area width plus an interval share: deep 30 with
        // seriesIntervalPercent 0.5 gives width 20 and startPosition -5. Every series receives the
        // same start and width, so all stacked areas share one slab.
        double width = deep / (1 + seriesIntervalPercent);
        double startPosition = -HALF * seriesIntervalPercent * width;
        for(int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries ds = getSeries(i);
            Area3D area3d = new Area3D(startPosition, width);
            ds.setDrawImpl(area3d);
            getAnimationsShapes().addShapes(area3d);
            area3d.setProjection(projection);
            area3d.setTopSize(getCategoryCount());
            // Only the first series is flagged as first.
            if (i == 0) {
                area3d.setIsFirst(true);
            }
            
            area3d.getColorInfo().dealCondition(getConditionCollection(), ds, colors);
            
            // pre collects, per point, the screen y of this series' bottom edge, which is the
            // stack total below it; the forward loop meanwhile draws the top edge left to right.
            double[] pre = new double[ds.getDataPointCount()];
            for (int j = 0; j < ds.getDataPointCount(); j++) {
                // The point index j and the series index i go into parameters named i and j
                // respectively.
                calculatePreValueWithStacked(area3d, ds.getDataPoint(j), pre, startPosition, j, i);
            }
            // 沿下层的值反向走回，闭合区域
            for(int j = pre.length - 1; j >= 0; j--) {
                area3d.lineTo(getxAxisGlyph().getPoint2D(j).getX(), (float)pre[j]);
            }
            area3d.closePath();
        }
    }
    
    /**
     * Here i is the point index and j the series index. The top y comes from the total through
     * series j and the bottom y from the total through j - 1. For the first series j - 1 is -1, so
     * no series is summed and the bottom edge sits at value 0. Both y values are offset by the y
     * axis cubic's y.
     */
    private void calculatePreValueWithStacked(Area3D area3d, IFDataPoint dp, double[] pre, double startPosition, int i, int j) {
        float x = getxAxisGlyph().getPointInBounds(i).getX();
        double now = getPrePercentValue(j, i);
        double last = getPrePercentValue(j - 1, i);
        IFAxisGlyph yAx = getyAxisGlyph();
        float nowY = yAx.getCubic().getY() + yAx.getPointInBounds(now).getY();
        pre[i] = yAx.getCubic().getY() + yAx.getPointInBounds(last).getY();
        dealPointPath(dp, area3d, x, nowY, startPosition, i);
        dealDataPointLabel(dp);
    }
    
    /**
     * Sums absolute values at point i: total runs over every series, while nowValue runs only over
     * series 0..j that are being laid out. Example: values 2, -3, 5 with j = 1 give nowValue 5 and
     * total 10. That returns 5 on a plain axis or 0.5 on a percentage axis; a zero total returns 0
     * instead of dividing.
     */
    private double getPrePercentValue(int j, int i) {
        double nowValue = 0;
        double total = 0;
        for(int index = 0; index < getSeriesSize(); index ++) {
            IFDataSeries ds = getSeries(index);
            total += Math.abs(ds.getDataPoint(i).getValue());
            if(index <= (j) && !IFChartPaintStateType.notCalculateLayout(ds.getPaintState())){
            	nowValue += Math.abs(ds.getDataPoint(i).getValue());
            }
        }
        
        if(!getyAxisGlyph().isPercentage()) {
        	return nowValue;
        }
        
        if (total == 0) {
        	return 0;
        }
        return nowValue / total;
    }
    
    protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension labelSize, IFChartRect dpBounds, IFPosition newPosition) {
        return getDataPointLabelBoundsWithPosition4Line(labelSize, dpBounds, newPosition);
    }

	private void dealPointPath(IFDataPoint dp, Area3D area3d, float x, float y, double startPosition, int i) {
	    // The first point starts the outline and later points extend it.
	    if(i!=0) {
	        area3d.lineTo(x, y);
	    } else {
	        area3d.moveTo(x, y);
	    }
	    // The hit shape is a 6-unit circle around the point projected at depth startPosition, not
	    // around the flat (x, y).
	    IFPoint2D point = projection.projectee(x, y, startPosition);
	    IFChartArc2D shape = new IFChartArc2D(point.getX() - 3, point.getY() - 3, 6, 6, 0, 360, false);
	    dp.setShape(shape);
	}

	public void draw(Canvas g2D, Paint pt) {
	    draw3DInfo(g2D, pt);
	    
	    drawAxisGlyph4ThreeD(getyAxisGlyph(), g2D, pt);
	    drawAxisGlyph4ThreeD(getxAxisGlyph(), g2D, pt);
	    
	    int size = getSeriesSize();
	    for (int i = 0; i < size; i++) {
            IFDataSeries ds = getSeries(i);
            ds.draw(g2D, pt);
        }
	    
	    // Every series body is drawn before any label, so no area covers another series' label.
	    size = getSeriesSize();
	    for (int i = 0; i < size; i++) {
            IFDataSeries ds = getSeries(i);
            ds.drawLabel(g2D, pt);
        }
	}
	
	protected void resetClip(Canvas g2D, Paint pt) {
	    
	}

	public boolean equals(Object obj) {

		if (obj instanceof IFArea3DPlotGlyph) {
			IFArea3DPlotGlyph area3dInfo = (IFArea3DPlotGlyph) obj;
			// deepBase takes no part in equality.
			if (area3dInfo.deep == deep && area3dInfo.seriesIntervalPercent == seriesIntervalPercent
					&& IFComparatorUtils.equals(area3dInfo.projection, projection)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
    public boolean isSupportDataTip() {
	    return false;
	}
}
