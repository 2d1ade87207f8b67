/*
 * Lays out and draws 3D pie charts, one pie for each category, placed side by side across the plot
 * bounds. Each series is a slice sized by its share of the category total. layoutDataSeriesGlyph
 * builds an IFPie3D for each point that is laid out and not null, links the pie to the point as
 * its draw implementation, and adds it to the animation shapes and to pie3DList. draw paints those
 * pies, and dealLeadLineSeries and dealInsideLabelBounds read the linked pie back from the point,
 * so layout has to run before them. A rotate gesture only clears isRotating, and data tips are
 * reported as unsupported.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFProjection;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Pie;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPie3D;
import com.fr.android.chart.shape.IFPoint2D;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 饼状图3D plot
 */
public class IFPie3DPlotGlyph extends IFPiePlotGlyph {
    // 渲染的厚度
    private static final double THICKNESS = 5;
    /**
     * Degrees in a full pie, used to turn a share into a slice angle and to reduce lead-line
     * angles.
     */
    private static final double ROUND = 360;
    
    // 深度
    private int depth = 20;

    /**
     * Slices that are separated out get shifted by this percent of half the projected arc's width
     * and height.
     */
    private double separatePercent = 10;

    private List<IFPie3D> pie3DList = null;

    private IFProjection projection;

    public IFPie3DPlotGlyph(JSONObject jo, IFChartGlyph _parent) {
        super(jo,_parent);
        // optInt gives 0 when "depth" is absent, replacing the default of 20.
        this.depth = jo.optInt("depth");
        projection = new IFProjection(jo.optJSONObject("projection"));
        pie3DList = new ArrayList<IFPie3D>();
    }

    /**
     * The pies are painted after the glyph's own painting, super.draw follows, and the series
     * labels come last so they sit on top.
     */
    public void draw(Canvas canvas, Paint paint) {
        this.paint(canvas,paint);
        for (int i = 0; i < pie3DList.size(); i++) {
            pie3DList.get(i).paint(canvas,paint);
        }
        super.draw(canvas,paint);
        for (int i = 0, len = getSeriesSize(); i < len; i++) {
            getSeries(i).drawLabel(canvas,paint);
        }
    }

    public void layoutDataSeriesGlyph() {
        this.pie3DList.clear();
        // Example: bounds 600 wide with 3 categories give 200 per pie, centered at 100, 300 and
        // 500 from the left edge; with no categories the loop never runs.
        double colWidth = this.getBounds().getWidth() / (double) getCategoryCount();
        for (int k = 0; k < getCategoryCount(); k++) {
            this.initLabelData(k);
            // One path per category collects label boxes for dealLabelBounds.
            IFChartGeneralPath generalPath = new IFChartGeneralPath();
            for (int i = 0, len = getSeriesSize(); i < len; i++) {
                IFDataSeries ds = getSeries(i);
                // Series that are not laid out and null values get no pie here; dealLeadLineSeries
                // skips the same points before it casts the linked shape.
                if (IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                    continue;
                }

                IFDataPoint4Pie dataPoint = (IFDataPoint4Pie) ds.getDataPoint(k);
                // 空值要继续
                if (dataPoint.isValueIsNull()) {
                    continue;
                }

                double startAngle = getSeriesStartAngle(k, i);

                IFPoint2D centerPoint = new IFPoint2D((double) k * colWidth + colWidth / 2 + this.getBounds().getX(),
                        this.getBounds().getCenterY());

                // The second argument is radius / THICKNESS, e.g. 20 for radius 100.
                IFPie3D pie3D = new IFPie3D(0, radius / THICKNESS, radius);
                // Example: a share of 0.25 gives a 90-degree slice.
                double angleExtent = this.getPercent(i, k) * ROUND;
                // 通过投影计算出3D饼图各个角层面上的投影椭圆
                IFChartArc2D pieArc = projection.projecteeArc(0, radius, startAngle, angleExtent);
                // 这个水平、垂直偏移
                double dx = separatePercent / 100 * pieArc.getBounds().getWidth() / 2;
                double dy = separatePercent / 100 * pieArc.getBounds().getHeight() / 2;
                // Only separated points are moved, along the slice's half angle plus 180 degrees;
                // e.g. a projected arc 200 wide and 100 high gives dx 10 and dy 5.
                dx = dataPoint.isSeparateOut() ? dx : 0;
                dy = dataPoint.isSeparateOut() ? dy : 0;
                double halfAngle = Math.toRadians(pieArc.getAngleHalf()) + Math.PI;
                pie3D.setAttribute((float) (centerPoint.getX() + dx * Math.cos(halfAngle)),
                        (float) (centerPoint.getY() + dy * Math.sin(halfAngle)), (float) startAngle,
                        (float) angleExtent, projection);

                pie3D.setLastShape(dataPoint.getShape());
                // 为图元设置DataPoint的映射值
                dataPoint.setDrawImpl(pie3D);
                // 设置颜色
                pie3D.getColorInfo().dealCondition(this.getConditionCollection(),
                        dataPoint, this.createColors4Series());
                // 加进动画
                getAnimationsShapes().addShapes(pie3D);
                this.pie3DList.add(pie3D);
                dealLabelBounds(dataPoint, generalPath);
            } //图层end
        } //扇区end
        // After every category is laid out, the labels are processed in order, and then lead lines
        // are handled for each pie.
        dealLabelBoundsInOrder();
        // 处理引导线系列
        this.dealLeadLineSeries();
    }

