/*
 * Rebuilds the scale of a gauge chart and lays out its dial before each draw, then draws the
 * optional title. draw calls resetBeforeDraw and then initTransientValue, and that order matters:
 * the layout reads the start, end and tick size that the reset has just written into the shared
 * IFMeterStyle. When the design type is 0, the scale is derived from value and split into three
 * equal coloured bands. Otherwise it spans the style's own intervals. The transient fields hold
 * per-draw geometry that valueToAngle and calculateMeterShape read, and label values are divided
 * by ten to the style's order.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.IFSpecialGlyph;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFFormatFactory;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFInternationalUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class IFMeter extends IFSpecialGlyph implements IFAnimationSetter {

    /**
     * Degrees added beyond each end of the arc, but only for meters narrower than
     * METER_ANOTHER_ANGLE (see calculateMeterShape).
     */
    private static final double OFF_ANGLE = 5.0;
    /**
     * These are the only sweeps a meter takes: initTransientValue snaps the style's max arrow
     * angle up to 180, 270 or 360.
     */
    protected static final int CIR = 360;
    protected static final int PIE = 180;
    private static final int CHORD = 270;
    /**
     * Padding taken from both the bounds width and height, on top of a further 3 px per side,
     * before the radius is fitted.
     */
    private static final double METER_WIDTH_OFF = 8.0;
    /**
     * Of the three snapped sweeps, only the 180° semicircle falls below this and gets the
     * OFF_ANGLE padding.
     */
    private static final double METER_ANOTHER_ANGLE = 190.0;
    /**
     * valueToAngle centres the sweep on this angle, so a sweep A runs from 90 + A/2 at the start
     * value to 90 - A/2 at the end value.
     */
    private static final double BASIC_ANGLE = 90.0;
    private static final int TEN = 10;
    private static final int HUNDRED = 100;
    /**
     * The full scale is divided into nine tick steps. BASE (0.09) is the smallest candidate step,
     * which getTickSize scales up by tens.
     */
    private static final int INTERVAL = 9;
    private static final double BASE = INTERVAL / 100.0;

    /**
     * Space kept below the dial centre for the value text, as 18% of the radius.
     */
    private static final double CURRENT_GAP = INTERVAL * 2 / 100.0;
    private static final double GAP_BASE = 0.07;
    private static final int DEFAULT_HEIGHT = 250;
    
    /**
     * Raw value, not divided by the order. It is compared directly against the style's start, end
     * and interval limits.
     */
    protected double value;
    protected IFMeterStyle meterStyle;

    /**
     * Rebuilt on every draw by initTransientValue, in coordinates relative to the top-left corner
     * of bounds.
     */
    protected transient double meterMiddleX;
    protected transient double meterMiddleY;
    protected transient double radius;
    protected transient double startAngle;
    protected transient double extentAngle;
    protected IFChartDimension maxLabelDim;
    /**
     * Without a title this stays 0×0, so the layout formulas reserve no height for a title.
     */
    protected transient IFChartDimension titleDim = new IFChartDimension(0, 0);

    protected IFChartTextGlyph titleGlyph;
    protected IFChartArc2D meterShape; // 仪表盘形状
    protected IFChartRect bounds; // 设置的范围
    /**
     * Starts as the colour of the first auto band and changes only when dealChosenColor finds a
     * band or value exceeds the end.
     */
    protected int chosenColor = Color.rgb(0xfc, 0x70, 0x70);
    
    protected float factor = 1F;

    public IFMeter(IFChartTextGlyph title, double value, IFMeterStyle meterStyle){
        setTitle(title);
        setValue(value);
        this.meterStyle = meterStyle;
    }

    public void setBounds(IFChartRect chartRect){
        this.bounds = chartRect;
    }

    public IFChartRect getBounds(){
        return this.bounds;
    }

    /**
     * The canvas is shifted to the top-left of bounds so all layout values can be used as local
     * coordinates. It is shifted back at the end, leaving the caller's canvas as it was.
     */
    public void draw(Canvas canvas, Paint paint){
        //重置meterStyle
        resetBeforeDraw();
        //初始化画图参数
        initTransientValue();
        //translate到当前bounds的位置
        canvas.translate((float) bounds.getX(), (float) bounds.getY());

        //1.画标题
        if(titleGlyph != null && meterStyle.isShowCategoryTitle()) { //如果要显示标题的话
            // Centres the title on the dial's x and puts its bottom edge 7 px above the top of the
            // circle (meterMiddleY - radius).
            titleGlyph.setBounds(new IFChartRect(meterMiddleX - titleDim.getWidth() / 2,
                    meterMiddleY - titleDim.getHeight() - radius - 7, titleDim.getWidth(), titleDim.getHeight()));
            // Clears any colour or style left on the shared paint by earlier drawing, so it
            // doesn't leak into the title.
            paint.reset();
            getTitle().draw(canvas, paint);
        }
        canvas.translate((float) -bounds.getX(), (float) -bounds.getY());
    }

    /**
     * Auto mode runs a second pass. It first spans the range from value and computes a tick size
     * from it, then resetAutoMax or resetAutoMax4Negative rebuilds the range as exactly nine such
     * ticks.
     */
    public void resetBeforeDraw(){
        //如果是自适应刻度
        if(meterStyle.getDesignType() == 0){
            meterStyle.clearAllInterval();
            // Example: value -10 gives a first range of -30..0. Because the tick size comes out as
            // 4, the final range becomes -36..0.
            if(value < 0){
                meterStyle.setStartValue(new BigDecimal(value * 3));
                meterStyle.setEndValue(new BigDecimal(0));

                double tickSize = getTickSize();
                meterStyle.setTickSize(new BigDecimal(tickSize));
                resetAutoMax4Negative();
            }else{
                meterStyle.setStartValue(new BigDecimal(0));
                meterStyle.setEndValue(new BigDecimal(value * 3 / 2));

                double tickSize = getTickSize();
                meterStyle.setTickSize(new BigDecimal(tickSize));
                resetAutoMax();
            }
        }else{
            // Custom mode takes the scale from the user's intervals, so the tick size can only be
            // computed after the start and end are known.
            resetCustomMax();

            double tickSize = getTickSize();
            meterStyle.setTickSize(new BigDecimal(tickSize));
        }
    }

    /**
     * Needs at least one interval, ordered so that the first begins and the last ends the scale.
     */
    protected void resetCustomMax(){
        int intervalCount = meterStyle.getIntervalCount();
        meterStyle.setEndValue(meterStyle.getInterval(intervalCount - 1).getEndValue());
        meterStyle.setStartValue(meterStyle.getInterval(0).getBeginValue());
    }

    protected void resetAutoMax(){
        String areaName = IFInternationalUtil.getString("fr_chart_dashboard_area");

        if(meterStyle.getDesignType() == 0) {
            meterStyle.clearAllInterval();

            double startAutoValue = 0.0;
            // Example with order 1 and value 20: the first range 0..30 gives tick size 4, so the
            // end is 4 × 9 × 1 = 36 and the bands are 0-12, 12-24 and 24-36.
            double endAutoValue = startAutoValue + meterStyle.getTickSizeFormula() * INTERVAL * getOrder();

            meterStyle.setStartValue(new BigDecimal(startAutoValue));
            meterStyle.setEndValue(new BigDecimal(endAutoValue));

            double middleValue = (endAutoValue - startAutoValue) / 3.0;
            // The doubles are turned into strings first so each BigDecimal holds the short printed
            // decimal, not the full binary expansion that new BigDecimal(double) yields.
            IFMeterInterval aInterval0 = new IFMeterInterval(areaName, new BigDecimal(startAutoValue + ""), new BigDecimal(middleValue + ""));
            aInterval0.setBackgroundColor(Color.rgb(0xfc, 0x70, 0x70));
            meterStyle.addInterval(aInterval0);
            double middleValue1 = 2.0 * (endAutoValue - startAutoValue) / 3.0;
            IFMeterInterval aInterval1 = new IFMeterInterval(areaName, new BigDecimal(middleValue + ""), new BigDecimal(middleValue1+ ""));
            aInterval1.setBackgroundColor(Color.rgb(0xff, 0xe2, 0x32));
            meterStyle.addInterval(aInterval1);
            IFMeterInterval aInterval2 = new IFMeterInterval(areaName, new BigDecimal(middleValue1+ ""), new BigDecimal(endAutoValue + ""));
            aInterval2.setBackgroundColor(Color.rgb(0x7c, 0xe0, 0x91));
            meterStyle.addInterval(aInterval2);
        }
    }

    protected void resetAutoMax4Negative(){
        String areaName = IFInternationalUtil.getString("fr_chart_dashboard_area");

        if(meterStyle.getDesignType() == 0) {
            meterStyle.clearAllInterval();

            // Mirrors resetAutoMax below zero. For tick size 4 and order 1, the start is -36 and
            // the bands are -36..-24, -24..-12 and -12..0, coloured red, yellow, green.
            double startAutoValue = 0.0 - meterStyle.getTickSizeFormula() * INTERVAL * getOrder();
            double endAutoValue = 0.0;

            meterStyle.setStartValue(new BigDecimal(startAutoValue));
            meterStyle.setEndValue(new BigDecimal(endAutoValue));

            double middleValue = 2.0 * startAutoValue / 3.0;
            IFMeterInterval aInterval0 = new IFMeterInterval(areaName, new BigDecimal(startAutoValue + ""), new BigDecimal(middleValue + ""));
            aInterval0.setBackgroundColor(Color.rgb(0xfc, 0x70, 0x70));
            meterStyle.addInterval(aInterval0);
            double middleValue1 = startAutoValue / 3.0;
            IFMeterInterval aInterval1 = new IFMeterInterval(areaName, new BigDecimal(middleValue + ""), new BigDecimal(middleValue1+ ""));
            aInterval1.setBackgroundColor(Color.rgb(0xff, 0xe2, 0x32));
            meterStyle.addInterval(aInterval1);
            IFMeterInterval aInterval2 = new IFMeterInterval(areaName, new BigDecimal(middleValue1+ ""), new BigDecimal(endAutoValue + ""));
            aInterval2.setBackgroundColor(Color.rgb(0x7c, 0xe0, 0x91));
            meterStyle.addInterval(aInterval2);
        }
    }

    protected IFChartDimension getCurrentValueDim(){
        IFChartTextAttr textAttr = meterStyle.getValueTextAttr();
        // The value is shown scaled and rounded. Example: value 12345 with order 3 is measured as
        // the text "12.35".
        return IFGlyphUtils.calculateTextDimensionWithNoRotation(String.valueOf(dealWithDoubleValue(value / getOrder())), textAttr);
    }

    public IFChartDimension getTickLabelDim(){
        double order = getOrder();
        // The start and end are divided by the order, but the step is not.
        double startValue = meterStyle.getStartValueResult() / order;
        double endValue = meterStyle.getEndValueFormula() / order;
        double tickSize = meterStyle.getTickSizeFormula();
        IFChartDimension maxDim = new IFChartDimension();
        IFChartTextAttr textAttr = new IFChartTextAttr();

        // Measures each tick label with a default text attribute and keeps the widest. The step
        // must be positive for the loop to end.
        for(double i = startValue; i <= endValue; i += tickSize) {
            IFChartDimension thisDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(
                    String.valueOf(i).trim(), textAttr);
            //找出宽度最大值
            if(thisDim.getWidth() > maxDim.getWidth()) {
                maxDim = thisDim;
            }
        }
        return maxDim;
    }

    protected double dealWithDoubleValue(double value){
        // Locale.US forces '.' as the decimal separator, which Double.parseDouble requires. The
        // pattern keeps at most two decimals, so 3.14159 becomes 3.14.
        DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        String temp = format.format(value);
        return Double.parseDouble(temp);
    }

    protected String dealWithDisplayValue(double value){
        // Whole numbers such as 5.0 use the pattern without decimals; other values use the
        // two-decimal pattern.
        if(value == (int)value){
            return IFFormatFactory.string2Format("##").format(value);
        }else {
            return IFFormatFactory.string2Format("##.##").format(value);
        }
    }

    protected double getOrder(){
        // Example: order 3 gives a divisor of 1000.
        return Math.pow(10.0, meterStyle.getOrder());
    }

    /**
     * Rounds the scaled range up to a multiple of a power-of-ten step, then divides by nine to get
     * the size of one tick.
     */
    protected double getTickSize(){
        double order = getOrder();
        double tempTickSize = (meterStyle.getEndValueFormula() - meterStyle.getStartValueResult()) / order;

        if(tempTickSize < TEN){
            double tickSize = BASE;
            BigDecimal bd = new BigDecimal(Double.toString(tickSize));
            BigDecimal endValue = new BigDecimal(Double.toString(meterStyle.getEndValueFormula() / order));
            BigDecimal startValue = new BigDecimal(Double.toString(meterStyle.getStartValueResult() / order));
            BigDecimal difference = endValue.subtract(startValue);
            // Example with range 0..6: the difference is divided by itself to 1, bd becomes 0.9
            // and the loop stops.
            while(difference.doubleValue() > 1){
                //最小单位扩大10倍
                difference = difference.divide(difference, 10, BigDecimal.ROUND_HALF_EVEN);
                bd = bd.multiply(new BigDecimal(Double.toString(TEN)));
            }
            BigDecimal accumulated = bd;
            // BigDecimal addition avoids drift. For range 6 it adds 0.9 seven times to reach 6.3,
            // which returns about 0.7.
            while(accumulated.doubleValue() < endValue.subtract(startValue).doubleValue()){
                accumulated = accumulated.add(bd); //把最小单位积累成最终值
            }

            return accumulated.doubleValue() / INTERVAL;
        }else{
            // Example with range 0..30: deno goes 30 → 3 → 0.3 while base goes 0.09 → 0.9 → 9. The
            // step then climbs 9, 18, 27, 36, and 36 / 9 = 4.
            double deno = meterStyle.getEndValueFormula() / order - meterStyle.getStartValueResult() / order;
            double base = BASE;
            while (deno > 1.0){
                deno = deno / 10;
                base = base * 10;
            }
            double tickSize = base;
            while(tickSize < (meterStyle.getEndValueFormula() / order - meterStyle.getStartValueResult() / order)){
                tickSize += base;
            }
            return tickSize / INTERVAL;
        }
    }

    private void calculateRadius(int meterAngle, double meterWidth, double meterHeight) {
        if (meterAngle == CIR) {
            radius = Math.min(meterWidth, meterHeight) / 2.0;
        } else if (meterAngle >= PIE) {
            radius = Math.min(
                    meterHeight / (1 + Math.sin((meterAngle - PIE) / 2 * Math.PI / 180)),
                    meterWidth / 2.0);

        } else {
            radius = Math.min(
                    meterHeight,
                    meterWidth / 2.0);
        }

        if (radius > meterHeight / 2) {
            meterMiddleY = radius + titleDim.getHeight();
        } else {
            meterMiddleY = meterHeight / 2;
        }
    }

    /**
     * Shrinks the dial when the value text under the centre would reach past the bottom of bounds.
     * It then refits the radius with the same rules as initTransientValue.
     */
    protected void adjustRadius(double meterWidth, double meterHeight){
        int meterAngle = getMeterStyle().getMeterAngle();

        double maxDim = getCurrentValueDim().getHeight() ;
        maxDim += radius * CURRENT_GAP;
        // Example: radius 100, text height 20 and centre y 120 need 120 + 20 + 18 = 158. With
        // bounds height 150, meterHeight loses 8.
        if((meterMiddleY + maxDim) > bounds.getHeight()){
            meterHeight -= (meterMiddleY + maxDim - bounds.getHeight());
        }

        if (meterAngle == CIR) {
            radius = Math.min(meterWidth, meterHeight) / 2.0;

        } else if (meterAngle > PIE) {
            // An arc wider than 180° drops below its centre by r·sin((A-180)/2), so its height is
            // r(1 + sin). The division by 2 is integer, and 270 gives sin 45°.
            radius = Math.min(meterHeight / (1 + Math.sin((meterAngle - PIE) / 2 * Math.PI / 180)), meterWidth / 2.0);

        } else {
            radius = Math.min(meterHeight, meterWidth / 2.0);
        }
        meterMiddleY = radius + titleDim.getHeight();

        // The centre never sits above the middle of bounds, so small dials are pushed down to the
        // middle.
        meterMiddleY = Math.max(meterMiddleY, bounds.getHeight() / 2);
    }

    /**
     * 初始化绘制时中间变量
     */
    protected void initTransientValue(){
        // Title size is measured first because both the available height and the centre's y depend
        // on it.
        if(titleGlyph != null){
            titleDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(titleGlyph.getText(), getMeterStyle().getTitleTextAttr());
        }

        // Example: a max arrow angle of 200 snaps to 270, and 90 snaps to 180.
        if(meterStyle.getMaxArrowAngle() <= PIE){
            meterStyle.setMeterAngle(PIE);
        }else if(meterStyle.getMaxArrowAngle() <= CHORD){
            meterStyle.setMeterAngle(CHORD);
        }else{
            meterStyle.setMeterAngle(CIR);
        }


        // Example: bounds 300×250 with a title of height 20 give 286 × 216. At 270°, radius =
        // min(216 / 1.707, 143) ≈ 126.5.
        double meterWidth = bounds.getWidth() - METER_WIDTH_OFF - 3 * 2;
        double meterHeight = bounds.getHeight() - METER_WIDTH_OFF - 3 * 2 - titleDim.getHeight();
        meterMiddleX = bounds.getWidth() / 2;

        if(meterStyle.getMeterAngle() == CIR){
            radius = Math.min(meterWidth, meterHeight) / 2.0;
        }else{
            int meterAngle = getMeterStyle().getMeterAngle();
            if(meterAngle > PIE){
                radius = Math.min(meterHeight / (1 + Math.sin((meterAngle - PIE) / 2 * Math.PI / 180)), meterWidth / 2.0);
            }else{
                // A semicircle needs height r and width 2r.
                radius = Math.min(meterHeight, meterWidth / 2.0);
            }
        }
        meterMiddleY = radius + titleDim.getHeight();

        // adjustRadius reads the radius and meterMiddleY just set above, and the shape and band
        // lookup below need the final radius.
        adjustRadius(meterWidth, meterHeight);
        //半径确定完毕之后 计算出此时MeterShape
        calculateMeterShape();
        //根据value确定现在是哪一个区间
        dealChosenColor();
    }

    private void dealChosenColor(){
        // Values above the scale take the colour of the last band.
        if(value > meterStyle.getEndValueFormula()){
            //如果大于最大值就是最后一块区域的颜色
            chosenColor = meterStyle.getInterval(meterStyle.getIntervalCount() - 1).getBackgroundColor();
            return;
        }
        for(int i = 0; i < meterStyle.getIntervalCount(); i++){
            IFMeterInterval aInterval = meterStyle.getInterval(i);
            // Both ends are inclusive, so a value on a shared boundary takes the earlier band. A
            // value below every band leaves chosenColor unchanged.
            if(value >= aInterval.getStartValueResult() && value <= aInterval.getEndValueResult()){
                //当前区间
                chosenColor = aInterval.getBackgroundColor();
                return;
            }
        }
    }

    protected void calculateMeterShape() {
        // Example: at 180° the start maps to 180 and the end to 0, so the extent is -180. At 270°
        // they map to 225 and -45.
        startAngle = valueToAngle(meterStyle.getStartValueResult(),getMeterStyle().getMeterAngle());
        extentAngle = valueToAngle(meterStyle.getEndValueFormula(),getMeterStyle().getMeterAngle()) - startAngle;

        // For the semicircle, the angles passed are 185 and -5, widening the arc by OFF_ANGLE
        // beyond each end of the scale.
        if(meterStyle.getMeterAngle() < METER_ANOTHER_ANGLE){
            meterShape = new IFChartArc2D(meterMiddleX - radius, meterMiddleY - radius, radius * 2, radius * 2, startAngle + OFF_ANGLE, (startAngle + extentAngle) - OFF_ANGLE, true);
        }else{
            meterShape = new IFChartArc2D(meterMiddleX - radius, meterMiddleY - radius, radius * 2, radius * 2, startAngle, startAngle + extentAngle, true);
        }
    }


    public IFShape getShape() {
        return bounds;
    }

    /**
     * Linear map from value to angle: the start gives 90 + A/2 and the end gives 90 - A/2. Example
     * at 180° over 0..36: value 9 → 180 - 45 = 135.
     */
    protected double valueToAngle(double value, int meterAngle) {
        double angle = value - getMeterStyle().getStartValueResult();
        return BASIC_ANGLE + meterAngle / 2 - angle / (getMeterStyle().getEndValueFormula() - getMeterStyle().getStartValueResult()) * meterAngle;
    }

    protected double deal4Begin(int i, IFMeterInterval aInterval){
        double beginAngle = meterStyle.getStartValueResult() + extentAngle * (double)i / (double)meterStyle.getIntervalCount();
        if(aInterval.getBeginValue() != null) {
            beginAngle = aInterval.getBeginValue().doubleValue();
        }

        // Uses the interval's own begin value when it is set, and raises anything below the scale
        // start up to the start.
        return beginAngle < meterStyle.getStartValueResult() ? meterStyle.getStartValueResult() : beginAngle;
    }

    protected double deal4End(int i, IFMeterInterval aInterval){
        double endAngle = meterStyle.getStartValueResult() + extentAngle * (double)(i + 1) / (double)meterStyle.getIntervalCount();
        if(aInterval.getEndValue() != null) {
            endAngle = aInterval.getEndValue().doubleValue();
        }

        // Uses the interval's own end value when it is set, and lowers anything above the scale
        // end down to the end.
        return endAngle > meterStyle.getEndValueFormula() ? meterStyle.getEndValueFormula() : endAngle;
    }

    /**
     *
     * @param valueString 要绘制的文本
     * @param maxSize 最大宽度
     * @return 在设定的最大宽度范围内，指针Value宽度
     */
    protected IFChartDimension getValueTextDim(String valueString, IFChartTextAttr valueTextAttr, double maxSize){
        //宽度超出最大宽度时逐步缩小字号
        float fontSize = valueTextAttr.getFont().getSize();
        IFChartDimension valueDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(valueString, valueTextAttr);
        // A maxSize of zero or less turns off shrinking. Example: text 120 wide at size 14 with a
        // limit of 100 retries at 13, 12 and so on until it fits.
        while(valueDim.getWidth() > maxSize && maxSize > 0){
            fontSize--;
            // Changes the font of the caller's text attribute, so the smaller size stays in effect
            // after this returns.
            valueTextAttr.getFont().setSize(fontSize);
            valueDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(valueString, valueTextAttr);
        }

        return valueDim;
    }


    public void setMeterStyle(IFMeterStyle meterStyle){
        this.meterStyle = meterStyle;
    }

    public IFMeterStyle getMeterStyle(){
        return meterStyle;
    }

    public void setValue(double value){
        this.value = value;
    }

    public double getValue(){
        return value;
    }

    public void setTitle(IFChartTextGlyph titleGlyph){
        this.titleGlyph = titleGlyph;
    }

    public void setMaxLabelDim(IFChartDimension maxLabelDim){
        this.maxLabelDim = maxLabelDim;
    }

    public IFChartTextGlyph getTitle(){
        return titleGlyph;
    }


    @Override
    public void setFactor(float factor) {
        this.factor = factor;
    }

    @Override
    public IFAnimationType getAnimationType() {
        return null;
    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {
    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        return null;
    }
}
