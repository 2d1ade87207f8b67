/*
 * Lays out a category plot as lines, one path per series. layoutDataSeriesGlyph sends each series
 * through dealLine4PlotGlyph, which builds a main path and a helper path, fills them point by
 * point in dealLine4AllSeries, then hands them to the curve or straight finisher chosen by
 * isCurve(series). Each non-null point inside the plot's horizontal bounds becomes a path vertex,
 * a square marker glyph and a label. A null point either restarts a sub-path (break) or is skipped
 * so its neighbours join. The isStartPoint field is shared between dealLine4AllSeries and
 * dealLinePoint4EveryDataPoint, so one series must finish its layout before the next begins.
 */
package com.fr.android.chart.plot;

import com.fr.android.base.IFGlyph;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartActionPlot;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFMarkerGlyph;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.base.IFChartAttrCurveLine;
import com.fr.android.chart.base.IFChartAttrNullValueBreak;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.base.IFDataSeriesCondition;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * 折线图
 */
public class IFLinePlotGlyph extends IFCategoryPlotGlyph {
    /**
     * Plot-wide default only; a curve condition matching a series overrides it in isCurve(series).
     */
    private boolean isCurve = false;
    /**
     * True when the next placed vertex must open a new sub-path with moveTo; set at the start of
     * every series and after a null point in a breaking series.
     */
    private boolean isStartPoint = true;
    /**
     * Half the side of the marker square: 5 gives a 10 by 10 square centred on the point.
     */
    private static final double MARKERRAD = 5;

    public IFLinePlotGlyph() {

    }

    public IFLinePlotGlyph(JSONObject jo, IFChartGlyph chart) {
        super(jo);

        if (jo == null) {
            return;
        }

        // optBoolean yields false when the key is absent, so lines stay straight unless the JSON
        // asks for curves.
        this.isCurve = jo.optBoolean("isCurve");
    }

    public void setCurve(boolean curve) {
        this.isCurve = curve;
    }

    /**
     * 获取当前系列是否需要画成曲线
     * @param series    系列
     * @return          当前系列是否需要画成曲线
     */
    public boolean isCurve(IFDataSeries series){
        // The condition collection is asked for a curve attribute that applies to this series,
        // with the plot default passed in; a matching condition's flag wins, otherwise the plot
        // default is used.
        IFDataSeriesCondition cons = this.getConditionCollection().getDataSeriesCondition(new IFChartAttrCurveLine(isCurve), series, null);
        return (null != cons)
                ? ((IFChartAttrCurveLine)cons).isCurve()
                : isCurve;
    }

    /**
     * 获取当前系列是否断开显示 还是接起来显示
     * @param series 系列
     * @return 当前系列是否断开显示 还是接起来显示
     */
    public boolean isNullValueBreak(IFDataSeries series){
        // Same lookup as isCurve, but the fallback is the inherited no-argument
        // isNullValueBreak().
        IFDataSeriesCondition cons = this.getConditionCollection().getDataSeriesCondition(new IFChartAttrNullValueBreak(isNullValueBreak), series, null);
        return (null != cons)
                ? ((IFChartAttrNullValueBreak)cons).isNullValueBreak()
                : isNullValueBreak();
    }

    /**
     * 遍历所有系列节点
     */
    @Override
    public void layoutDataSeriesGlyph() {
        // Every series shares the x axis but is measured against its own value axis from
        // getSeriesAxisGlyph(i).
        for (int i = 0; i < getSeriesSize(); i++) {
            dealLine4PlotGlyph(getSeries(i), this, getxAxisGlyph(), getSeriesAxisGlyph(i));
        }
        // Runs after the loop, so the labels of all series have been created before their bounds
        // are compared.
        dealLabelBoundsInOrder();//重叠检测
        refreshDataTip();
    }

    /**
     * 每个系列都是一条线
     *
     * @param series 系列
     * @param ctp    图形
     * @param xAG    横轴
     * @param yAG    纵轴
     */
    public void dealLine4PlotGlyph(final IFDataSeries series, IFCategoryPlotGlyph ctp, IFAxisGlyph xAG, IFAxisGlyph yAG) {
        // A series whose paint state skips layout gets no path, markers or labels.
        if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
            return;
        }

