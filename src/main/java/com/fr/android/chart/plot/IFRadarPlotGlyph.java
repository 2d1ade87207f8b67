/*
 * Lays out, draws and handles touch for a radar chart whose axis, grid and category sectors live
 * in an IFRadarAxisGlyph. layoutAxisGlyph sizes the axis and plot bounds first.
 * layoutDataSeriesGlyph then turns each enabled series into a closed path through the axis points,
 * with a marker and label per point, and refreshes the data tip. A drag that starts inside the
 * radar circle rotates the canvas, and the category whose sector covers 90 degrees becomes the
 * chosen point. On release, dealDataTip selects that point and lays out the series again. Other
 * taps go to the data tip first, then to the nearest point marker.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFColorBackground;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartActionPlot;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFLineStyleInfo;
import com.fr.android.chart.IFMarkerGlyph;
import com.fr.android.chart.axis.IFRadarAxisGlyph;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTip4Radar;
import com.fr.android.chart.shape.IFDataTipButton;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFFont;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

@SuppressWarnings("all")
public class IFRadarPlotGlyph extends IFPlotGlyph {
    /**
     * Supplies point positions, the origin, the axis length and the per-category sector angles
     * used for layout and rotation.
     */
    private IFRadarAxisGlyph radarAxisGlyph;
    /**
     * When true, dealFolderLine fills each series path with its line colour instead of only
     * drawing the outline.
     */
    private boolean isFilled = false;
    /**
     * Colour for the radar background bands; 0 means none, so drawInfo skips paintRadarBackground.
     */
    private int intervalColor = 0;
    /**
     * Drag angle in degrees, already reduced modulo 360; draw applies it to the canvas only while
     * isRotating is set.
     */
    private double rotateAngle = 0.0;
    /**
     * Height kept free for axis labels, taken from a default IFFont in layoutAxisGlyph and reused
     * by refreshDataTip to place the tip button.
     */
    private double preHeight4Label = 0.0;

    /**
     * Half the side of each point's square marker, so markers are 10 by 10.
     */
    private static final double MARKER_SIZE = 5.0;
    private static final double PREHEI = 20.0;
    /**
     * Full circle in degrees, used to bring rotated sector angles back into 0 to 360.
     */
    private static final double CIR_ANGLE = 360.0;
    /**
     * Screen direction that picks the chosen category during rotation; a sector that wraps past
     * 360 is tested against 90 + 360 instead.
     */
    private static final double ANGLE = 90.0;

    public IFRadarPlotGlyph(){
        radarAxisGlyph = new IFRadarAxisGlyph();
    }

    /**
     * Reads the axis, the fill flag and the interval colour from the chart JSON after the
     * superclass has read the shared plot settings.
     */
    public IFRadarPlotGlyph(JSONObject json, IFChartGlyph chartGlyph) {
        super(json);
        this.radarAxisGlyph = new IFRadarAxisGlyph(json.optJSONObject("radarAxisGlyph"));
        this.isFilled = json.optBoolean("isFilled");
        this.intervalColor = IFHelper.rgb2Color(json.optString("intervalColor"));
    }

    /**
     * The rotation is applied around the bounds centre before the background, axis and series are
     * drawn, and undone before the data tip so the tip stays upright; the two rotate calls must
     * stay paired or later drawing keeps the angle.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (isRotating) {
            canvas.rotate((float) rotateAngle, (float)getBounds().getCenterX(), (float)getBounds().getCenterY());
        }
        drawInfo(canvas, paint);
        if (this.radarAxisGlyph != null) {
            this.radarAxisGlyph.draw(canvas, paint);
        }
        super.draw(canvas, paint);
        if (isRotating) {
            canvas.rotate((float) - rotateAngle,(float) getBounds().getCenterX(), (float)getBounds().getCenterY());
        }
        if (isSupportDataTip() && dataTip != null) {
            dataTip.draw(canvas, paint);
        }
    }

    /**
     * Paints the plot's own background first, then the axis grid, then the optional interval bands
     * over it.
     */
    public void drawInfo(Canvas canvas, Paint paint) {
        this.paint(canvas, paint);
        if (this.radarAxisGlyph != null) {
            this.radarAxisGlyph.drawAxisGrid(canvas, paint);
            // 背景颜色
            if (intervalColor != 0) {
                this.radarAxisGlyph.paintRadarBackground(canvas, paint, intervalColor);
            }
        }
    }

    public IFRadarAxisGlyph getRadarAxisGlyph() {
        return this.radarAxisGlyph;
    }

    public boolean isFilled() {
        return this.isFilled;
    }

    /**
     * Must run before layoutDataSeriesGlyph, which reads point positions and the origin from the
     * axis set up here.
     */
    public void layoutAxisGlyph() {
        IFChartRect position = getBounds();
        float labelHeight = IFHelper.calculateSize(46.0F);

        //判断是不是要显示DataTip,显示dataTip,要多预留一点出来
        if (isSupportDataTip()) {
            // Moves the top edge down by the scaled 46 and cuts the height by the same amount; for
            // example, a 400-high area becomes 354 when calculateSize returns 46.
            position.setRect(position.getX(), position.getY() + labelHeight,
                    position.getWidth(), position.getHeight() - labelHeight);
        }
        //计算plotBounds
        IFFont fontStore = new IFFont();

        preHeight4Label = fontStore.getSize();

        radarAxisGlyph.dealPlotBoundsWithAxisLabel(position);

        IFChartRect plotbounds = null;
        // The axis area loses one label height at the top and one at the bottom: position (0, 0,
        // 300, 400) with a label height of 12 becomes (0, 12, 300, 376).
        plotbounds = new IFChartRect(position.getX(), position.getY() + preHeight4Label, position.getWidth(), position.getHeight() - preHeight4Label * 2);
        radarAxisGlyph.init(plotbounds);
        radarAxisGlyph.calculateAxisLengthUnit();
        radarAxisGlyph.setPlotZeroBounds(getPlotZeroBounds());


        // The plot bounds move down by half a label height and lose that much height; with the
        // same numbers they become (0, 6, 300, 394).
        setBounds((new IFChartRect(position.getX(), position.getY() + preHeight4Label / 2, position.getWidth(), position.getHeight() - preHeight4Label / 2)));
    }

    /**
     * Returns false for a null series or one marked UNENABLE; an UNENABLE series also has its own
     * draw impl and each point's draw impl cleared, so nothing of it is drawn.
     */
    private boolean checkDataPoint(IFDataSeries series) {
        //收缩展开图不显示的数据列，以及包含null值并不是设置从0开始的。不进入layout
        if (series == null) {
            return false;
        }
        if (series.getPaintState() == IFChartPaintStateType.UNENABLE) {
            //不画图
            series.setDrawImpl(null);
            int pointSize = series.getDataPointCount();
            for (int i = 0; i < pointSize; i++) {
                series.getDataPoint(i).setDrawImpl(null);
            }
            return false;
        }
        return true;
    }

    /**
     * Rebuilds each series that passes checkDataPoint on every call, recreating draw impls,
     * markers, labels and the animated path, then refreshes the data tip and the label layout.
     */
    public void layoutDataSeriesGlyph() {
        for (int i = 0; i < this.getSeriesSize(); i++) {
            IFDataSeries dataSeries = this.getSeries(i);
            if (checkDataPoint(dataSeries)) {
                //判断active是不是从enable到unable突变，如果是，取消DrawImp
                boolean isDisappear = IFChartPaintStateType.isDisappear(dataSeries.getPaintState());

                // A series that has just changed from enabled to disabled keeps no point glyphs
                // and is marked DISAPPEARING; its path is still built below for the
                // RADAR_DISAPPEAR action.
                if (isDisappear) {
                    dataSeries.setDrawImpl(null);
                    int pointSize = dataSeries.getDataPointCount();
                    for (int j = 0; j < pointSize; j++) {
                        dataSeries.getDataPoint(j).setDrawImpl(null);
                    }
                    dataSeries.setPaintState(IFChartPaintStateType.DISAPPEARING);
                }

                IFChartGeneralPath line = new IFChartGeneralPath();
                boolean started = false;
                for (int j = 0; j < dataSeries.getDataPointCount(); j++) {
                    IFDataPoint dataPoint = dataSeries.getDataPoint(j);
                    double value = dataPoint.getValue();
                    // The position is computed before the null check because a null value may
                    // still need a vertex, which is then placed at the origin.
                    IFPoint2D p = getRadarAxisGlyph().getPointInBounds(j, value);
                    //如果是空值，不画图，根据指定的设置，是否线条断开
                    if (dataPoint.isValueIsNull()) {
                        // When isNullValueBreak() is false, a null point is skipped and the path
                        // joins its neighbours directly; otherwise the vertex drops to the radar
                        // centre.
                        if (!isNullValueBreak()) {
                            continue;
                        }
                        p = getRadarAxisGlyph().getOrigin();

                    }
                    // The first vertex actually added gets index 0 so that it starts the path: if
                    // points 0 and 1 are skipped, point 2 is passed as 0 (moveTo) and point 3 as 3
                    // (lineTo).
                    recallLabelPath(line, p, dataPoint, started ? j : 0, isDisappear);
                    started = true;
                }
                // The series' previous path is attached to the new one before dealFolderLine
                // replaces the series' draw impl.
                line.setLastShape((IFChartGeneralPath) dataSeries.getShape());
                if (isDisappear)
                {
                    // Only a series that was shown before gets the disappear action; one with no
                    // previous shape has its path emptied, so nothing is animated or filled.
                    if (dataSeries.hasLastShape())
                    {
                        //需要消失的动画
                        line.setActionPlot(IFChartActionPlot.RADAR_DISAPPEAR);
                        dataSeries.setHasLastShape(false);
                    }
                    else
                    {
                        line.reset();
                    }
                }
                else
                {
                    // A visible series animates as RADAR and is flagged as having a shape, which a
                    // later disappearance checks.
                    line.setActionPlot(IFChartActionPlot.RADAR);
                    dataSeries.setHasLastShape(true);
                }

                //将lineshape设置为闭合的,不然区域不会填充
                line.closePath();
                getAnimationsShapes().addShapes(line);
                // The centre point is the axis origin, the same point that null vertices fall back
                // to.
                line.setCenterPoint(radarAxisGlyph.getOrigin());
                //处理主线
                this.dealFolderLine(line, dataSeries);

            }

        }
        // Tip placement depends on the axis length and label height set during layout, so the tip
        // is refreshed after the series are rebuilt.
        refreshDataTip();
        dealLabelBoundsInOrder();
    }


    /**
     * Index 0 (passed for the first point drawn) starts the path and every later index extends it,
     * so the path order follows category order.
     */
    private void recallLabelPath(IFChartGeneralPath line, IFPoint2D p, IFDataPoint dataPoint, int j, boolean isDisappear) {
        //连线
        if (j == 0) {
            line.moveTo(p.getX(), p.getY());
        } else {
            line.lineTo(p.getX(), p.getY());
        }
        //画图消失的时候 图形还是原来的图形
        if (!isDisappear)
        {
            //marker 的形状
            IFMarkerGlyph marker = new IFMarkerGlyph();
            dataPoint.setDrawImpl(marker);
            // The marker square is centred on the vertex: with p at (100, 50) it spans (95, 45) to
            // (105, 55).
            marker.setShape(new IFChartRect((p.getX() - MARKER_SIZE), (p.getY() - MARKER_SIZE), MARKER_SIZE * 2, MARKER_SIZE * 2));
            marker.dealCondition4Line(this.getConditionCollection(), dataPoint, createColors4Series());
            // Only markers that resolve to a shape join the animation set.
            if (marker.getMarker() != null) {
                this.getAnimationsShapes().addShapes(marker.getMarker());
            }
            dealDataPointLabel(dataPoint);
        }
    }

    /**
     * Radar points take their background colour by the line-chart rule.
     */
    @Override
    protected int getDataPointBackgroundColor(IFDataPoint point) {
        return getDataPointBackgroundColor4Line(point);
    }

    /**
     * Sets the series' draw impl to a fold line over the path; when the plot is filled, a shape
     * glyph using the series line colour and alpha replaces it and keeps a reference to the fold
     * line.
     */
    private void dealFolderLine(IFChartGeneralPath line, IFDataSeries dataSeries) {
        //处理颜色问题
        IFChartFoldLine folderImpl = new IFChartFoldLine(line);
        dataSeries.setDrawImpl(folderImpl);


        IFLineStyleInfo barGlyph = folderImpl.getLineStyleInfo();
        // Conditions are resolved before the fill is built because the fill copies its colour and
        // alpha from this style.
        barGlyph.dealCondition(getConditionCollection(), dataSeries, createColors4Series());
        if (isFilled()) {
            IFShapeGlyph shapeImp = new IFShapeGlyph(line);
            shapeImp.setBackground(IFColorBackground.getInstance(barGlyph.getAttrLineColor().getSeriesColor()));
            shapeImp.setAlpha(barGlyph.getSeriesAttrAlpha().getAlpha());
            shapeImp.setFoldLine(folderImpl);
            dataSeries.setDrawImpl(shapeImp);
        }
    }

    /**
     * Label placement reuses the line-chart rules.
     */
    @Override
    protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension dimension, IFChartRect boundsInPlot, IFPosition progressPosition) {
        return getDataPointLabelBoundsWithPosition4Line(dimension,boundsInPlot,progressPosition);
    }

    /**
     * Creates the tip on first use, then centres its button above the radar's top edge.
     */
    public void refreshDataTip(){
        if (this.dataTip == null){
            initDataTip();
        }
        IFDataTipButton tipButton = dataTip.getDataTipButton();
        double xLoc = this.getBounds().getCenterX();
        // Worked value: centre y 300, axis length 150, a scaled 31 of 31 and a label height of 12
        // give 300 - 150 - 31 - 18 = 101.
        double yLoc = this.getBounds().getCenterY() - getRadarAxisGlyph().getAxisLength() - IFHelper.calculateSize(31.0F) - preHeight4Label * 3/2;
        tipButton.setCenter(new IFPoint2D(xLoc, yLoc));
        setChooseTipRect();
    }

    /**
     * The tip object is created only once, but each call picks the selection again and applies it
     * through dealDataTip.
     */
    public void initDataTip(){
        if (this.dataTip == null){
            this.dataTip = new IFDataTip4Radar();
        }
        // Picks the first laid-out series that has any non-null point, and its first non-null
        // point; categoryIndex stays 0 when none is found.
        int categoryIndex = 0;
        boolean hasSeries = false;
        int seriesIndex = 0;
        for (int i = 0; i< getSeriesSize(); i++) {
            if (!IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                for (int j = 0; j < getSeries(i).getDataPointCount(); j++) {
                    if (getSeries(i).getDataPoint(j) != null) {
                        categoryIndex = j;
                        hasSeries = true;
                        break;
                    }
                }
                if (hasSeries) {
                    seriesIndex = i;
                    break;
                }
                // Reached only for a laid-out series that has no non-null point, so when no series
                // qualifies, seriesIndex ends at the last laid-out series.
                seriesIndex = i;
            }
        }
        dealDataTip(seriesIndex, categoryIndex);
    }

    /**
     * Records the chosen series and category in the tip, in this plot and in the axis, then lays
     * out all series again, which recreates each point's draw impl before the chosen-state
     * animations are set on the series and the point.
     */
    @Override
    public void dealDataTip(int seriesNum, int categoryNum, IFChartGlyph parent) {
        this.dataTip.setSeriesNum(seriesNum);
        this.dataTip.setCategoryNum(categoryNum);

        this.seriesIndex = seriesNum;
        this.categoryIndex = categoryNum;
        this.radarAxisGlyph.setCategoryNum(categoryNum);
        this.layoutDataSeriesGlyph();


        dealDataTip4Series(seriesNum, IFAnimationType.CHOSEN, IFAnimationType.NONE);

        dealDataTip4Point(seriesNum, categoryNum, IFAnimationType.CHOSEN, IFAnimationType.NONE);
    }

    public boolean isSupportDataTip(){
        return showDataTip;
    }

    /**
     * Rotation starts only when the touch falls inside the circle whose radius is the axis length
     * around the bounds centre; once started, later calls keep it on. The axis is told that
     * rotation has begun on every call.
     */
    @Override
    public void onRotateStart(IFPoint2D p, IFChartGlyph parent) {
        if (!isRotating) {
            IFChartArc2D arc = new IFChartArc2D(getBounds().getCenterX(), getBounds().getCenterY(), getRadarAxisGlyph().getAxisLength(), 0, CIR_ANGLE, false);
            isRotating = arc.isContains(p);
        }
        this.radarAxisGlyph.setRotating(true);
    }

    @Override
    public void onRotate(IFPoint2D p, IFPoint2D oldPoint, IFChartGlyph parent) {
        if (isRotating) {
            double centerX = getBounds().getCenterX();
            double centerY = getBounds().getCenterY();
            // rotateAngle is replaced, not added to, by the angle between the vectors from the
            // centre to oldPoint and to p, then reduced modulo 360.
            rotateAngle = IFChartUtils.getRotateAngle(p.getX() - centerX, p.getY() - centerY,
                    oldPoint.getX() - centerX, oldPoint.getY() - centerY);
            rotateAngle = rotateAngle % CIR_ANGLE;
            for (int i = 0; i < getCategoryCount(); i++) {
                // Java's % keeps the sign, so a negative result is lifted into 0 to 360: a start
                // angle of 30 rotated by 100 gives -70, then 290.
                double start = ((radarAxisGlyph.getStartAngle(i) - rotateAngle) % CIR_ANGLE);
                if (start < 0) {
                    start += CIR_ANGLE;
                }
                double end = (radarAxisGlyph.getAngle() + start);
                double target = ANGLE;
                // A sector ending past 360 wraps, so it is tested against 450: a start of 350 with
                // a sector angle of 120 ends at 470 and contains 450, which selects that category.
                if (end > CIR_ANGLE) {
                    target = ANGLE + CIR_ANGLE;
                }
                // Strict comparisons mean a sector edge lying exactly on the target matches
                // neither neighbour, which leaves chooseDataPoint unchanged.
                if (start < target && target < end) {
                    // The chosen point comes from the series held in seriesIndex.
                    chooseDataPoint = getSeries(seriesIndex).getDataPoint(i);
                    break;
                }
            }
            // Redraws without a new layout and blocks ordinary touch-move handling while the drag
            // rotates.
            parent.refreshNoLayoutNoChangeAxis();
            parent.setDisTouchMove(true);
        }
    }

    @Override
    public void onRotateEnd(IFPoint2D p, IFPoint2D oldPoint, IFChartGlyph parent) {
        // Repeats onRotate's sector test with the final angle and commits the matching category
        // through dealDataTip, which lays out the series again.
        for (int i = 0; i < getCategoryCount(); i++) {
            double start = ((radarAxisGlyph.getStartAngle(i) - rotateAngle) % CIR_ANGLE);
            if (start < 0) {
                start += CIR_ANGLE;
            }
            double end = (radarAxisGlyph.getAngle() + start);
            double target = ANGLE;
            if (end > CIR_ANGLE) {
                target = ANGLE + CIR_ANGLE;
            }
            if (start < target && target < end) {
                dealDataTip(seriesIndex, i);
                break;
            }
        }
        // Clearing isRotating makes draw stop applying rotateAngle.
        isRotating = false;
        this.radarAxisGlyph.setRotating(false);
        parent.refreshLayoutAndChangeAxis();
    }

    /**
     * While a rotation is active, the move goes to the chart's plot glyph onRotate instead of the
     * superclass move handling.
     */
    @Override
    public void doOnMove(IFPoint2D p, IFPoint2D lastPoint, IFChartGlyph chartGlyph) {
        if (isRotating) {
            chartGlyph.getPlotGlyph().onRotate(p, lastPoint, chartGlyph);
            chartGlyph.refreshNoLayoutNoChangeAxis();
        } else {
            super.doOnMove(p, lastPoint, chartGlyph);
        }
    }

    /**
     * The data tip button and the chosen point's tip areas get the touch first; a hit there ends
     * the search before the plot itself is tested.
     */
    @Override
    public void findOnMoveGlyph(IFPoint2D point, IFChartGlyph chartGlyph) {
        //先判断dataTip
        if (this.dataTip != null) {
            this.dataTip.getDataTipButton().findOnMoveGlyph(point, chartGlyph);
            if(chooseDataPoint != null){
                chooseDataPoint.findOnMoveDataTips(point,chartGlyph,chooseTipRect,SERIES_TIP_HANDLER,CATE_TIP_HANDLER);
            }
            if (chartGlyph.isHasFound() == true) {
                return;
            }
        }
        //若点击到plot，找到glyph为this
        if(bounds.isContains(point)){
            chartGlyph.findWithGlyph(this);
            findNearestDataPoint(point,chartGlyph);
            return;
        }

    }

    /**
     * Picks the marker whose shape centre is closest by squared distance; series excluded from
     * layout and points without a shape are skipped, and on a tie the earlier series and point are
     * kept.
     */
    @Override
    protected void findNearestDataPoint(IFPoint2D point, IFChartGlyph chartGlyph) {
        int seriesSize = getSeriesSize();
        int pointIndex = -1;
        // This local seriesIndex shadows the field, so the search leaves the plot's chosen series
        // unchanged.
        int seriesIndex = -1;
        double dis = Double.MAX_VALUE;
        for (int i=0; i<seriesSize; i++) {
            IFDataSeries series = getSeries(i);
            if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
                continue;
            }
            int pointSize = series.getDataPointCount();
            for (int j=0; j<pointSize; j++) {
                IFDataPoint point1 = series.getDataPoint(j);
                if (point1 == null || point1.getShape() == null) {
                    continue;
                }
                double x = point1.getShape().getBounds2D().getCenterX();
                double y = point1.getShape().getBounds2D().getCenterY();
                double dis1 = Math.abs(Math.pow(point.getX() - x, 2) + Math.pow(point.getY() - y, 2));
                if (dis1 < dis) {
                    seriesIndex = i;
                    pointIndex = j;
                    dis = dis1;
                }
            }
        }
        // When no candidate is found, for example before any layout, nothing is selected and the
        // delegate is not called.
        if (seriesIndex < 0 || pointIndex < 0) {
            return;
        }
        //找到最近的数据点
        chartGlyph.findWithGlyph(getSeries(seriesIndex).getDataPoint(pointIndex));
        //同时有给delegate回调相应的方法
        if(chartGlyph.getChartDelegate() != null){
            chartGlyph.getChartDelegate().oneChooseDataPoint(getSeries(seriesIndex).getDataPoint(pointIndex));
        }
    }

    /**
     * Radar plots opt out of zoom.
     */
    public boolean isSupportZoom(){

        return false;
    }
}
