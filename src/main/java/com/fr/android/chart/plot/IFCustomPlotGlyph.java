/*
 * Lays out and handles touch for a combined category chart in which each series is drawn by one of
 * four sub-plots: normal bars, stacked bars, lines or stacked areas, chosen by the renderer code
 * of its attribute in customTypeCondition. layoutDataSeriesGlyph first counts normal bars and
 * builds stackedList, one series-index group per stacked condition plus the default attribute's
 * leftover series. It then hands each series to its sub-plot with a bar slot index. The stacking
 * sums, bar lookups and data-tip cycling all read normalBarCount and stackedList, so they rely on
 * that layout having run. Axis ranges are computed per axis position, with right-position series
 * mapped to the second value axis, and selection state is shared through chooseDataPoint,
 * seriesIndex and dataTip.
 */
package com.fr.android.chart.plot;

import com.fr.android.base.IFGlyph;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.axis.IFValueAxisGlyph;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTipButton;
import com.fr.android.chart.shape.IFDataTipButton4Bar;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 自定义图
 */
public class IFCustomPlotGlyph extends IFCategoryPlotGlyph {
    /**
     * A negative overlap leaves a gap between neighbouring bars: with -0.25, each bar starts 1.25
     * bar widths after the previous one in getBarStartPercent.
     */
    private final static double STA_SERIES_GAP = -0.25;
    private double seriesOverlapPercent = STA_SERIES_GAP;

    /**
     * Space around a category's bar group, in bar widths; getBarStartPercent puts half of it on
     * each side.
     */
    private final static double STA_CATEGORY_GAP = 1;
    private double categoryIntervalPercent = STA_CATEGORY_GAP;

    /**
     * Holds the per-series renderer and axis position attributes; every renderer and axis lookup
     * in this class goes through it rather than the inherited condition collection.
     */
    private IFConditionCollection customTypeCondition = new IFConditionCollection();
    /**
     * Rebuilt by layoutDataSeriesGlyph: each row lists the series indices of one stacked bar
     * group, in condition order, with the default attribute's group last. It is null until the
     * first layout, so the lookups that loop over it need layout to have run.
     */
    private Integer[][] stackedList = null;
    /**
     * Counts the series with renderer 1 or 7, taken at layout; stacked groups take bar slots from
     * this number upward.
     */
    private int normalBarCount = 0;//normal柱的个数

    /**
     * dealSeriesSingle routes each series to one of these four sub-plots according to its
     * renderer.
     */
    private IFBar2DPlotGlyph bar2DPlotGlyph;
    private IFLinePlotGlyph linePlotGlyph;
    private IFBar2DPlotGlyph bar2DPlotGlyphStack;
    private IFAreaPlotGlyph areaPlotGlyphStack;

    public IFCustomPlotGlyph() {
        super();

        // The no-argument instance gets a right-hand value axis, which getSeriesAxisGlyph returns
        // for series with the right axis position.
        IFValueAxisGlyph axisRight = new IFValueAxisGlyph(IFPosition.RIGHT);
        setSecondAxisGlyph(axisRight);

        bar2DPlotGlyph = new IFBar2DPlotGlyph();
        linePlotGlyph = new IFLinePlotGlyph();
        bar2DPlotGlyphStack = new IFBar2DPlotGlyph();
        areaPlotGlyphStack = new IFAreaPlotGlyph();

        // Both collections get an IFCustomAttr default because later code casts their attributes
        // to IFCustomAttr.
        if (getConditionCollection() != null) {
            getConditionCollection().setDefaultAttr(new IFCustomAttr());
        }

        if (customTypeCondition != null) {
            customTypeCondition.setDefaultAttr(new IFCustomAttr());
        }
    }

    public IFCustomPlotGlyph(JSONObject jo, IFChartGlyph parent) {
        super(jo);

        // A missing key makes optJSONObject return null, which is passed on to the sub-plot
        // constructor as is.
        bar2DPlotGlyph = new IFBar2DPlotGlyph(jo.optJSONObject("bar2DPlotGlyph"), parent);
        linePlotGlyph = new IFLinePlotGlyph(jo.optJSONObject("linePlotGlyph"), parent);
        bar2DPlotGlyphStack = new IFBar2DPlotGlyph(jo.optJSONObject("bar2DPlotGlyphStack"), parent);
        areaPlotGlyphStack = new IFAreaPlotGlyph(jo.optJSONObject("areaPlotGlyphStack"), parent);
        customTypeCondition = new IFConditionCollection(jo.optJSONObject("customTypeCondition"));

        // Absent values fall back to the defaults: -0.25 overlap and a category interval of 1.
        seriesOverlapPercent = jo.optDouble("seriesOverlapPercent", STA_SERIES_GAP);
        categoryIntervalPercent = jo.optDouble("categoryIntervalPercent", STA_CATEGORY_GAP);

        // Data without a customTypeCondition entry gets one derived from the inherited condition
        // collection.
        if (!jo.has("customTypeCondition")) {
            doCompatibleWith711Before();
        }
    }

