/*
 * Lays out a donut chart as concentric rings, one per category index, each ring split among the
 * data series, and manages a data tip that follows one selected series and point. initArcValues
 * derives radius, ring width, hole size and center from the plot bounds; the ring-radius helpers
 * and refreshDataTip read those fields, so it has to run first. getPercent divides a point's
 * absolute value by the sum over series that take part in layout at the same point index.
 * initDataTip and onDataTipSeriesClick both choose a series and point, then pass them to
 * dealDataTip, which resets rotateAngle whenever the series changes.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTip4Donut;
import com.fr.android.chart.shape.IFDataTipButton;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class IFDonutPlotGlyph extends IFPlotGlyph {
    /**
     * In the outer style the rings shrink by this factor to leave an outer band, e.g. an available
     * radius of 110 becomes outerArcRadius 110 and radius 100.
     */
    private static double OUTER_PERCENT = 1.1;

    protected static final double CIRCLE = 360;
    protected static final double PIE = 180;
    protected static final double HALF = 2;
    protected static final double MARGIN_GAP = 3;
    protected static final double START_ANGLE = 90;
    /**
     * Fraction of radius left empty as the hole; the rest is split evenly among the rings.
     */
    protected double innerRadiusPercent;
    protected double seriesGap;
    protected double categoryGap;
    /**
     * arcWidth, innerRadius, radius and centerPoint are zero until initArcValues fills them from
     * the current bounds.
     */
    protected double arcWidth = 0;
    protected double innerRadius = 0;
    protected double radius = 0;
    protected IFPoint2D centerPoint = new IFPoint2D();
    protected double outerArcRadius = 0;
    protected ArrayList<IFChartRect> labelBounds = new ArrayList<>();
    protected int outerCategory = 0;
    protected double rotateAngle = 0;

    public IFDonutPlotGlyph() {
        super();
        innerRadiusPercent = 0.5;
        seriesGap = 0.05;
        categoryGap = 0.2;
    }

    /**
     * With a null object the three ratios keep Java's zero defaults, not the 0.5, 0.05 and 0.2 set
     * by the no-argument constructor.
     */
    public IFDonutPlotGlyph(JSONObject object) {
        super(object);
        if (object == null) {
            return;
        }
        innerRadiusPercent = object.optDouble("innerRadiusPercent", 0.5);
        seriesGap = object.optDouble("seriesGap", 0.05);
        categoryGap = object.optDouble("categoryGap", 0.2);
    }

    /**
     * get percent
     *
     */
    protected double getPercent(int seriesIndex, int pointIndex) {
        // The series' own value counts even when that series is excluded from the total.
        double percent = 0.0;
        double total = getTotalValue(pointIndex);
        // Returns 0 rather than dividing when every value is zero or no series takes part in
        // layout, e.g. values 3 and -1 give total 4 and percents 0.75 and 0.25.
        if (total <= 0.0) {
            return percent;
        } else {
            return Math.abs(getSeries(seriesIndex).getDataPoint(pointIndex).getValue()) / total;
        }
    }

    protected double getTotalValue(int pointIndex) {
        double total = 0.0;
        int seriesCount = getSeriesSize();

        for (int i = 0; i < seriesCount; i++) {
            IFDataSeries dataSeries = getSeries(i);
            // Series whose paint state excludes them from layout add nothing to the total.
            if (IFChartPaintStateType.notCalculateLayout(dataSeries.getPaintState())) {
                continue;
            }
            total += Math.abs(dataSeries.getDataPoint(pointIndex).getValue());
        }

        return total;
    }

    protected double getArcInnerRadius(int seriesIndex) {

        // Half of categoryGap is taken off each side of a ring, e.g. innerRadius 50, arcWidth 25,
        // categoryGap 0.2 gives gaps 2.5, so ring 1 spans 77.5 to 97.5.
        double gaps = (arcWidth * categoryGap) / 2;
        return innerRadius + (arcWidth * seriesIndex) + gaps;
    }

    protected double getActOuterRadius(int seriesIndex) {

        double gaps = (arcWidth * categoryGap) / 2;
        return innerRadius + (arcWidth * (seriesIndex + 1)) - gaps;
    }

    public void setCategoryGap(double categoryGap) {
        this.categoryGap = categoryGap;
    }

    public double getSeriesGap() {
        return this.seriesGap;
    }

    public void setSeriesGap(double seriesGap) {
        this.seriesGap = seriesGap;
    }

    public double getCategoryGap() {
        return this.categoryGap;
    }

    public double getInnerRadiusPercent() {
        return innerRadiusPercent;
    }

    public void setInnerRadiusPercent(double innerRadiusPercent) {
        this.innerRadiusPercent = innerRadiusPercent;
    }

    @Override
    public boolean isSupportZoom() {
        return false;
    }


    @Override
    public void layoutAxisGlyph() {
        IFChartRect bounds = this.getBounds();
        if (this.isSupportDataTip()) {
            // Reserves a strip of 46 scaled units at the top of the plot for the data tip button,
            // shrinking the height by the same amount.
            double gaps = IFHelper.calculateSize(46.0F);
            bounds.setRect(bounds.getX(), bounds.getY() + gaps, bounds.getWidth(), bounds.getHeight() - gaps);
        }
    }

    @Override
    public void layoutDataSeriesGlyph() {

    }

    protected void initArcValues() {
        IFChartRect plotBounds = this.getBounds();
        // Half the shorter side minus a 3-unit margin, e.g. bounds 300 by 200 give radius 97.
        radius = Math.min(plotBounds.getWidth(), plotBounds.getHeight()) / HALF - MARGIN_GAP;

        if (this.plotStyle == IFPlotStyleType.STYLE_OUTER) {
            outerArcRadius = radius;
            radius = radius / OUTER_PERCENT;
        }

        double totalArrowWidth = radius * (1 - this.getInnerRadiusPercent());
        // Every ring gets the same width, e.g. radius 100, innerRadiusPercent 0.5 and 2 categories
        // give innerRadius 50 and arcWidth 25.
        arcWidth = totalArrowWidth / this.getCategoryCount();
        innerRadius = radius * this.getInnerRadiusPercent();
        centerPoint.setLocation(plotBounds.getX() + plotBounds.getWidth() / 2, plotBounds.getY() + plotBounds.getHeight() / 2);
    }

    public void refreshDataTip() {
        if (dataTip == null) {

            initDataTip();

        }
        IFDataTipButton button = dataTip.getDataTipButton();
        double x = getBounds().getCenterX();
        // Places the button 31 scaled units above the top of the outer ring, so radius must
        // already be set.
        double y = getBounds().getCenterY() - radius - IFHelper.calculateSize(31.0F);
        button.setCenter(new IFPoint2D(x, y));
        setChooseTipRect();
    }

    public void initDataTip() {
        if (dataTip == null) {
            dataTip = new IFDataTip4Donut();
        }
        // Looks for the first series taking part in layout that has a non-null data point, and
        // remembers its first such point.
        int seriesIndex = 0, pointIndex = 0;
        int lastSeriesIndex = 0;
        boolean exit = false;
        for (int i = 0; i < getSeriesSize(); i++) {
            if (!IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                for (int j = 0; j < getSeries(i).getDataPointCount(); j++) {
                    if (getSeries(i).getDataPoint(j) != null) {
                        pointIndex = j;
                        exit = true;
                        break;
                    }
                }
                if (exit) {
                    seriesIndex = i;
                    break;
                }
                lastSeriesIndex = i;
            }
        }
        // With no such point, the tip falls back to the last series taking part in layout that was
        // checked, with point index 0.
        if (!exit) {
            seriesIndex = lastSeriesIndex;
        }
        dealDataTip(seriesIndex, pointIndex);
    }

    @Override
    public void dealDataTip(int seriesIndex, int pointIndex, IFChartGlyph glyph) {
        this.categoryIndex = pointIndex;
        // A new series resets rotation and asks the chart glyph to lay out again; the same series
        // only updates the category index.
        if (this.seriesIndex != seriesIndex) {
            this.rotateAngle = 0;
            this.seriesIndex = seriesIndex;

            if (glyph != null) {
                glyph.refreshLayoutAndChangeAxis();
            }
        }
        super.dealDataTip(seriesIndex, pointIndex, glyph);
    }

    @Override
    public void onDataTipSeriesClick(int seriesIndex, int pointIndex, IFChartGlyph glyph) {
        // Counts series taking part in layout; with none, the loop below could never stop, so the
        // call returns.
        int n = getSeriesSize();
        for (int i = 0; i < getSeriesSize(); i++) {
            if (IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                n--;
            }
        }
        if (n <= 0) {
            return;
        }
        // Steps to the next series cyclically, skipping hidden series and those whose point has no
        // shape, e.g. with series 1 of 0 to 2 hidden, 0 moves to 2 and 2 wraps to 0.
        do {
            seriesIndex = (seriesIndex + 1) % getSeriesSize();
        } while (IFChartPaintStateType.notCalculateLayout(getSeries(seriesIndex).getPaintState()) ||
                getSeries(seriesIndex).getDataPoint(pointIndex).getShape() == null);//从showSeries点击

        dealDataTip(seriesIndex, pointIndex, glyph);
        glyph.setNeedRefreshNoAnimate(true);
    }

    @Override
    public boolean isSupportDataTip() {
        return showDataTip;
    }
}
