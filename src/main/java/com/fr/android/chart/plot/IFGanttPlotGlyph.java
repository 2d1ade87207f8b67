/*
 * Lays out a Gantt chart on a date x axis: each IFDataPoint4Gantt with a value gets a plan bar, a
 * progress bar covering part of the plan span, and optional markers for real start and real end.
 * Each piece is stored on its point as a glyph, and its shape is registered for animation. A
 * throwaway IFBar2DPlotGlyph with zero category interval computes the bar rectangles from the x
 * and y axes. When an error image came from the JSON, layout is skipped, and drawing always goes
 * to drawWhenPlotToDevelop.
 */
package com.fr.android.chart.plot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFImageHelper;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFMarkerGlyph;
import com.fr.android.chart.axis.IFDateAxisGlyph;
import com.fr.android.chart.base.IFChartAttrAlpha;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.legend.marker.IFDiamondFilledMarker;
import com.fr.android.chart.legend.marker.IFMarker;
import com.fr.android.chart.legend.marker.IFTriangleFilledMarker;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Gantt;
import com.fr.android.chart.shape.IFChartRect;

import org.json.JSONObject;

/**
 * 进度用预计开始和结束之间的百分比值来表示，
 * 实际开始时间用remindMarker表示，实际结束时间用finishMarker表示
 */
public class IFGanttPlotGlyph extends IFRectanglePlotGlyph {
    /**
     * Markers are sized at a quarter of the bar height, e.g. height 20 gives size 5.
     */
    private final static double MARKERSCALE = 4;
    /**
     * Fixed alpha for the plan bar; progress bars and markers use the conditional alpha instead.
     */
    private final static int PLAN_UI = 204;

    private Bitmap errorImage;
    private String errorToopTip;

    public IFGanttPlotGlyph(JSONObject jsonObject, IFChartGlyph parent) {
        super(jsonObject);
        if (jsonObject == null) {
            return;
        }
        // The error image is built from the "src" string, and its presence turns off data series
        // layout.
        this.errorImage = IFImageHelper.createBitmapWithString(jsonObject.optString("src"));
        this.errorToopTip = jsonObject.optString("errorToopTip");
    }

    public void setErrorImage(Bitmap errorImage) {
        this.errorImage = errorImage;
    }

    public Bitmap getErrorImage() {
        return errorImage;
    }

    public void setErrorToopTip(String errorToopTip) {
        this.errorToopTip = errorToopTip;
    }

    public String getErrorToopTip() {
        return this.errorToopTip;
    }

    @Override
    public void refreshAxisGlyph() {

    }

    @Override
    public void layoutAxisGlyph() {
        this.layoutDoubleAxisGlyph(this.getxAxisGlyph(), this.getyAxisGlyph(), this.getSecondAxisGlyph());
        // Moves the y axis origin to the top of the y axis bounds, keeping its x.
        this.getyAxisGlyph().getOrigin().setLocation(this.getyAxisGlyph().getOrigin().getX(), this.getyAxisGlyph().getBounds().getY());
    }

    @Override
    public void layoutDataSeriesGlyph() {

        if (this.errorImage != null) {
            return;
        }

        IFBar2DPlotGlyph bar2DPlot = new IFBar2DPlotGlyph();
        // Zero category interval lets bars fill each category slot.
        bar2DPlot.setCategoryIntervalPercent(0);
        for (int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries succ = getSeries(i);
            for (int j = 0; j < succ.getDataPointCount(); j++) {
                // The cast requires every point to be an IFDataPoint4Gantt; points with null
                // values get no plan, progress or marker glyphs.
                IFDataPoint4Gantt point = (IFDataPoint4Gantt) succ.getDataPoint(j);
                if (point.isValueIsNull()) {
                    continue;
                }
                this.layoutDataPoint4Gantt(bar2DPlot, point);

            }
        }
    }

    private void layoutDataPoint4Gantt(IFBar2DPlotGlyph bar2DPlot, IFDataPoint4Gantt point) {
        // Color and alpha come from the condition collection for this point; the plan bar uses a
        // desaturated series color, and progress uses the full one.
        IFChartAttrColor image = (IFChartAttrColor) this.getConditionCollection().getDataSeriesCondition(new IFChartAttrColor(), point, createColors4Series());
        IFChartAttrAlpha alpha = (IFChartAttrAlpha) this.getConditionCollection().getDataSeriesCondition(new IFChartAttrAlpha(), point, null);
        IFChartRect planRect = bar2DPlot.getBarShape4GanttPlot(point.getPlanStart(), point.getPlanEnd(), point.getCategoryIndex(), this.getyAxisGlyph(), this.getxAxisGlyph(), this.getSeriesSize(), point.getSeriesIndex());
        IFShapeGlyph result = new IFShapeGlyph(planRect);
        result.setBackground(IFColorBackground.getInstance(IFChartBaseUtils.saturationDown(image.getSeriesColor())));
        planRect.setHorizontal4Bounds(true);
        this.getAnimationsShapes().addShapes(planRect);
        result.setAlpha(PLAN_UI);
        point.setPlanImpl(result);

        //处理进度
        dealProgress4DataPoint(bar2DPlot, point, image, alpha);

        //处理开始实时
        dealRealStart4DataPoint(point, planRect, alpha);

        //处理结束实时
        dealRealEnd4DataPoint(point, planRect, alpha);


    }

