/*
 * Base for chart plot areas: it owns the list of data series, draws them and their labels and
 * trend lines, and handles zoom, pan, series drag-and-drop, data-tip selection and label collision
 * layout. Subclasses supply the axes, layout and tip support. Zoom accumulates in
 * hasScaleX/hasScaleY through changeHasScale, and changePlotBoundsWhenScale then grows the drawn
 * bounds from the unscaled plotZeroBounds. Pan lives in hasTrans* (committed) plus translate* (the
 * drag in progress), and draw applies their sum as a canvas translation. Hit tests subtract the
 * committed pan before asking the series. Selection state is shared between dataTip,
 * chooseDataPoint, chooseTipRect and the animation setter, and dealDataTip4Point keeps them in
 * step.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fr.android.base.IFChartHandler;
import com.fr.android.base.IFGraphHelper;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFAnimationValueSetter;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.IFRectangleGlyph;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.base.IFBoundsManager;
import com.fr.android.chart.base.IFChartAttrBackground;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFChartAttrFillStyle;
import com.fr.android.chart.base.IFChartAttrTrendLine;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.datasheet.IFDataSheetGlyph;
import com.fr.android.chart.legend.IFLegendGlyph;
import com.fr.android.chart.legend.IFLegendItem;
import com.fr.android.chart.legend.marker.IFLineMarkerIcon;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Map;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTip;
import com.fr.android.chart.shape.IFDataTipButton;
import com.fr.android.chart.shape.IFDataTipButton4Bar;
import com.fr.android.chart.shape.IFDataTipLabel4Category;
import com.fr.android.chart.shape.IFDataTipLabel4Link;
import com.fr.android.chart.shape.IFDataTipLabel4Series;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.chart.shape.IFTrendLineGlyph;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绘图区的基类
 */
public abstract class IFPlotGlyph extends IFRectangleGlyph implements IFChartHandler, IFAnimationSetter {
    /**
     * Protected width limit kept for subclasses; it is not read in this class.
     */
    protected static final int MAX_LENGTH = 10;
    //拖动时显示的bar的尺寸
    private static final float BAR_WIDTH = 6f;
    /**
     * BAR_GAP, ROUND_RECT and BAR_ALPHA, together with BAR_WIDTH, set the geometry and
     * half-transparent black of the two scroll indicators that drawDragBar paints while the zoomed
     * plot is being panned.
     */
    private static final float BAR_GAP = 10f;
    private static final float ROUND_RECT = 3f;
    private static final int BAR_ALPHA = 125;

    private static final double DATA_TIP_HEIGHT = 0.3d;

    /**
     * Clamp range for the accumulated zoom in changeHasScale and changePlotBoundsWhenScale: the
     * plot can never shrink below its unscaled size or grow past five times it.
     */
    private static final float MAX_SCALE = 5.0f;
    private static final float MIN_SCALE = 1.0f;

    protected static final double RESET_JAVA_FONT_X = 3D;

    /**
     * Fraction trimmed from each side of the plot bounds in onSeriesDragEnd. A series dropped
     * outside that inner rectangle is hidden.
     */
    private static final double GAP_PER = 0.1d;

    /**
     * Above this many positioned labels, calculateOrderList keeps only a spaced sample and clears
     * the bounds of the rest.
     */
    private static final int MAX_LABEL_NUM = 50;

    /**
     * After collision layout, any label whose x or y has ended up below this value is cleared.
     */
    private static final double OUT_BOUNDS = -3D;

    /**
     * Shared stateless handlers passed to findOnMoveDataTips so that taps on the series and
     * category parts of the tip strip can be told apart.
     */
    protected static final IFChartHandler SERIES_TIP_HANDLER = new IFDataTipLabel4Series();
    protected static final IFChartHandler CATE_TIP_HANDLER = new IFDataTipLabel4Category();
    protected static final IFChartHandler LINK_TIP_HANDLER = new IFDataTipLabel4Link();

    /**
     * 逻辑系列数组
     */
    private List<IFDataSeries> seriesArray = new ArrayList<IFDataSeries>();

    /**
     * Created lazily by getAnimationsShapes. While a data tip is active, it holds the animation
     * object of the chosen point.
     */
    protected IFAnimationValueSetter shapeSetter;

    /**
     * 缩放因子
     */
    protected float factor = 1;

    /**
     * 数据提示
     */
    protected IFDataTip dataTip = null;

    /**
     * The point highlighted by the data tip. dealDataTip4Point and onDataTipButtonDrag swap it,
     * and they reset the animation type of the previous point before doing so.
     */
    protected IFDataPoint chooseDataPoint = null;

    /**
     * Strip at the top of the plot where the tip text is drawn. dataTipInfoDoLayout carves it off
     * the layout bounds, and setChooseTipRect resizes it.
     */
    protected IFChartRect chooseTipRect = new IFChartRect();


    /**
     * 未缩放时的绘图区边界
     */
    private IFChartRect plotZeroBounds = null;

    //移动的偏移量
    protected transient float hasTransX = 0;
    protected transient float hasTransY = 0;
    /**
     * hasTransX/hasTransY keep the pan committed by earlier drags. translateX/translateY keep the
     * offset of the drag in progress, and onDragEnd folds them into hasTrans*. Drawing uses their
     * sum.
     */
    protected transient float translateX = 0;
    protected transient float translateY = 0;

    /**
     * Set only by onDragStart or longDragStart while zoomed in, and cleared in onDragEnd.
     * drawDragBar and doOnMove act only while it is set.
     */
    private boolean isDragging = false;

    /**
     * While true, draw skips data labels just as it does when zoomed.
     */
    protected boolean isRotating = false;

    /**
     * Accumulated horizontal zoom, clamped to [MIN_SCALE, MAX_SCALE]. Any value above 1 enables
     * panning. hasScaleY is the vertical counterpart.
     */
    private float hasScaleX = 1;

    private float hasScaleY = 1;


    /**
     * showDataTip is turned off by the JSON constructor when the tooltip has no series label.
     * showDataTipInfo gates both the tip strip layout and the tip drawing.
     */
    protected boolean showDataTip = true;
    protected boolean showDataTipInfo = true;

    protected boolean supportZoom = true;

    /**
     * Currently selected series. It starts at -1, which changeCurrentSeries treats as "advance to
     * the first visible series".
     */
    protected int seriesIndex = -1;
    protected int categoryIndex = 0;

    //tips info单行还是双行显示  true：单  false：双
    protected boolean isDataTipLableSingle = false;


    /**
     * 条件属性
     */
    private IFConditionCollection conditionCollection;

    /**
     * 提示样式
     */
    private IFChartAttrContents hotTooltipStyle;
    /**
     * 绘图区属性（背景色，背景纹理）
     */
    private IFChartAttrFillStyle plotFillStyle;

    /**
     * 若是折线图，则存在将空值是否单独作为折点的设置。
     */
    protected boolean isNullValueBreak;

    protected IFPlotStyleType plotStyle;

    /**
     * The no-arg constructor creates empty condition and tooltip attributes. plotFillStyle and
     * plotStyle stay null until their setters are called.
     */
    public IFPlotGlyph() {
        this.conditionCollection =  new IFConditionCollection();

        this.hotTooltipStyle = new IFChartAttrContents();
    }

    /**
     * Reads the plot state from its JSON form. The series come from "seriesList" through the
     * factory, and every non-null series then gets a tooltip built from hotTooltipStyle.
     */
    public IFPlotGlyph(JSONObject jo) {
        super(jo);
        // With null JSON the constructor returns before any field is set, so conditionCollection
        // and hotTooltipStyle stay null instead of the empty defaults of the no-arg constructor.
        if(jo == null) {
            return;
        }

        this.conditionCollection = new IFConditionCollection(jo.optJSONObject("conditionCollection"));
        this.plotFillStyle = new IFChartAttrFillStyle(jo.optJSONObject("plotFillStyle"));
        this.isNullValueBreak = jo.optBoolean("isNullValueBreak", false);
        this.plotStyle = IFPlotStyleType.parse(jo.optInt("plotStyle"));
        this.hotTooltipStyle = new IFChartAttrContents(jo.optJSONObject("hotTooltipStyle"));

        // An empty series label means there is nothing to show in a tip, so tips are turned off
        // from the start.
        if(this.hotTooltipStyle.getSeriesLabel().isEmpty()) {
            this.showDataTip = false;
        }

        JSONArray seriesArray = jo.optJSONArray("seriesList");
        if(seriesArray != null) {
            int len = seriesArray.length();
            for(int i = 0; i < len; i++) {
               this.seriesArray.add(IFChartDataSeriesFactory.createDataSeries(seriesArray.optJSONObject(i)));
            }
        }

        // This must run after the series are added, because it only reaches the series already in
        // the list. onSeriesDragEnd calls it again after a merge.
        createHotTooltip(hotTooltipStyle);
    }

    /**
     * Hands the same tooltip style to every non-null series so each can build its own hover
     * content.
     */
    private void createHotTooltip(IFChartAttrContents hotTooltipStyle) {
        for(int i = 0; i < seriesArray.size(); i ++) {
            if(seriesArray.get(i) != null) {
                seriesArray.get(i).createHotTooltip(hotTooltipStyle);
            }
        }
    }


    /**
     * True only when a tooltip style exists and its series label has non-whitespace text.
     */
    public boolean hasTooltipInfo(){
        if(hotTooltipStyle != null){
            return IFStringUtils.isNotBlank(hotTooltipStyle.getSeriesLabel());
        }else {
            return false;
        }
    }
    /**
     * 得到一个系列
     */
    public IFDataSeries getSeries(int index) {
        // An out-of-range index returns a fresh empty series instead of null. Loops may therefore
        // call methods on the result without a null check. null comes back only if a null was
        // stored in the list.
        if (index > -1 && index < getSeriesSize()) {
            return seriesArray.get(index);
        }
        return new IFDataSeries();
    }

    /**
     * 得到系列的数量
     */
    public int getSeriesSize() {

        return seriesArray.size();
    }

    /**
     * 清空系列
     */
    public void clearSeries() {
        seriesArray.clear();
    }

    /**
     * 添加一个系列
     */
    public void addSeries(IFDataSeries dataSeries) {
        this.seriesArray.add(dataSeries);
    }

    /**
     * 移除一个系列
     */
    public void removeSeries(IFDataSeries series) {
        // Removes the first element equal to the given series. A series that is not in the list is
        // ignored.
        if (seriesArray.contains(series)) {
            seriesArray.remove(series);
        }
    }

    /**
     * 将所有的的系列对应的序号和数据点对应的序号根据
     * seriesArr的内容进行更改
     */
    public void change4SeriesIndex() {
        // Renumbers each series, and every point in it, to match its current position in the list.
        // Call it after series are removed or reordered so that indices stored in points stay
        // usable with getSeries.
        int lenth = getSeriesSize();

        for (int i = 0; i < lenth; i++) {
            IFDataSeries series = getSeries(i);
            if (series != null) {
                series.setSeriesIndex(i);
                for (int j = 0; j < series.getDataPointCount(); j++) {
                    IFDataPoint point = series.getDataPoint(j);
                    if (point != null) {
                        point.setSeriesIndex(i);
                    }
                }
            }
        }
    }