    /**
     * 处理引导线
     */
    public void dealLeadLineSeries() {
        //渲染引导线
        for (int k = 0; k < getCategoryCount(); k++) {
            for (int i = 0, len = getSeriesSize(); i < len; i++) {
                IFDataSeries ds = getSeries(i);
                if (IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                    continue;
                }

                IFDataPoint4Pie dataPoint = (IFDataPoint4Pie) ds.getDataPoint(k);
                // 空值要继续
                if (dataPoint.isValueIsNull()) {
                    continue;
                }
                IFPie3D pie3D = (IFPie3D) dataPoint.getDrawImpl();
                double startAngle = getSeriesStartAngle(k, i);
                // The half angle is reduced modulo 360 before the lead line is placed from the
                // pie's top face.
                double angle = this.getHalfAngle(startAngle, i, k) % ROUND;
                dealLeadLine(pie3D.top(), dataPoint, angle);
            }
        }
    }

    /**
     * Centers the label box on the top arc center of the point's pie; a point with no pie gets
     * null label bounds.
     */
    protected void dealInsideLabelBounds(IFDataPoint dataPoint) {
        IFChartTextGlyph label = dataPoint.getDataLabel();
        //获取文字框中心点
        IFPoint2D centerPoint = getTopArcCenterPoint(dataPoint);
        if (centerPoint != null) {
            double height = getLabelDim(dataPoint).getHeight();
            double width = getLabelDim(dataPoint).getWidth();
            label.setBounds(new IFChartRect(centerPoint.getX() - width / 2, centerPoint.getY() - height / 2, width, height));
        } else {
            label.setBounds(null);
        }
    }

    private IFPoint2D getTopArcCenterPoint(IFDataPoint dataPoint) {
        if (dataPoint.getDrawImpl() != null) {
            return ((IFPie3D) dataPoint.getDrawImpl()).getTopArcCenterPoint();
        } else {
            return null;
        }
    }

    /**
     * Share by absolute value; a category total at or below zero gives 0, so those slices get no
     * angle. Example: -30 against a total of 120 gives 0.25.
     */
    protected double getPercent(int seriesIndex, int categoryIndex) {
        double totalValue = getTotalValue(categoryIndex);
        if (totalValue <= 0) {
            return 0;
        }
        return Math.abs(((IFDataPoint4Pie) getSeries(seriesIndex).getDataPoint(categoryIndex)).getValue()) / totalValue;
    }


    /**
     * Only clears isRotating.
     */
    public void onRotateStart(IFPoint2D firstPoint, IFChartGlyph firstSelectedRender) {
        isRotating = false;
    }

    public void dealDataTip(int seriesIndex, int categoryIndex, IFChartGlyph selectedRender) {
    }

    /**
     * Always true for 3D pies.
     */
    protected boolean isNotNeedMoveChangeLabelRadius(IFShape shape, IFChartRect indicatorBounds) {
        return true;
    }

    /**
     * Matches the empty dealDataTip above.
     */
    public boolean isSupportDataTip() {
        return false;
    }
}
