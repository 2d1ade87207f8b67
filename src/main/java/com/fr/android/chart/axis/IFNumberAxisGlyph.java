/*
 * Number-valued chart axis read from a JSON config: it keeps log, base, percentage, unit-label and
 * alert-value settings, and turns a group's data minimum and maximum into rounded axis bounds and
 * tick units. initMinMaxValue drives the work: it adopts the data range unless bounds are custom,
 * picks main and secondary units, snaps the bounds to whole units, then widens a range that is
 * empty or inverted. The bounds, units and custom flags are inherited state.
 */
package com.fr.android.chart.axis;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IFNumberAxisGlyph extends IFAxisGlyph {
    /**
     * The main unit is divided by this to get the secondary unit, giving five secondary steps per
     * main step.
     */
    private static final double DIV_4_SECOND = 5;

    /**
     * 有预警值时，右边预警值的最大值
     */
    protected transient double maxRightAlert;

    /**
     * 有预警值时，左边预警值的最大值
     */
    protected transient double maxLeftAlert;

    public double getMaxLeftAlert() {
        return maxLeftAlert;
    }

    public double getMaxRightAlert() {
        return maxRightAlert;
    }

    private boolean isLog = false;// 是否对数坐标轴


    private double baseLog = 10;// 对数坐标轴底数, 默认为10

    private boolean isPercentage = false;//是否是百分比类型

    private IFChartAlertValueGlyph[] alertValues = null; //预警值组 可以为空


    private String showUnit = null;

    public IFNumberAxisGlyph() {
        super();
    }

    public IFNumberAxisGlyph(JSONObject axisJO) {

        super(axisJO);
        if(axisJO == null) {
            return;
        }

        // Only overwritten when the key exists, so an absent key leaves the unit null.
        if(axisJO.has("showUnit")){
            showUnit = axisJO.optString("showUnit");
        }

        isLog = axisJO.optBoolean("isLog");
        // org.json optDouble gives NaN for a missing key, so the default base of 10 is passed as
        // the fallback when "baseLog" is absent.
        baseLog = axisJO.optDouble("baseLog", baseLog);
        isPercentage = axisJO.optBoolean("isPercentage");

        JSONArray alertArr = axisJO.optJSONArray("alertValueList");
        // A present "alertList" key wins over "alertValueList" even if its value is not an array,
        // in which case optJSONArray yields null and no alerts are kept.
        if (axisJO.has("alertList")) {
            alertArr = axisJO.optJSONArray("alertList");
        }

        if( alertArr != null) {
            alertValues = new IFChartAlertValueGlyph[alertArr.length()];
            for(int i = 0 ; i < alertArr.length(); i++) {
                alertValues[i] = new IFChartAlertValueGlyph(alertArr.optJSONObject(i), this);
                alertValues[i].setValueAxisGlyph(this);
            }

        }
    }

    @Override
    public boolean isLog() {
        return isLog;
    }

    @Override
    public void setLog(boolean isLog) {
        this.isLog = isLog;
    }

    public void setBaseLog(double baseLog) {
        this.baseLog = baseLog;
    }

    public double getBaseLog() {
        return baseLog;
    }

    public void setAlertValues(IFChartAlertValueGlyph[] alertValues) {
        this.alertValues = alertValues;
    }


    /**
     * Returns an empty array instead of null so callers can loop without a null check; otherwise
     * the stored array itself is returned.
     */
    public IFChartAlertValueGlyph[] getAlertValues() {
        if(alertValues == null){
            return new IFChartAlertValueGlyph[0];
        }
        return alertValues;
    }


    public void setPercentage(boolean isPercentage) {
        this.isPercentage = isPercentage;
    }

    @Override
    public boolean isPercentage() {
        return isPercentage;
    }

    public void setShowUnit(String showUnit) {
        this.showUnit = showUnit;
    }


    @Override
    public String getShowUnit() {
        return this.showUnit;
    }

    //在一个Group内相应的Y轴上的数据的最大最小值
    @Override
    public void initMinMaxValue(double minVa, double maxVa) {

        // Custom bounds win over the data range; the returned values are the bounds actually in
        // force.
        double minV = createResMinValue(minVa);
        double maxV = createResMaxValue(maxVa);

        //计算出合适的主辅刻度值
        if (isLog()) {
            calculateUnitWithLog();
        } else if (maxV - minV > 0.0) {
            calculateUnitWidthoutLog(minV, maxV);
        }
        //计算出合适的最大最小值
        if (isLog()) {
            recalculateMinMaxValueWithLog();
            // A custom minimum of 0 skips the log adjustment, so it is forced to 1 here.
            if(minValue == 0){
                minValue = 1;
            }
        }
        else {
            recalculateMinValue();
            recalculateMaxValue();
        }

        dealWhenMaxIsLessThanMin();
    }



    private void calculateUnitWithLog() {
        // In log mode the main unit is the base itself, even when a custom main unit was set.
        setMainUnit(new BigDecimal(Double.toString(getBaseLog())));
        setSecUnit(getMainUnit() / DIV_4_SECOND);
    }

    private double createResMinValue(double minVa) {
        if (!isCustomMinValue()) {
            setMinValue(minVa);
        }
        return getMinValue();
    }

    private double createResMaxValue(double maxVa) {
        if (!isCustomMaxValue()) {
            setMaxValue(maxVa);
        }
        return getMaxValue();
    }

    private void calculateUnitWidthoutLog(double minV, double maxV) {
        if (isCustomMainUnit()) {
            if(isPercentage()){
                tickLength = tickLength;
            }
        } else {
            tickLength = IFAxisHelper.calculateIncrement(minV, maxV).doubleValue();
        }

        if (!isCustomSecUnit()) {
            setSecUnit(getMainUnit() / DIV_4_SECOND);
        }
    }

    private void recalculateMinValue() {
        // Whole units in the absolute minimum, truncated: -7 or 7 with unit 5 both give 1.
        int minVexp = (int) (Math.abs(getMinValue()) / getMainUnit());

        if (!isCustomMinValue()) {
            //保证最小值比Groups中的最小值小:因为必须保证最小值为0.
            if (minValue < 0) {
                // Negative minimums move strictly below the data: -7 with unit 5 becomes -2 * 5 =
                // -10.
                minVexp++;
                minValue = -minVexp * getMainUnit();
            } else if (minValue > 0) {//最小值可能会是0.
                // Positive minimums round down: 7 with unit 5 becomes 5; zero stays 0.
                minValue = minVexp * getMainUnit();
            }
        }
    }


    private void recalculateMaxValue() {
        int multiple = (int) ((maxValue - minValue) / getMainUnit());
        double beginBigger = (maxValue - minValue) / getMainUnit() - multiple;
        // An exact fit still gets one unit of headroom (min 0, max 20, unit 5 becomes 25) except
        // on percentage axes, which keep 20; a partial unit always rounds up (23 becomes 25).
        if (beginBigger == 0) {
            if(!isPercentage) {
                multiple++;
            }
        } else {
            multiple++;
        }
        if (!isCustomMaxValue) {
            maxValue = minValue + multiple * getMainUnit();
        }
    }

    private void dealWhenMaxIsLessThanMin(){
        if(minValue >= maxValue){
            if(tickLength > 0.0) {
                // With a known tick, the axis spans three ticks above the minimum.
                maxValue = minValue + tickLength * 3;
            } else {
                double temp = minValue;
                // Counts the digits of the minimum: 500 gives 50, 5, then 0.5, so expSum 3, unit
                // 1000 and max 1500; any minimum of 10 or less, negatives included, gets unit 10.
                int expSum = 1;
                while (true) {
                    temp /= 10.0;
                    if (temp > 1.0) {
                        expSum++;
                    } else {
                        break;
                    }
                }
                double unit = Math.pow(10.0, expSum);
                maxValue = minValue + unit;
            }
        }
    }

    // 对数坐标轴时的刻度重新计算
    private void recalculateMinMaxValueWithLog( ) {

        if (!isCustomMinValue) {
            // Minimums at or below LOG_MIN_VALUE, including zero and negatives, cannot be logged
            // and fall back to 1.
            if (minValue <= IFNumberAxisGlyph.LOG_MIN_VALUE) {
                minValue = 1.0;
            } else if(minValue < 1){
                // Moves to a power of tickLength one step below the data: tickLength 10 and min
                // 0.05 give -1.30 - 1, rounded to -2, so 0.01.
                minValue = Math.pow(tickLength,
                        Math.round(Math.log(minValue) / Math.log(tickLength) - 1));
            } else if(minValue >= 1){
                minValue = 1.0;
            }
        }

        if (!isCustomMaxValue) {
            // A non-positive maximum cannot sit on a log scale, so it defaults to 10.
            if (maxValue <= 0) {
                maxValue = 10.0;
            }
        }
    }

    public static final double UNIT_HEIGHT = 18.0;

    private static final double MAX_MORE_THAN_MIN = 10.0;

    private static final double LOG_MIN_VALUE = 0.0000000001;
}