    /*
     * 兼容没有customTypeCondition的旧数据
     * builds the type conditions from the old condition collection
     */
    public void doCompatibleWith711Before() {
        // The default and every condition attribute are cast to IFCustomAttr, so the old
        // collection must hold only that type. Derived attributes are appended in the original
        // order, which keeps the condition order and so the stacked group order built at layout.
        if (getConditionCollection() != null) {
            IFConditionCollection collection = getConditionCollection();
            IFCustomAttr defaultAttr = (IFCustomAttr) collection.getDefaultAttr();
            IFCustomAttr customDefaultAttr = defaultAttr.createTypeConditionAttr();
            customTypeCondition.setDefaultAttr(customDefaultAttr);

            int conditionAttrSize = collection.getConditionAttrSize();
            for (int i = 0; i < conditionAttrSize; i++) {
                IFCustomAttr attr = (IFCustomAttr) collection.getConditionAttr(i);

                IFCustomAttr customConditionAttr = attr.createTypeConditionAttr();
                customTypeCondition.add(customConditionAttr);
            }
        }
    }

    public void setBar2DPlotGlyph(IFBar2DPlotGlyph bar2DPlotGlyph) {
        this.bar2DPlotGlyph = bar2DPlotGlyph;
    }

    public void setBar2DPlotGlyphStack(IFBar2DPlotGlyph bar2DPlotGlyphStack) {
        this.bar2DPlotGlyphStack = bar2DPlotGlyphStack;
    }

    public void setLinePlotGlyph(IFLinePlotGlyph linePlotGlyph) {
        this.linePlotGlyph = linePlotGlyph;
    }

    public void setAreaPlotGlyphStack(IFAreaPlotGlyph areaPlotGlyphStack) {
        this.areaPlotGlyphStack = areaPlotGlyphStack;
    }

    @Override
    public void layoutAxisGlyph() {
        // The category axis, primary value axis and second value axis are laid out together.
        IFAxisGlyph xAxisGlyph = getxAxisGlyph();
        IFAxisGlyph yAxisGlyph = getyAxisGlyph();
        IFAxisGlyph secondAxisGlyph = getSecondAxisGlyph();
        layoutDoubleAxisGlyph(xAxisGlyph, yAxisGlyph, secondAxisGlyph);
    }

    private IFChartAxisPosition getAxisPosition(IFDataSeries series) {
        // Reads from customTypeCondition, not the inherited collection; a null position from here
        // is treated as the primary axis by getSeriesAxisGlyph.
        IFCustomAttr customAttr = (IFCustomAttr) customTypeCondition.getAttr(series);
        return customAttr.getAxisPosition();
    }

    // 1、7: 普通柱形, 3: 堆积柱形, 2、4: 折线, 5、6: 面积
    private int getRenderer(IFDataSeries series) {
        IFCustomAttr customAttr = (IFCustomAttr) customTypeCondition.getAttr(series);
        return customAttr.getRenderer();
    }

    /**
     * 图形布局
     */
    @Override
    public void layoutDataSeriesGlyph() {
        /**
         * Refresh the list that store all the stacked bar series index.
         */
        normalBarCount = 0;
        // getRenderer reports renderer 7 as 1, so it adds to the bar count and is laid out as a
        // normal bar in dealSeriesSingle.
        for (int i = 0; i < getSeriesSize(); i++) {
            // normalBarCount must be settled before dealSeriesSingle, because getStackedBarIndex
            // offsets every stacked group by it.
            IFCustomAttr attr = (IFCustomAttr) customTypeCondition.getAttr(getSeries(i));
            int renderer = attr.getRenderer();
            if (renderer == 1 ||
                    renderer == 7) {
                normalBarCount++;
            }
        }
        List<Integer[]> stackedList4Series = new ArrayList<Integer[]>();
        IFCustomAttr customAttr;
        // Each condition attribute whose shape is stacked becomes one group, with its series list
        // resolved against the current series array.
        int stackedListSize = customTypeCondition.getConditionAttrSize();
        int stackedBarCount = 0;

        for (int i = 0; i < stackedListSize; i++) {
            customAttr = (IFCustomAttr) customTypeCondition.getConditionAttr(i);
            if (customAttr.isStackedBarShape()) {
                stackedBarCount++;
                stackedList4Series.add(customAttr.getStackedSeriesList(getSeriesArray()));
            }
        }

        IFCustomAttr defaultAttr = (IFCustomAttr) customTypeCondition.getDefaultAttr();
        // The default attribute's group holds the series that no condition uses, and it is
        // appended last so it gets the highest stacked slot.
        if (defaultAttr.isStackedBarShape()) {
            Integer[] unUsedSeriesIndex = customTypeCondition.getUnUsedSeriesIndex(getSeriesArray());
            stackedBarCount++;
            stackedList4Series.add(unUsedSeriesIndex);
        }
        // Row i is stacked group i, whose bar slot is normalBarCount + i. Example: 2 normal bars
        // and 2 stacked groups give 4 slots per category, with the groups in slots 2 and 3.
        stackedList = new Integer[stackedBarCount][];
        for (int i = 0; i < stackedBarCount; i++) {
            stackedList[i] = stackedList4Series.get(i);
        }

        // Total bar slots per category equals normal bars plus stacked groups.
        dealSeriesSingle(normalBarCount + stackedBarCount);
        refreshDataTip();

        dealLabelBoundsInOrder();
    }

