/*
 * Lays out an XY scatter chart whose points are positioned by two value axes.
 * layoutDataSeriesGlyph walks each series that takes part in layout, maps every non-null point to
 * screen coordinates, gives it a marker glyph and a label, and builds a connecting path that is
 * either straight segments or a curve. The collected coordinates then go to trend line fitting.
 * refreshAxisGlyph4XY sets both axis ranges from the data, with padding scaled by marker size. A
 * data tip click moves to the next laid-out series, at the point nearest in x.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFMarkerGlyph;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.axis.IFValueAxisGlyph;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4XY;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTip4Scatter;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFXYScatterPlotGlyph extends IFRectanglePlotGlyph{
	

	private boolean isCurve = false;//是否是曲线图
	private final static double MARKER_SIZE = 5;//点标注大小

	public IFXYScatterPlotGlyph() {
		setxAxisGlyph(new IFValueAxisGlyph(IFPosition.BOTTOM));
		setyAxisGlyph(new IFValueAxisGlyph(IFPosition.LEFT));
	}

	public IFXYScatterPlotGlyph(JSONObject jo, IFChartGlyph parent) {
		super(jo);
		isCurve = jo.optBoolean("isCurve");
	}
	
	public void setCurve(boolean isCurve) {
		this.isCurve = isCurve;
	}
	
	@Override
	public void layoutDataSeriesGlyph() {
		int seriesCount = getSeriesSize();
		for (int i = 0; i < seriesCount; i++) {
			IFDataSeries ds = getSeries(i);
			if (ds != null && !IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
				//布局每一条线
				int count = calculateLineDataCount(ds);
				// Arrays are sized by the non-null count, and null points are skipped below
				// without advancing pos, so pos never runs past the end.
				double[] xs = new double[count];
				double[] ys = new double[count];
				IFChartGeneralPath preShape = new IFChartGeneralPath();
				IFChartGeneralPath curve = new IFChartGeneralPath();
				//对于过渡动画，它们的起点应该是同一点，否则过渡区没有曲线。
				curve.setLastShape(((IFChartGeneralPath)ds.getShape()));
				int pos = 0;
				// Starts true so the first valid point opens a stroke; without a null break, the
				// line joins straight across skipped points.
				boolean moveToPoint = true;
				for(int dpi = 0; dpi < ds.getDataPointCount(); dpi++) {
					IFDataPoint4XY dp = (IFDataPoint4XY) ds.getDataPoint(dpi);
					if (dp.isValueIsNull()) {
						//空值不画点；空值断开时下一个点重新起笔
						if (isNullValueBreak()) {
							moveToPoint = true;
						}
						continue;
					}
					float x = getxAxisGlyph().getPoint2D(dp.getX()).getX();
					float y = (float) getStartY(dp);
					xs[pos] = x;
					ys[pos] = y;
					moveToPoint = movePathAndMakeSureIsStartPoint(preShape, curve, moveToPoint, x, y);
					//画点
					makeSureGlyph4Draw(dp, x, y);
					//标签
					dealDataPointLabel(dp);
					pos++;
				}
				// The curve branch needs preShape because points gathered since the last stroke
				// start are only turned into a curve at the end.
				if(isCurve){
					dealCurveLinePath(curve, preShape, ds);
				} else {
					dealCommonLinePath(curve, ds);
				}
				
				trendLineFitting(xs, ys, ds);
			}
		}
		//对于重叠的label防止出现仅展现一个的情况
		dealLabelBoundsInOrder();
		refreshDataTip();
	}
	
	protected double getStartY(IFDataPoint dp) {
		IFAxisGlyph yAxis = getyAxisGlyph();
		if (yAxis == null) {
			return 0;
		}
		return yAxis.getPoint2D(dp.getValue()).getY();
	}
	
	@Override
	protected void dealDataTipLabelSingle(){
		this.isDataTipLableSingle = true;
	}

	@Override
	public void refreshAxisGlyph() {
		refreshAxisGlyph4XY();
	}
	
	protected void refreshAxisGlyph4XY(){
		
		getxAxisGlyph().resetOldMinMax();
		
		double xAxisMinValue = getMinValue4XValue(getxAxisGlyph().isLog());
		double xAxisMaxValue = getMaxValue4XValue();
		// If getMarkerSize() returned 5, an x range of 0..100 gives padding 1, so the axis spans
		// -1..101 and edge markers are not clipped.
		double padding = (xAxisMaxValue - xAxisMinValue) * getMarkerSize() / 500; // 500是个经验值。这里无法判断当前图表的大小，只能按个最大的来判断
		getxAxisGlyph().initMinMaxValue(xAxisMinValue - padding, xAxisMaxValue + padding);
		
		getyAxisGlyph().resetOldMinMax();
		double yAxisMinValue = getMinValueFromData(getyAxisGlyph().isLog(), IFChartAxisPosition.AXIS_LEFT);
		double yAxisMaxValue = getMaxValueFromData(IFChartAxisPosition.AXIS_LEFT);
		padding = (yAxisMaxValue - yAxisMinValue) * getMarkerSize() / 300; // 300是个经验值。
		getyAxisGlyph().initMinMaxValue(yAxisMinValue - padding, yAxisMaxValue + padding);
	}
	
	private double getMinValue4XValue(boolean isLog) {
		// A log axis starts at MAX_VALUE and accepts only positive x below the current value; a
		// linear axis starts at 0 and keeps x <= v, so its minimum never exceeds 0.
		double v = isLog ? Double.MAX_VALUE : 0.0;
		int xcount = getCategoryCount();
		for (int xi = 0; xi < xcount; xi++) {
			for (int si = 0; si < getSeriesSize(); si++) {
				IFDataSeries dataSeries = getSeries(si);
				if (dataSeries == null || IFChartPaintStateType.notCalculateLayout(dataSeries.getPaintState())) {
					continue;
				}
				IFDataPoint4XY dp = (IFDataPoint4XY) dataSeries.getDataPoint(xi);
				double x = dp.getX();
				//x轴是log的时候，值为负数或0也是不需要参考的。
				v = isLog ? (x > 0  && x < v ? x : v) : (!(v < x) ? x : v);
			}
		}
		//x轴是log的时候，如果没有数据应该是1而不是无限大
		if (isLog && v == Double.MAX_VALUE) {
			v = 1;
		}
		return v;
	}
	
	private double getMaxValue4XValue() {
		int xcount = getCategoryCount();
		// Starting at 0 means the maximum is never below 0, even when all x values are negative.
		double v = 0.0;
		for (int xi = 0; xi < xcount; xi++) {
			for (int si = 0; si < getSeriesSize(); si++) {
				IFDataSeries dataSeries = getSeries(si);
				if (dataSeries == null || IFChartPaintStateType.notCalculateLayout(dataSeries.getPaintState())) {
					continue;
				}
				IFDataPoint4XY dp = (IFDataPoint4XY) dataSeries.getDataPoint(xi);
				double x = dp.getX();
				v = Math.max(v, x);
			}
		}
		return v;
	}

	/*
	 * 按折线图的方式计算数据标签的放置位置
	 */
	@Override
	protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension labelDimension,
			IFChartRect shapeBounds, IFPosition position) {
		return getDataPointLabelBoundsWithPosition4Line(labelDimension, shapeBounds, position);
	}
	
	private int calculateLineDataCount(IFDataSeries ds) {
		int count = 0;
		for (int i = 0; i < ds.getDataPointCount(); i++) {
			if (ds.getDataPoint(i).isValueIsNull()) {
				continue;
			}
			count++;
		}
		return count;
	}
	
	
	/**
	 * 移动到某点
	 * 曲线需要从上一个曲线终点作为当前曲线的起点
	 * 通用做法需要把当前点作为gp的起点
	 * */
	private boolean movePathAndMakeSureIsStartPoint(IFChartGeneralPath preShape, IFChartGeneralPath gp, boolean moveToPoint, float x, float y){
		if (isCurve) {
			// On a new stroke, the points pending in preShape are appended to gp as a curve, and
			// preShape restarts at this point. Later points only extend preShape.
			if (moveToPoint) {
				//曲线的场合这个点要和前面的点补成曲线，并且单独为当前图
				IFChartUtils.curveTo(gp, preShape);
				preShape.reset();
				preShape.moveTo(x, y);
				gp.moveTo(x, y);
				return false;
			} else {
				preShape.lineTo(x, y);
				return moveToPoint;
			}
		} else {
			// Straight lines are drawn directly onto gp. After a moveTo it returns false so the
			// following points connect.
			if (moveToPoint) {
				gp.moveTo(x, y);
				return false;
			} else {
				gp.lineTo(x, y);
				return moveToPoint;
			}
		}
	}
	
	
	private void makeSureGlyph4Draw(IFDataPoint dp, float x, float y) {
		IFMarkerGlyph glyph = new IFMarkerGlyph();
		glyph.dealCondition4Line(getConditionCollection(), dp, createColors4Series());
		// The marker box is a square of side 2*MARKER_SIZE centred on the point, e.g. (50,20)
		// gives rect 45,15,10,10.
		glyph.setShape(new IFChartRect(x - MARKER_SIZE, y - MARKER_SIZE, MARKER_SIZE * 2, MARKER_SIZE * 2));
		if (glyph.getMarker() != null) {
			//设置原始的形状是用于动画。
			glyph.getMarker().setLastShape(dp.getShape());
			getAnimationsShapes().addShapes(glyph.getMarker());
			glyph.getMarker().setAnimationType(IFAnimationType.RANDOM);
			glyph.getMarker().setRandom(Math.random());
		}
		dp.setDrawImpl(glyph);
	}

	@Override
	protected int getDataPointBackgroundColor(IFDataPoint dp) {
		return getDataPointBackgroundColor4Line(dp);
	}
	
	@Override
	public void createDataTip(){
		this.dataTip = new IFDataTip4Scatter();
	}
	
	@Override
	public void onDataTipSeriesClick(int indexS, int indexC, IFChartGlyph glyph){
		//因为不会计算出无效数据的提示
		//散点图只会有一条线对应为该条线的提示
		int dataCount = getSeriesSize();
		for (int i = 0; i < getSeriesSize(); i++) {
			if(IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())){
				dataCount--;
			}
		}

		// Returning when no series is laid out keeps the do-while below from cycling forever.
		if (dataCount <= 0){
			return;
		}
		
		double indexValue = getSeries(indexS).getDataPoint(indexC).getX();

		//找到下一条有效的系列
		do{
			indexS++;
			indexS = indexS%getSeriesSize();
		} while(IFChartPaintStateType.notCalculateLayout(getSeries(indexS).getPaintState()));
		
		double d = Double.MAX_VALUE;
		for(int ci = 0; ci < getSeries(indexS).getDataPointCount(); ci++){
			IFDataPoint dp = getSeries(indexS).getDataPoint(ci);
			if(dp == null){
				continue;
			}
			double x = dp.getX();
			double dis = Math.abs(x - indexValue);
			// Strict < keeps the earliest point when distances tie.
			if(dis < d){
				indexC = ci;
				d = dis;
			}
		}
		
		dealDataTip( indexS, indexC);

	}
	
	@Override
	public boolean isSupportDataTip(){
		return this.showDataTip;
	}
}