    /**
     * xyz轴图的分类个数
     *
     * @return 分类个数
     */
    public int getCategoryCount() {
        // The category count is the point count of series 0. With no series, getSeries(0) yields
        // an empty series, so the count is 0.
        return getSeries(0) == null ? 0 : getSeries(0).getDataPointCount();
    }

    /**
     * 绘图区的颜色和图案
     *
     * @return 返回颜色和图案背景
     */
    public IFChartAttrFillStyle getPlotFillStyle() {
        return plotFillStyle;
    }


    /**
     * 设置颜色和图案背景
     */
    public void setPlotFillStyle(IFChartAttrFillStyle plotFillStyle) {
        this.plotFillStyle = plotFillStyle;
    }

    /**
     * 获取绘图区的样式
     *
     * @return 样式
     */
    public IFPlotStyleType getPlotStyle() {
        return plotStyle;
    }

    /**
     * 设置绘图区样式
     */
    public void setPlotStyle(IFPlotStyleType plotStyle) {
        this.plotStyle = plotStyle;
    }

    /**
     * 若是折线图，则存在将空值是否单独作为折点的设置。
     * @return true 显示为一个单独的\交替方向\。false 不显示作为折点
     */
    public boolean isNullValueBreak() {
        return isNullValueBreak;
    }

    /**
     * 设置空值是否单独作为折点的属性
     */
    public void setNullValueBreak(boolean isNullValueBreak) {
        this.isNullValueBreak = isNullValueBreak;
    }

    /**
     * 获取该图的条件属性集合
     *
     * @return 条件属性集合
     */
    public IFConditionCollection getConditionCollection() {
        return this.conditionCollection;
    }

    /**
     * 设置条件属性集合
     */
    public void setConditionCollection(IFConditionCollection conditionCollection) {
        this.conditionCollection = conditionCollection;
    }

    /**
     * 获取系列的绘制顺序
     *
     * @return 系列绘制顺序
     */
    public int[] getDrawSequence() {
        // Returns the identity order 0..n-1. The draw and hit-test loops index series through this
        // array, so an override changes both the paint order and which series wins a hit.
        int[] drawSequences = new int[getSeriesSize()];
        for (int i = 0; i < getSeriesSize(); i++) {
            drawSequences[i] = i;
        }
        return drawSequences;
    }

    /**
     * Counts the series whose paint state still takes part in layout. Null and hidden series are
     * skipped.
     */
    protected int getSeriesViewCount() {
        int count = 0;
        for(int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries dataSeries = getSeries(i);
            if(dataSeries == null) {
                continue;
            }
            if(!IFChartPaintStateType.notCalculateLayout(dataSeries.getPaintState())) {
                count ++;
            }
        }

        return count;
    }

    /**
     * Index of the last series that takes part in layout, or -1 when none do.
     */
    protected int getLastSeriesViewIndex() {
        int index = -1;
        for(int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries dataSeries = getSeries(i);
            if(dataSeries == null) {
                continue;
            }
            if(!IFChartPaintStateType.notCalculateLayout(dataSeries.getPaintState())) {
                index = i;
            }
        }

        return index;
    }

    /**
     * Maps a series index to its position among the series that take part in layout, counting only
     * those before it. For example, with series 0 hidden and 1 visible, index 2 maps to 1. An
     * index at or past the series count returns -1.
     */
    protected int getSeriesViewIndex(int seriesIndex) {
        int index = 0;

        for(int i = 0; i < getSeriesSize(); i++) {
            if(i == seriesIndex) {
                return index;
            }
            if(getSeries(i) == null) {
                continue;
            }
            if(!IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                index++;
            }
        }
        return -1;
    }

    /**
     * Placeholder painter: draws the localized "fr_plot_developing" text centered on the plot. The
     * paint is reset before and after.
     */
    public void drawWhenPlotToDevelop(Canvas canvas, Paint paint) {
        paint.reset();
        canvas.save();

        // Without a device context the text cannot be localized or measured, so nothing is drawn.
        if(IFContextManager.getDeviceContext() != null) {
            String plotDeveloping = IFInternationalUtil.getString("fr_plot_developing");
            IFChartTextAttr contentsAttr = new IFChartTextAttr();
            IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithRotation(plotDeveloping, contentsAttr);

            paint.setTextSize(contentsAttr.getFont().getSize());
            // The text is centered horizontally from its measured width. Its baseline sits on the
            // vertical center.
            IFGraphHelper.drawString(canvas, paint, plotDeveloping, this.bounds.getCenterX() - dimension.getWidth()/2, this.bounds.getCenterY());
        }

        canvas.restore();
        paint.reset();
    }

    /**
     * 画图
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Paint order: clip to the current bounds, then clip to the unscaled bounds, pan, draw
        // shapes, draw labels, draw trend lines, undo the pan, then draw the drag bars outside the
        // clip.
        paint.reset();

        canvas.save();

        // The outer save/clip pairs with the second restore below. Both saves must be restored, or
        // later glyphs would inherit the clip.
        if (getBounds() != null) {
            canvas.clipRect(getBounds().toRect());
        }

        canvas.save();
        // Clipping to the unscaled bounds keeps the zoomed, larger content inside the original
        // plot window.
        if (getPlotZeroBounds() != null) {
            canvas.clipRect(getPlotZeroBounds().getRect());
        }

        // The committed pan plus the live drag offset, so the content follows the finger before
        // onDragEnd commits it.
        canvas.translate(this.hasTransX + this.translateX, this.hasTransY + this.translateY);

        drawShape4Series(canvas, paint);

        // Labels are drawn only at unit factor and while not rotating. Their layout assumes
        // unscaled coordinates.
        if (factor == 1 && !isRotating) {
            drawLabel4Series(canvas, paint);
        }

        drawTendLine(canvas, paint);

        // The reverse translation and the two restores must follow the trend lines, so that
        // drawDragBar paints in plain screen coordinates.
        canvas.translate(-(this.hasTransX + this.translateX),
                -(this.hasTransY + this.translateY));
        canvas.restore();
        canvas.restore();

        paint.reset();

        // Drawn after the clip is restored, so the indicators can sit beside the axes, outside the
        // plot.
        drawDragBar(canvas, paint);
    }

    /**
     * Draws a horizontal bar above the x-axis and a vertical bar right of the y-axis. Each is the
     * visible fraction of the plot long and is offset by the pan. Both axes must exist.
     */
    private void drawDragBar(Canvas canvas, Paint paint) {
        if (isDragging && getxAxisGlyph() != null && getyAxisGlyph() != null) {
            canvas.save();

            // Visible fraction: unscaled width divided by zoom. For a width of 300 at hasScaleX 2,
            // the bar is 150 long.
            float barWidth = (float)plotZeroBounds.getWidth() / this.hasScaleX;

            float barHeight = (float)plotZeroBounds.getHeight() / hasScaleY;

            // The pan is divided by the zoom to map content movement onto the bar track. A total
            // pan of -300 at scale 2 gives -150, so the top bar starts 150 right of the x-axis
            // start.
            float translateX = (this.hasTransX + this.translateX) / this.hasScaleX;
            float translateY = (this.hasTransY + this.translateY) / this.hasScaleY;

            // The top bar sits BAR_GAP above the x-axis bounds and is BAR_WIDTH tall.
            float barTopStartX = (float)(getxAxisGlyph().getBounds().getX()) - translateX;
            float barTopStartY = (float)getxAxisGlyph().getBounds().getY() - BAR_GAP;

            paint.setColor(Color.BLACK);
            paint.setAlpha(BAR_ALPHA);
            RectF topRectProps = new RectF(barTopStartX, barTopStartY, barTopStartX + barWidth, barTopStartY + BAR_WIDTH);
            canvas.drawRoundRect(topRectProps, ROUND_RECT, ROUND_RECT, paint);

            IFChartRect yGlyphBounds = getyAxisGlyph().getBounds();

            // The right bar sits BAR_GAP past the right edge of the y-axis bounds.
            float barRightStartX = (float)(yGlyphBounds.getX() + yGlyphBounds.getWidth() + BAR_GAP);

            // Bottom-aligned with the y-axis and moved up by the scaled vertical pan. Axis bottom
            // 400, unscaled height 200, hasScaleY 2 and pan 100 give a bar from 250 to 350.
            float barRightStartY = (float)(yGlyphBounds.getY() + yGlyphBounds.getHeight() - barHeight) - translateY;

            RectF rightRectProps = new RectF(barRightStartX, barRightStartY, barRightStartX + BAR_WIDTH, barRightStartY + barHeight);

            canvas.drawRoundRect(rightRectProps, ROUND_RECT, ROUND_RECT, paint);

            canvas.restore();
        }
    }

    /**
     * The drag variant draws every series in draw-sequence order with its drag rendering. No data
     * tip or style pass is drawn.
     */
    public void drawShape4SeriesWhenDrag(Canvas graphics, Paint paint) {
        int[] drawSequence = getDrawSequence();

        int seriesCount = getSeriesSize();
        for (int i = 0; i < seriesCount; i++) {
            IFDataSeries series = getSeries(drawSequence[i]);
            series.drawSeriesWhenDrag(graphics, paint);
        }
    }

    /**
     * 画数据点
     *
     * @param graphics 画笔面板
     */
    public void drawShape4Series(Canvas graphics, Paint paint) {
        // First pass draws every series in sequence order.
        int[] drawSequence = getDrawSequence();

        int seriesCount = getSeriesSize();
        for (int i = 0; i < seriesCount; i++) {
            IFDataSeries series = getSeries(drawSequence[i]);
            series.draw(graphics, paint);
        }

        // The series holding the data tip is drawn a second time, so its selected point lies above
        // overlapping series.
        if(this.dataTip != null){
            getSeries(this.dataTip.getSeriesNum()).draw(graphics, paint);
        }

        //再为每个系列绘制图表样式
        seriesCount = getSeriesSize();
        // Chart styles go in a separate pass after all series, so no series body covers another
        // series' style decoration.
        for (int i = 0; i < seriesCount; i++) {
            IFDataSeries series = getSeries(drawSequence[i]);
            series.drawChartStyle(graphics, paint);
        }
    }

    /**
     * 画数据标签.
     */
    protected void drawLabel4Series(Canvas graphics, Paint paint) {
        // Labels are drawn in plain index order, not draw-sequence order.
        paint.reset();

        int seriesCount = getSeriesSize();
        for (int i = 0; i < seriesCount; i++) {
            IFDataSeries series = getSeries(i);
            series.drawLabel(graphics, paint);
        }

    }

    /**
     * Draws the tip text for chooseDataPoint into chooseTipRect. The base isSupportDataTip returns
     * false, so only subclasses that override it ever reach the drawing.
     */
    public void drawChooseDataTips(Canvas graphics, Paint paint){
        if(!isSupportDataTip() || !showDataTipInfo){
            return;
        }
        if(getSeriesSize() == 0){
            return;
        }


        if(chooseDataPoint != null){
            int seriesIndex = chooseDataPoint.getSeriesIndex();
            IFDataSeries series = getSeries(seriesIndex);
            // If the chosen point's series is no longer laid out, for example after being dragged
            // away, no tip is drawn. getSeries returns an empty series for -1, so the state check
            // runs before the index check without failing.
            if(seriesIndex < 0 || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
               return;
            }

            setDataTipInfoAttr();

            // The tip font is refreshed from the x-axis first. The last argument tells the point
            // whether the plot holds a single series.
            chooseDataPoint.drawDataPointTips(graphics, paint, chooseTipRect,  hotTooltipStyle, this.seriesArray.size() == 1);
        }

    }

