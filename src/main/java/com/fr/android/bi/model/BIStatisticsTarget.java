/*
 * Holds one indicator's display settings from a JSON config and turns raw cell values into display
 * strings and icon sub-types. initWithDictionary keeps non-empty colour-condition arrays and reads
 * number format, symbol and icon-threshold settings from style_conditions. Unset formats become -1
 * and missing icon settings become 0. parseValue formats a value with a DecimalFormat chosen from
 * these settings and adds a symbol prefix or a percent suffix. getValueIconSubType compares a
 * value with the icon threshold.
 */
package com.fr.android.bi.model;

import com.fr.android.bi.utils.FineBIUtils;
import com.fr.android.ifbase.IFComparatorUtils;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class BIStatisticsTarget {

    public JSONObject config;
    public String name;

    //指标颜色
    public JSONArray textColorConditionArray; //字体颜色条件
    public JSONArray alertLineConditionArray; //图例颜色条件（色块的颜色）


    /**
     * 数字格式类型，-1 表示未设置
     */
    public int decimalFormatType;


    /**
     * 数值符号类型，-1 表示未设置
     */
    public int symbolFormatType;


    //复杂格式 数字格式
    private static final String[] DECIMAL_FORMAT = new String[3];

    /**
     * Indexes 0 and 1 are prefixes; the last index is the percent sign, which parseValue appends
     * after multiplying the value by 100.
     */
    private static final String[] SYMBOL_FORMAT = new String[3];
    private static final int HUNDREDFLOD = 100;
    /**
     * Used when decimalFormatType is outside 0 to 2, and when no format is set but the number has
     * more than two fraction digits.
     */
    private static final String DEFAULT_FORMAT = "#,###.##";

    public static final int ICON_TYPE_NO_ICON = 0;
    public static final int ICON_TYPE_DOT = 1;
    public static final int ICON_TYPE_ARROW = 2;


    public static final int ICON_SUB_TYPE_GREATER_THAN = 5;
    public static final int ICON_SUB_TYPE_LESS_THAN = 7;
    public static final int ICON_SUB_TYPE_EQUAL = 6;

    public int iconSymbolType;
    /**
     * Threshold for getValueIconSubType; 0 unless symbol_condition supplies both keys.
     */
    private double iconSymbolValue;

    /**
     * Built by parseValue on first use from decimalFormatType and reused after that, so a later
     * change to decimalFormatType has no effect while this stays non-null.
     */
    public DecimalFormat numberFormatter;
    private static final String POSITIVE_INFINITY = "Infinity";
    private static final String NEGATIVE_INFINITY = "-Infinity";

    static {
        DECIMAL_FORMAT[0] = "#,##0";
        DECIMAL_FORMAT[1] = "#,##0.0";
        DECIMAL_FORMAT[2] = "#,##0.00";

        SYMBOL_FORMAT[0] = "$";
        SYMBOL_FORMAT[1] = "\uffe5";
        SYMBOL_FORMAT[2] = "%";
    }

    public static final BIStatisticsTarget initWithDictionary(JSONObject targetConfig) {
        BIStatisticsTarget target = new BIStatisticsTarget();

        target.name = targetConfig.optString("name", "");
        target.config = targetConfig;

        JSONArray colorConditionArray = targetConfig.optJSONArray("color_condition");
        // A null or empty color_condition leaves textColorConditionArray null.
        if (colorConditionArray != null && colorConditionArray.length() > 0) {
            target.textColorConditionArray = colorConditionArray;
        }

        JSONObject styleConditions = targetConfig.optJSONObject("style_conditions");
        if (styleConditions != null) {
            //格式样式
            JSONObject format = styleConditions.optJSONObject("format");
            if (format != null) {
                target.decimalFormatType = format.optInt("decimal_format", -1);
                target.symbolFormatType = format.optInt("symbol_format", -1);

            } else {
                target.decimalFormatType = -1;
                target.symbolFormatType = -1;
            }

            JSONArray alertLineConditionArray = styleConditions.optJSONArray("scale_condition");
            if (alertLineConditionArray != null && alertLineConditionArray.length() > 0) {
                target.alertLineConditionArray = alertLineConditionArray;
            }


            // 指标上箭头字符及对应阈值
            JSONObject symbolCondition = styleConditions.optJSONObject("symbol_condition");
            if (symbolCondition != null) {
                // Both keys are required; with only one of them the icon type and threshold stay
                // 0.
                if (symbolCondition.has("symbol_type") && symbolCondition.has("symbol_value")) {
                    target.iconSymbolType = symbolCondition.optInt("symbol_type");
                    target.iconSymbolValue = symbolCondition.optDouble("symbol_value");
                } else {
                    target.iconSymbolType = 0;
                    target.iconSymbolValue = 0d;
                }
            } else {
                target.iconSymbolType = 0;
                target.iconSymbolValue = 0d;
            }
        } else {
            target.decimalFormatType = -1;
            target.symbolFormatType = -1;

            target.iconSymbolType = 0;
            target.iconSymbolValue = 0d;
        }
        return target;
    }


    public String parseValue(Object value) {
        if (value == null) {
            return "";
        }

        // With no format set, a numeric value with more than two fraction digits is cut to two,
        // e.g. "1234.5678" becomes "1,234.57". Other values go on to the general path.
        if (decimalFormatType < 0 && symbolFormatType < 0) {
            if (FineBIUtils.isNumber(value.toString())) {
                double numberValue = Double.valueOf(FineBIUtils.wipeThousandSeparator(value.toString()));
                if (getDecimalPointPosition(numberValue) > 2) {
                    return new DecimalFormat(DEFAULT_FORMAT).format(numberValue);
                }
            }
        }

        // An empty string is returned as is rather than being formatted as 0.
        if (value instanceof String && ((String) value).length() == 0) {
            return value.toString();
        }

        double valuef = 0d;

        try {
            // Text that is not a number is formatted as 0.
            valuef = Double.valueOf(FineBIUtils.wipeThousandSeparator(value.toString()));
        } catch (Exception e) {
            valuef = 0d;
        }

        // 百分号转化为0-100的百分比
        if (symbolFormatType == (SYMBOL_FORMAT.length - 1)) {
            // Example: 0.1234 becomes 12.34 before formatting.
            valuef = valuef * HUNDREDFLOD;
        }

        if (numberFormatter == null) {
            String format = (decimalFormatType >= 0 && decimalFormatType < DECIMAL_FORMAT.length) ? DECIMAL_FORMAT[decimalFormatType] : DEFAULT_FORMAT;
            numberFormatter = new DecimalFormat(format);
        }

        // Example: decimal type 1 and symbol type 2 turn "0.1234" into 12.34, which formats as
        // "12.3" and returns as "12.3%".
        String formattedValue = numberFormatter.format(valuef);

        // Types 0 and 1 prefix their symbol and the last type appends its symbol; -1 or any other
        // value adds nothing.
        if (symbolFormatType >= 0 && symbolFormatType < SYMBOL_FORMAT.length - 1) {
            formattedValue = SYMBOL_FORMAT[symbolFormatType] + formattedValue;
        } else if (symbolFormatType == SYMBOL_FORMAT.length - 1) { // 百分号在后面
            formattedValue = formattedValue + SYMBOL_FORMAT[symbolFormatType];
        }
        return formattedValue;
    }

    public int getIconType() {
        return iconSymbolType;
    }

    /**
     * For a numeric value with an icon type set, returns greater, equal or less against
     * iconSymbolValue: with threshold 100, "250" gives greater, "100" equal and "40" less.
     * Otherwise the literal strings Infinity and -Infinity map to greater and less, and anything
     * else gives 0, including numbers when the icon type is 0.
     */
    public int getValueIconSubType(String valueStr) {
        double doubleValue;
        if (FineBIUtils.isNumber(valueStr) && iconSymbolType != ICON_TYPE_NO_ICON) {
            doubleValue = Double.valueOf(FineBIUtils.wipeThousandSeparator(valueStr));
        } else if (IFComparatorUtils.equals(valueStr, POSITIVE_INFINITY)) {
            return ICON_SUB_TYPE_GREATER_THAN;
        } else {
            if (IFComparatorUtils.equals(valueStr, NEGATIVE_INFINITY)) {
                return ICON_SUB_TYPE_LESS_THAN;
            }
            return 0;
        }
        if (doubleValue > iconSymbolValue) {
            return ICON_SUB_TYPE_GREATER_THAN;
        }
        if (doubleValue < iconSymbolValue) {
            return ICON_SUB_TYPE_LESS_THAN;
        }
        return ICON_SUB_TYPE_EQUAL;

    }

    /**
     * 返回一个数小数点后的位数，没有小数点时返回 -1
     */
    private int getDecimalPointPosition(double value) {
        // Counts every character after the dot in Double.toString, so 1234.5678 gives 4, 5.0 gives
        // 1 and 1.0E10 gives 4 because the exponent is counted too. Every finite double prints
        // with a dot, so -1 comes only from NaN and infinities.
        String valueStr = Double.toString(value);
        if (valueStr.contains(".")) {
            return valueStr.length() - valueStr.indexOf(".") - 1;
        } else {
            return -1;
        }
    }


    public JSONObject getConfig() {
        return config;
    }

}