    private int getStackedBarIndex(int seriesIndex) {
        /**
         * The index begin from normalBarCount.
         */
        for (int i = 0; i < stackedList.length; i++) {
            final Integer[] seriesIndexList = stackedList[i];
            for (int j = 0; j < seriesIndexList.length; j++) {
                if (seriesIndex == seriesIndexList[j]) {
                    return normalBarCount + i;
                }
            }
        }
        return -1;
    }

    private void dealSeriesSingle(int barSeriesCount) {
        // Normal bars take slots 0, 1, 2… in series order, while stacked bars take their group's
        // slot, so every member of a group shares one slot.
        int barIndex = 0;
        for (int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries s = getSeries(i);
            // Chooses the primary or second value axis from the series' axis position.
            IFAxisGlyph yAxisGlyph = getSeriesAxisGlyph(i);

            int renderer = getRenderer(s);
            int stackedBarIndex = getStackedBarIndex(i);

            if (renderer == 1) {
                bar2DPlotGlyph.dealShape4Bar(s, this, new IFBarDataWithAxisGlyph(getxAxisGlyph(), yAxisGlyph, barSeriesCount, barIndex));
                barIndex++;
            } else if (renderer == 3) {
                bar2DPlotGlyphStack.dealShape4Bar(s, this, new IFBarDataWithAxisGlyph(getxAxisGlyph(), yAxisGlyph, barSeriesCount, stackedBarIndex));
            } else if (renderer == 2 || renderer == 4) {
                // Bounds are copied before each call so the sub-plot works in this plot's current
                // area.
                linePlotGlyph.setBounds(getBounds());
                linePlotGlyph.dealLine4PlotGlyph(s, this, getxAxisGlyph(), yAxisGlyph);
            } else if (renderer == 6) {
                areaPlotGlyphStack.setBounds(getBounds());
                // Area layout needs the area-specific series type; other series types are skipped
                // here.
                if (s instanceof IFDataSeries4Area) {
                    areaPlotGlyphStack.dealAreaShape4PlotGlyph((IFDataSeries4Area) s, this, getxAxisGlyph(), yAxisGlyph);
                }
            }
        }
    }

    /**
     * Sums percent values at one category for the visible series before seriesIndex that share
     * both the given renderer type and this series' axis position. Example: if series 0 and 2 are
     * type 6 on the left axis with 20 and 30 and series 1 is a line, then series 3 with type 6
     * gets 50.
     */
    private double getPreType(int seriesIndex, int categoryIndex, int type) {
        IFDataSeries series = getSeries(seriesIndex);
        IFChartAxisPosition axisPosition = getAxisPosition(series);
        double sum = 0;

        for (int i = seriesIndex - 1; i >= 0; i--) {
            IFDataSeries in = getSeries(i);
            if (in == null || IFChartPaintStateType.notCalculateLayout(in.getPaintState())) {
                continue;
            }
            int renderer = getRenderer(in);
            IFChartAxisPosition tempAxisPosition = getAxisPosition(in);
            if (renderer == type && IFComparatorUtils.equals(axisPosition, tempAxisPosition)) {
                double value = getDataPointPercentValue(i, categoryIndex);
                sum = sum + value;
            }
        }

        return sum;
    }

    /**
     * 获取前一个面图形的百分比之和
     *
     * @param seriesIndex Form 0 to N-1
     * @return 返回百分比之和
     */
    @Override
    public double getPreSum4Area(int seriesIndex, int categoryIndex) {
        // Only renderer 6 series on the same axis count. Example: earlier renderer 6 series on
        // this axis with 10 and 15 give 25, while one on the other axis is ignored.
        IFDataSeries series = getSeries(seriesIndex);
        IFChartAxisPosition axisPosition = getAxisPosition(series);
        double sum = 0;
        // As in getPreType, hidden series are skipped, so their values do not count toward the
        // area offset.
        for (int i = seriesIndex - 1; i >= 0; i--) {
            IFDataSeries in = getSeries(i);
            if (in == null || IFChartPaintStateType.notCalculateLayout(in.getPaintState())) {
                continue;
            }
            IFChartAxisPosition tempAxisPosition = getAxisPosition(in);
            int renderer = getRenderer(in);

            if (IFComparatorUtils.equals(tempAxisPosition, axisPosition) && renderer == 6) {
                double value = getDataPointPercentValue(i, categoryIndex);
                sum = sum + value;
            }
        }
        return sum;
    }

    private Integer[] getStackedSeriesList(int seriesIndex) {
        // Returns the whole group row containing the series, so callers walk it in group order; an
        // empty array means it is in no group.
        for (int i = 0; i < stackedList.length; i++) {
            final Integer[] ints = stackedList[i];
            for (int j = 0; j < ints.length; j++) {
                if (seriesIndex == ints[j]) {
                    return ints;
                }
            }
        }
        return new Integer[0];
    }

