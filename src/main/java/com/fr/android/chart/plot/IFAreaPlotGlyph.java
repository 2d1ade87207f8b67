/*
 * Builds a 2D area chart whose series can each be straight or curved. layoutDataSeriesGlyph makes
 * sure each series is an IFDataSeries4Area. For each one, dealAreaShape4PlotGlyph then creates a
 * top fold line and a half-transparent fill shape. dealPath4DataSeries traces the top edge forward
 * over the points and the lower edge backward, then closes both paths. In curve mode the points
 * are first gathered in a scratch path and smoothed onto the real paths, once per edge.
 * getDrawSequence gives a series order that findOnMoveGlyph follows for hit testing, and
 * dealDataTip4Series marks the chosen series' fold line with an animation type.
 */
package com.fr.android.chart.plot;

import android.graphics.Color;

import com.fr.android.base.IFColorBackground;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartActionPlot;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFLineStyleInfo;
import com.fr.android.chart.IFMarkerGlyph;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartAttrCurveLine;
import com.fr.android.chart.base.IFChartAttrLineStyle;
import com.fr.android.chart.base.IFChartAttrMarkerType;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.core.IFAreaHighLightChartStyle;
import com.fr.android.chart.core.IFAreaPlane3DStyle;
import com.fr.android.chart.core.IFAreaTopDownShadeStyle;
import com.fr.android.chart.core.IFAreaTransparentChartStyle;
import com.fr.android.chart.core.IFChartStyle;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFPosition;

import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * 区域图glyph
 *
 */
public class IFAreaPlotGlyph extends IFCategoryPlotGlyph {
	/**
	 * Half the side of the square box each data point's marker is placed in.
	 */
	private static final double MARKERRAD = 5f;
	/**
	 * Fill alpha for every area, about half of the 0-255 range.
	 */
	private static final int ALPHA = 127;

	/**
	 * Plot-wide curve flag; a per-series condition can override it through isCurve(ds).
	 */
	private boolean isCurve = false;

	public IFAreaPlotGlyph() {
		getxAxisGlyph().setDrawBetweenTick(false);
	}

    public IFAreaPlotGlyph(JSONObject jo, IFChartGlyph chart) {
	    super(jo);
	    // A null object leaves the curve flag false.
	    if (jo == null) {
	        return;
	    }
	    isCurve = jo.optBoolean("isCurve");
	}

	public boolean isCurve(IFDataSeries ds) {
		//为单个系列是否绘制曲线而生
		IFChartAttrCurveLine alone = (IFChartAttrCurveLine) getConditionCollection().getDataSeriesCondition(
				new IFChartAttrCurveLine(isCurve), ds, null);

		// A per-series curve-line condition wins; without one the plot-wide flag applies.
		return alone != null ? alone.isCurve() : isCurve;
	}
	
	public void setCurve(boolean isCurve) {
		IFAreaPlotGlyph.this.isCurve = isCurve;
	}

