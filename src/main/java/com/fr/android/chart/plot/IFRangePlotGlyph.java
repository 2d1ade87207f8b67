/*
 * Lays out a range plot as one horizontal axis per category, each cloned from a template axis read
 * from JSON and stacked down the plot. layoutAxisGlyph must run before layoutDataSeriesGlyph,
 * which looks up each category's axis in rangeAxisGlyphList by index and turns every non-null
 * point into a seriesWidth-wide bar at its value. refreshAxisGlyph sets the template's min and max
 * from the left-axis data before the axes are cloned.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.axis.IFRangeAxisGlyph;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFPosition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("all")
public class IFRangePlotGlyph extends IFPlotGlyph {
    /**
     * Template axis from JSON; layoutAxisGlyph clones it once per category.
     */
    private IFRangeAxisGlyph rangeAxisGlyph;
    /**
     * Per-category axes in category order, rebuilt on every layoutAxisGlyph call.
     */
    private List rangeAxisGlyphList;
    /**
     * Width of each point's bar, which the JSON key seriesWidth can override.
     */
    private double seriesWidth = 2;//默认为2
    /**
     * Upper limit on each category axis's height.
     */
    private static int DEFAULT_HEIGHT = 50;

    public IFRangePlotGlyph(){
        rangeAxisGlyphList = new ArrayList();
    }

    public IFRangePlotGlyph(JSONObject json, IFChartGlyph chartGlyph) {
        super(json);
        rangeAxisGlyphList = new ArrayList();
        this.seriesWidth = json.optDouble("seriesWidth", this.seriesWidth);
        this.rangeAxisGlyph = new IFRangeAxisGlyph(json.optJSONObject("rangeAxisGlyph"));
    }

    /**
     * 布局坐标轴，每个分类一条
     */
    public void layoutAxisGlyph() {
        // Cleared first so that repeated layouts do not append extra axes, which would shift the
        // lookups by category index.
        rangeAxisGlyphList.clear();
        double categorySize = getCategoryCount();
        double plotHeight = getBounds().getHeight();
        double plotWidth = getBounds().getWidth();
        double adjust = 1;
        // The height is half of each category's share, capped at DEFAULT_HEIGHT: a plot height of
        // 300 with 3 categories gives 300 / 6 = 50, and with 2 categories 75 is capped to 50.
        double height = plotHeight / (categorySize * 2) > DEFAULT_HEIGHT ? DEFAULT_HEIGHT : plotHeight / (categorySize * 2);
        for(int i=0; i<categorySize; i++){
            // Axes are centred on lines spaced plotHeight / (n + 1) apart: with a height of 300
            // and 3 categories the centres sit 75, 150 and 225 below the top, and each axis starts
            // half its height above its centre.
            double yLoc = getBounds().getY() + (i + 1) * plotHeight / (categorySize + adjust) - height / 2.0;
            double xLoc = getBounds().getX();
            IFChartRect rect = new IFChartRect(xLoc, yLoc, plotWidth, height);
            IFRangeAxisGlyph axisGlyph = new IFRangeAxisGlyph();
            // If cloning fails, the fresh default axis created above is used instead of the
            // template.
            try {
                axisGlyph = (IFRangeAxisGlyph) rangeAxisGlyph.clone();
            } catch (CloneNotSupportedException e) {
                IFLogger.error(e.getMessage(),e);
            }
            axisGlyph.dealPlotBoundsWithAxisLabel(rect);
            axisGlyph.setPlotZeroBounds(getBounds());
            axisGlyph.init(rect, plotHeight);
            axisGlyph.calculateAxisLengthUnit();
            rangeAxisGlyphList.add(axisGlyph);
        }
    }

    /**
     * 布局数据序列
     */
    public void layoutDataSeriesGlyph() {
        // Walks category by category so that point i of each series lands on axis i.
        for(int i=0; i<getCategoryCount(); i++){
            for(int j=0; j<getSeriesSize(); j++){
                IFDataSeries series = getSeries(j);
                IFDataPoint point = series.getDataPoint(i);
                if(point.isValueIsNull()){
                    continue;
                }
                IFRangeAxisGlyph axisGlyph = (IFRangeAxisGlyph) rangeAxisGlyphList.get(i);
                IFPoint2D axisPoint = axisGlyph.getPoint2D(point.getValue());
                double height = axisGlyph.getBounds().getHeight();
                // The axis point is an offset inside the axis bounds; the bar is centred
                // horizontally on it and spans the full axis height, centred on its y.
                double x = axisGlyph.getBounds().getX() + axisPoint.getX() - seriesWidth / 2;
                double y = axisGlyph.getBounds().getY() + axisPoint.getY() - height / 2;
                IFChartRect rect = new IFChartRect(x, y, seriesWidth, height);
                IFShapeGlyph shapeGlyph = new IFShapeGlyph(rect);
                // The rect itself joins the animation set and is flagged as a range-plot shape.
                getAnimationsShapes().addShapes(rect);
                rect.setIs4RangePlot(true);
                shapeGlyph.getGeneralInfo().dealCondition(this.getConditionCollection(), point, createColors4Series());
                point.setDrawImpl(shapeGlyph);
                dealDataPointLabel(point);
            }
        }
        dealLabelBoundsInOrder();
    }

    @Override
    public void refreshAxisGlyph() {
        // Clears the previous range before reading the left-axis minimum and maximum, using the
        // template's log setting for the minimum.
        rangeAxisGlyph.resetOldMinMax();
        double minValue = getMinValueFromData(rangeAxisGlyph.isLog(),  IFChartAxisPosition.AXIS_LEFT);
        double maxValue = getMaxValueFromData(IFChartAxisPosition.AXIS_LEFT);
        rangeAxisGlyph.initMinMaxValue(minValue,maxValue);
    }

    /**
     * 获取DataPoint的标签的Bounds
     * @param labelSize 标签尺寸
     * @param bounds 图表边界
     * @param labelPosition label位置
     * @return 标签的Bounds
     */
    protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension labelSize, IFChartRect bounds, IFPosition labelPosition) {
        // Labels are centred horizontally on the bar; TOP and BOTTOM leave a 2-unit gap above or
        // below, and any other position puts the label 2 units to the right of the bar, centred
        // vertically.
        double yLoc = bounds.getY();
        //x应该是 线的中心线到 bounds的中心线的距离。
        double xLoc = bounds.getX() + (bounds.getWidth() - labelSize.getWidth()) / 2;
        if (IFPosition.TOP == labelPosition) {
            yLoc = bounds.getY() - labelSize.getHeight() - 2;

        } else if(IFPosition.BOTTOM == labelPosition) {
            yLoc = bounds.getY() + bounds.getHeight() + 2;
        } else {
            xLoc = bounds.getX() + bounds.getWidth() + 2;
            yLoc = bounds.getY() + (bounds.getHeight() - labelSize.getHeight()) / 2;
        }
        return new IFChartRect(xLoc, yLoc, labelSize.getWidth(), labelSize.getHeight());
    }

    /**
     * Drawing is handed entirely to drawWhenPlotToDevelop.
     */
    public void draw(Canvas canvas, Paint paint) {
        drawWhenPlotToDevelop(canvas, paint);
    }

    private void drawAxisGird(Canvas canvas, Paint paint) {
        if(rangeAxisGlyphList != null){
            for(int i=0; i<rangeAxisGlyphList.size(); i++){
                IFRangeAxisGlyph axisGlyph = (IFRangeAxisGlyph) rangeAxisGlyphList.get(i);
                axisGlyph.drawAxisGrid(canvas, paint);
            }
        }
    }
}
