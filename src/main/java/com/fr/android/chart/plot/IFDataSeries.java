/*
 * Holds one chart series: its ordered data points, an optional series-level shape (drawImpl),
 * trend lines and a style, and acts as the touch handler for the series. Drawing is split into
 * passes, namely the body in draw, a translated half-transparent copy in drawSeriesWhenDrag, then
 * style, labels and trend lines, and every pass returns early unless IFChartPaintStateType.isDraw
 * accepts paintState. A long drag runs longDragStart, then doOnMove for each move, then onDragEnd,
 * and resetEvent clears the shared drag flags and offsets afterwards. Rotation, drag-target lookup
 * and drag moves are passed on to the chart's plot glyph.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.base.IFGlyph;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFSpecialGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFChartHighUtils;
import com.fr.android.chart.core.IFChartStyle;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Gantt;
import com.fr.android.chart.plot.datapoint.IFDataPointFactory;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.chart.shape.IFTrendLineGlyph;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFDataSeries extends IFSpecialGlyph implements IFChartHandler {


	private static final int DRAG_ALPHA = 127;
	private int seriesIndex;

	private String seriesName;

	/**
	 * Points are kept in insertion order, and the index into this list is the index used by
	 * getDataPoint, addDataSeries and the Gantt check.
	 */
	private List<IFDataPoint> points = new ArrayList<IFDataPoint>();

	private boolean seriesDragEnable = false;

	protected IFGlyph drawImpl;
	protected int dragAlpha = -1;
	private List<IFTrendLineGlyph> trendLineGlyphList = new ArrayList<IFTrendLineGlyph>();

	/**
	 * Every draw pass checks this first; longDragStart switches it to TRANSPARENT through
	 * makeSure4Drag.
	 */
	protected IFChartPaintStateType paintState = IFChartPaintStateType.ENABLE;

	//拖拽图表
	protected boolean isLongDraging = false;
	/**
	 * Offsets applied by drawSeriesWhenDrag while a long drag is in progress; makeSure4Drag sets
	 * them and resetEvent zeroes them.
	 */
	protected float translateX = 0;
	protected float translateY = 0;
	protected boolean isDragCombiTo = false;//变形组合状态下的拖拽名


	//图表样式
	protected IFChartStyle dataSeriesStyle;

	//旋转相关
	private boolean hasLastShape = false;
	/**
	 * Set when this series becomes the long-press drag target and cleared by resetEvent;
	 * isDragEnable reports this flag.
	 */
	private boolean hasLongPress = false;


	public void addDataPoint(IFDataPoint point) {
		points.add(point);
	}

	/**
	 * Merges ds into this series by position: point i here absorbs ds point i. Only this series'
	 * point count is walked, so when ds is shorter its missing slots arrive as the empty points
	 * that getDataPoint returns.
	 */
	public void addDataSeries(IFDataSeries ds) {
		for (int i = 0; i < points.size(); i++) {
			IFDataPoint dp = points.get(i);
			if (dp != null) {
				IFDataPoint nextPoint = ds.getDataPoint(i);
				dp.addDataPoint(nextPoint);
			}
		}
		// For example, the names "A" and "B" become "A&B".
		this.seriesName += "&" + ds.seriesName;
	}

	public void createHotTooltip(IFChartAttrContents aContent) {
		int dpCount = getDataPointCount();
		for (int i = 0; i < dpCount; i++) {
			IFDataPoint dp = getDataPoint(i);
			if (dp != null) {
				dp.createHotTooltip(aContent);
			}
		}
	}

	public int getDataPointCount() {
		return points == null ? 0 : points.size();
	}

	/**
	 * An index out of range yields a new empty IFDataPoint rather than null, so the draw loops can
	 * call methods on the result without a null check.
	 */
	public IFDataPoint getDataPoint(int index) {
		if (index < 0 || index > getDataPointCount() -1) {
			return new IFDataPoint();
		}
		return points.get(index);
	}


	public int getSeriesIndex() {
		return seriesIndex;
	}

	public void setSeriesIndex(int seriesIndex) {
		this.seriesIndex = seriesIndex;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getSeriesName() {
		return seriesName;
	}


	public void setDrawImpl(IFGlyph _drawImpl) {
		drawImpl = _drawImpl;
	}

	public IFGlyph getDrawImpl() {
		return drawImpl;
	}

	public IFChartPaintStateType getPaintState() {
		return paintState;
	}

	public void setPaintState(IFChartPaintStateType ps) {
		paintState = ps;
	}


	@Override
	public void draw(Canvas canvas, Paint p) {
		// save and restore bracket the whole pass so that the drawing here cannot change the
		// canvas state for later passes.
		if (!IFChartPaintStateType.isDraw(paintState)) {
			return;
		}
		canvas.save();
		p.reset();

		// While a long drag is active the normal body is skipped; drawSeriesWhenDrag paints the
		// moved copy instead.
		if (!isLongDraging){
			if (drawImpl != null) {
				drawImpl.draw(canvas, p);
			}

			int pointCount = getDataPointCount();
			for (int i = 0; i < pointCount; i++) {
				IFDataPoint point = getDataPoint(i);
				point.draw(canvas, p);
			}
		}

		// The drag border is drawn whether or not a long drag is active, around the series shape
		// and each point's shape.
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
		canvas.restore();
	}


	/**
	 * Only draws while isLongDraging is set, offsetting the canvas by translateX/translateY and
	 * using DRAG_ALPHA for the series shape and every point.
	 */
	public void drawSeriesWhenDrag(Canvas canvas, Paint p) {
		if (!IFChartPaintStateType.isDraw(paintState)) {
			return;
		}

		if (isLongDraging) {
			canvas.save();
			p.reset();
			canvas.translate(translateX, translateY);

			if (drawImpl != null) {
				drawImpl.draw(canvas, p, DRAG_ALPHA);
			}

			int pointCount = getDataPointCount();
			for (int i = 0; i < pointCount; i++) {
				IFDataPoint point = getDataPoint(i);
				point.draw(canvas, p, DRAG_ALPHA);
			}
			// Undoes the offset before restore, so the canvas is left as it was found.
			canvas.translate(-translateX, -translateY);
			canvas.restore();
		}
	}

	public void drawChartStyle(Canvas canvas, Paint p){
		if (!IFChartPaintStateType.isDraw(paintState)) {
			return;
		}
		if (dataSeriesStyle != null) {
			dataSeriesStyle.paintStyle(canvas, p);
		}
	}

	public void setDataSeriesStyle(IFChartStyle ds) {
		this.dataSeriesStyle = ds;
	}

	public IFChartStyle getDataSeriesStyle() {
		return dataSeriesStyle;
	}

	@Override
	public void onRotateStart(IFPoint2D crtPos, IFChartGlyph chartGlyph) {
		chartGlyph.getPlotGlyph().onRotateStart(crtPos, chartGlyph);
	}

	@Override
	public void onRotateEnd(IFPoint2D crtPos, IFPoint2D lastPos, IFChartGlyph chartGlyph) {
		chartGlyph.getPlotGlyph().onRotateEnd(crtPos, lastPos, chartGlyph);
	}

	public void drawLabel(Canvas canvas, Paint p) {
		if (!IFChartPaintStateType.isDraw(paintState)) {
			return;
		}
		int pointCount = getDataPointCount();
		for (int i = 0; i < pointCount; i++) {
			IFDataPoint point = getDataPoint(i);
			point.drawLabel(canvas, p);
		}
	}
	
	public void drawTrendLine(Canvas canvas, Paint p) {
		if (!IFChartPaintStateType.isDraw(paintState)) {
			return;
		}
		int trendCount = getTrendLineGlyphSize();
		for (int i = 0; i < trendCount; i++) {
			getTrendLineGlyph(i).draw(canvas, p);
		}
	}

	public IFTrendLineGlyph getTrendLineGlyph(int index) {
		if (index < 0 || index > getTrendLineGlyphSize() -1) {
			return null;
		}
		return trendLineGlyphList.get(index);
	}

	public int getTrendLineGlyphSize() {
		return trendLineGlyphList == null ? 0 : trendLineGlyphList.size();
	}

	public void addTrendLineGlyph(IFTrendLineGlyph glyph) {
		trendLineGlyphList.add(glyph);
	}

	public void clearTrendLineGlyph() {
		trendLineGlyphList.clear();
	}

	/**
	 * 清空所有自身图形或点形状
	 */
	public void clearShapes() {
		drawImpl = null;
		int pointCount = getDataPointCount();
		for (int i = 0; i < pointCount; i++) {
			IFDataPoint point = getDataPoint(i);
			if(point != null){
				point.setDrawImpl(null);
			}
		}
	}

	public IFDataSeries() {

	}

	/**
	 * Copies the index, name and drag flag, and assigns the source's points list by reference, so
	 * both series share the same point objects and list. A null source leaves the defaults.
	 */
	public IFDataSeries(IFDataSeries dataSeries) {
		if (dataSeries == null) {
			return;
		}
		seriesIndex = dataSeries.seriesIndex;
		seriesName = dataSeries.seriesName;
		seriesDragEnable = dataSeries.seriesDragEnable;
		this.points = dataSeries.points;
	}

	/**
	 * Reads seriesIndex, seriesName, seriesDragEnable and the dataPoints array. Each entry is
	 * built by IFDataPointFactory using the series-wide dataPointType string, and a missing array
	 * leaves the series without points.
	 */
	public IFDataSeries(JSONObject o) {
		if (o == null) {
			return;
		}
		seriesIndex = o.optInt("seriesIndex");
		seriesName = o.optString("seriesName");
		seriesDragEnable = o.optBoolean("seriesDragEnable");
		JSONArray pointArray = o.optJSONArray("dataPoints");
		if (pointArray != null) {
			String type = o.optString("dataPointType");
			int len = pointArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject dot = pointArray.optJSONObject(i);
				IFDataPoint dp = IFDataPointFactory.createDataPoint(dot, type);
				points.add(dp);
			}
		}
	}

	@Override
	public IFShape getShape() {
		return drawImpl == null ? null : drawImpl.getShape();
	}

	/**
	 * The animation methods go straight to drawImpl, so they need a shape to have been set via
	 * setDrawImpl.
	 */
	@Override
	public void setAnimationType(IFAnimationType type) {
		drawImpl.setAnimationType(type);
	}

	@Override
	public IFAnimationType getAnimationType() {
		return drawImpl.getAnimationType();
	}

	@Override
	public IFAnimationSetter getAnimationObject() {
		return drawImpl.getAnimationObject();
	}

	/**
	 * Returns true when no point has the field or fields chosen by gantType at zero or above, and
	 * false as soon as one point has them. Each point must be an IFDataPoint4Gantt. Worked case:
	 * gantType 2 with realStart values -1 and 5 gives true, then false, and the loop stops. An
	 * empty series, or a gantType outside 0 to 4, returns true.
	 */
	public boolean isSeriesNullType4Gantt(int gantType) {
		boolean flag = true;
		for(int j = 0; j < this.getDataPointCount(); j++){
			IFDataPoint4Gantt dataPoint4Gantt = (IFDataPoint4Gantt)this.getDataPoint(j);
			if (gantType == 0) {
				flag = dataPoint4Gantt.getPlanStart() >= 0 && dataPoint4Gantt.getPlanEnd() >= 0
						? false : true;
			} else if (gantType == 1) {
				flag = dataPoint4Gantt.getPlanEnd() >= 0 && dataPoint4Gantt.getPlanStart() >= 0
						? false : true;
			} else if (gantType == 2) {
				flag = dataPoint4Gantt.getRealStart() >= 0 ? false : true;
			} else if (gantType == 3) {
				flag = dataPoint4Gantt.getRealEnd() >= 0 ? false : true;
			} else if (gantType == 4) {
				flag = dataPoint4Gantt.getProgress() >= 0 ? false : true;
			}
			if (!flag) {
				break;
			}
		}
		return flag;
	}

	@Override
	public void onDragStart(IFPoint2D touchPoint, IFChartGlyph chartGlyph) {

	}

	@Override
	public void onClick(IFPoint2D crtPos, IFChartGlyph chartGlyph) {

	}

	/**
	 * Registers this series as the chart's drag target and records the long press, which is what
	 * isDragEnable later reports.
	 */
	@Override
	public void findLongPressDragTargetGlyph(IFChartGlyph chartGlyph) {
		chartGlyph.setDragTarget(this);
		hasLongPress = true;
	}

	@Override
	public void findDragTargetGlyph(IFChartGlyph chartGlyph) {
		chartGlyph.getPlotGlyph().findDragTargetGlyph(chartGlyph);
	}

	/**
	 * Hit-tests the series shape first; on a miss it asks each point in order and returns the
	 * first point after which the chart reports a find. Returns null when nothing matched.
	 */
	public IFChartHandler findOnMoveGlyph(IFPoint2D crtPos, IFChartGlyph chartGlyph) {
		if (drawImpl != null && drawImpl.getShape() != null && drawImpl.getShape().isContains(crtPos)) {
			chartGlyph.findWithGlyph(this);
			return this;
		} else {
			int pointCount = getDataPointCount();
			for (int i = 0; i < pointCount; i++) {
				IFDataPoint point = getDataPoint(i);
				if (point != null) {
					point.findOnMoveGlyph(crtPos, chartGlyph);
					if (chartGlyph.isHasFound()) {
						return point;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Clears every drag and long-press flag and offset, so the next gesture starts from the normal
	 * drawing path.
	 */
	public void resetEvent() {
		isDragCombiTo = false;
		translateX = 0;
		translateY = 0;
		isLongDraging = false;
		hasLongPress = false;
	}

	public void resetDragTo() {
		isDragCombiTo = false;
	}

	/**
	 * Stores the drag offset and marks the series TRANSPARENT.
	 */
	public void makeSure4Drag(float moveX, float moveY) {
		translateX = moveX;
		translateY = moveY;
		paintState = IFChartPaintStateType.TRANSPARENT;
	}

	/**
	 * Does nothing unless the series allows dragging. Otherwise it enters the drag state with a
	 * zero offset and asks the chart to repaint without relayout or axis change.
	 */
	public void longDragStart(IFPoint2D crtPos, IFChartGlyph chartGlyph) {
		if (!this.seriesDragEnable) {
			return;
		}
		this.isLongDraging = true;
		makeSure4Drag(0, 0);
		chartGlyph.refreshNoLayoutNoChangeAxis();
	}

	public void makeSureDragTo() {
		isDragCombiTo = true;
	}


	/**
	 * During a long drag each move goes to the plot as a series drag, followed by a repaint and
	 * setDisTouchMove(true). Without a long drag, the same gesture becomes a plot rotation.
	 */
	@Override
	public void doOnMove(IFPoint2D parentPoint, IFPoint2D crtPos, IFChartGlyph chartGlyph) {
		if (isLongDraging){
			chartGlyph.getPlotGlyph().onSeriesDrag(parentPoint, crtPos, this);
			chartGlyph.refreshNoLayoutNoChangeAxis();
			chartGlyph.setDisTouchMove(true);
		} else{
			chartGlyph.getPlotGlyph().onRotate(parentPoint, crtPos, chartGlyph);
		}
	}

	public boolean isDragEnable() {
		return hasLongPress;
	}

	/**
	 * Acts only if the series is draggable and a long drag is active. Points are notified before
	 * the plot's onSeriesDragEnd, and the plot call is skipped when the chart has no plot glyph.
	 */
	@Override
	public void onDragEnd(IFPoint2D parentPoint, IFPoint2D crtPos, IFChartGlyph chartGlyph) {
		if (!seriesDragEnable || !isLongDraging) {
			return;
		}
		int pointCount = getDataPointCount();
		for (int i = 0; i < pointCount; i++) {
			IFDataPoint point = getDataPoint(i);
			if(point != null){
				point.onDragEnd(parentPoint,crtPos, chartGlyph);
			}
		}
		if(chartGlyph.getPlotGlyph() != null) {
			chartGlyph.getPlotGlyph().onSeriesDragEnd(this, crtPos, chartGlyph);
		}
    }

	public void setHasLastShape(boolean b) {
		this.hasLastShape = b;
	}

	public boolean hasLastShape() {
		return hasLastShape;
	}
}