    /**
     * 获取同一堆积柱形中前面系列的百分比之和
     *
     * @param seriesIndex   Form 0 to N-1
     * @param categoryIndex Form 0 to M-1
     * @return 返回百分比之和
     */
    @Override
    public double getPreSum4Bar(int seriesIndex, int categoryIndex, boolean negative) {
        // Only visible series before this one in its own stack group are summed. A series in no
        // group gets an empty list and a sum of 0.
        final Integer[] ints = getStackedSeriesList(seriesIndex);
        double negSum = 0;
        double posSum = 0;
        // Walks the group in its stored order and stops at this series. Values above 0 go to the
        // positive sum, and zero and below go to the negative one. Example: group [0, 2, 5] with
        // values 3 and -2 for series 0 and 2 gives series 5 a result of 3 when negative is false
        // and -2 when true.
        for (int j = 0; j < ints.length; j++) {
            final int i = ints[j];
            if (seriesIndex == i) {
                break;
            }
            IFDataSeries in = getSeries(i);
            if (in == null || IFChartPaintStateType.notCalculateLayout(in.getPaintState())) {
                continue;
            }
            double value = getDataPointPercentValue(i, categoryIndex);
            if (value > 0) {
                posSum += value;
            } else {
                negSum += value;
            }

        }

        return negative ? negSum : posSum;
    }

    @Override
    public int[] getDrawSequence() {
        // Builds the order in which series are drawn: a leading run of area series, then a run of
        // bars sorted by size, with lines last.
        Integer[] sequence = new Integer[getSeriesSize()];
        final double[] maxSeriesValue = new double[getSeriesSize()];
        final int[] type = new int[getSeriesSize()];
        double areaSum = 0;
        double barSum = 0;

        for (int i = 0; i < getSeriesSize(); i++) {
            sequence[i] = i;
            // Double.MIN_VALUE is the smallest positive double and marks a series with no nonzero
            // non-null value; such a series, for example all nulls or zeros, keeps it and stays
            // out of the sums.
            maxSeriesValue[i] = Double.MIN_VALUE;
            IFDataSeries series = getSeries(i);
            type[i] = getRenderer(getSeries(i));

            for (int j = 0; j < series.getDataPointCount(); j++) {
                if (!series.getDataPoint(j).isValueIsNull() &&
                        (Math.abs(series.getDataPoint(j).getValue()) > maxSeriesValue[i])) {

                    maxSeriesValue[i] = Math.abs(series.getDataPoint(j).getValue());
                }
            }
            // Area maxima are added into one total and stacked-bar maxima into another.
            if ((type[i] == 6 || type[i] == 5)
                    && maxSeriesValue[i] != Double.MIN_VALUE) {
                areaSum += maxSeriesValue[i];
            }

            if (type[i] == 3 && maxSeriesValue[i] != Double.MIN_VALUE) {
                barSum += maxSeriesValue[i];
            }
        }

        // The key of each area and stacked bar series is replaced by its group total. All areas
        // therefore compare equal to each other, as do all stacked bars, and stacked bars rank as
        // a whole against normal bars.
        reDealValue(type, maxSeriesValue, areaSum, barSum);
        // Moves line series to the end; the object sort is stable, so the other series keep their
        // index order.
        order4LineBar(sequence, type);
        int areaBegin = -1;
        int barBegin = -1;
        // areaBegin becomes the first position not holding an area series, and barBegin the next
        // position after it not holding a bar; the bar test runs before areaBegin is set in the
        // same pass. Example: types [6,1,2,3] with maxima 10,5,8,7 become [0,1,3,2]; areaBegin is
        // 1 and barBegin is 3, and [1,3) sorts 3 (key 7) before 1 (key 5), giving [0,3,1,2].
        for (int i = 0; i < sequence.length; i++) {
            if (isBarIndexCre(areaBegin, barBegin, type, sequence, i)) {
                barBegin = i;
            }
            if (isAreaIndexCre(areaBegin, i, type, sequence)) {
                areaBegin = i;
            }
        }
        // A run that never ends reaches the end of the sequence.
        if (areaBegin < 0) {
            areaBegin = sequence.length;
        }
        if (barBegin < 0) {
            barBegin = sequence.length;
        }
        order4Area(areaBegin, maxSeriesValue, sequence);
        order4Bar(areaBegin, barBegin, sequence, maxSeriesValue);
        // Unboxed copy for callers that expect int[].
        int[] result = new int[sequence.length];
        for (int i = 0; i < sequence.length; i++) {
            result[i] = sequence[i];
        }

        return result;
    }

    @Override
    public double getBarPercent(int barCount) {
        // Fraction of a category taken by one bar: n bars, n-1 gaps of -overlap bar widths, and
        // the category interval. Example with 3 bars and the defaults: 1 / (3 + 2*0.25 + 1) =
        // 1/4.5 ≈ 0.222.
        return 1 / ((barCount - (barCount - 1) * seriesOverlapPercent) + categoryIntervalPercent);
    }