    /**
     * 设置缩放因子
     */
    public void setFactor(float factor) {
        this.factor = factor;
    }

    /**
     * 画出每个系列的趋势（若有）
     *
     * @param graphics 画笔面板
     */
    private void drawTendLine(Canvas graphics, Paint paint) {
        int seriesCount = getSeriesSize();
        for (int i = 0; i < seriesCount; i++) {
            IFDataSeries series = getSeries(i);
            series.drawTrendLine(graphics, paint);
        }
    }

    /**
     * 从数据列获取最大值
     */
    public double getMaxValueFromData(IFChartAxisPosition axisPosition) {
        // Scans every category of every laid-out series, skipping null values. The running maximum
        // starts at 0, so all-negative data gives 0.
        int categoryCount = getCategoryCount();
        double value = 0;

        for (int j = 0; j < categoryCount; j++) {
            for (int i = 0; i < getSeriesSize(); i++) {
                IFDataSeries series = getSeries(i);

                if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
                    continue;
                }

                IFDataPoint point = series.getDataPoint(j);
                if(point.isValueIsNull()) {
                    continue;
                }
                double v = point.getValue();
                if (v > value) {
                    value = v;
                }
            }
        }

        // getMinValueFromData(false) starts at 0, so the two results match only when both are 0.
        // That happens when every value is 0, or when no visible non-null value exists. Adding 10
        // then keeps the axis range from collapsing.
        if (value == getMinValueFromData(false, IFChartAxisPosition.AXIS_LEFT)) {
            return value + 10;
        }

