/*
 * Lays out column and bar charts: it turns each data point into a rectangle on the category and
 * value axes, and handles how the data tip follows drags, clicks and alignment. getBarPercent and
 * getBarStartPercent find where a bar sits across a category, and the two value helpers find where
 * it sits along the value axis. getBarShape joins the two results in an order that depends on
 * isHorizontal. The data tip methods share the state seriesIndex, categoryIndex, chooseDataPoint
 * and dataTip with the parent plot. Stacked charts keep the tip on one series, while unstacked
 * ones search every visible series.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.axis.IFDateAxisGlyph;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTipButton;
import com.fr.android.chart.shape.IFDataTipButton4Bar;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFPosition;

import java.util.Date;

import org.json.JSONObject;

public abstract class IFBarPlotGlyph extends IFCategoryPlotGlyph {

    protected boolean isHorizontal = false;// 为true时，为条形图，false时为柱形图
    /**
     * A negative value adds a gap between neighbouring bars. Each bar starts barPercent * (1 -
     * seriesOverlapPercent) after the one before it, so -0.25 leaves a quarter of a bar width
     * free.
     */
    protected double seriesOverlapPercent = -0.25;//系列重叠百分比
    /**
     * The space kept around each category's bars, measured in bar widths and split half to each
     * side.
     */
    protected double categoryIntervalPercent = 2.0;//分类间隔百分比
    
    private static final double GAP = 0.13;
    /**
     * Largest thickness in pixels that a Gantt bar may have.
     */
    private static final double MAX_WIDTH = 40;

    protected static final double DEFAULT_SERIES_GAP = -0.25;

    /**
     * Sets the defaults that the JSON constructor also falls back to when a key is missing.
     */
    public IFBarPlotGlyph() {
        this.isHorizontal = false;
        this.seriesOverlapPercent = DEFAULT_SERIES_GAP;
        this.categoryIntervalPercent = 1;
        this.isHorizontal = false;
    }

    public IFBarPlotGlyph(JSONObject object) {
        super(object);
        
        if(object == null){
            // With a null object the field initializers stay in place, so categoryIntervalPercent
            // is 2.0 here, not the 1 that the no-argument constructor sets.
            return ;
        }
        // A missing key gives the defaults of the no-argument constructor, since a NaN here would
        // make every bar width NaN.
        this.isHorizontal = object.optBoolean("isHorizontal");
        this.seriesOverlapPercent = object.optDouble("seriesOverlapPercent", DEFAULT_SERIES_GAP);
        this.categoryIntervalPercent = object.optDouble("categoryIntervalPercent", 1);
    }
    
    /**
     * 设置是否是条形图
     * @param isHorizontal    是否横向
     */
    public void setHorizontal(boolean isHorizontal){
        this.isHorizontal = isHorizontal;
    }
    
    /**
     * 是否是条形图
     * @return 是返回true
     */
    public boolean isHorizontal(){
        return this.isHorizontal;
    }

    public void setSeriesOverlapPercent(double seriesOverlapPercent) {
        this.seriesOverlapPercent = seriesOverlapPercent;
    }

    public void setCategoryIntervalPercent(double categoryIntervalPercent) {
        this.categoryIntervalPercent = categoryIntervalPercent;
    }

    protected IFChartRect getBarShape(IFDataSeries series, IFCategoryPlotGlyph glyph, int categoryIndex, IFBarDataWithAxisGlyph axisGlyph) {
        // Fraction of one category unit that each bar takes. Multiplying by getUnitLen on the next
        // lines turns it into pixels.
        double barPercent = glyph.getBarPercent(axisGlyph.barNumber);//柱子总宽度百分比
        double barStartPercent = glyph.getBarStartPercent(barPercent, categoryIndex, axisGlyph);//某一条柱起始位置百分比

        double currentValue = getDataPointPercentValue(series,categoryIndex);//当前值
        double bottomValue = axisGlyph.yAxisGlyph.getCrossValueInPlot(); //底部值，横向和纵向都为 crossValue
        double width = barPercent * axisGlyph.xAxisGlyph.getUnitLen();

        // The category-axis edge and the value-axis start and length are computed apart. setRect
        // below puts them into x/y or width/height depending on isHorizontal.
        double cateStart = calculateCateStart(axisGlyph, barPercent, barStartPercent);
        double[] valueStartAndLength = calculateValueStartAndLength(series, glyph, axisGlyph, currentValue, bottomValue, categoryIndex);
        IFChartRect ChartRect = new IFChartRect();
        ChartRect.setAxisReversed(axisGlyph.yAxisGlyph.isAxisReversed());
        ChartRect.setHorizontal4Bounds(isHorizontal);
        // Stacked bars count as negative by their own sign. Unstacked bars count as negative
        // against the cross value, so a value of 5 with a cross value of 10 is flagged, and so is
        // a value equal to it.
        ChartRect.setNegativeValue(isStacked() && currentValue < 0 || !isStacked() && currentValue <= bottomValue);

        if (this.isHorizontal()) {
            ChartRect.setRect(
                    valueStartAndLength[0],
                    cateStart,
                    valueStartAndLength[1],
                    width
            );
        } else {
            ChartRect.setRect(
                    cateStart,
                    valueStartAndLength[0],
                    width,
                    valueStartAndLength[1]
            );
        }

        return ChartRect;
    }

    @Override
    protected void setChosenAnimation() {
    }

    /**
     * Returns the origin coordinate of the rect on the category axis. It reads y for bars and x
     * for columns. It takes the span's start or end, chosen by orientation and x-axis reversal.
     * For example, an unreversed column uses the x of barStartPercent, and a reversed one uses the
     * x of barStartPercent + barPercent.
     */
    private double calculateCateStart(IFBarDataWithAxisGlyph axisGlyph, double barPercent, double barStartPercent) {
        if (isHorizontal()) {
            return getxAxisGlyph().isAxisReversed() ? axisGlyph.xAxisGlyph.getPointInBounds(barStartPercent).getY() : axisGlyph.xAxisGlyph.getPointInBounds(barStartPercent + barPercent).getY();
        } else {
            return getxAxisGlyph().isAxisReversed() ? axisGlyph.xAxisGlyph.getPointInBounds(barStartPercent + barPercent).getX() : axisGlyph.xAxisGlyph.getPointInBounds(barStartPercent).getX();
        }
    }

    private double[] calculateValueStartAndLength(IFDataSeries series, IFCategoryPlotGlyph glyph, IFBarDataWithAxisGlyph axisGlyph, double currentValue, double bottomValue, int categoryIndex) {
        if (isStacked()) {
            return valueStartAndLength4Stacked(series, glyph, axisGlyph, currentValue, categoryIndex);
        } else {
            return valueStartAndLength4Unstacked(series, axisGlyph, currentValue, bottomValue, categoryIndex);
        }
    }

    /**
     * Non-negative and negative values get separate running sums from getPreSum4Bar (flag false
     * and true). The bar runs from preSum to preSum + value. For example, with preSum 30 and value
     * 20 it spans 30..50. An unreversed column then starts at the y of 50, and a reversed one at
     * the y of 30.
     */
    private double[] valueStartAndLength4Stacked(IFDataSeries series, IFCategoryPlotGlyph glyph, IFBarDataWithAxisGlyph axisGlyph, double value, int categoryIndex) {
        double start, length;
        boolean isReverse = getyAxisGlyph().isAxisReversed();
        if (value >= 0) {
            double preSum = glyph.getPreSum4Bar(series.getSeriesIndex(), categoryIndex, false);
            if (this.isHorizontal()) {
                start = isReverse ? axisGlyph.yAxisGlyph.getPointInBounds(preSum + value).getX() : axisGlyph.yAxisGlyph.getPointInBounds(preSum).getX();
            } else {
                start = isReverse ? axisGlyph.yAxisGlyph.getPointInBounds(preSum).getY() : axisGlyph.yAxisGlyph.getPointInBounds(preSum + value).getY();
            }
            length = axisGlyph.yAxisGlyph.get2ValueLength(preSum, preSum + value);
        } else {
            double preSum = glyph.getPreSum4Bar(series.getSeriesIndex(), categoryIndex, true);
            if (this.isHorizontal()) {
                start = isReverse ? axisGlyph.yAxisGlyph.getPointInBounds(preSum).getX() : axisGlyph.yAxisGlyph.getPointInBounds(preSum + value).getX();
            } else {
                start = isReverse ? axisGlyph.yAxisGlyph.getPointInBounds(preSum + value).getY() : axisGlyph.yAxisGlyph.getPointInBounds(preSum).getY();
            }
            // The arguments are passed in ascending value order, since value is negative here.
            length = axisGlyph.yAxisGlyph.get2ValueLength(preSum + value, preSum);
        }

        return new double[]{start, length};
    }

    /**
     * The bar spans from the cross value to the current value. Which end gives the origin depends
     * on whether the value lies above the cross value, on orientation and on reversal. For
     * example, an unreversed column with value 8 and cross value 2 starts at the y of 8.
     */
    private double[] valueStartAndLength4Unstacked(IFDataSeries series, IFBarDataWithAxisGlyph axisGlyph, double currentValue, double bottomValue, int categoryIndex) {
        double start, length;
        if (currentValue > bottomValue) {
            if (this.isHorizontal()) {
                start = getyAxisGlyph().isAxisReversed() ? axisGlyph.yAxisGlyph.getPointInBounds(currentValue).getX() : axisGlyph.yAxisGlyph.getPointInBounds(bottomValue).getX();
            } else {
                start = getyAxisGlyph().isAxisReversed() ? axisGlyph.yAxisGlyph.getPointInBounds(bottomValue).getY() : axisGlyph.yAxisGlyph.getPointInBounds(currentValue).getY();
            }
        } else {
            if (this.isHorizontal()) {
                start = getyAxisGlyph().isAxisReversed() ? axisGlyph.yAxisGlyph.getPointInBounds(bottomValue).getX() : axisGlyph.yAxisGlyph.getPointInBounds(currentValue).getX();
            } else {
                start = getyAxisGlyph().isAxisReversed() ? axisGlyph.yAxisGlyph.getPointInBounds(currentValue).getY() : axisGlyph.yAxisGlyph.getPointInBounds(bottomValue).getY();
            }
        }

        length = axisGlyph.yAxisGlyph.get2ValueLength(currentValue, bottomValue);

        return new double[]{start, length};
    }

    /**
     * Solves p so that n bars, n - 1 overlaps and the category margin fill one unit: p = 1 / (n -
     * (n - 1) * o + c). For example, with n = 3, o = -0.25 and c = 1 the denominator is 3 + 0.5 +
     * 1 = 4.5, so p ≈ 0.222. The bars then take 0.667, the two gaps 0.111 and the margin 0.222.
     */
    @Override
    public double getBarPercent(int barNumber) {//barNumber为柱子的总个数
        double seriesNumber = barNumber;
        double totalCate = 1;
        return totalCate / (seriesNumber - (seriesNumber - 1) * seriesOverlapPercent
                + totalCate * categoryIntervalPercent
                + 0);
    }

    @Override
    public double getBarStartPercent(double barPercent, int categoryIndex, IFBarDataWithAxisGlyph axisGlyph) {//获得起始柱的起始百分比位置
        double barStartPercent = 0;
        barStartPercent += barPercent * (1 - seriesOverlapPercent) * axisGlyph.barIndex;
        barStartPercent += ((barPercent * categoryIntervalPercent) * 0.5);
        barStartPercent += axisGlyph.xAxisGlyph.getTickIndex4Value(categoryIndex);

        return barStartPercent;
    }
    
    /**
     * 通过值得到要画的矩形
     * @param minDate    最小时间的值
     * @param maxDate     最大时间的值
     * @param categoryIndex    分类索引
     */
    protected IFChartRect getBarShape4GanttPlot(double minDate, double maxDate, int categoryIndex, IFAxisGlyph x_axisGlyph, IFAxisGlyph y_axisGlyph, int barNumber, int barIndex){
        double barPercent = getBarPercent(barNumber);//柱子总宽度百分比
        // Uses the same placement as getBarStartPercent, with the bar count and index passed in.
        // Here the category axis runs vertically and the date axis horizontally.
        double barStartPercent = (barPercent * (1 - seriesOverlapPercent) * barIndex);//某一条柱起始位置百分比
        barStartPercent += x_axisGlyph.getTickIndex4Value(categoryIndex);
        barStartPercent += ((barPercent * categoryIntervalPercent) * 0.5);

        // Both dates are truncated to long and turned into axis values for the date axis's main
        // type. The bar therefore runs horizontally from the start date to the end date.
        Date startDate = IFChartBaseUtils.long2Date((long)minDate, 6);//由long类型转换为Date类型
        IFDateAxisGlyph dax = (IFDateAxisGlyph)y_axisGlyph;
        double startXValue = IFChartBaseUtils.date2Int(startDate, dax.getMainType());
        double maxXValue = IFChartBaseUtils.date2Int(IFChartBaseUtils.long2Date((long)maxDate, 6), dax.getMainType());//最大时间

        double startX = y_axisGlyph.getPointInBounds(startXValue).getX();
        double startY = x_axisGlyph.getPointInBounds(barStartPercent).getY();
        double width = y_axisGlyph.getPointInBounds(maxXValue).getX() - startX;
        double height = barPercent * x_axisGlyph.getUnitLen();
        // maxWidth and maxHeight are reused as the top and bottom pixel edges of this category's
        // band. The band starts at the category index and is one unit long.
        double maxWidthValue = categoryIndex;
        double maxWidth = x_axisGlyph.getPointInBounds(maxWidthValue).getY();
        double maxHeight = maxWidth + x_axisGlyph.getUnitLen();

        // Keeps the bar 3 pixels inside the band. Each overshoot shrinks the height by twice its
        // size and moves both edges inward by the same amount, so the bar's centre stays where it
        // was.
        maxWidth = maxWidth + 3;
        if(startY < maxWidth){
            height -= 2 * (maxWidth - startY);
            startY = maxWidth;
        }

        maxHeight = maxHeight - 3;
        if(startY + height > maxHeight){
            height -= 2 * (startY + height - maxHeight);
            startY = maxHeight - height;
        }

        // Caps the thickness at MAX_WIDTH while keeping the bar centred. For example, a height of
        // 60 moves startY down by 10 and becomes 40.
        if(height > MAX_WIDTH){
            startY += (height - MAX_WIDTH) / 2;
            height = MAX_WIDTH;
        }

        return new IFChartRect(startX, startY, width, height);
    }

    /**
     * @param bound   坐标大小
     * @param chartDimension
     * @param position  位置
     * @return 标签的比例
     */
    @Override
    protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension chartDimension, IFChartRect bound, IFPosition position){
        // Bars and columns place labels on different axes, so each subclass supplies both layouts.
        if(isHorizontal()){
           return getLabelBoundsInHorizontal(chartDimension, bound, position);
        }
        return getLabelBoundsInVertical(chartDimension, bound, position);
    }

    protected abstract IFChartRect getLabelBoundsInHorizontal(IFChartDimension chartDimension, IFChartRect bound, IFPosition position);
    protected abstract IFChartRect getLabelBoundsInVertical(IFChartDimension chartDimension, IFChartRect bound, IFPosition position);

    @Override
    public void onDataTipButtonDrag(IFPoint2D startPoint, IFPoint2D endPoint, IFDataTipButton4Bar buttonPoint, int seriesCount, IFChartGlyph glyph) {
        // A stacked chart only moves the tip within the series given by seriesCount, while an
        // unstacked one scans every visible series.
        if (IFBarPlotGlyph.this.isStacked()) {
            onDataTipButtonDrag4Stack(startPoint, endPoint, buttonPoint, seriesCount, glyph);
            return;
        }

        IFDataSeries series = null;
        IFDataPoint chooseDataPoint = null;

        // startPoint is used only to get the drag delta that is handed to the button.
        double xGap = endPoint.getX() - startPoint.getX();
        double yGap = endPoint.getY() - startPoint.getY();

        for (int i = 0; i < getSeriesSize(); i++) {
            series = getSeries(i);

            if (IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
                continue;
            }
            for (int j = 0; j < series.getDataPointCount(); j++) {
                chooseDataPoint = series.getDataPoint(j);
                if (chooseDataPoint == null || chooseDataPoint.getShape() == null) {
                    continue;
                }
                if (this.isHorizontal) {
                    dealHorizontalDrag(chooseDataPoint, endPoint, i, glyph, j, IFAnimationType.CHOSEN);
                } else {
                    dealVerticalDrag(chooseDataPoint, endPoint, i, glyph, j, IFAnimationType.CHOSEN);
                }
            }
        }
        // Of all points under the drag position, the last one scanned stays as chooseDataPoint and
        // sets the tip's series and category.
        buttonPoint.makeSure4Drag(xGap, yGap);
    }

    private void onDataTipButtonDrag4Stack(IFPoint2D startPoint, IFPoint2D endPoint, IFDataTipButton4Bar buttonPoint, int seriesCount, IFChartGlyph glyph) {
        double xGap = endPoint.getX() - startPoint.getX();
        double yGap = endPoint.getY() - startPoint.getY();

        IFDataSeries series = getSeries(seriesCount);
        IFDataPoint chooseDataPoint;
        for (int j = 0; j < series.getDataPointCount(); j++) {
            chooseDataPoint = series.getDataPoint(j);
            if (chooseDataPoint != null && chooseDataPoint.getShape() != null) {
                if (this.isHorizontal) {
                    dealHorizontalDrag(chooseDataPoint, endPoint, seriesCount, glyph, j, IFAnimationType.CHOSEN_STACK);
                } else {
                    dealVerticalDrag(chooseDataPoint, endPoint, seriesCount, glyph, j, IFAnimationType.CHOSEN_STACK);
                }
            }
        }
        buttonPoint.makeSure4Drag(xGap, yGap);
    }

    /**
     * Columns are hit-tested on x. The position must lie strictly inside the bar's horizontal
     * span. A hit gets the given animation type, and every other point is reset to DEFAULT.
     */
    private void dealVerticalDrag(IFDataPoint chooseDataPoint, IFPoint2D endPoint, int i, IFChartGlyph glyph, int j, IFAnimationType type) {
        IFChartRect bound = chooseDataPoint.getShape().getBounds2D();
        if ((bound.getX() < endPoint.getX() && endPoint.getX() < bound.getX() + bound.getWidth())) {
            if (chooseDataPoint.getAnimationType() != type) {
                chooseDataPoint.setAnimationType(type);
            }
            this.chooseDataPoint = chooseDataPoint;
            this.dataTip.setSeriesNum(i);
            this.dataTip.setCategoryNum(j);
        } else {
            chooseDataPoint.setAnimationType(IFAnimationType.DEFAULT);
        }
    }

    /**
     * Bars are hit-tested the same way on y, against the bar's vertical span.
     */
    private void dealHorizontalDrag(IFDataPoint chooseDataPoint, IFPoint2D endPoint, int i, IFChartGlyph glyph, int j, IFAnimationType type) {
        IFChartRect bound = chooseDataPoint.getShape().getBounds2D();
        if (((bound.getY() < endPoint.getY() && endPoint.getY() < bound.getY() + bound.getHeight()))) {
            if (chooseDataPoint.getAnimationType() != type) {
                chooseDataPoint.setAnimationType(type);
            }
            this.chooseDataPoint = chooseDataPoint;
            this.dataTip.setSeriesNum(i);
            this.dataTip.setCategoryNum(j);
        } else {
            chooseDataPoint.setAnimationType(IFAnimationType.DEFAULT);
        }
    }


    /**
     * Finds the visible point whose centre along the category axis (x for columns, y for bars) is
     * closest to the tip button's centre. On a tie the first one found wins, and if none is found
     * it falls back to 0, 0.
     */
    @Override
    public void alignDataTip(int endX, int endY) {
        int markSeries = 0;
        int markCategory = 0;
        double minGap = Double.MAX_VALUE;

        for (int i = 0; i < getSeriesSize(); i++) {
            if (IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                continue;
            }
            IFDataPoint dataPoint;
            for (int j = 0; j < getSeries(i).getDataPointCount(); j++) {
                dataPoint = getSeries(i).getDataPoint(j);
                if (dataPoint == null || dataPoint.getShape() == null) {
                    continue;
                }
                IFChartRect bound = dataPoint.getShape().getBounds2D();
                double nowGap = bound.getCenterX();
                double endGap = Math.abs(this.dataTip.getDataTipButton().getCenterX() - nowGap);
                if (this.isHorizontal) {
                    nowGap = bound.getCenterY();
                    endGap = Math.abs(this.dataTip.getDataTipButton().getCenterY() - nowGap);
                }
                if (endGap < minGap) {
                    minGap = endGap;
                    markSeries = i;
                    markCategory = j;
                }
            }
        }
        // In stacked mode only the category found is used, and endX is passed as the series.
        if (isStacked()) {
            dealDataTip(endX, markCategory);
        } else {
            dealDataTip(markSeries, markCategory);
        }
    }

    /**
     * Bars move the button to the left end, or to the right end when the value axis is reversed.
     * Columns keep the parent's placement.
     */
    @Override
    public void createDataTip() {
        super.createDataTip();
        if (this.isHorizontal) {
            this.dataTip.getDataTipButton().setPosition(IFPosition.LEFT);
            if (getyAxisGlyph().isAxisReversed()) {
                this.dataTip.getDataTipButton().setPosition(IFPosition.RIGHT);
            }
        }
    }

    @Override
    public void dealDataTip(int seriesCount, int categoryCount, IFChartGlyph glyph) {
        dataTip.setSeriesNum(seriesCount);
        dataTip.setCategoryNum(categoryCount);

        this.seriesIndex = seriesCount;
        this.categoryIndex = categoryCount;
        // Stacked charts use CHOSEN_STACK for the selected point. The rest get DEFAULT through the
        // two helpers.
        IFAnimationType animation = IFAnimationType.CHOSEN;
        if (this.isStacked()) {
            animation = IFAnimationType.CHOSEN_STACK;
        }
        dealDataTip4Series(seriesCount, animation, IFAnimationType.DEFAULT);
        dealDataTip4Point(seriesCount, categoryCount, animation, IFAnimationType.DEFAULT);
    }

    @Override
    protected void setDataTipButtonAttr(IFDataPoint dataPoint, IFDataTipButton buttonPoint) {
        if (dataPoint.getShape() != null) {
            if (this.isHorizontal()) {
                buttonPoint.setCenterY(dataPoint.getShape().getBounds2D().getCenterY());
            } else {
                buttonPoint.setCenterX(dataPoint.getShape().getBounds2D().getCenterX());
            }
        }
        buttonPoint.setColor(getDataPointBackgroundColor(dataPoint));
    }

    @Override
    protected void findNearestDataPoint(IFPoint2D point, IFChartGlyph glyph) {
        if (!isStacked()) {
            super.findNearestDataPoint(point, glyph);
            return;
        }
        // Stacked mode searches only the current series, and a seriesIndex of -1 is written back
        // as 0. Points are compared by squared distance to their centres, and the first one at the
        // minimum wins.
        double minGap = Double.MAX_VALUE;
        this.seriesIndex = this.seriesIndex == -1 ? 0 : this.seriesIndex;
        int markIndex = -1;
        IFDataSeries series = getSeries(this.seriesIndex);
        for (int i = 0, size = series.getDataPointCount(); i < size; i++) {
            IFDataPoint dataPoint = series.getDataPoint(i);
            if (dataPoint != null && dataPoint.getShape() != null) {
                double x = dataPoint.getShape().getBounds2D().getCenterX();
                double y = dataPoint.getShape().getBounds2D().getCenterY();
                double now = Math.pow(point.getX() - x, 2) + Math.pow(point.getY() - y, 2);
                if (Math.abs(now) < minGap) {
                    minGap = now;
                    markIndex = i;
                }
            }
        }

        if (-1 != markIndex) {
            IFDataPoint dataPoint = getSeries(this.seriesIndex).getDataPoint(markIndex);
            glyph.findWithGlyph(dataPoint);
        }
    }

    @Override
    public void onDataTipSeriesClick(int seriesCount, int categoryCount, IFChartGlyph glyph) {
        // Counts the visible series, so that clicking changes nothing when every series is hidden.
        int sum = getSeriesSize();
        for (int i = 0; i < getSeriesSize(); i++) {
            if (IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                sum--;
            }
        }
        if (sum <= 0) {
            return;
        }

        // Moves to the next series, wrapping around, and skips hidden ones and ones with no shape
        // at this category. If every visible series lacks a shape at categoryCount, nothing
        // changes.
        boolean found = false;
        // The loop runs getSeriesSize steps, so the last step comes back to the starting series.
        // With 3 series and a current series of 2, it checks 0, 1, then 2.
        for (int step = 0; step < getSeriesSize(); step++) {
            seriesCount++;
            seriesCount %= getSeriesSize();
            if (IFChartPaintStateType.notCalculateLayout(getSeries(seriesCount).getPaintState())) {
                continue;
            }
            IFDataPoint point = getSeries(seriesCount).getDataPoint(categoryCount);
            if (point == null || point.getShape() == null) {
                continue;
            }
            found = true;
            break;
        }
        if (!found) {
            return;
        }
        this.seriesIndex = seriesCount;
        dealDataTip(seriesCount, categoryCount, glyph);
    }

    @Override
    protected boolean isCloseToOrigin(double topX, double topY, double oldTopX, double oldTopY) {
        if (isHorizontal()) {
            return topY < oldTopY || topY == oldTopY && topX < oldTopX;
        }
        return topX < oldTopX || topX == oldTopX && topY < oldTopY;
    }

    /**
     * Returns the centre of the bar. It returns null when categoryIndex is not below the point
     * count, or when the point has no shape or bounds.
     */
    public IFPoint2D getPointByIndex(int seriesIndex, int categoryIndex) {
        IFDataSeries series = this.getSeries(seriesIndex);
        if (series.getDataPointCount() <= categoryIndex) {
            return null;
        }
        IFDataPoint point = series.getDataPoint(categoryIndex);
        if (point.getShape() != null) {
            IFChartRect rect = point.getShape().getBounds2D();
            if (rect != null) {
                return new IFPoint2D(rect.getCenterX(), rect.getCenterY());
            }
        }
        return null;
    }



}