	@Override
	public void layoutDataSeriesGlyph() {
		for (int i = 0; i < getSeriesSize(); i++) {
            try {
                dealAreaShape4PlotGlyph((IFDataSeries4Area) getSeries(i), this, getxAxisGlyph(), getSeriesAxisGlyph(i));
            } catch (Exception e) {
                // A series that is not an IFDataSeries4Area fails the cast. It is wrapped and
                // swapped into the series array at the same index, so later casts such as those in
                // dealDataTip4Series succeed, and is then laid out again.
                IFDataSeries4Area dsa = new IFDataSeries4Area(getSeries(i));
                getSeriesArray().remove(i);
                getSeriesArray().add(i, dsa);
                dealAreaShape4PlotGlyph(dsa, this, getxAxisGlyph(), getSeriesAxisGlyph(i));
            }
		}
		dealLabelBoundsInOrder();
	}
	public void dealAreaShape4PlotGlyph(IFDataSeries4Area ds, IFCategoryPlotGlyph categoryPlot, IFAxisGlyph xAxis, IFAxisGlyph yAxis) {
		// Null series and series whose paint state skips layout get no shapes.
		if (ds == null || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
			return;
		}
		IFChartGeneralPath topPath = new IFChartGeneralPath();
		topPath.setActionPlot(IFChartActionPlot.TOPFOLDLINE);
		// lineInfo is shared with the fold line, so the colour and style set later by
		// dealLineStyle reach it.
		IFLineStyleInfo lineInfo = new IFLineStyleInfo();
		fillLineStyleInfo(ds, topPath, lineInfo);// 为系列建立顶部折线

		getAnimationsShapes().addShapes(topPath);

		IFChartGeneralPath tempShape = new IFChartGeneralPath();
		IFChartGeneralPath curvePath = new IFChartGeneralPath();
		tempShape.setActionPlot(IFChartActionPlot.AREA);
		curvePath.setActionPlot(IFChartActionPlot.AREA);
		// The area keeps the series' previous shape, if it has one, as its last shape.
		tempShape.setLastShape(ds.getShape() == null ? null : (IFChartGeneralPath)ds.getShape());
		IFShapeGlyph shapeGlyph = new IFShapeGlyph(tempShape);	//阴影层
		shapeSetter.addShapes(tempShape);
		ds.setDrawImpl(shapeGlyph);
		shapeGlyph.getGeneralInfo().dealCondition(this.getConditionCollection(), ds, createColors4Series());
		shapeGlyph.setAlpha(ALPHA);

		// This must follow dealCondition, because it reads the background colour that call
		// assigns.
		dealLineStyle(shapeGlyph, lineInfo);//处理阴影层边界线,由一层阴影，一层包含阴影的顶部边线
		dealPath4DataSeries(ds, categoryPlot, xAxis, yAxis, topPath, curvePath, tempShape);
		refreshDataTip();
	}

	private void addChartStyle4DataSeries(IFPlotStyleType newStyle, IFDataSeries4Area ds, IFShapeGlyph shapeGlyph, IFChartGeneralPath gg) {
		if (!(shapeGlyph.getBackground() instanceof IFColorBackground)) {
			return;
		}
		int fillColor = ((IFColorBackground) shapeGlyph.getBackground()).getColor();
		IFChartStyle style = null;
		boolean isYAxisReversed = getyAxisGlyph().isAxisReversed();
		if (newStyle == IFPlotStyleType.STYLE_3D) {
			IFLineStyleInfo lineStyleInfo = new IFLineStyleInfo();
			lineStyleInfo.setAttrLineColor(new IFChartAttrColor(fillColor));
			lineStyleInfo.setAttrLineStyle(new IFChartAttrLineStyle(IFLine.NONE));
			ds.getTopFoldLine().setLineStyleInfo(lineStyleInfo);
			style = new IFAreaPlane3DStyle(fillColor, true, gg, isYAxisReversed);

		} else if (newStyle == IFPlotStyleType.STYLE_OUTER) {
			IFLineStyleInfo lineStyleInfo = new IFLineStyleInfo();
			lineStyleInfo.setAttrLineColor(new IFChartAttrColor(fillColor));
			lineStyleInfo.setAttrLineStyle(new IFChartAttrLineStyle(IFLine.THICK));
			ds.getTopFoldLine().setLineStyleInfo(lineStyleInfo);
			style = new IFAreaHighLightChartStyle(fillColor, true, gg, isYAxisReversed);

		} else if (newStyle == IFPlotStyleType.STYLE_SHADE) {
			IFLineStyleInfo lineStyleInfo = new IFLineStyleInfo();
			lineStyleInfo.setAttrLineColor(new IFChartAttrColor(fillColor));
			lineStyleInfo.setAttrLineStyle(new IFChartAttrLineStyle(IFLine.THICK));
			ds.getTopFoldLine().setLineStyleInfo(lineStyleInfo);
			style = new IFAreaTopDownShadeStyle(fillColor, true, gg, isYAxisReversed);

		} else if (newStyle == IFPlotStyleType.STYLE_TRANSPARENT) {
			IFLineStyleInfo lineStyleInfo = new IFLineStyleInfo();
			lineStyleInfo.setAttrLineColor(new IFChartAttrColor(fillColor));
			lineStyleInfo.setAttrLineStyle(new IFChartAttrLineStyle(IFLine.THICK));
			ds.getTopFoldLine().setLineStyleInfo(lineStyleInfo);
			style = new IFAreaTransparentChartStyle(fillColor, true, gg);
		}
		if (style != null) {
			ds.setDataSeriesStyle(style);
			shapeGlyph.setStyle(ds.getDataSeriesStyle());
		}
	}

