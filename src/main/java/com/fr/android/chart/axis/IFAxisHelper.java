/*
 * Static helpers for value-axis scaling: getDivideUnit maps a unit key to a display divisor, and
 * calculateIncrement and calIncreWithTickNumber choose a tick step from a min-max range. Both step
 * methods follow the same path. getMoveInt counts the decimal shifts that bring the range into [1,
 * 10), getBaseWithMoveInt turns that count into an exact power of ten, and the range divided by
 * that base gives the leading digit that selects the step.
 */
package com.fr.android.chart.axis;

import com.fr.android.base.IFUtils;
import com.fr.android.chart.base.IFChartConstants;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/*
* 坐标轴需要使用的一些常量
* */
public class IFAxisHelper {
    private static final double SHI = 10.0;
    private static final double BAI = 100.0;
    private static final int FIVE = 5;
    private static final int SIX = 6;
    private static final int SEVEN = 7;
    private static final int EIGHT = 8;
    //需要国际化的单位词语存放在IFChartConstants.UNIT_I18N_KEYS中
    private static Map unit;

    public static double getDivideUnit(String key) {
        if (unit == null) {
            unit = new HashMap();
            unit.put(IFChartConstants.UNIT_I18N_KEYS[0], new Double(1));
            double value = 100;
            // The first key maps to 1 and each later key to the next power of ten, starting at
            // 100, so keys[1] is 100 and keys[2] is 1000.
            for (int i = 1; i < IFChartConstants.UNIT_I18N_KEYS.length; i++) {
                unit.put(IFChartConstants.UNIT_I18N_KEYS[i], new Double(value));
                value *= 10;
            }
            unit.put("10000", new Double(10000));
            unit.put("100000", new Double(100000));
            unit.put("10000000", new Double(10000000));
            unit.put("100000000", new Double(100000000));
        }

        if (unit.containsKey(key)) {
            return ((Double) unit.get(key)).doubleValue();
        } else {
            // Keys not in the map are parsed as numbers, so "500" gives 500.0; text that does not
            // parse gives 1.
            return IFUtils.string2Number((key)) == null ? 1 : IFUtils.string2Number(key).doubleValue();
        }
    }

    /**
     * 计算值轴刻度增量
     * 刻度增量 = 10^(x的整数位数 – 1)！！有误
     * 2 4 6  0.2 0.5 1 2 3 5 10
     * @param min 值轴的最小值
     * @param max 值轴的最大值
     * @return    值轴的增量
     */
    public static BigDecimal calculateIncrement(double min, double max) {
        try {
            // An empty or inverted range gets a step of 1, and so does any exception caught below.
            if (min >= max) {
                return new BigDecimal("1");
            }
            double diffValue = max - min;
            BigDecimal diff = new BigDecimal(Double.toString(diffValue));
            if (diff.doubleValue() == 1.0) {
                return new BigDecimal("0.2");
            }
            // Example: min 0 and max 37 give diff 37, moveInt 1, base 10 and t 3, so the step is
            // 10. A diff of 0.35 gives moveInt -1, base 0.1, t 3 and a step of 0.1.
            int moveInt = (int) getMoveInt(diff);
            BigDecimal base = getBaseWithMoveInt(moveInt);

            // Dividing by a power of ten always terminates, so divide needs no rounding mode;
            // intValue keeps only the leading digit.
            int t = diff.divide(base).intValue();

            if (t == 2 || t == 1) {
                return base.multiply(new BigDecimal("0.5"));//2 - 5
            } else if (t >= 3 && t <= 5) {
                return base;
            } else if (t >= 6 && t <= SEVEN) {
                return base.multiply(new BigDecimal("2"));//6 - 10
            } else if (t >= EIGHT) {
                return base.multiply(new BigDecimal("3"));//8 - 15
            }
            return diff;
        } catch (Exception e) {
            return new BigDecimal("1");
        }
    }

    //已知范围，参考坐标轴刻度个数计算增量，2 4 6增量 0.2 0.5 1 2 3 5
    public static double calIncreWithTickNumber(double min, double max, int tickNumber) {
        double diffValue = max - min;
        BigDecimal diff = new BigDecimal(Double.toString(diffValue));
        int moveInt = (int) getMoveInt(diff);
        BigDecimal base = getBaseWithMoveInt(moveInt);
        int t = diff.divide(base).intValue();
        // t*base is the range cut to its leading digit. Example: min 0, max 450 and tickNumber 5
        // give base 100, t 4 and a step of 400/5*2 = 160. A zero range gives 0.
        return (t * base.doubleValue()) / (double) tickNumber *2;//2 - 5   增量为原先的二倍
    }

    //小数点向右移动几位
    public static double getMoveInt(BigDecimal diff) {
        // Example: 0.035 is multiplied twice and returns -2, and 370 is shifted left twice and
        // returns 2. Values in [1, 10) and values of 0 or less return 0.
        double power = 0;
        //当diffValue小于1时power < 0
        if (diff.doubleValue() > 0 && diff.doubleValue() < 1.0) {
            while (diff.doubleValue() < 1.0) {
                diff = diff.multiply(new BigDecimal("10"));
                power--;
            }
        } else if (diff.doubleValue() >= 10) {
            //当diffValue大于10时power > 0
            while (diff.doubleValue() >= 10) {
                diff = diff.movePointLeft(1);
                power++;
            }
        }
        return power;
    }

    //小数点右移多少位 得到的基础整数
    private static BigDecimal getBaseWithMoveInt(double moveInt){
        // Builds 10^moveInt as an exact decimal, so 2 gives 100 and -2 gives 0.01.
        BigDecimal base = new BigDecimal("1");
        if(moveInt > 0){
            for(int i = 0; i < moveInt; i++){
                base = base.multiply(new BigDecimal("10"));
            }
        }
        else if (moveInt < 0){
            for(int i = 0; i > moveInt; i--){
                base = base.movePointLeft(1);
            }
        }
        return base;
    }

}