    @Override
    public double getBarStartPercent(double barWidth, int categoryIndex, IFBarDataWithAxisGlyph glyph) {
        // Offset of a bar's left edge from the category tick: barIndex steps of (1 - overlap)
        // widths plus half the interval. Example with 3 bars of width 1/4.5: slot 2 starts at
        // (2*1.25 + 0.5)/4.5 = 3/4.5 and ends at 4/4.5, so the remaining half interval fills the
        // category exactly.
        return barWidth * (1 - seriesOverlapPercent) * (glyph.barIndex)//to get all bars
                + barWidth * categoryIntervalPercent * 0.5//two sides has one bar width
                + glyph.xAxisGlyph.getTickIndex4Value(categoryIndex);
    }

    //大的值需要先画
    private void order4Area(int areaBegin, final double[] maxSeriesValue, Integer[] sequence) {
        // Sorts only the leading area run, largest key first; the raw Comparator receives Integer
        // indices into maxSeriesValue.
        Arrays.sort(sequence, 0, areaBegin, new Comparator() {
            public int compare(Object o1, Object o2) {
                Integer a = (Integer) o1;
                Integer b = (Integer) o2;
                return maxSeriesValue[a] > maxSeriesValue[b] ? -1 : maxSeriesValue[a] < maxSeriesValue[b] ? 1 : 0;
            }
        });
    }

    //大的值需要先画
    private void order4Bar(int areaBegin, int barBegin, Integer[] sequence, final double[] maxSeriesValue) {
        // Applies the same descending order to positions areaBegin up to barBegin.
        Arrays.sort(sequence, areaBegin, barBegin, new Comparator() {
            public int compare(Object o1, Object o2) {
                Integer a = (Integer) o1;
                Integer b = (Integer) o2;
                return maxSeriesValue[a] > maxSeriesValue[b] ? -1 : maxSeriesValue[a] < maxSeriesValue[b] ? 1 : 0;
            }
        });
    }

    /**
     * Only series that had a real maximum take the group total; series still holding
     * Double.MIN_VALUE keep it and sort after the others.
     */
    private void reDealValue(int[] type, double[] maxSeriesValue, double areaSum, double barSum) {
        for (int i = 0; i < getSeriesSize(); i++) {
            if ((type[i] == 6 || type[i] == 5)
                    && maxSeriesValue[i] != Double.MIN_VALUE) {
                maxSeriesValue[i] = areaSum;
            }
            if (type[i] == 3 && maxSeriesValue[i] != Double.MIN_VALUE) {
                maxSeriesValue[i] = barSum;
            }
        }
    }

    /**
     * True at the first position whose series is not an area (5 or 6), while areaBegin is still
     * unset.
     */
    private boolean isAreaIndexCre(int areaBegin, int i, int[] type, Integer[] sequence) {
        return areaBegin < 0 &&
                (type[sequence[i]] != 5 &&
                        type[sequence[i]] != 6);
    }

    /**
     * True at the first position, once areaBegin is set, whose series is neither a normal (1) nor
     * a stacked (3) bar.
     */
    private boolean isBarIndexCre(int areaBegin, int barBegin, int[] type, Integer[] sequence, int i) {
        return areaBegin >= 0 && barBegin < 0 &&
                (type[sequence[i]] != 1 &&
                        type[sequence[i]] != 3);
    }