	/**
	 * Creates the series' top fold line around topPath and attaches lineStyleInfo, which is still
	 * empty here.
	 */
	private void fillLineStyleInfo(IFDataSeries4Area ds, IFChartGeneralPath topPath, IFLineStyleInfo lineStyleInfo) {
		IFChartFoldLine foldLine = new IFChartFoldLine(topPath);
		ds.setTopFoldLine(foldLine);
		foldLine.setLineStyleInfo(lineStyleInfo);
	}
	
	private void dealLineStyle(IFShapeGlyph shapeGlyph, IFLineStyleInfo lineInfo) {
		// Falls back to blue when the fill is not a plain colour background.
		int fillColor = Color.BLUE;
		if (shapeGlyph.getBackground() instanceof IFColorBackground) {
			fillColor = ((IFColorBackground) shapeGlyph.getBackground()).getColor();
		}
		lineInfo.setAttrLineColor(new IFChartAttrColor(fillColor));
		lineInfo.setAttrLineStyle(new IFChartAttrLineStyle(IFLine.THICK));
	}

	private void dealPath4DataSeries(IFDataSeries ds, IFCategoryPlotGlyph categoryPlot, IFAxisGlyph xAxis, IFAxisGlyph yAxis,
	        IFChartGeneralPath topFoldLine, IFChartGeneralPath curveArea, IFChartGeneralPath area) {
		// preValues holds the bottom-edge y for each point. Points skipped as out of bounds keep
		// 0, but they are skipped again on the way back, so that 0 is never drawn.
		double[] preValues = new double[ds.getDataPointCount()];
		float y;
		double value = yAxis.getCrossValue();
		float zeroPositionY = yAxis.getPoint2D(value).getY();
		for (int i = 0; i < ds.getDataPointCount(); i++) {
			IFDataPoint dp = ds.getDataPoint(i);
			double nowValue = categoryPlot.getDataPointPercentValue(ds.getSeriesIndex(), i);
			// x comes from the tick for the point index; points whose x falls outside the plot
			// bounds are left out of every path.
			float x = xAxis.getPoint2D(xAxis.getTickIndex4Value(i)).getX();
			if (isDataPointXNotInPlotBounds(x)) {
				continue;
			}

			double pre = categoryPlot.getPreSum4Area(ds.getSeriesIndex(), i);
			// As for stacked bars, the top edge sits at pre + nowValue and the bottom edge at pre;
			// with nothing below, the bottom edge sits at the cross value.
			y = yAxis.getPoint2D(pre + nowValue).getY();
			preValues[i] = yAxis.getPoint2D(pre == 0 ? value : pre).getY();
			movePathWithEveryDataPoint(curveArea, topFoldLine, area, i, x, y, ds);
			// A 6-unit circle centred on the point serves as the data point's shape.
			IFChartArc2D ca = new IFChartArc2D(x - 3, y - 3, 6, 0, 360, true);
			dp.setShape(ca);
			initMarkerGlyph(dp, x, y);
			dealDataPointLabel(dp);
		}
		// areaPath的补全
		completionCurve(curveArea, topFoldLine, area, ds);
		areaAndCurvePathMove(ds, curveArea, topFoldLine, area, xAxis, preValues, zeroPositionY);
	}

	private void initMarkerGlyph(IFDataPoint dp, float x, float y) {
		// Each point's marker is sized to a 10 by 10 box centred on (x, y). Its animation object,
		// when present, joins the plot's animated shapes.
		checkComMarker();
		IFMarkerGlyph markerGlyph = new IFMarkerGlyph();
		markerGlyph.dealCondition4Line(this.getConditionCollection(), dp, createColors4Series());
		IFChartRect r = new IFChartRect(x - MARKERRAD, y - MARKERRAD, 2 * MARKERRAD, 2 * MARKERRAD);
		markerGlyph.setShape(r);
		if (markerGlyph.getAnimationObject() != null) {
			getAnimationsShapes().addShapes(markerGlyph.getAnimationObject());
		}
		dp.setDrawImpl(markerGlyph);
	}
	
