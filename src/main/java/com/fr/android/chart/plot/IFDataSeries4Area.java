/*
 * Area-chart series that reuses the base series' data, drag state and events but draws everything
 * in one draw call. That call paints the translated half-transparent copy when a long drag is
 * active; otherwise it paints the area shape, the series style, an optional top fold line and the
 * points. The drag-combination border is drawn after either branch.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.base.IFChartHighUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartFoldLine;

import org.json.JSONObject;

public class IFDataSeries4Area extends IFDataSeries {

	private static final int DRAG_ALPHA = 127;
	private IFChartFoldLine topFoldLine = null;

	public IFDataSeries4Area(IFDataSeries ds) {
		super(ds);
	}

	public IFDataSeries4Area(JSONObject o) {
		super(o);
	}

	public void setTopFoldLine(IFChartFoldLine fl) {
		topFoldLine = fl;
	}

	public IFChartFoldLine getTopFoldLine() {
		return topFoldLine;
	}

	/**
	 * Unlike the base draw, this override does not save and restore the canvas, and it handles the
	 * long-drag copy itself instead of relying on drawSeriesWhenDrag.
	 */
	@Override
	public void draw(Canvas canvas, Paint p) {
		if (!IFChartPaintStateType.isDraw(paintState)) {
			return;
		}
		p.reset();

		if (isLongDraging) {
			canvas.translate(translateX, translateY);
			if (drawImpl != null) {
				drawImpl.draw(canvas, p, DRAG_ALPHA);
			}
			int pointCount = getDataPointCount();
			for (int i = 0; i < pointCount; i++) {
				IFDataPoint point = getDataPoint(i);
				point.draw(canvas, p, DRAG_ALPHA);
			}
			canvas.translate(-translateX, -translateY);
		} else {
			if (drawImpl != null) {
				// A style that reports isAvoidOriginDraw replaces the plain area fill, but
				// paintStyle still runs below.
				if(dataSeriesStyle == null || !dataSeriesStyle.isAvoidOriginDraw()){
					drawImpl.draw(canvas, p);
				}
			}
			
			if (dataSeriesStyle != null) {
				dataSeriesStyle.paintStyle(canvas, p);
			}
			
			// The top fold line is drawn after the style and before the points, so the points
			// paint over it.
			if (topFoldLine != null) {
				topFoldLine.draw(canvas, p);
			}

			int pointCount = getDataPointCount();
			for (int i = 0; i < pointCount; i++) {
				IFDataPoint point = getDataPoint(i);
				point.draw(canvas, p);
			}
		}
		if (isDragCombiTo) {
			//变形组合状态下的选中状态
			if (drawImpl != null) {
				IFChartHighUtils.drawSeriesDragBorder(canvas, p, drawImpl);
			}
			int pointCount = getDataPointCount();
			for (int i = 0; i < pointCount; i++) {
				IFDataPoint point = getDataPoint(i);
				IFChartHighUtils.drawSeriesDragBorder(canvas, p, point.getDrawImpl());
			}
		}
	}

	/**
	 * Sets the inherited dragAlpha to this class's DRAG_ALPHA of 127.
	 */
	public void makeAlpha4Drag() {
		dragAlpha = DRAG_ALPHA;
	}

	protected String getType() {
		return "DataSeries4Area";
	}
}