        IFChartGeneralPath linePath = new IFChartGeneralPath();
        // In curve mode this collects the straight vertices of the current sub-path before they
        // are turned into curves; in straight mode it stays empty.
        IFChartGeneralPath curvePoint = new IFChartGeneralPath();
        linePath.setActionPlot(IFChartActionPlot.LINE);
        curvePoint.setActionPlot(IFChartActionPlot.LINE);
        // Only the main path receives the reversed-axis flag.
        linePath.setAxisReversed(getxAxisGlyph().isAxisReversed());
        //计算该系列所有数据点
        dealLine4AllSeries(series, ctp, xAG, yAG, linePath, curvePoint);
        if (isCurve(series)) {
            dealCurveLinePath(linePath, curvePoint, series);
        } else {
            dealCommonLinePath(linePath, series);
        }
    }

    /**
     * 处理系列的所有点
     *
     * @param series  系列
     * @param ctp     图形
     * @param xAG     横轴
     * @param yAG     纵轴
     * @param path    路径
     * @param tmpPath 曲线计算时同path 计算完最终点画在path上
     */
    private void dealLine4AllSeries(final IFDataSeries series, final IFCategoryPlotGlyph ctp, final IFAxisGlyph xAG, final IFAxisGlyph yAG, IFChartGeneralPath path, IFChartGeneralPath tmpPath) {
        // Sized to the non-null points; points off the plot are skipped too, so fewer slots may be
        // filled, and the copies at the end trim the rest.
        int dataNum = calculateLineDataCount(series);
        double[] xData = new double[dataNum];
        double[] yData = new double[dataNum];
        int pointIndex = 0;
        // Reset so the first placed point of each series opens with moveTo, whatever the previous
        // series left behind.
        isStartPoint = true;

        for (int i = 0; i < series.getDataPointCount(); i++) {
            IFDataPoint point = series.getDataPoint(i);

            if (point.isValueIsNull()) {
                //断开展示的情况，开始和下一个点要重新创建
                if (isNullValueBreak(series)) {
                    // Without a break the flag stays false, so the next placed point is joined to
                    // the last one by lineTo and the gap is bridged.
                    isStartPoint = true;
                }
                continue;
            }
            //获取点的值
            double value = ctp.getDataPointPercentValue(series.getSeriesIndex(), i);
            //获取折线点的x y值
            float x = xAG.getPoint2D(xAG.getTickIndex4Value(i) + 0.5).getX();
            // Skipping here does not set isStartPoint, so the next in-bounds point is joined to
            // the previous one.
            if(isDataPointXNotInPlotBounds(x)){
                //横向超出绘图区的点不处理
                continue;
            }
            float y = calculatePoint_y(series, ctp, yAG, value, i);

            xData[pointIndex] = x; // xData为当前点x的坐标
            yData[pointIndex++] = y; //yData为当前点y的坐标
            //获取当前点
            dealLinePoint4EveryDataPoint(path, tmpPath, x, y, series);
            //创建折线的顶点图形
            initMarkerGlyph(point, x, y);
            dealDataPointLabel(point);
        }

        // The trend line is fitted only over placed points: with 5 non-null points of which 1 lies
        // off the plot, the arrays have length 5, pointIndex is 4 and length-4 copies are passed.
        trendLineFitting(Arrays.copyOf(xData, pointIndex), Arrays.copyOf(yData, pointIndex), series);
    }

    /**
     * 处理每个点
     *
     * @param path    折线路径
     * @param tmpPath 暂时路径
     * @param x       x坐标
     * @param y       y坐标
     * @param s       数据系列
     */
    private void dealLinePoint4EveryDataPoint(IFChartGeneralPath path, IFChartGeneralPath tmpPath, float x, float y, IFDataSeries s) {
        // In curve mode vertices pile up in tmpPath as straight segments; when a new sub-path
        // starts, the pending tmpPath is converted into path by IFChartUtils.curveTo and cleared.
        // The last sub-path is left in tmpPath and reaches dealCurveLinePath as curvePoint.
        if (isCurve(s)) {
            if (isStartPoint) {
                // 每一个子path都以moveTo开始。肯定也要计算结束点
                IFChartUtils.curveTo(path, tmpPath);
                tmpPath.reset();
                tmpPath.moveTo(x, y);
                path.moveTo(x, y);
                isStartPoint = false;
            } else {
                tmpPath.lineTo(x, y);
            }
        } else {
            // In straight mode vertices go straight into path, with a moveTo at each sub-path
            // start.
            if (isStartPoint) {
                path.moveTo(x, y);
                isStartPoint = false;
            } else {
                path.lineTo(x, y);
            }
        }
    }

    /**
     * 返回非空数据点的数量
     * @param s 数据系列
     * @return 点的数量
     */
    private int calculateLineDataCount(IFDataSeries s)
    {
        // Counts only non-null values, not plot bounds, so it is an upper bound on the points
        // actually placed.
        int i = 0;
        for (int j = 0; j < s.getDataPointCount(); j++){
            if (!s.getDataPoint(j).isValueIsNull()){
                i++;
            }
        }
        return i;
    }

    /**
     * 处理点
     *
     * @param series     系列
     * @param ctp        画布
     * @param yAG        纵轴
     * @param value      点处对应的值
     * @param pointIndex 点的位置
     * @return 点的y坐标
     */
    private float calculatePoint_y(IFDataSeries series, IFCategoryPlotGlyph ctp, IFAxisGlyph yAG, double value, int pointIndex) {
        // With no value axis every point is placed at y 0.
        if (yAG == null) {
            return 0;
        }
        return yAG.getPoint2D(value).getY();
    }

    @Override
    protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension dimension, IFChartRect dataPointBounds, IFPosition itemLabelPosition) {
        return getDataPointLabelBoundsWithPosition4Line(dimension, dataPointBounds, itemLabelPosition);
    }

    /**
     * 初始化折线的顶点图形
     *
     * @param point 数据点
     * @param x     在系列点x坐标
     * @param y     在系列点y坐标
     */
    private void initMarkerGlyph(final IFDataPoint point, final float x, final float y) {
        IFMarkerGlyph markerGlyph = new IFMarkerGlyph();
        markerGlyph.dealCondition4Line(this.getConditionCollection(), point, createColors4Series());
        // Square centred on the vertex: a point at (100, 40) gives a rect at (95, 35) with width
        // and height 10.
        markerGlyph.setShape(new IFChartRect((double)x - MARKERRAD, (double)y - MARKERRAD, 2 * MARKERRAD, 2 * MARKERRAD));
        // The marker, if the glyph has one, is registered for animation; the glyph becomes the
        // drawing of its data point.
        if (markerGlyph.getAnimationObject() != null) {
            getAnimationsShapes().addShapes(markerGlyph.getAnimationObject());
        }
        point.setDrawImpl(markerGlyph);
    }

    @Override
    protected int getDataPointBackgroundColor(final IFDataPoint point) {
        return getDataPointBackgroundColor4Line(point);
    }

    @Override
    public void createDataTip() {
        // super must create dataTip first; the tip button then gets a line as long as the y axis.
        super.createDataTip();
        dataTip.getDataTipButton().setHasLine(true);
        dataTip.getDataTipButton().setLineLength(getyAxisGlyph().getAxisLength());
    }

    @Override
    protected void dealDataTip4Series(int nextSeries ,IFAnimationType lastType, IFAnimationType defaultType){
        // Moves the highlight animation type from the previously chosen series to the series at
        // nextSeries.
        IFDataSeries series = getSeries(nextSeries);
        if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())){
            return;
        }

        if (chooseDataPoint != null){
            // The previous series' glyph goes back to defaultType only if it still carries
            // lastType.
            IFGlyph lastAnimal = getSeries(chooseDataPoint.getSeriesIndex()).getDrawImpl();
            if (lastAnimal != null && lastAnimal.getAnimationType() == lastType){
                lastAnimal.setAnimationType(defaultType);
            }
        }
        // The next series' glyph is given lastType unless it already has it.
        IFGlyph dataAnimal = getSeries(nextSeries).getDrawImpl();
        if (dataAnimal != null && dataAnimal.getAnimationType() != lastType){
            dataAnimal.setAnimationType(lastType);
        }
    }
}