    private void dealProgress4DataPoint(IFBar2DPlotGlyph bar2DPlot, IFDataPoint4Gantt point, IFChartAttrColor image, IFChartAttrAlpha alpha) {
        // A negative progress means none is drawn; otherwise the bar ends at planStart plus that
        // fraction of the span, e.g. plan 10 to 30 with progress 0.25 ends at 15.
        if (point.getProgress() >= 0) {
            IFChartRect finishedRect = bar2DPlot.getBarShape4GanttPlot(point.getPlanStart(), point.getPlanStart() + ((point.getPlanEnd() - point.getPlanStart()) * point.getProgress()), point.getCategoryIndex(), this.getyAxisGlyph(), this.getxAxisGlyph(), this.getSeriesSize(), point.getSeriesIndex());
            finishedRect.setHorizontal4Bounds(true);
            this.getAnimationsShapes().addShapes(finishedRect);
            IFShapeGlyph finish = new IFShapeGlyph(finishedRect);
            finish.setBackground(IFColorBackground.getInstance(image.getSeriesColor()));
            finish.setAlpha(alpha.getAlpha());
            point.setProgressImpl(finish);
        }
    }

    private void dealRealStart4DataPoint(IFDataPoint4Gantt point, IFChartRect planRect, IFChartAttrAlpha alpha) {
        if (point.getRealStart() >= 0) {
            // The real start time is turned into a date and then into the date axis' integer scale
            // for its main type before mapping to a pixel x; the cast requires a date x axis.
            double rStartOffset = IFChartBaseUtils.date2Int(IFChartBaseUtils.long2Date((long) point.getRealStart(), 6), (((IFDateAxisGlyph) this.getxAxisGlyph()).getMainType()));

            double rStartV_value = this.getxAxisGlyph().getPoint2D(rStartOffset).getX();
            double height = planRect.getHeight();
            IFMarker marker = new IFTriangleFilledMarker();
            marker.setSize(height / MARKERSCALE);
            marker.setBackground(IFColorBackground.getInstance(Color.BLACK));
            IFMarkerGlyph remindMarker = new IFMarkerGlyph(marker, Color.BLACK);
            // The marker box starts a quarter bar height left of the real start and sits in the
            // lower half of the bar, e.g. height 20 gives x minus 5, y plus 10, and a 10 by 10
            // box.
            remindMarker.setShape(new IFChartRect(rStartV_value - (height / MARKERSCALE), planRect.getY() + height / 2.0, height / 2.0, height / 2.0));
            // The marker itself, not the marker glyph, is added to the animation shapes.
            this.getAnimationsShapes().addShapes(marker);
            remindMarker.setAlpha(alpha.getAlpha());
            point.setRealStartImpl(remindMarker);
        }
    }

    private void dealRealEnd4DataPoint(IFDataPoint4Gantt point, IFChartRect planRect, IFChartAttrAlpha alpha) {
        if (point.getRealEnd() >= 0) {
            // Same conversion as the real start, applied to the real end time.
            double rEndOffset = IFChartBaseUtils.date2Int(IFChartBaseUtils.long2Date((long) point.getRealEnd(), 6), (((IFDateAxisGlyph) this.getxAxisGlyph()).getMainType()));

            double rEndV_value = this.getxAxisGlyph().getPoint2D(rEndOffset).getX();
            double height = planRect.getHeight();
            IFMarker marker = new IFDiamondFilledMarker();
            marker.setSize(height / MARKERSCALE);
            // A filled diamond in a fixed color marks the real end, unlike the black triangle used
            // for the real start.
            marker.setBackground(IFColorBackground.getInstance(Color.rgb(122, 225, 108)));
            IFMarkerGlyph finishMarker = new IFMarkerGlyph(marker, Color.rgb(122, 225, 108));
            finishMarker.setShape(new IFChartRect(rEndV_value - (height / MARKERSCALE), planRect.getY() + height / 2.0, height / 2.0, height / 2.0));
            this.getAnimationsShapes().addShapes(marker);
            finishMarker.setAlpha(alpha.getAlpha());
            point.setRealEndImpl(finishMarker);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint brush) {
        // Drawing skips the laid-out bars and markers and uses the shared placeholder routine.
        drawWhenPlotToDevelop(canvas, brush);

    }

    public String getPlotGlyphType() {
        return "GanttPlotGlyph";
    }

}