    /**
     * 将线排到最后 (其他顺序没变)
     */
    private void order4LineBar(Integer[] sequence, final int[] type) {
        // Any series with renderer 2 or 4 compares as greater, which pushes lines after the rest.
        Arrays.sort(sequence, new Comparator() {
            public int compare(Object o1, Object o2) {
                Integer a = (Integer) o1;
                Integer b = (Integer) o2;
                if (type[a] == 2 || type[a] == 4) {
                    return 1;
                } else if (type[b] == 2 || type[b] == 4) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public IFAxisGlyph getSeriesAxisGlyph(int index) {
        IFAxisGlyph result;

        // Only an explicit right position maps to the second axis; null or any other position uses
        // the primary value axis.
        final IFChartAxisPosition axisPosition1 = getAxisPosition(getSeries(index));
        if (axisPosition1 == null) {
            result = getyAxisGlyph();
        } else {
            if (IFComparatorUtils.equals(axisPosition1, IFChartAxisPosition.AXIS_RIGHT)) {
                result = getSecondAxisGlyph();
            } else {
                result = getyAxisGlyph();
            }
        }

        return result;
    }

    @Override
    public double getMaxValueFromData(IFChartAxisPosition axisPosition) {
        // Starts from the largest per-category stacked total on this axis, then raises it to any
        // single visible point value on the same axis, so both stacked and unstacked series fit.
        double max = getMaxValueFromData4Stack(axisPosition);
        int seriesSize = getSeriesSize();
        for (int i = 0; i < seriesSize; i++) {
            IFDataSeries series = getSeries(i);
            if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
                continue;
            }
            IFChartAxisPosition axisPositionTMP = getAxisPosition(series);
            if (!IFComparatorUtils.equals(axisPosition, axisPositionTMP)) {
                continue;
            }
            for (int j = 0; j < series.getDataPointCount(); j++) {
                IFDataPoint dataPoint = series.getDataPoint(j);
                if (dataPoint.isValueIsNull()) {
                    continue;
                }
                double currentValue = dataPoint.getValue();
                if (currentValue > max) {
                    max = currentValue;
                }
            }
        }
        // Compared with the left-axis minimum with negatives off. When they match, for example
        // when every value is 0 and both are 0, 10 is added to keep the range nonzero.
        if (max == getMinValueFromData(false, IFChartAxisPosition.AXIS_LEFT)) {
            return max + 10;
        }
        return max;
    }

    @Override
    public double getMinValueFromData(boolean displayNegativeAxis, IFChartAxisPosition axisPosition) {
        // With displayNegativeAxis false, min starts at 0 and any lower value wins, so the result
        // is at most 0. With it true, only values strictly between 0 and 1 are taken, and 1 is
        // returned when none exist. Example: values 0.5, 0.2 and 3 give 0.2 in the second mode and
        // 0 in the first.
        double min = displayNegativeAxis ? Double.MAX_VALUE : 0;
        int categoryCount = getCategoryCount();
        for (int i = 0; i < categoryCount; i++) {
            for (int j = 0; j < getSeriesSize(); j++) {
                IFDataSeries series = getSeries(j);
                if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
                    continue;
                }
                IFChartAxisPosition axisPositionTMP = getAxisPosition(series);
                if (!IFComparatorUtils.equals(axisPosition, axisPositionTMP)) {
                    continue;
                }
                // Indexed by category, so each visible series on this axis needs a point for every
                // category.
                IFDataPoint dataPoint = series.getDataPoint(i);
                if (dataPoint.isValueIsNull()) {
                    continue;
                }
                double currentValue = dataPoint.getValue();
                min = displayNegativeAxis ? (currentValue < min && currentValue < 1 && currentValue > 0 ? currentValue : min) : (currentValue < min ? currentValue : min);
            }
        }
        if (min == Double.MAX_VALUE) {
            min = 1;
        }
        return min;
    }

    public double getMaxValueFromData4Stack(IFChartAxisPosition axisPosition) {
        double value = 0;
        // Per-category sum of the stacked-type series (renderers 3, 5 and 6) on this axis;
        // negative values reduce the sum, so 5 and -3 give 2.
        double[] sum4Stack = new double[getCategoryCount()];
        for (int k = 0, size = getCategoryCount(); k < size; k++) {
            sum4Stack[k] = 0;
            for (int i = 0; i < getSeriesSize(); i++) {
                IFDataSeries series = getSeries(i);
                if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
                    continue;
                }
                IFChartAxisPosition axisPositionTMP = getAxisPosition(series);
                if (!IFComparatorUtils.equals(axisPosition, axisPositionTMP)) {
                    continue;
                }
                int dataType = getRenderer(series);

                if (dataType == 5
                        || dataType == 6
                        || dataType == 3) {

                    IFDataPoint dataPoint = series.getDataPoint(k);
                    if (dataPoint.isValueIsNull()) {
                        continue;
                    }
                    double currentValue = dataPoint.getValue();
                    sum4Stack[k] += currentValue;
                }
            }
        }
        //取最大的值
        for (int i = 0; i < getCategoryCount(); i++) {
            // The result never falls below 0, since value starts at 0.
            value = value > sum4Stack[i] ? value : sum4Stack[i];
        }
        return value;
    }

    @Override
    public void findOnMoveGlyph(IFPoint2D point, IFChartGlyph parent) {
        // Series are hit-tested in the order getDrawSequence gives.
        int[] drawSequence = getDrawSequence();
        int sequenceLength = getSeriesSize();
        // The tip button and the chosen point's tip texts are tested first, and a hit there ends
        // the search.
        if (dataTip != null) {
            IFDataTipButton dataTipButton = dataTip.getDataTipButton();
            dataTipButton.findOnMoveGlyph(point, parent);

            if (chooseDataPoint != null) {
                chooseDataPoint.findOnMoveDataTips(point, parent, chooseTipRect, SERIES_TIP_HANDLER, CATE_TIP_HANDLER);
            }
            if (parent.isHasFound()) {
                return;
            }
        }
        // Series shapes are tested with the translated point, while the bounds check below uses
        // the original point.
        IFPoint2D newPoint = getTranslatePoint(point);

        for (int i = 0; i < sequenceLength; i++) {
            IFDataSeries series = getSeries(drawSequence[i]);
            if (series != null) {
                series.findOnMoveGlyph(newPoint, parent);
                if (parent.isHasFound()) {
                    return;
                }
            }

        }

        // A touch inside the plot that hit no series still selects the plot and the data point
        // nearest to it.
        if (bounds.isContains(point)) {
            parent.findWithGlyph(this);
            findNearestDataPoint(point, parent);
        }
    }

    @Override
    protected void dealDataTip4Series(int serNum, IFAnimationType to, IFAnimationType from) {
        final IFDataSeries series = getSeries(serNum);
        // Hidden series are never highlighted.
        if (series == null || IFChartPaintStateType.notCalculateLayout(series.getPaintState())) {
            return;
        }

        // The series of the previously chosen point drops from 'to' back to 'from', leaving only
        // the new series in the chosen state.
        if (chooseDataPoint != null) {
            IFDataSeries s2 = getSeries(chooseDataPoint.getSeriesIndex());
            IFGlyph dataSeries2 = s2.getDrawImpl();
            if (dataSeries2 != null && dataSeries2.getAnimationType() == to) {
                dataSeries2.setAnimationType(from);

            }

        }


        IFDataSeries s = getSeries(serNum);
        // A series without a draw implementation is left unchanged.
        IFGlyph dataSeries = s.getDrawImpl();
        if (dataSeries == null) {
            return;
        }
        if (dataSeries.getAnimationType() != to) {
            dataSeries.setAnimationType(to);
        }
    }

    @Override
    protected void dealDataTip4Point(int serNum, int catNum, IFAnimationType to, IFAnimationType from) {
        if (dataTip == null) {
            return;
        }
        IFDataSeries series = getSeries(serNum);
        IFDataPoint dataPoint = series.getDataPoint(catNum);

        IFDataTipButton btn = dataTip.getDataTipButton();
        int renderer = getRenderer(getSeries(serNum));
        // Nothing changes when the category has no point or the tip has no button.
        if (dataPoint == null || btn == null) {
            return;
        }
        // Resets the previously chosen point and restores its animation factor to 1 before the new
        // point takes over.
        if (chooseDataPoint != null && chooseDataPoint.getDrawImpl() != null) {
            chooseDataPoint.setAnimationType(from);
            if (chooseDataPoint.getAnimationObject() != null) {
                chooseDataPoint.getAnimationObject().setFactor(1);
            }
        }

        setDataTipButtonAttr(dataPoint, btn);
        chooseDataPoint = dataPoint;
        dataPoint.setAnimationType(to);

        // Stacked bar points use the stack-specific chosen animation instead of 'to'.
        if (renderer == 3) {
            dataPoint.setAnimationType(IFAnimationType.CHOSEN_STACK);
        }
        // Afterwards the animation list holds only the chosen point's animation.
        this.getAnimationsShapes().clearShapes();
        if (dataPoint.getAnimationObject() != null) {
            this.getAnimationsShapes().addShapes(dataPoint.getAnimationObject());
        }


        btn.reset();
    }

    @Override
    public void onDataTipSeriesClick(int chooseSeriesIndex, int chooseCateIndex, IFChartGlyph parent) {
        // Counts the visible series; when none are visible, the click does nothing.
        int seriesCount = getSeriesSize();
        for (int i = 0; i < getSeriesSize(); i++) {
            if (IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                seriesCount--;
            }
        }
        if (seriesCount <= 0) {
            return;
        }
        boolean isDone = false;
        int start = chooseSeriesIndex;
        int curIndex = 0;
        final int renderer = getRenderer(getSeries(chooseSeriesIndex));
        /**
         * dataTip  变化
         */
        Integer[] stackedList4Series = new Integer[0];
        //如果选中的是stack图, 那么需要切换到下一个//从stackedList4Series中找某几个如果没被删除过, 则切到该系列
        if (renderer == 3) {
            // Subtracting normalBarCount turns the slot index back into the stackedList row.
            final int stackedBarIndex = getStackedBarIndex(chooseSeriesIndex) - normalBarCount;
            stackedList4Series = stackedList[stackedBarIndex];
            int length = stackedList4Series.length;
            // For a stacked bar, the next choice is the first other visible member of its group,
            // in group order.
            for (int j = 0; j < length; j++) {
                if (stackedList4Series[j] != chooseSeriesIndex && !IFChartPaintStateType.notCalculateLayout(getSeries(stackedList4Series[j]).getPaintState())) {
                    isDone = true;
                    curIndex = j;
                    break;
                }
            }
        }

        //普通情况, 或者stack下只有一列情况
        if (!isDone) {
            //寻找下一个特殊的
            for (int i = start + 1; i < start + getSeriesSize(); i++) {
                final int realIndex = i % getSeriesSize();
                boolean isInStacked = false;
                for (int j = 0; j < stackedList4Series.length; j++) {
                    if (stackedList4Series[j] == realIndex) {
                        isInStacked = true;
                        break;
                    }
                }
                if (!isInStacked) {
                    if (!IFChartPaintStateType.notCalculateLayout(getSeries(realIndex).getPaintState())) {
                        chooseSeriesIndex = realIndex;
                        isDone = true;
                        break;
                    }
                }
            }
        } else {
            chooseSeriesIndex = stackedList4Series[curIndex];
        }

        // Storing the choice first makes getSeriesNum return it unchanged inside dealDataTip.
        this.seriesIndex = chooseSeriesIndex;
        dealDataTip(chooseSeriesIndex, chooseCateIndex, parent);
    }

    @Override
    public void onDataTipButtonDrag(IFPoint2D moveEnd, IFPoint2D mouseUp, IFDataTipButton4Bar dataTipButton4Bar, int serIndex, IFChartGlyph parent) {
        // Horizontal distance from the drag end to the release point, passed to the button at the
        // end.
        double btnLeft = mouseUp.getX() - moveEnd.getX();
        IFDataSeries s = getSeries(serIndex);
        int renderer = getRenderer(s);
        // Normal bars are matched across every visible normal bar series; other renderers are
        // matched only within the dragged series.
        if (renderer == 1) {
            dealBarSeriesDrag(mouseUp);
        } else {
            for (int j = 0; j < s.getDataPointCount(); j++) {
                IFDataPoint dataPoint = s.getDataPoint(j);
                if (dataPoint != null && dataPoint.getShape() != null) {
                    IFChartRect rect = dataPoint.getShape().getBounds2D();
                    // A point is chosen when the release x lies strictly inside its shape's
                    // horizontal span, and every other point with a shape is reset to DEFAULT.
                    // When several points match, the last one checked becomes chooseDataPoint and
                    // the tip target.
                    if (rect.getX() < mouseUp.getX() && mouseUp.getX() < rect.getX() + rect.getWidth()) {
                        if (dataPoint.getAnimationType() != IFAnimationType.CHOSEN) {
                            dataPoint.setAnimationType(IFAnimationType.CHOSEN);
                        }
                        chooseDataPoint = dataPoint;
                        dataTip.setSeriesNum(serIndex);
                        dataTip.setCategoryNum(j);
                    } else {
                        dataPoint.setAnimationType(IFAnimationType.DEFAULT);
                    }
                }
            }
        }
        dataTipButton4Bar.makeSure4Drag(btnLeft, 0);
    }

    private void dealBarSeriesDrag(IFPoint2D moveEnd) {
        // Uses the same x-span matching as onDataTipButtonDrag over each visible series with
        // renderer 1, and the tip records the matching series and category.
        for (int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries s = getSeries(i);
            int renderer = getRenderer(s);
            if (!IFChartPaintStateType.notCalculateLayout(s.getPaintState()) && renderer == 1) {
                for (int j = 0; j < s.getDataPointCount(); j++) {
                    IFDataPoint dataPoint = s.getDataPoint(j);
                    if (dataPoint != null && dataPoint.getShape() != null) {
                        IFChartRect rect = dataPoint.getShape().getBounds2D();
                        if (rect.getX() < moveEnd.getX() && moveEnd.getX() < rect.getX() + rect.getWidth()) {
                            if (dataPoint.getAnimationType() != IFAnimationType.CHOSEN) {
                                dataPoint.setAnimationType(IFAnimationType.CHOSEN);
                            }
                            chooseDataPoint = dataPoint;
                            dataTip.setSeriesNum(i);
                            dataTip.setCategoryNum(j);
                        } else {
                            dataPoint.setAnimationType(IFAnimationType.DEFAULT);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void dealDataTip(int setSeIndex, int cateIndex, IFChartGlyph parent) {
        // getSeriesNum may keep the previously selected series instead of setSeIndex.
        int serNum = getSeriesNum(setSeIndex);
        dataTip.setSeriesNum(serNum);
        dataTip.setCategoryNum(cateIndex);

        dealDataTip4Series(serNum, IFAnimationType.CHOSEN, IFAnimationType.DEFAULT);

        dealDataTip4Point(serNum, cateIndex, IFAnimationType.CHOSEN, IFAnimationType.DEFAULT);
    }

    private int getSeriesNum(int setSeIndex) {
        // A negative seriesIndex means no series is selected yet, so the requested one is adopted
        // and stored. Otherwise the request is honoured only when both the current and the
        // requested series are normal bars (renderer 1), and every other case keeps the current
        // series.
        if (seriesIndex >= 0) {
            int typeP = getRenderer(getSeries(seriesIndex));
            if (typeP == 1) {
                int typeI = getRenderer(getSeries(setSeIndex));
                if (typeI != 1) {
                    return seriesIndex;
                } else {
                    return setSeIndex;
                }
            } else {
                return seriesIndex;
            }
        } else {
            seriesIndex = setSeIndex;
            return setSeIndex;
        }
    }

    ////////////////////////////////////外部接口//////////////////////////////////////////

    public void addCustomAttr(int index, int type) {
        // The new attribute goes into the inherited condition collection, not customTypeCondition.
        IFCustomAttr customAttr = new IFCustomAttr();
        customAttr.setRenderer(type);
        getConditionCollection().add(customAttr);
    }

    public IFPoint2D getPointByIndex(int seriesIndex, int pointIndex) {
        // Returns null when the point index is past the series' last point or the point has no
        // shape or bounds; otherwise returns the centre of the shape's bounds.
        if (getSeries(seriesIndex).getDataPointCount() <= pointIndex) {
            return null;
        }

        IFDataPoint p = getSeries(seriesIndex).getDataPoint(pointIndex);
        if (p.getShape() != null) {
            IFChartRect rect = p.getShape().getBounds2D();
            if (rect != null) {
                return new IFPoint2D(rect.getCenterX(), rect.getCenterY());
            }
        }
        return null;
    }

}