        return value;
    }

    /**
     * Live feedback for dragging a whole series: clears previous drop highlights, marks the series
     * under the finger as the drop target, and moves the dragged series.
     */
    public void onSeriesDrag(IFPoint2D start, IFPoint2D end, IFDataSeries dataSeries){
        resetDragTo();
        // Returns -1 when the finger is over no visible series, and no target is marked.
        int targetSeriesNum = combineSeriesIndex(end);

        if(targetSeriesNum != -1){
            IFDataSeries targetSeries = getSeries(targetSeriesNum);
            targetSeries.makeSureDragTo();
        }

        // The offset handed to the series includes the committed pan, so it lines up with content
        // drawn under the pan translation.
        double transX = end.getX() - start.getX();
        double transY = end.getY() - start.getY();
        dataSeries.makeSure4Drag((float)transX + this.hasTransX, (float)transY + this.hasTransY);
    }

    @Override
    public void doOnMove(IFPoint2D start, IFPoint2D end, IFChartGlyph chartGlyph) {
        // Updates only the live offset while panning a zoomed plot. The offset is clamped so the
        // content edges never pass the unscaled window.
        if (isDragging) {
            double deltaX = end.getX() - start.getX();
            double deltaY = end.getY() - start.getY();

            // The live offset is the whole gesture delta from start, not an increment. hasTrans*
            // keeps the earlier gestures.
            translateX = (float)deltaX;
            translateY = (float)deltaY;

            // The total x pan may not be positive, which would show empty space left of the
            // content. The total y pan may not be negative, because the zoomed bounds grow upward
            // from the bottom edge.
            if (translateX + this.hasTransX > 0) {
                translateX = -this.hasTransX;
            }
            if (translateY + this.hasTransY < 0) {
                translateY = -this.hasTransY;
            }

            // How far the zoomed content exceeds the window: an unscaled width of 200 at hasScaleX
            // 1.5 leaves 100 px of overflow.
            float modifyHeight = (float)plotZeroBounds.getHeight() * (this.hasScaleY - 1);
            float modifyWidth = (float)plotZeroBounds.getWidth() * (this.hasScaleX - 1);

            // The lower x limit is -overflow. With overflow 100, hasTransX -40 and delta -80, the
            // total of -120 is clamped, so translateX becomes -60.
            if (this.hasTransX + this.translateX < -modifyWidth) {
                translateX = -modifyWidth - this.hasTransX ;
            }

            if (this.hasTransY + this.translateY > modifyHeight) {
                translateY = modifyHeight - this.hasTransY;
            }

            // Repaints without re-layout or axis changes. setDisTouchMove(true) marks the move as
            // consumed by the plot.
            chartGlyph.refreshNoLayoutNoChangeAxis();
            chartGlyph.setDisTouchMove(true);
        }
    }

    @Override
    public void onDragEnd(IFPoint2D start, IFPoint2D end, IFChartGlyph chartGlyph) {
            // Commits the live offset even when no pan was active, in which case translate* is
            // already 0.
            hasTransX += translateX;
            hasTransY += translateY;

            translateX = 0;
            translateY = 0;

            isDragging = false;
            chartGlyph.refreshNoLayoutNoChangeAxis();
    }

    @Override
    public void onDragStart(IFPoint2D start, IFChartGlyph chartGlyph) {
        // Panning is armed only when zoomed in on at least one axis. At scale 1 the drag is left
        // to other handlers.
        if (hasScaleX > MIN_SCALE || hasScaleY > MIN_SCALE) {
            translateX = 0;
            translateY = 0;

            isDragging = true;
        }
    }

    @Override
    public void longDragStart(IFPoint2D start, IFChartGlyph chartGlyph) {
        // Arms panning for a long-press drag under the same zoom condition as onDragStart.
        if (hasScaleX > MIN_SCALE || hasScaleY > MIN_SCALE) {
            translateX = 0;
            translateY = 0;
            isDragging = true;
        }
    }

    @Override
    public boolean isDragEnable() {
        // True while either accumulated scale exceeds 1. findDragTargetGlyph routes gestures to
        // the plot under the same condition.
        return hasScaleX > MIN_SCALE || hasScaleY > MIN_SCALE;
    }

    @Override
    public void onRotateStart(IFPoint2D start, IFChartGlyph chartGlyph) {
    }

    public void onRotate(IFPoint2D start, IFPoint2D end, IFChartGlyph chartGlyph) {
    }

    @Override
    public void onRotateEnd(IFPoint2D start, IFPoint2D end, IFChartGlyph chartGlyph) {
    }

    /**
     * Dragging the tip button horizontally selects a point whose shape spans the finger's x.
     * Points are scanned over every laid-out series, and later matches replace earlier ones, so
     * the last match in series-then-category order wins.
     */
    public void onDataTipButtonDrag(IFPoint2D start, IFPoint2D end, IFDataTipButton4Bar tipButton, int chooseSeries, IFChartGlyph chartGlyph){
        double transX = end.getX() - start.getX();

        //重置选中点
        for(int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries seriesGlyph = getSeries(i);
            if(IFChartPaintStateType.notCalculateLayout(seriesGlyph.getPaintState())){
                continue;
            }
            int size = seriesGlyph.getDataPointCount();

            for (int j = 0; j < size; j++) {
                IFDataPoint point = seriesGlyph.getDataPoint(j);
                if(point == null || point.getShape() == null){
                    continue;
                }
                IFChartRect bounds = point.getShape().getBounds2D();

                // Only x is tested: the strict inequalities reject a finger exactly on a shape's
                // left or right edge.
                if((bounds.getX() < end.getX()) && (end.getX() < (bounds.getX() + bounds.getWidth()))){
                    if(chooseDataPoint != null){
                        chooseDataPoint.setAnimationType(IFAnimationType.DEFAULT);
                    }
                    chooseDataPoint = point;
                    chooseDataPoint.setAnimationType(IFAnimationType.CHOSEN);
                }
            }
        }

        // The button follows the finger horizontally only. Its y is passed as 0.
        tipButton.makeSure4Drag(transX, 0);
    }


    /**
     * Finds the series under a point. Null, transparent and not-laid-out series are skipped. A
     * point-shape hit records the series and the scan goes on, so a later series can replace it.
     * The series-shape test returns at once, but only while no point hit has been recorded.
     */
    private int combineSeriesIndex(IFPoint2D end){
        int targetSeriesNum = -1;
        for(int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries seriesGlyph = getSeries(i);
            if(seriesGlyph == null || seriesGlyph.getPaintState() == IFChartPaintStateType.TRANSPARENT || IFChartPaintStateType.notCalculateLayout(seriesGlyph.getPaintState())){
                continue;
            }
            int size = seriesGlyph.getDataPointCount();

            // The break leaves only this series' point loop. The outer loop keeps going.
            for (int j = 0; j < size; j++) {
                IFShape item = seriesGlyph.getDataPoint(j).getShape();
                if(item == null) {
                    continue;
                }
                if (item.isContains(end)) {
                    targetSeriesNum = i;
                    break;
                }
            }

            // The whole-series shape is tested only when none of its points matched.
            if(seriesGlyph.getShape() != null) {
                if (targetSeriesNum == -1 && seriesGlyph.getShape().isContains(end)) {
                    return i;
                }
            }
        }
        return targetSeriesNum;
    }

    /**
     * Ends a series drag with one of three outcomes: a drop on another series merges the dragged
     * series into it, a drop outside the inset plot area hides it, and any other drop restores it.
     */
    public void onSeriesDragEnd(IFDataSeries dataSeries, IFPoint2D end, IFChartGlyph chartGlyph){
        int targetSeriesNum = combineSeriesIndex(end);

        // Inset of GAP_PER on each side: bounds (0,0,400,300) give the inner rectangle
        // (40,30,320,240).
        double transX = bounds.getWidth() * GAP_PER;
        double transY = bounds.getHeight() * GAP_PER;

        IFChartRect itemRect = new IFChartRect(bounds.getX() + transX , bounds.getY() + transY, bounds.getWidth() - 2 * transX, bounds.getHeight() - 2 * transY);

        // Before merging or hiding, a tip that points at the dragged series or at the last series
        // is discarded, because its point may stop being drawn.
        if(targetSeriesNum != -1) {
            if(dataTip != null && (dataTip.getSeriesNum() == dataSeries.getSeriesIndex() || dataTip.getSeriesNum() == (getSeriesSize() - 1))){
                dataTip = null;
            }

            IFDataSeries targetSeries = getSeries(targetSeriesNum);

            // The merged series keeps existing but stops being laid out. Tooltips are rebuilt so
            // the target reflects its new content.
            targetSeries.addDataSeries(dataSeries);
            dataSeries.setPaintState(IFChartPaintStateType.UNENABLE);

            createHotTooltip(this.hotTooltipStyle);

            chartGlyph.refreshLegendLabelAfterSeriesDrag(dataSeries);
            initRestorePosition(chartGlyph);
            chartGlyph.refreshLayoutAndChangeAxis();
        }else if(!itemRect.isContains(end)) {
            if(dataTip != null && (dataTip.getSeriesNum() == dataSeries.getSeriesIndex() || dataTip.getSeriesNum() == (getSeriesSize() - 1))){
                dataTip = null;
            }

            dataSeries.setPaintState(IFChartPaintStateType.UNENABLE);

            chartGlyph.refreshLegendLabelAfterSeriesDrag(dataSeries);
            initRestorePosition(chartGlyph);
            chartGlyph.refreshLayoutAndChangeAxis();

        }else{
            dataSeries.setPaintState(IFChartPaintStateType.ENABLE);
            chartGlyph.refreshNoLayoutNoChangeAxis();
        }
    }

    /**
     * Places the restore button at the top-right corner of the current plot bounds, truncated to
     * whole pixels.
     */
    protected void initRestorePosition(IFChartGlyph chartGlyph) {
        chartGlyph.initChartRestoreButton((int)(getBounds().getX() + getBounds().getWidth()), (int)getBounds().getY());
    }

    public void resetEvent() {
        int seriesSize = getSeriesSize();
        for (int i = 0; i < seriesSize; i++) {
            IFDataSeries series = getSeries(i);
            if (series != null) {
                series.resetEvent();
            }
        }
    }

    /**
     * Clears the drop-target marks on every series. onSeriesDrag calls it before marking the new
     * target.
     */
    public void resetDragTo(){
        int seriesSize = getSeriesSize();
        for (int i = 0; i < seriesSize; i++) {
            IFDataSeries series = getSeries(i);
            if (series != null) {
                series.resetDragTo();
            }
        }
    }

    /**
     * 从数据列获取最小值
     *
     * @param flag 若为flase，则获取最小值，否则，则益取大于0小于1的最小值
     * @return 数据值
     */
    public double getMinValueFromData(boolean flag, IFChartAxisPosition axisPosition) {
        // With flag false, the scan starts at 0, so the result is at most 0. With flag true, it
        // returns the smallest value strictly between 0 and 1. Values 0.5, 0.2 and 3 give 0.2.
        double value = flag ? Double.MAX_VALUE : 0;
        int categoryCount = getCategoryCount();

        for (int j = 0; j < categoryCount; j++) {
            for (int i = 0; i < getSeriesSize(); i++) {
                IFDataSeries series = getSeries(i);
                if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
                    continue;
                }

                IFDataPoint point = series.getDataPoint(j);
                if(point.isValueIsNull()) {
                    continue;
                }

                double v = point.getValue();

                // Hidden series and null values are skipped, as in getMaxValueFromData.
                if (flag ? (v < value && v < 1 && v > 0) : v < value) {
                    value = v;
                }

            }
        }

        // When flag is true and no value lies in (0,1), the sentinel stays, and 1 is returned.
        // Values 2 and 3 give 1.
        return value == Double.MAX_VALUE ? 1 : value;
    }


    /**
     * Reserves the tip strip at the top of the given bounds and shrinks the caller's bounds in
     * place. Bounds (0,0,400,300) with a tip height of 30 leave the strip (0,0,400,30) and the
     * bounds (0,30,400,270).
     */
    public void dataTipInfoDoLayout(IFChartRect bounds){

        if(!showDataTipInfo){
            return;
        }

        double chooseRectHeight;

        // The line count has to be known first, because the strip height depends on it.
        dealDataTipLabelSingle();

        if(isDataTipLableSingle){
            chooseRectHeight = getDataTipInfoSingleSize();
        }else {
            chooseRectHeight = getDataTipInfoDoubleSize();
        }

        chooseTipRect.setRect(bounds.getX(), bounds.getY(), bounds.getWidth(), chooseRectHeight);
        bounds.setRect(bounds.getX(), bounds.getY() + chooseRectHeight, bounds.getWidth(), bounds.getHeight() - chooseRectHeight);
    }

    /**
     * Sets single-line mode only when no point in any series has a non-empty category name. The
     * first named point stops the scan.
     */
    protected  void dealDataTipLabelSingle(){
        boolean tempTipLabel = false;

        for(int i = 0; i < getSeriesSize(); i++){
            IFDataSeries dataSeries = getSeries(i);
            for(int j = 0; j < dataSeries.getDataPointCount(); j++){
                IFDataPoint dataPoint = dataSeries.getDataPoint(j);
                if(dataPoint != null){
                    if(!dataPoint.getCategoryName().isEmpty()){
                        tempTipLabel = true;
                        break;
                    }
                }
            }
            if(tempTipLabel){
                break;
            }
        }
        isDataTipLableSingle = !tempTipLabel;
    }

    /**
     * Resizes chooseTipRect in place for the current line mode and keeps its position and width.
     */
    protected void setChooseTipRect(){
        if(!isDataTipLableSingle){
            chooseTipRect.setRect(chooseTipRect.getX(), chooseTipRect.getY(), chooseTipRect.getWidth(), getDataTipInfoDoubleSize());
        }else{
            chooseTipRect.setRect(chooseTipRect.getX(), chooseTipRect.getY(), chooseTipRect.getWidth(), getDataTipInfoSingleSize());
        }
    }

    /**
     * Converts a screen point into unpanned content coordinates by removing the committed pan
     * only. The live drag offset is not included.
     */
    public IFPoint2D getTranslatePoint(IFPoint2D event){
        return new IFPoint2D(event.getX() - this.hasTransX, event.getY() - this.hasTransY);
    }

    /**
     * Hook for subclasses. It is called when a touch lands on the plot body and no series or tip
     * claimed it.
     */
    protected void findNearestDataPoint(IFPoint2D event, IFChartGlyph chartGlyph){

    }

    //根据longPress事件,找到被选中的Glyph
    public IFDataSeries findLongPressOnGlyph(IFPoint2D event, IFChartGlyph chartGlyph){
        // Hit-tests the series in draw order. The first series that reports a find is returned,
        // and a long-press callback fires when the thing found is a data point.
        int[] drawSequence = getDrawSequence();

        // The series shapes are laid out without the pan, so the event is moved back by the
        // committed pan before testing.
        IFPoint2D target = getTranslatePoint(event);

        for (int i = 0, count = getSeriesSize(); i < count; i++) {
            IFDataSeries seriesGlyph = getSeries(drawSequence[i]);
            if (seriesGlyph != null) {
                IFChartHandler chartHandler = seriesGlyph.findOnMoveGlyph(target, chartGlyph);
                // The series reports a find through chartGlyph's found flag, not through the
                // returned handler.
                if(chartGlyph.isHasFound()){
                    if(chartHandler instanceof IFDataPoint){
                        if(chartGlyph.getChartDelegate() != null){
                            chartGlyph.getChartDelegate().onLongPress((IFDataPoint)chartHandler);
                        }
                    }
                    return seriesGlyph;
                }
            }
        }

        return null;
    }

    public void findOnMoveGlyph(IFPoint2D event, IFChartGlyph chartGlyph) {

        // Lookup order: series shapes, then the tip button and tip strip, then the plot body. Each
        // stage returns as soon as chartGlyph reports a find.
        int[] drawSequence = getDrawSequence();

        IFPoint2D target = getTranslatePoint(event);

        for (int i = 0, count = getSeriesSize(); i < count; i++) {
            IFDataSeries seriesGlyph = getSeries(drawSequence[i]);
            if (seriesGlyph != null) {
                seriesGlyph.findOnMoveGlyph(target, chartGlyph);
                if (chartGlyph.isHasFound()) {

                    return;
                }
            }
        }

        // Tip parts are tested with the raw event, because the button and strip are drawn without
        // the pan translation.
        if(this.dataTip != null){
            this.dataTip.getDataTipButton().findOnMoveGlyph(event, chartGlyph);
            if(chooseDataPoint != null){
                chooseDataPoint.findOnMoveDataTips(event, chartGlyph, chooseTipRect, SERIES_TIP_HANDLER, CATE_TIP_HANDLER);
            }

            if(chartGlyph.isHasFound()){
                return;
            }
        }

        // A touch that misses every element but lands inside the plot registers the plot itself,
        // then lets subclasses pick a nearby point.
        if(bounds.isContains(event)){
            chartGlyph.findWithGlyph(this);
            findNearestDataPoint(event, chartGlyph);

            return;
        }

    }

    /**
     * Moves to the next visible series after curSes, wrapping around. The wrap uses the total
     * series count as the modulus. If the point at curCate has no shape in that series, the
     * first point that has one is chosen instead. If no candidate is found, the tip is set to the
     * last index tried.
     */
    public void onDataTipSeriesClick(int curSes, int curCate, IFChartGlyph chartGlyph){
        // Counts the laid-out series. If none remain, the tip stays where it is.
        int seriesSize = getSeriesSize();

        for(int i = 0; i < getSeriesSize(); i++) {
            if(IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())){
                seriesSize--;
            }
        }

        if(seriesSize <= 0){
            return;
        }
        // count limits the search to one full cycle over all series. Example with 3 series: curSes
        // 2 goes to 0, then 1, then 2.
        int count = 0;
        boolean hasInit = false;
        while(true){
            if(count == getSeriesSize()){
                break;
            }
            curSes++;
            curSes = curSes % getSeriesSize();
            count++;
            if(IFChartPaintStateType.notCalculateLayout(getSeries(curSes).getPaintState())){
                continue;
            }
            IFDataSeries dataSeries = getSeries(curSes);
            // getDataPoint(curCate) is dereferenced directly, so each visible series must hold a
            // point at the current category.
            if(dataSeries.getDataPoint(curCate).getShape() != null){
                hasInit = true;
                break;
            }else{
                // When the point in this category has no shape, the category falls back to the
                // first point of the series that has one.
                int serSize = dataSeries.getDataPointCount();
                for(int i = 0; i < serSize; i++){
                    if(dataSeries.getDataPoint(i).getShape() != null){
                        curCate = i;
                        hasInit = true;
                        break;
                    }
                }
            }

            if(hasInit){
                break;
            }
        }

        // Runs even when no candidate was found, applying the last series and category tried.
        dealDataTip(curSes, curCate, chartGlyph);
    }

    /**
     * Moves the tip to the next category of the same series that has a drawn shape, wrapping
     * around. Nothing happens without categories or when the series is not laid out.
     */
    public void onDataTipCategoryClick(int curSes, int curCate, IFChartGlyph chartGlyph){
        if(getCategoryCount() <= 0){
            return;
        }

        if(IFChartPaintStateType.notCalculateLayout(getSeries(curSes).getPaintState())){
            return;
        }

        IFDataSeries dataSeries = getSeries(curSes);
        if(dataSeries == null){
            return;
        }
        int cateSize = dataSeries.getDataPointCount();
        // Example with 4 points: curCate 3 goes to 0, and points without a shape are passed over.
        if(cateSize > 1) {
            do {
                curCate++;
                curCate = curCate % cateSize;

            } while (dataSeries.getDataPoint(curCate) == null || dataSeries.getDataPoint(curCate).getShape() == null);
            dealDataTip(curSes, curCate, chartGlyph);
        }else{
            // A series with one point or none always selects category 0.
            dealDataTip(curSes, 0, chartGlyph);
        }
    }

    //更新IFDataTip
    public void dealDataTip(int curSes, int curCate){
        dealDataTip(curSes, curCate, null);
    }

    public void alignDataTip(int curSes, int curCate){

    }

    /**
     * Stores the new position in dataTip, which must already exist because it is dereferenced at
     * once. It then applies the series-level and point-level highlight.
     */
    public void dealDataTip(int curSes, int curCate, IFChartGlyph chartGlyph){
        //设置选中点
        this.dataTip.setSeriesNum(curSes);
        this.dataTip.setCategoryNum(curCate);

        // The series hook is empty here. Subclasses can highlight a whole series.
        dealDataTip4Series(curSes, IFAnimationType.CHOSEN, IFAnimationType.NONE);

        //根据选中的的数据点
        dealDataTip4Point(curSes, curCate, IFAnimationType.CHOSEN, IFAnimationType.NONE);
    }

    protected void dealDataTip4Series(int curSes, IFAnimationType curType, IFAnimationType resetType){

    }

    //通过seriesNum、categoryNum确定选中的点
    protected void dealDataTip4Point(int curSes, int curCate, IFAnimationType curType, IFAnimationType resetType){
        // Resolves the point at the tip position and moves the highlight onto it. Nothing changes
        // if the tip, the point or the tip button is missing.
        if(dataTip == null){
            return;
        }
        IFDataSeries curDataSeries = getSeries(curSes);
        IFDataPoint curDataPoint = curDataSeries.getDataPoint(curCate);

        IFDataTipButton dataTipButton = this.dataTip.getDataTipButton();
        if(curDataPoint == null || dataTipButton == null){
            return;
        }
        // The previous point goes back to resetType and its animation factor to 1. Points without
        // a draw implementation are left untouched.
        if(chooseDataPoint != null){
            if(chooseDataPoint.getDrawImpl() != null){
                chooseDataPoint.setAnimationType(resetType);
                if(chooseDataPoint.getAnimationObject() != null){
                    chooseDataPoint.getAnimationObject().setFactor(1);
                }
            }
        }

        // The button is recentered and recolored before the selection switches.
        setDataTipButtonAttr(curDataPoint, dataTipButton);


        chooseDataPoint = curDataPoint;

        chooseDataPoint.setAnimationType(curType);

        // The animation set is replaced, so only the chosen point animates. This also drops the
        // plot itself that getAnimationsShapes added at creation.
        getAnimationsShapes().clearShapes();
        if(chooseDataPoint.getAnimationObject() != null) {
            getAnimationsShapes().addShapes(chooseDataPoint.getAnimationObject());
        }

        dataTipButton.reset();
    }

    /**
     * Copies the tip font from the x-axis, or from the default text attributes, into the tooltip
     * style before drawing.
     */
    protected void setDataTipInfoAttr(){
        IFFont tempFont = new IFFont(getDataTipInfoFont());

        hotTooltipStyle.getTextAttr().setFont(tempFont);
    }

    /**
     * Centers the tip button on the point's shape when it has one, and always applies the point's
     * background color.
     */
    protected void setDataTipButtonAttr(IFDataPoint point, IFDataTipButton tipButton){
        if(point.getShape() != null){
            tipButton.setCenterX(point.getShape().getBounds2D().getCenterX());
        }

        tipButton.setColor(getDataPointBackgroundColor(point));
    }

    /**
     * With one series, the fill colors are spread over categories so each point differs. Otherwise
     * they are spread over series. Color.BLUE is the fallback when no background results.
     */
    protected int getDataPointBackgroundColor(IFDataPoint curDataPoint){
        IFChartAttrBackground color;

        if(getSeriesSize() == 1){
            color = (IFChartAttrBackground) conditionCollection.getConditionAttrForSingleSeries(new IFChartAttrBackground(), curDataPoint, createColors4Cate());
        }else{
            color = (IFChartAttrBackground) conditionCollection.getDataSeriesCondition(new IFChartAttrBackground(), curDataPoint, createColors4Series());
        }

        return color.getSeriesBackground() != null ? color.getSeriesBackground().getColor() : Color.BLUE;
    }


    /**
     * Line variant: resolves the color attribute per series, without the single-series by-category
     * case.
     */
    protected int getDataPointBackgroundColor4Line(IFDataPoint dataPoint){
        IFChartAttrColor color = (IFChartAttrColor) getConditionCollection().getDataSeriesCondition(new IFChartAttrColor(), dataPoint,  createColors4Series());
        return color.getSeriesColor();
    }

    public double getPreGap4AxisRightUnit() {
        return 0;
    }

    public double getPreGap4AxisTopUnit() {
        return 0;
    }

    public boolean isSvgMap() {
        return false;
    }

    /**
     * Subclasses position every series' shapes and the axes in these two methods.
     */
    public abstract void layoutDataSeriesGlyph();

    public abstract void layoutAxisGlyph();

    public void doLayout(IFDataSheetGlyph dataSheetGlyph) {
        return;
    }


    public double getPreLeft4DataSheet() {
        return 0;
    }


    protected IFChartRect  getDataPointLabelBoundsWithPosition(IFChartDimension txtSize,IFChartRect pointBounds,IFPosition position) {
        return null;
    }

    /**
     * Places one data label with the subclass position rule. Missing shapes, hidden labels and
     * blank text clear the label bounds, so it is not drawn.
     */
    protected void dealDataPointLabel(IFDataPoint dataPoint) {
        IFChartTextGlyph dataLabel = dataPoint.getDataLabel();
        if (dataLabel == null) {
            return;
        }

        if(notDealDataPointLabel(dataPoint, dataLabel)) {
            dataLabel.setBounds(null);

            return;
        }

        IFChartDimension currentDimension = dataLabel.preferredDimension();

        IFChartRect shapeBounds = dataPoint.getShape().getBounds2D();


        // The label position comes from the contents condition for this point, with no color
        // array.
        IFPosition position =
                ((IFChartAttrContents)getConditionCollection().
                        getDataSeriesCondition(new IFChartAttrContents(),
                                dataPoint, null)).getPosition();

        // The base rule returns null. Subclasses that place labels must override
        // getDataPointLabelBoundsWithPosition.
        IFChartRect currentBounds = getDataPointLabelBoundsWithPosition(currentDimension, shapeBounds, position);

        // Negative values get a second pass so that subclasses can mirror the label, for example
        // below a downward bar. The base hook returns its input unchanged.
        if(dataPoint.getValue() < 0) {
            currentBounds = dealDataPointLabelBoundsWithNegative(currentDimension, shapeBounds, position, currentBounds);
        }

        dataLabel.setBounds(currentBounds);
    }

    /**
     * True when the label can't be placed: no shape, no shape bounds, no label, hidden label, or
     * blank text.
     */
    protected boolean notDealDataPointLabel(IFDataPoint dataPoint, IFChartTextGlyph dataLabel) {
        return dataPoint.getShape() == null || dataLabel == null || dataPoint.getShape().getBounds2D() == null || !dataLabel.isVisible() || IFStringUtils.isBlank(dataLabel.getText());
    }

    /**
     * Centers the label horizontally over the shape, 2 px above its top. Shape (100,50,20,20) and
     * text 30×10 give (95,38,30,10).
     */
    protected IFChartRect getDataPointLabelBoundsWithPosition4Line(IFChartDimension currentDimension, IFChartRect shapeBounds, IFPosition position) {
        double currX = shapeBounds.getX() + (shapeBounds.getWidth() - currentDimension.getWidth()) / 2.0;
        double currY = shapeBounds.getY() - currentDimension.getHeight() - 2;
        return new IFChartRect(currX, currY, currentDimension.getWidth(), currentDimension.getHeight());
    }

    /**
     * Rebuilds the series' trend lines from the given x/y samples. Each configured line is fitted
     * and then shaped within a copy of the plot bounds.
     */
    protected void trendLineFitting(double[] valuesX, double[] valuesY, IFDataSeries dataSeries) {

        // Old lines are cleared first, so a series without a trend-line condition ends with none.
        dataSeries.clearTrendLineGlyph();

        IFChartAttrTrendLine chartAttrTrendLine = (IFChartAttrTrendLine)getConditionCollection().
                getDataSeriesCondition(new IFChartAttrTrendLine(), dataSeries, null);

        if (chartAttrTrendLine == null) {
            return;
        }

        IFTrendLineGlyph trendLine;

        for (int k = 0; k < chartAttrTrendLine.size(); k++) {

            trendLine = chartAttrTrendLine.get(k).createTrendLineGlyph();

            trendLine.fitting(valuesX, valuesY);
            trendLine.drawShape(new IFChartRect(getBounds().getX(), getBounds().getY(), getBounds().getWidth(), getBounds().getHeight()));
            dataSeries.addTrendLineGlyph(trendLine);
        }
    }

    /**
     * Selection sort that empties the input list: each round takes the label with the greatest y
     * (lowest on screen), breaking ties by the greater x. Labels at (5,40), (9,40) and (3,10) come
     * out as (9,40), (5,40), (3,10).
     */
    private List dealDataPointOrder(List dataPoints) {
        List<IFDataPoint> resultList = new ArrayList<IFDataPoint>();

        int order = dataPoints.size();

        for (int i = 0; i < order; i++) {
            // Each round starts from the first remaining entry and replaces it with any lower or
            // further-right label.
            IFDataPoint maxY = (IFDataPoint)dataPoints.get(0);
            for (int j = 0; j < dataPoints.size(); j++) {
                IFDataPoint dataPoint = (IFDataPoint)dataPoints.get(j);
                if (dataPoint.getDataLabel() == null || dataPoint.getDataLabel().getBounds() == null) {
                    continue;
                }

                IFChartRect dataPointBounds = dataPoint.getDataLabel().getBounds();
                if (maxY.getDataLabel() == null || maxY.getDataLabel().getBounds() == null) {
                    continue;
                }

                IFChartRect maxYBounds = maxY.getDataLabel().getBounds();
                double maxYBoundsX = maxYBounds.getX();
                double maxYBoundsY = maxYBounds.getY();
                double dataPointBoundsX = dataPointBounds.getX();
                double dataPointBoundsY = dataPointBounds.getY();

                // Equal y with a larger x also wins, which makes the order deterministic for
                // labels on one row.
                if (dataPointBoundsY > maxYBoundsY || maxYBoundsY == dataPointBoundsY && maxYBoundsX < dataPointBoundsX) {
                    maxY = dataPoint;
                }
            }
            // Removing the winner from the input is what lets the outer loop run exactly size
            // times.
            dataPoints.remove(maxY);
            resultList.add(maxY);
        }
        return resultList;
    }

    /**
     * Collects, series by series, every point whose label already has bounds. Large sets are
     * thinned so collision layout has fewer labels to place.
     */
    private List calculateOrderList() {
        List<IFDataPoint> orderList = new ArrayList<IFDataPoint>();
        for (int i = 0; i < getSeriesSize(); i++) {
            for (int j = 0; j < getCategoryCount(); j++) {
                IFDataSeries series = getSeries(i);
                if (series == null) {
                    continue;
                }
                IFDataPoint point = series.getDataPoint(j);
                if (point.getDataLabel() != null && point.getDataLabel().getBounds() != null) {
                    orderList.add(point);
                }
            }
        }

        List<IFDataPoint> resultList = orderList;
        //如果多于50个，按比例间隔取点，其余标签清空
        if (orderList.size() > MAX_LABEL_NUM) {
            resultList = new ArrayList<IFDataPoint>();
            // The step is integer division, so the kept count can exceed the limit. 120 labels
            // give a step of 2 and keep 60, at indices 0, 2 and so on up to 118.
            int num = orderList.size() / MAX_LABEL_NUM;
            for (int i = 0; i < orderList.size(); i++) {
                // Points off the step lose their label bounds, which hides them.
                if (i % num == 0) {
                    resultList.add(orderList.get(i));
                } else {
                    IFDataPoint dataPoint = orderList.get(i);
                    IFChartTextGlyph dataLabel = dataPoint.getDataLabel();
                    dataLabel.setBounds(null);
                }
            }
        }
        return resultList;
    }

    /**
     * True when x lies more than 1 px outside the plot's horizontal span. For x 10 and width 100,
     * 9.5 is inside, while 8.5 and 111.5 are outside.
     */
    protected boolean isDataPointXNotInPlotBounds(float pointX) {
        IFChartRect plotBounds = getBounds();
        return pointX < plotBounds.getX() - 1 || pointX > plotBounds.getX() + plotBounds.getWidth() + 1;
    }

    /**
     * Label collision layout: collect and thin the labels, sort them bottom-first, then place each
     * one while avoiding the ones before it.
     */
    protected void dealLabelBoundsInOrder() {

        List orderList = calculateOrderList();

        if (orderList.size() <= 0) {
            return;
        }

        // Order matters: labels placed earlier keep their spot, and later ones are moved or
        // dropped.
        orderList = dealDataPointOrder(orderList);

        calculateDataPointLabelBounds(orderList);
    }

    /**
     * Labels are placed one at a time. A label that overlaps an accepted one is dropped. A label
     * partly outside the plot is pushed inside, and any earlier labels it then hits are pushed
     * away. A final sweep clears labels left far off the top or left.
     */
    private void calculateDataPointLabelBounds(List orderList) {
        IFChartRect plotBounds = this.getBounds();

        IFBoundsManager boundsManager = new IFBoundsManager();
        int length = orderList.size();

        for (int i = 0; i < length; i++) {
            IFDataPoint dataPoint = (IFDataPoint)orderList.get(i);
            if (dataPoint.getDataLabel() != null) {
                IFChartRect lableBounds = dataPoint.getDataLabel().getBounds();
                // resetCoverLabelBounds returns a copy 2 px wider and records it as taken, or null
                // if it overlaps an accepted label.
                if(dataPoint.getShape() != null) {
                    lableBounds = resetCoverLabelBounds(boundsManager, lableBounds);
                }
                if (lableBounds == null || dataPoint.getShape() == null) {
                    dataPoint.getDataLabel().setBounds(null);
                    continue;
                }
                // Fully inside: keep the widened copy, already recorded in the manager.
                if (plotBounds.contains(lableBounds)) {
                    dataPoint.getDataLabel().setBounds(lableBounds);
                    continue;
                }

                // The fixed order pulls the bottom edge up, the left edge right, the right edge
                // left, then the top edge down, each in 1 px steps. After each move, earlier
                // labels that now collide are pushed the same way.
                reduceY(lableBounds, plotBounds, orderList, i, boundsManager);
                increaseX(lableBounds, plotBounds, orderList, i, boundsManager);
                reduceX(lableBounds, plotBounds, orderList, i, boundsManager);
                increaseY(lableBounds, plotBounds, orderList, i, boundsManager);

                // The label is kept only if it is free of every recorded label and fully inside
                // the plot after the nudges.
                if (isBoundsInPath(boundsManager, lableBounds, plotBounds)) {
                    boundsManager.addBounds(lableBounds);
                    dataPoint.getDataLabel().setBounds(lableBounds);
                } else {// 如果都没满足条件，则不可避免的重叠了
                    dataPoint.getDataLabel().setBounds(null);
                }
            }
        }

        //清除超出边界的label
        for(int i = 0; i < length; i++) {
            IFDataPoint dataPoint = (IFDataPoint)orderList.get(i);
            if (dataPoint.getDataLabel() != null) {
                IFChartRect lableBounds = dataPoint.getDataLabel().getBounds();
                // Labels pushed to the left of or above the OUT_BOUNDS threshold by the collision
                // passes are hidden.
                if(lableBounds != null && lableBounds.getX() >= OUT_BOUNDS && lableBounds.getY() >= OUT_BOUNDS) {
                    continue;
                }
                dataPoint.getDataLabel().setBounds(null);
            }
        }


    }

    /**
     * Accepted only when the label overlaps nothing in the manager and lies fully inside the plot.
     */
    private boolean isBoundsInPath(IFBoundsManager boundsManager, IFChartRect lableBounds, IFChartRect plotBounds) {
        return !boundsManager.isInteract(lableBounds) && plotBounds.contains(lableBounds);
    }

    /**
     * Moves the label up 1 px at a time until its bottom is at or above the plot bottom. Earlier
     * labels it now hits are pushed upward, and the manager is rebuilt from the labels before
     * index.
     */
    private void reduceY(IFChartRect lableBounds, IFChartRect plotBounds, List orderList, int index, IFBoundsManager boundsManager){
        while (lableBounds.getY() + lableBounds.getHeight() > plotBounds.getY() + plotBounds.getHeight()) {
            lableBounds.setRect(lableBounds.getX(), lableBounds.getY() - 1, lableBounds.getWidth(), lableBounds.getHeight());
        }

        // (0,-1) pushes colliding earlier labels up.
        dealBoundsIntersects(orderList, index, boundsManager, lableBounds, 0, -1);
        // The manager is rebuilt from current bounds, because the push moved earlier labels.
        reAddLabelPath(boundsManager, orderList, index);

    }

    /**
     * Moves the label right until it starts at or after the plot's left edge, then pushes
     * colliding earlier labels right.
     */
    private void increaseX(IFChartRect lableBounds,  IFChartRect plotBounds, List orderList, int index, IFBoundsManager boundsManager){
        while (lableBounds.getX() < plotBounds.getX()) {
            lableBounds.setRect(lableBounds.getX() + 1, lableBounds.getY(), lableBounds.getWidth(), lableBounds.getHeight());
        }

        dealBoundsIntersects(orderList, index, boundsManager, lableBounds, 1, 0);
        reAddLabelPath(boundsManager, orderList, index);

    }

    /**
     * Moves the label left until its right edge is inside the plot, then pushes colliding earlier
     * labels left.
     */
    private void reduceX(IFChartRect lableBounds, IFChartRect plotBounds, List orderList, int index, IFBoundsManager boundsManager){
        while (lableBounds.getX() + lableBounds.getWidth() > plotBounds.getX() + plotBounds.getWidth()) {
            lableBounds.setRect(lableBounds.getX() - 1, lableBounds.getY(), lableBounds.getWidth(), lableBounds.getHeight());
        }

        dealBoundsIntersects(orderList, index, boundsManager, lableBounds, -1, 0);
        reAddLabelPath(boundsManager, orderList, index);

    }

    /**
     * Moves the label down until its top is at or below the plot top, then pushes colliding
     * earlier labels down.
     */
    private void increaseY(IFChartRect lableBounds, IFChartRect plotBounds, List orderList, int index, IFBoundsManager boundsManager){
        while (lableBounds.getY() < plotBounds.getY()) {
            lableBounds.setRect(lableBounds.getX(), lableBounds.getY() + 1, lableBounds.getWidth(), lableBounds.getHeight());
        }

        dealBoundsIntersects(orderList, index, boundsManager, lableBounds, 0, 1);
        reAddLabelPath(boundsManager, orderList, index);

    }

    /**
     * 根据相交的区域来获得orderList中相交的点,再处理这些相交的点
     */
    private void dealBoundsIntersects(List orderList, int index, IFBoundsManager boundsManager, IFChartRect lableBounds, double tmpX, double tmpY) {

        // Walks back from the label at index over earlier labels while the current bounds still
        // hit any recorded label. Each earlier label that overlaps is pushed by (tmpX,tmpY) until
        // clear, and the labels it was pushed into are resolved the same way.
        List<IFDataPoint> intersectsList = new ArrayList<IFDataPoint>();

        //index小于等于0时,前面没有需要检查的点,直接返回
        if(index <= 0){
            return;
        }

        // i counts back from the nearest earlier label, and the size check below bounds the walk.
        int i = 1;

        while (boundsManager.isInteract(lableBounds) && index -i >= 0) {
            IFDataPoint point = (IFDataPoint) orderList.get(index - i);

            i++;
            if(i > orderList.size()){
                break;
            }

            if (point == null || point.getDataLabel() == null) {
                continue;
            }

            // A label that did not overlap is left unmoved, yet the manager is rebuilt and the
            // pending list is processed again.
            if (!isLabelIntersectWithDataPointLabel(point, lableBounds, tmpX, tmpY)) {
                reAddLabelPath(boundsManager, orderList, index);

                dealOverlapping(intersectsList, orderList, boundsManager, tmpX, tmpY);

                continue;
            } else {
                // Overlapping labels are queued so their own earlier neighbors can be pushed in
                // turn through dealOverlapping.
                intersectsList.add(point);
            }

            reAddLabelPath(boundsManager, orderList, index);

            dealOverlapping(intersectsList, orderList, boundsManager, tmpX, tmpY);
        }

    }

    /**
     * Returns whether the two labels overlapped, then moves the other label by (tmpX,tmpY) per
     * step until they no longer do. The other label's bounds are updated in place.
     */
    private boolean isLabelIntersectWithDataPointLabel(IFDataPoint point, IFChartRect lableBounds, double tmpX, double tmpY) {
        IFChartRect pointLableBounds = point.getDataLabel().getBounds();
        boolean result = true;

        if (!IFChartBaseUtils.rectangleOverlapped(lableBounds, pointLableBounds)) {
            result = false;
        }

        // With a zero step this loop would not end, so callers always pass a non-zero direction.
        while (IFChartBaseUtils.rectangleOverlapped(lableBounds, pointLableBounds)) {
            pointLableBounds.setRect(pointLableBounds.getX() + tmpX, pointLableBounds.getY() + tmpY, pointLableBounds.getWidth(), pointLableBounds.getHeight());
            point.getDataLabel().setBounds(pointLableBounds);
        }
        return result;
    }

    /**
     * Resets the manager to hold only the labels before index that still have bounds.
     */
    private void reAddLabelPath(IFBoundsManager boundsManager, List orderList, int index) {
        boundsManager.clearBounds();
        for (int i = 0; i < index; i++) {
            IFDataPoint point = (IFDataPoint) orderList.get(i);
            if (point == null || point.getDataLabel() == null || point.getDataLabel().getBounds() == null) {
                continue;
            }
            boundsManager.addBounds(point.getDataLabel().getBounds());
        }
    }

    /**
     * For each pushed label, finds its own position in the order list and resolves collisions with
     * the labels before it.
     */
    private void dealOverlapping(List intersectsList, List<IFDataPoint> orderList,
            IFBoundsManager boundsManager, double tmpX, double tmpY) {
        for (int i = 0; i < intersectsList.size(); i++) {
            IFDataPoint point = (IFDataPoint) intersectsList.get(i);
            IFChartRect bounds = point.getDataLabel().getBounds();
            for (int j = 0; j < orderList.size(); j++) {
                if (point == null || !IFComparatorUtils.equals(point, orderList.get(j))) {
                    continue;
                }

                // Recursion uses the pushed label's bounds, so pushes spread in the same
                // direction.
                dealBoundsIntersects(orderList, j, boundsManager, bounds, tmpX, tmpY);
            }
        }
    }

    /**
     * Simple accept-or-drop: a label free of every recorded label is widened by 2 px, recorded and
     * returned. Otherwise null is returned and the label is dropped.
     */
    protected IFChartRect resetCoverLabelBounds(IFBoundsManager manager, IFChartRect labelBounds) {
        //将点堆积的标签margin加大

        if(labelBounds == null) {
            return null;
        }

        // The widened copy is what gets recorded, so later labels keep a 2 px gap on the right.
        if(!manager.isInteract(labelBounds)) {
            labelBounds = new IFChartRect(labelBounds.getX(), labelBounds.getY(), labelBounds.getWidth() + 2, labelBounds.getHeight());
            manager.addBounds(labelBounds);
            return labelBounds;
        } else {
            return null;
        }
    }


    /**
     * Tries to move an overlapping label clear of recorded labels. A 1×1 probe at each corner is
     * tested, and the set of covered corners picks which way to slide. A clear result is widened
     * by 2 px and recorded. Otherwise null is returned.
     */
    protected IFChartRect avoidCoverLabelBounds(IFBoundsManager manager, IFChartRect labelBounds) {

        if(labelBounds == null) {
            return null;
        }

        double l = labelBounds.getX();
        double t = labelBounds.getY();
        double w = labelBounds.getWidth();
        double h = labelBounds.getHeight();

        // Each probe is a 1×1 pixel at a label corner, inset so it lies inside the label.
        boolean checkLeftTop = checkLeftTop(manager, new IFChartRect(l, t,  1.0,  1.0));
        boolean checkRightTop = checkRightTop(manager, new IFChartRect( l + w - 1 , t,  1.0,  1.0));
        boolean checkLeftBottom = checkLeftBottom(manager, new IFChartRect(l, t + h -1,  1.0,  1.0));
        boolean checkRightBottom = checkRightBottom(manager, new IFChartRect(l + w -1, t + h -1, 1.0, 1.0));

        // The predicates cover all sixteen corner combinations, and two share a branch, so exactly
        // one branch runs.
        if(withoutAnyCorner(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//上下左右都没角覆盖
            if(!manager.isInteract(labelBounds)) {
                labelBounds = new IFChartRect(labelBounds.getX(), labelBounds.getY(), labelBounds.getWidth() + 2, labelBounds.getHeight());
                manager.addBounds(labelBounds);
                return labelBounds;
            }
            // No corner is covered but the label still overlaps, for example around a smaller
            // label in its middle, so it slides down.
            whileTmp(manager, labelBounds, 0, 1, h);
        } else if(withoutLeftTopCorner(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//左上角没覆盖到
            whileTmp(manager, labelBounds, -1, -1, w);
        } else if(withoutRightTopCorner(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//右上角没覆盖到
            whileTmp(manager, labelBounds, 1, -1, w);
        } else if(withoutLeftBottomCorner(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//左下角没覆盖到
            whileTmp(manager, labelBounds, -1, 1, w);
        } else if(withoutRightBottomCorner(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//右下角没覆盖到
            whileTmp(manager, labelBounds, 1, 1, w);
        } else if(withLeftAndRightBottom(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//only左下角和右下角覆盖到
            whileTmp(manager, labelBounds, 0, -1, h);
        } else if(withLeftBottomAndTop(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//only左下角和左上角覆盖到
            whileTmp(manager, labelBounds, 1, 0, w);
        } else if(withAllCorner(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)
                || withLeftAndRightTop(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//左右上角都覆盖到
            whileTmp(manager, labelBounds, 0, 1, h);
        } else if(withRightBottomAndTop(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//only右上角和右下角覆盖到
            whileTmp(manager, labelBounds, -1, 0, w);
        } else if(withLeftTopOnly(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//only左上角覆盖到
            // Single covered corner: try sliding right, then down, then diagonally. After a failed
            // try the label goes back to its original rectangle before the next one.
            whileTmp(manager, labelBounds, 1, 0, w);
            // whileTmp moves the rectangle in place, so a fresh copy from the saved l, t, w and h
            // is needed to reset it.
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, 0, 1, h);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, 1, 1, w);

        } else if(withRightTopOnly(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//only右上角覆盖到
            whileTmp(manager, labelBounds, -1, 0, w);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, 0, 1, h);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, -1, 1, w);

        } else if(withLeftBottomOnly(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//only左下角覆盖到
            whileTmp(manager, labelBounds, 0, -1,  h);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, 1, 0, w);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, 1, -1, w);

        } else if(withRightBottomOnly(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//only右下角覆盖到
            whileTmp(manager, labelBounds, -1, 0, w);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, 0, -1, h);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, -1, -1, w);

        } else if(withLeftTopRightBottom(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//左上角和右下角覆盖到
            whileTmp(manager, labelBounds, -1, 1, w);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, 1, -1, w);

        } else if(withLeftBottomRightTop(checkLeftTop, checkRightTop, checkLeftBottom, checkRightBottom)) {//左下角和右上角覆盖到
            whileTmp(manager, labelBounds, -1, -1, w);
            labelBounds = manager.isInteract(labelBounds) ? new IFChartRect(l, t, w, h) : labelBounds;
            whileTmp(manager, labelBounds, 1, 1, w);

        }

        // The final check covers every branch. A label that still overlaps after its slides is
        // rejected.
        if(!manager.isInteract(labelBounds)) {
            labelBounds = new IFChartRect(labelBounds.getX(), labelBounds.getY(), labelBounds.getWidth() + 2, labelBounds.getHeight());
            manager.addBounds(labelBounds);
            return labelBounds;
        } else {
            return null;
        }
    }

    /**
     * The four corner checks are identical tests against the manager. Only the probe rectangle
     * passed in differs.
     */
    private boolean checkLeftTop(IFBoundsManager manager, IFChartRect bounds){
        return manager.isInteract(bounds);
    }

    private boolean checkRightTop(IFBoundsManager manager, IFChartRect bounds){
        return manager.isInteract(bounds);
    }

    private boolean checkLeftBottom(IFBoundsManager manager, IFChartRect bounds){
        return manager.isInteract(bounds);
    }

    private boolean checkRightBottom(IFBoundsManager manager, IFChartRect bounds){
        return manager.isInteract(bounds);
    }

    /**
     * Slides the rectangle by (tmpX,tmpY) until it stops overlapping. It gives up once more than
     * length steps are taken, so width 20 allows at most 21 px, and it may still overlap.
     */
    private void whileTmp(IFBoundsManager manager, IFChartRect labelBounds, double tmpX, double tmpY, double length){
        double count = 0;

        while (manager.isInteract(labelBounds)) {
            labelBounds.setRect(labelBounds.getX() + tmpX, labelBounds.getY() + tmpY, labelBounds.getWidth(), labelBounds.getHeight());
            count ++ ;
            if(count > length){
                break;
            }
        }
    }

    /**
     * Each of these predicates matches one exact pattern of the four corner flags, with every flag
     * pinned to true or false.
     */
    private boolean withAllCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && rightTop && leftBottom && rightBottom;
    }

    private boolean withLeftAndRightBottom(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && !rightTop && leftBottom && rightBottom;
    }

    private boolean withLeftAndRightTop(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && rightTop && !leftBottom && !rightBottom;
    }

    private boolean withLeftBottomAndTop(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && !rightTop && leftBottom && !rightBottom;
    }

    private boolean withLeftBottomOnly(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && !rightTop && leftBottom && !rightBottom;
    }

    private boolean withLeftBottomRightTop(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && rightTop && leftBottom && !rightBottom;
    }

    private boolean withLeftTopOnly(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && !rightTop && !leftBottom && !rightBottom;
    }

    private boolean withLeftTopRightBottom(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && !rightTop && !leftBottom && rightBottom;
    }

    private boolean withRightBottomAndTop(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && rightTop && !leftBottom && rightBottom;
    }

    private boolean withRightBottomOnly(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && !rightTop && !leftBottom && rightBottom;
    }

    private boolean withRightTopOnly(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && rightTop && !leftBottom && !rightBottom;
    }

    private boolean withoutAnyCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && !rightTop && !leftBottom && !rightBottom;
    }

    private boolean withoutLeftBottomCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && rightTop && !leftBottom && rightBottom;
    }

    private boolean withoutLeftTopCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return !leftTop && rightTop && leftBottom && rightBottom;
    }

    private boolean withoutRightBottomCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && rightTop && leftBottom && !rightBottom;
    }

    private boolean withoutRightTopCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        return leftTop && !rightTop && leftBottom && rightBottom;
    }

    public int getUnitLength() {
        return 0;
    }



    /**
     * Hook for negative values. The base returns the bounds unchanged.
     */
    protected IFChartRect dealDataPointLabelBoundsWithNegative(IFChartDimension currentDimension, IFChartRect shapeBounds, IFPosition position ,IFChartRect currentBounds) {
        return currentBounds;
    }

    public IFDataTip getDataTip() {
        return dataTip;
    }

    public void setPlotZeroBounds(IFChartRect plotZeroBounds) {
        this.plotZeroBounds = plotZeroBounds;
    }

    public IFChartRect getPlotZeroBounds() {
        return plotZeroBounds;
    }

    /**
     * Reapplies the current accumulated zoom to the plot bounds, for example after plotZeroBounds
     * changed.
     */
    public void changePlotBoundsWithHasScale(){
        changePlotBoundsWhenScale(hasScaleX, hasScaleY);
    }

    /**
     * Computes a preview scale from the stored zoom and a pinch factor, without storing it. It
     * then resizes the bounds from plotZeroBounds, anchored at the bottom-left corner. Nothing
     * happens before plotZeroBounds is set.
     */
    public void changePlotBoundsWhenScale(float scaleX, float scaleY){
        if(plotZeroBounds == null){
            return ;
        }


        // Growth adds linearly: 1.2 adds 0.2. When either factor exceeds 1, a shrinking factor on
        // the other axis is ignored in this call.
        float curX = hasScaleX;
        float curY = hasScaleY;

        if(scaleX > 1 || scaleY > 1) {
            if (scaleX > 1) {
                curX = hasScaleX + scaleX - 1;
            }
            if (scaleY > 1) {
                curY = hasScaleY + scaleY - 1;
            }
        }else if(scaleX < 1 || scaleY < 1){
            if (scaleX < 1) {
                // Shrinking subtracts 1/scale − 1, so 0.8 subtracts 0.25 and cancels the 0.25 that
                // a 1.25 pinch would add.
                float tempX = scaleX;
                tempX = 1 / tempX - 1;
                curX = hasScaleX - tempX;
            }
            if (scaleY < 1) {
                float tempX = scaleY;
                tempX = 1 / tempX - 1;
                curY = hasScaleY - tempX;
            }
        }

        // Clamped to [1, 5] on each axis.
        curX =  Math.min(MAX_SCALE, Math.max(MIN_SCALE, curX));
        curY =  Math.min(MAX_SCALE, Math.max(MIN_SCALE, curY));

        // Back at unit scale on both axes, the committed pan is reset, even though this method
        // stores no scale.
        if((curX == MIN_SCALE) && ( curY == MIN_SCALE)){
            this.hasTransX = 0;
            this.hasTransY = 0;
        }

        // The bottom edge stays fixed, and the height grows upward. Zero bounds (10,20,300,200) at
        // 2×1.5 give (10,-80,600,300).
        double width = plotZeroBounds.getWidth() * curX;
        double height = plotZeroBounds.getHeight() * curY;
        double x = plotZeroBounds.getX();
        // The new y is the zero bottom minus the scaled height.
        double y = plotZeroBounds.getY() + plotZeroBounds.getHeight() -  height;

        setBounds(new IFChartRect(x, y, width, height));
    }

    /**
     * Stores the pinch factor in the accumulated zoom with the same additive rule as
     * changePlotBoundsWhenScale. Call it when the pinch is committed.
     */
    public void changeHasScale(float scaleX, float scaleY){
        // In this branch, a factor below 1 on the other axis is added as scale − 1. So 1.2 paired
        // with 0.8 adds 0.2 to one axis and subtracts 0.2 from the other.
        if(scaleX > 1 || scaleY > 1) {
            if (scaleX != 1) {
                hasScaleX = hasScaleX + scaleX - 1;
            }
            if (scaleY != 1) {
                hasScaleY = hasScaleY + scaleY - 1;
            }
        }else if(scaleX < 1 || scaleY < 1){
            // Here both factors are at most 1, and each factor other than 1 subtracts 1/scale − 1.
            if (scaleX != 1) {
                float tempX = scaleX;
                tempX = 1 / tempX - 1;
                hasScaleX = hasScaleX - tempX;
            }
            if (scaleY != 1) {
                float tempX = scaleY;
                tempX = 1 / tempX - 1;
                hasScaleY = hasScaleY - tempX;
            }
        }

        // Clamped to [MIN_SCALE, MAX_SCALE] per axis.
        hasScaleX = Math.max(MIN_SCALE, hasScaleX);
        hasScaleX = Math.min(MAX_SCALE, hasScaleX);
        hasScaleY = Math.max(MIN_SCALE, hasScaleY);
        hasScaleY = Math.min(MAX_SCALE, hasScaleY);


        // Unzooming fully drops the pan, so the content snaps back to its origin.
        if((hasScaleX == MIN_SCALE) && ( hasScaleY == MIN_SCALE)){
            this.hasTransX = 0;
            this.hasTransY = 0;
        }
    }

    /**
     * Makes sure seriesIndex points at a laid-out series, then moves the data tip there while
     * keeping its category.
     */
    public void changeCurrentSeries(){
        IFDataSeries curSeries = getSeries(seriesIndex);
        // getSeries(-1) returns an empty series, so the state check can run before the sign check.
        if(seriesIndex < 0 || IFChartPaintStateType.notCalculateLayout(curSeries.getPaintState())) {
            // sum counts the laid-out series. With none, the index is left alone and the tip is
            // not touched.
            int sum = getSeriesSize();
            //记录有多少显示的item
            for(int i = 0; i < getSeriesSize(); i++) {
                if(IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())){
                    sum--;
                }
            }
            if(sum <= 0){
                return;
            }

            // Advances cyclically to the next laid-out series: -1 with series 0 hidden becomes 0,
            // fails, then becomes 1.
            do{
                seriesIndex++;
                seriesIndex = seriesIndex % getSeriesSize();
            }while(IFChartPaintStateType.notCalculateLayout(getSeries(seriesIndex).getPaintState()));
        }

        // The tip moves only for plots that support tips and already have one.
        if(isSupportDataTip() && dataTip != null){
            dealDataTip(seriesIndex, dataTip.getCategoryNum());
        }
    }

    /**
     * Also tells the x-axis, when present, whether to react to tip interaction.
     */
    public void setShowDataTip(boolean showDataTip) {
        this.showDataTip = showDataTip;

        if(getxAxisGlyph() != null) {
            getxAxisGlyph().setSupportDataTip(showDataTip);
        }

    }

    public boolean isShowDataTip() {
        return showDataTip;
    }

    /**
     * Base plots don't support the tip, which disables drawChooseDataTips and the tip move in
     * changeCurrentSeries. Subclasses enable it by overriding.
     */
    public boolean isSupportDataTip() {
        return false;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public void setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
    }

    public boolean isRotating() {
        return isRotating;
    }

    public void resetDataTip() {
        if(this.dataTip != null){
            this.dataTip.getDataTipButton().reset();
        }
    }

    /**
     * The tip text follows the x-axis font, with default text attributes when there is no axis or
     * no axis text style.
     */
    public IFFont getDataTipInfoFont(){
        IFChartTextAttr textAttr = null;
        if(getxAxisGlyph() != null && getxAxisGlyph().getTextAttr() != null){
            textAttr = getxAxisGlyph().getTextAttr();
        }

        if(textAttr == null){
            textAttr = new IFChartTextAttr();
        }

        return textAttr.getFont();
    }

    /**
     * With font size s and pad p = dip2px4Chart(6), the height is 2s + 3p. Font 14 gives 28 + 3p.
     */
    public double getDataTipInfoDoubleSize(){
        return getDataTipInfoFont().getSize() * 2  + IFHelper.dip2px4Chart(6) * 3;//6是文本上下的内边距,3个表示文本上下的外边距和中间隔开的边距

    }

    /**
     * With font size s and pad p, the height is s + 2p.
     */
    public double getDataTipInfoSingleSize(){
        return getDataTipInfoFont().getSize() + IFHelper.dip2px4Chart(6) * 2;//6为文本上下内间距
    }

    /**
     * 获取x轴
     * @return x轴
     */
    public IFAxisGlyph getxAxisGlyph() {
        // The base plot has no axes: these getters return null and the setters store nothing. Code
        // here that needs axes, such as drawDragBar and getDataTipInfoFont, checks for null.
        return null;
    }

    /**
     * 设置x轴
     */
    public void setxAxisGlyph(IFAxisGlyph xAxisGlyph) {
    }

    /**
     * 获取y轴
     * @return y轴
     */
    public IFAxisGlyph getyAxisGlyph() {
        return null;
    }

    /**
     * 设置y轴
     */
    public void setyAxisGlyph(IFAxisGlyph yAxisGlyph) {
    }

    /**
     * 获取第二轴
     * @return 第二轴
     */
    public IFAxisGlyph getSecondAxisGlyph() {
        return null;
    }

    @Override
    public void findDragTargetGlyph(IFChartGlyph chartGlyph){
        //如果放大了图，那么滑动的手势应该是用来移动plot的
        if (hasScaleY > 1 || hasScaleX > 1) {
            chartGlyph.setDragTarget(this);
        } else {
            // Unzoomed, a drag moves the whole chart, not the plot.
            chartGlyph.setDragTarget(chartGlyph);
        }
    }

    /**
     * Long-press drags are routed to the plot only while zoomed. Otherwise the current target is
     * left unchanged.
     */
    @Override
    public void findLongPressDragTargetGlyph(IFChartGlyph chartGlyph){
        //如果放大了图，那么滑动的手势应该是用来移动plot的
        if (hasScaleY > 1 || hasScaleX > 1) {
            chartGlyph.setDragTarget(this);
        }
    }

    /**
     * Returns the live list itself, so changes made by callers affect drawing and indexing
     * directly.
     */
    public List<IFDataSeries> getSeriesArray() {
        return seriesArray;
    }

    public void setShowDataTipInfo(boolean showDataTipInfo) {
        this.showDataTipInfo = showDataTipInfo;
    }

    public IFDataPoint getChooseDataPoint() {
        return chooseDataPoint;
    }

    @Override
    public void onClick(IFPoint2D point, IFChartGlyph chartGlyph) {

    }

    /**
     * Fill colors sized to the series count, used when points are colored per series.
     */
    public int[] createColors4Series(){
        return IFChartBaseUtils.createFillColorArray(getPlotFillStyle(), getSeriesSize());
    }

    /**
     * Fill colors sized to the category count, used when a single series is colored per point.
     */
    public int[] createColors4Cate(){
        return IFChartBaseUtils.createFillColorArray(getPlotFillStyle(), getCategoryCount());
    }

    /**
     * The first call creates the setter with the plot as its only shape. dealDataTip4Point later
     * replaces that content with the chosen point's animation.
     */
    public IFAnimationValueSetter getAnimationsShapes(){
        if(shapeSetter == null) {
            shapeSetter = new IFAnimationValueSetter();
            shapeSetter.clearShapes();
            shapeSetter.addShapes(this);
        }

        return shapeSetter;
    }

    /**
     * Asks every non-null series to drop its cached shapes.
     */
    public void clearShapes(){
        for (int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries series = getSeries(i);
            if(series != null){
                series.clearShapes();
            }
        }
    }

    public void returnBackToLayer() {

    }

    public IFChartRect getChooseTipRect() {
        return chooseTipRect;
    }

    public void layerToDataPointNext(IFDataPoint4Map dp, IFChartGlyph chartGlyph) {

    }

    public void refreshAxisGlyph() {

    }

    /**
     * Copies each series' drawn background color onto the legend item at the same index. A series
     * without its own draw implementation uses the color of its first point. Items beyond the
     * legend's length are skipped.
     */
    public void initLegendItemColors(IFLegendGlyph legendGlyph) {
        if (legendGlyph == null) {
            return;
        }
        IFLegendItem[] items = legendGlyph.getItems();
        for (int i = 0, size = getSeriesSize(); i < size; i++) {
            IFDataSeries series = getSeries(i);
            if (series == null) {
                continue;
            }

            // The legend may hold fewer items than there are series, so the index is checked.
            if (i < items.length) {
                if (series.getDrawImpl() != null) {
                    items[i].synchronizeLegendColorWithSeries(series.getDrawImpl().getBackgroundColor());
                } else {
                    IFDataPoint dataPoint = series.getDataPoint(0);
                    if (dataPoint != null && dataPoint.getDrawImpl() != null) {
                        items[i].synchronizeLegendColorWithSeries(dataPoint.getDrawImpl().getBackgroundColor());
                    }
                }
            }
        }
    }

    /**
     * Builds one black line-marker legend item per series, named after the series and tagged with
     * its index.
     */
    public void initLegendItems(IFLegendGlyph legendGlyph) {
        int size = getSeriesSize();
        // The array matches the series count. A null series leaves a null slot at its index, so
        // the other items keep their positions.
        IFLegendItem[] items = new IFLegendItem[size];

        for (int i = 0; i < size; i++) {
            IFDataSeries series = getSeries(i);
            if (series == null) {
                continue;
            }
            items[i] = new IFLegendItem(series.getSeriesName(), new IFLineMarkerIcon(), Color.BLACK, Color.BLACK);
            items[i].setSeriesIndex(i);
        }

        // Items are built even without a legend, but they are only handed over when one exists.
        if (legendGlyph != null) {
            legendGlyph.setItems(items);
        }
    }
}
