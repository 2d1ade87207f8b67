// Stand-in for the FineReport mobile SDK's IFPiePlotGlyph (the SDK is not served by any registry): the pie chart plot (one pie per category, one slice per series, labels and lead lines).
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Pie;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFPiePlotGlyph extends IFPlotGlyph {

    protected static final double ROUND_ANGLE = 360;
    /**
     * The first slice starts at twelve o'clock.
     */
    protected static final double START_ANGLE = 90;
    /**
     * Share of the half column kept for the pie; the rest is room for outside labels.
     */
    private static final double RADIUS_PERCENT = 0.75;
    /**
     * Outside labels sit this far beyond the rim (fraction of the radius).
     */
    private static final double LABEL_OUT_PERCENT = 0.12;
    /**
     * Inside labels sit at this fraction of the radius.
     */
    private static final double LABEL_IN_PERCENT = 0.6;

    protected double radius = 0;

    public IFPiePlotGlyph() {
        super();
    }

    public IFPiePlotGlyph(JSONObject jo, IFChartGlyph parent) {
        super(jo);
    }

    @Override
    public void layoutAxisGlyph() {
    }

    @Override
    public boolean isSupportZoom() {
        return false;
    }

    /**
     * Each category gets an equal column with its own pie in the middle of it.
     */
    @Override
    public void layoutDataSeriesGlyph() {
        int categoryCount = getCategoryCount();
        if (categoryCount <= 0) {
            return;
        }
        IFChartRect bounds = getBounds();
        double colWidth = bounds.getWidth() / categoryCount;
        radius = Math.min(colWidth, bounds.getHeight()) / 2 * RADIUS_PERCENT;
        for (int k = 0; k < categoryCount; k++) {
            initLabelData(k);
            IFPoint2D center = new IFPoint2D(bounds.getX() + k * colWidth + colWidth / 2, bounds.getCenterY());
            IFChartGeneralPath labelPath = new IFChartGeneralPath();
            for (int i = 0, len = getSeriesSize(); i < len; i++) {
                IFDataSeries ds = getSeries(i);
                if (IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                    continue;
                }
                IFDataPoint4Pie dataPoint = (IFDataPoint4Pie) ds.getDataPoint(k);
                if (dataPoint == null || dataPoint.isValueIsNull()) {
                    continue;
                }
                double start = getSeriesStartAngle(k, i);
                double extent = getPercent(i, k) * ROUND_ANGLE;
                IFChartArc2D arc = new IFChartArc2D(center.getX(), center.getY(), radius, start, start + extent, true);
                IFShapeGlyph shapeGlyph = new IFShapeGlyph(arc);
                shapeGlyph.getGeneralInfo().dealCondition(getConditionCollection(), dataPoint, createColors4Series());
                dataPoint.setDrawImpl(shapeGlyph);
                getAnimationsShapes().addShapes(arc);
                dealLabelBounds(dataPoint, labelPath);
            }
        }
        dealLabelBoundsInOrder();
        for (int k = 0; k < categoryCount; k++) {
            for (int i = 0, len = getSeriesSize(); i < len; i++) {
                IFDataSeries ds = getSeries(i);
                if (IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                    continue;
                }
                IFDataPoint4Pie dataPoint = (IFDataPoint4Pie) ds.getDataPoint(k);
                if (dataPoint == null || dataPoint.isValueIsNull() || !(dataPoint.getShape() instanceof IFChartArc2D)) {
                    continue;
                }
                double angle = getHalfAngle(getSeriesStartAngle(k, i), i, k) % ROUND_ANGLE;
                dealLeadLine((IFChartArc2D) dataPoint.getShape(), dataPoint, angle);
            }
        }
    }

    /**
     * Labels of the category start without a place; layout gives them one.
     */
    protected void initLabelData(int categoryIndex) {
        for (int i = 0, len = getSeriesSize(); i < len; i++) {
            IFDataPoint dp = getSeries(i).getDataPoint(categoryIndex);
            if (dp instanceof IFDataPoint4Pie) {
                ((IFDataPoint4Pie) dp).setLeadLine(null);
            }
            if (dp != null && dp.getDataLabel() != null) {
                dp.getDataLabel().setBounds(null);
            }
        }
    }

    /**
     * Counter-clockwise degrees from three o'clock where the slice of the series starts: after
     * the slices of the earlier visible series.
     */
    protected double getSeriesStartAngle(int categoryIndex, int seriesIndex) {
        double start = START_ANGLE;
        for (int i = 0; i < seriesIndex; i++) {
            if (IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                continue;
            }
            IFDataPoint dp = getSeries(i).getDataPoint(categoryIndex);
            if (dp == null || dp.isValueIsNull()) {
                continue;
            }
            start += getPercent(i, categoryIndex) * ROUND_ANGLE;
        }
        return start;
    }

    protected double getHalfAngle(double startAngle, int seriesIndex, int categoryIndex) {
        return startAngle + getPercent(seriesIndex, categoryIndex) * ROUND_ANGLE / 2;
    }

    /**
     * Sum of the magnitudes of the visible series' values in the category.
     */
    protected double getTotalValue(int categoryIndex) {
        double total = 0;
        for (int i = 0, len = getSeriesSize(); i < len; i++) {
            IFDataSeries ds = getSeries(i);
            if (IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                continue;
            }
            IFDataPoint dp = ds.getDataPoint(categoryIndex);
            if (dp == null || dp.isValueIsNull()) {
                continue;
            }
            total += Math.abs(dp.getValue());
        }
        return total;
    }

    protected double getPercent(int seriesIndex, int categoryIndex) {
        double total = getTotalValue(categoryIndex);
        if (total <= 0) {
            return 0;
        }
        return Math.abs(getSeries(seriesIndex).getDataPoint(categoryIndex).getValue()) / total;
    }

    protected IFChartDimension getLabelDim(IFDataPoint dataPoint) {
        IFChartTextGlyph label = dataPoint.getDataLabel();
        if (label == null) {
            return new IFChartDimension();
        }
        IFChartAttrContents contents = (IFChartAttrContents) getConditionCollection()
                .getDataSeriesCondition(new IFChartAttrContents(), dataPoint, null);
        return IFGlyphUtils.calculateTextDimensionWithNoRotation(label.getText(),
                contents != null && contents.getTextAttr() != null ? contents.getTextAttr() : label.getTextAttr());
    }

    private IFPosition getLabelPosition(IFDataPoint dataPoint) {
        IFChartAttrContents contents = (IFChartAttrContents) getConditionCollection()
                .getDataSeriesCondition(new IFChartAttrContents(), dataPoint, null);
        return contents == null ? IFPosition.OUTSIDE : contents.getPosition();
    }

    /**
     * Inside labels go in the slice; the others just outside the rim at the slice's middle, on
     * the side of the pie the slice points to.
     */
    protected void dealLabelBounds(IFDataPoint4Pie dataPoint, IFChartGeneralPath labelPath) {
        IFChartTextGlyph label = dataPoint.getDataLabel();
        if (label == null || label.getText() == null || label.getText().length() == 0) {
            return;
        }
        if (getLabelPosition(dataPoint) == IFPosition.INSIDE || getLabelPosition(dataPoint) == IFPosition.CENTER) {
            dealInsideLabelBounds(dataPoint);
            return;
        }
        if (!(dataPoint.getShape() instanceof IFChartArc2D)) {
            label.setBounds(null);
            return;
        }
        IFChartArc2D arc = (IFChartArc2D) dataPoint.getShape();
        IFChartDimension dim = getLabelDim(dataPoint);
        double angle = Math.toRadians(arc.getAngleHalf());
        double r = radius * (1 + LABEL_OUT_PERCENT);
        double px = arc.getCenterX() + Math.cos(angle) * r;
        double py = arc.getCenterY() - Math.sin(angle) * r;
        double x = Math.cos(angle) >= 0 ? px : px - dim.getWidth();
        double y = py - dim.getHeight() / 2;
        label.setBounds(new IFChartRect(x, y, dim.getWidth(), dim.getHeight()));
    }

    protected void dealInsideLabelBounds(IFDataPoint dataPoint) {
        IFChartTextGlyph label = dataPoint.getDataLabel();
        if (!(dataPoint.getShape() instanceof IFChartArc2D)) {
            label.setBounds(null);
            return;
        }
        IFChartArc2D arc = (IFChartArc2D) dataPoint.getShape();
        IFChartDimension dim = getLabelDim(dataPoint);
        double angle = Math.toRadians(arc.getAngleHalf());
        double cx = arc.getCenterX() + Math.cos(angle) * radius * LABEL_IN_PERCENT;
        double cy = arc.getCenterY() - Math.sin(angle) * radius * LABEL_IN_PERCENT;
        label.setBounds(new IFChartRect(cx - dim.getWidth() / 2, cy - dim.getHeight() / 2, dim.getWidth(), dim.getHeight()));
    }

    /**
     * A label left outside the pie is tied to its slice by a line from the rim, out and across to
     * the label.
     */
    protected void dealLeadLine(IFChartArc2D arc, IFDataPoint4Pie dataPoint, double angle) {
        IFChartTextGlyph label = dataPoint.getDataLabel();
        if (label == null || label.getBounds() == null || arc == null) {
            return;
        }
        IFChartRect b = label.getBounds();
        double rad = Math.toRadians(angle);
        double cx = arc.getCenterX();
        double cy = arc.getCenterY();
        double edgeR = Math.min(arc.getBounds2D().getWidth(), arc.getBounds2D().getHeight()) / 2;
        if (edgeR <= 0) {
            edgeR = radius;
        }
        double labelDistance = Math.hypot(b.getCenterX() - cx, b.getCenterY() - cy);
        if (labelDistance <= edgeR) {
            return;
        }
        float sx = (float) (cx + Math.cos(rad) * edgeR);
        float sy = (float) (cy - Math.sin(rad) * edgeR);
        float ex = (float) (Math.cos(rad) >= 0 ? b.getX() : b.getX() + b.getWidth());
        float ey = (float) b.getCenterY();
        float mx = (float) (cx + Math.cos(rad) * (edgeR + IFHelper.calculateSize(4)));
        float my = ey;
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(sx, sy);
        path.lineTo(mx, my);
        path.lineTo(ex, ey);
        IFChartFoldLine line = new IFChartFoldLine(path);
        dataPoint.setLeadLine(line);
    }

    /**
     * Kept for plots whose labels move with the slice they belong to.
     */
    protected boolean isNotNeedMoveChangeLabelRadius(IFShape shape, IFChartRect indicatorBounds) {
        return false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
    }
}