	protected int getDataPointBackgroundColor(IFDataPoint dp) {
	    return getDataPointBackgroundColor4Line(dp);
	}
	
	/**
	 * 默认属性中没有marker样式时，补上一个空marker样式
	 */
	private void checkComMarker() {
		IFConditionAttr ca = getConditionCollection().getDefaultAttr();
		// The marker type is added only once, since later calls find it already present.
		if (ca.isContains(new IFChartAttrMarkerType()) == null) {
			ca.addDataSeriesCondition(new IFChartAttrMarkerType("NullMarker"));
		}
	}

	private void movePathWithEveryDataPoint(IFChartGeneralPath curve, IFChartGeneralPath topFoldLine, IFChartGeneralPath areaPath, int i, float x, float y,
	        IFDataSeries ds) {
		// In curve mode only the scratch curve collects points; otherwise the fold line and the
		// area get the same polyline. An empty path also forces moveTo: if point 0 was out of
		// bounds, the first visible point, say i = 2, still starts the path.
		if (isCurve(ds)) {
			if (curve.isEmpty() || i == 0) {
				curve.moveTo(x, y);
			} else {
				curve.lineTo(x, y);
			}
		} else {
			if (topFoldLine.isEmpty() || i == 0) {
				topFoldLine.moveTo(x, y);
			} else {
				topFoldLine.lineTo(x, y);
			}
			if (areaPath.isEmpty() || i == 0) {
				areaPath.moveTo(x, y);
			} else {
				areaPath.lineTo(x, y);
			}
		}
	}

	private void completionCurve(IFChartGeneralPath curve, IFChartGeneralPath topFoldLine, IFChartGeneralPath areaPath, IFDataSeries ds) {
		if (isCurve(ds)) {
			// Appends a smoothed curve through the collected points to both real paths; the reset
			// frees the scratch path for the lower edge.
			IFChartUtils.curveTo(topFoldLine, curve);// 按曲线的点补全路径
			IFChartUtils.curveTo(areaPath, curve);
			curve.reset();
		}
	}

	private void areaAndCurvePathMove(IFDataSeries ds, IFChartGeneralPath curvePath, IFChartGeneralPath topFoldLine,IFChartGeneralPath areaPath, IFAxisGlyph xAxis, double[] preValue, float zeroPositionY) {
		// The lower edge is appended before closing, so the top fold line also outlines the whole
		// area.
		pathMoveWithStacked(curvePath, topFoldLine, areaPath, xAxis, preValue, ds);
		areaPath.closePath();
		topFoldLine.closePath();
	}

	private void pathMoveWithStacked(IFChartGeneralPath curvePath,IFChartGeneralPath topFoldLine, IFChartGeneralPath areaPath, IFAxisGlyph xAxis, double[] preValue, IFDataSeries ds) {
		boolean isCurve = isCurve(ds);
		// Walks from the last point back to the first, so the lower edge returns right to left
		// under the top edge. For points 0..3 the outline runs 0, 1, 2, 3 along the top, then 3,
		// 2, 1, 0 along the bottom.
		for (int i = preValue.length - 1; i >= 0; i--) {
			float x = xAxis.getPoint2D(xAxis.getTickIndex4Value(i)).getX();
			if (isDataPointXNotInPlotBounds(x)) {
				continue;
			}
			if (isCurve) {
			    // The first point drawn on the lower edge starts the curve path.
			    if (curvePath.isEmpty()) {
			        curvePath.moveTo(x, (float) preValue[i]);
			    } else {
			        curvePath.lineTo(x, (float) preValue[i]);
			    }
			} else {
			    areaPath.lineTo(x,  (float) preValue[i]);
			    topFoldLine.lineTo(x, (float) preValue[i]);
			}
		}
		if (isCurve) {
			IFChartUtils.curveTo(areaPath, curvePath);// 按曲线的点补全路径
			IFChartUtils.curveTo(topFoldLine, curvePath);
			curvePath.reset();
		}
	}
	
	protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension labelSize, IFChartRect dpBounds, IFPosition newPosition) {
	    return getDataPointLabelBoundsWithPosition4Line(labelSize, dpBounds, newPosition);
	}
	
	
	public int[] getDrawSequence() {
		// Stacked plots use reverse series order; for example, 3 series give [2, 1, 0].
		if (isStacked()) {
		    int[] seriesIndex = new int[getSeriesSize()];
		    for(int i = 0; i < getSeriesSize(); i++) {
		        seriesIndex[i] = getSeriesSize() - i - 1;
		    }
		    
			return seriesIndex;
		}
		Integer[] index = new Integer[getSeriesSize()];
		final double[] value = new double[getSeriesSize()];
	
		for (int i = 0; i < getSeriesSize(); i++) {
			index[i] = new Integer(i);
			// -1 marks a series with no non-null value, so it sorts after any series with data.
			value[i] = -1;
			IFDataSeries ds = getSeries(i);
			for (int j = 0; j < ds.getDataPointCount(); j++) {
			    if(ds.getDataPoint(j).isValueIsNull()) {
			    	continue;
			    }
				if ( Math.abs(ds.getDataPoint(j).getValue()) > value[i]) {
					value[i] = Math.abs(ds.getDataPoint(j).getValue());
				
				}
			}
		}
		// Sorts by largest peak absolute value first. Arrays.sort on objects is stable, so ties
		// keep series order. Example: peaks 3, 8 and none give [1, 0, 2].
		Arrays.sort(index, new Comparator() {
			public int compare(Object seriesArray1, Object seriesArray2) {
				int s1 = ((Integer) seriesArray1).intValue();
				int s2 = ((Integer) seriesArray2).intValue();
				return value[s1] > value[s2] ? -1 : (value[s1] < value[s2] ? 1
						: 0); // 大的选出来首先画
			}
		});

		int[] realIndex = new int[index.length];
		for (int i = 0; i < index.length; i++) {
			realIndex[i] = index[i].intValue();
		}
		return realIndex;
	}
	
	protected void dealDataTip4Series(int i, IFAnimationType type, IFAnimationType defaultType) {
	    IFDataSeries ds = getSeries(i);
        if (i < 0 || IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
            return;
        }
        
        //添加animationType
        if(chooseDataPoint != null) {
        	IFDataSeries4Area oldDs = (IFDataSeries4Area)getSeries(chooseDataPoint.getSeriesIndex());
        	IFChartFoldLine line = oldDs.getTopFoldLine();
            if (line != null && line.getAnimationType() == type) {
                line.setAnimationType(defaultType);
            }
        }
        IFDataSeries4Area newDs = (IFDataSeries4Area) ds;
        IFChartFoldLine line = newDs.getTopFoldLine();
        if (line != null && line.getAnimationType() != type) {
            line.setAnimationType(type);
        }
	}
	
    public void createDataTip() {
        super.createDataTip();
        dataTip.getDataTipButton().setHasLine(true);
        // The tip button draws a line as tall as the plot bounds.
        dataTip.getDataTipButton().setLineLength(getBounds().getHeight());
    }
    
    public void findOnMoveGlyph(IFPoint2D point2D, IFChartGlyph chartGlyph) {
        // Stops at the first match, in this order: the nearest data point (only inside the
        // bounds), then each series in draw-sequence order using the translated point. After that
        // come the data tip button and tips, and finally the plot itself when the point lies
        // inside its bounds.
        int[] drawSequence = getDrawSequence();
        IFPoint2D newPoint = getTranslatePoint(point2D);
        if (bounds.isContains(point2D)) {
            findNearestDataPoint(point2D, chartGlyph);
            if (chartGlyph.isHasFound()) {
                return;
            }
        }
        int size = getSeriesSize();
        for (int i = 0; i < size; i++) {
            IFDataSeries series = getSeries(drawSequence[i]);
            if(series != null) {
            	series.findOnMoveGlyph(newPoint, chartGlyph);
	            if (chartGlyph.isHasFound()) {
	                return;
	            }
            }
        }
        if (dataTip != null) {
            dataTip.getDataTipButton().findOnMoveGlyph(point2D, chartGlyph);
            chooseDataPoint.findOnMoveDataTips(point2D, chartGlyph, chooseTipRect, SERIES_TIP_HANDLER, CATE_TIP_HANDLER);
            if (chartGlyph.isHasFound()) {
                return;
            }
        }
        if (bounds.isContains(point2D)) {
            chartGlyph.findWithGlyph(this);
        }
    }
}
