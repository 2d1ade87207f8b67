/*
 * Checks user input against per-field JSON rules. isValid first settles empty text using the
 * rule's allowBlank flag. It then uses the rule's type to pick a numeric pattern-and-range check,
 * a date-time bounds check or a plain regex match. Each failing check appends a parenthesized
 * reason to the base message isValid stored. addValidator and doValidate apply the same logic to
 * every registered TextView in one pass.
 */
package com.fr.android.parameter.utils;

import android.content.Context;
import android.widget.TextView;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Validates the text of registered TextViews against per-field JSON rules. errorMsg is shared
 * state: each isValid call resets it, so getLastErrorMsg reflects only the most recent field
 * checked, except that doValidate keeps the message of a failing field.
 */
public class IFParaValidator {

    Context context;
    /**
     * Keyed by view identity, so registering the same TextView again replaces its earlier rule.
     * HashMap gives doValidate no fixed visiting order.
     */
    private HashMap<TextView, JSONObject> map;
    private String errorMsg = "";

    public IFParaValidator(Context context) {
        this.context = context;
        map = new HashMap<TextView, JSONObject>();
    }

    public void addValidator(TextView et, JSONObject validate) {
        map.put(et, validate);
    }

    public boolean doValidate() {
        boolean result = true;
        String failMsg = null;
        for (Map.Entry<TextView, JSONObject> entry : map.entrySet()) {
            String text = entry.getKey().getText() + "";
            // Every field is checked even after a failure, with no short-circuit; one failing
            // field is enough to return false.
            if (!this.isValid(text, entry.getValue())) {
                result = false;
                // Captured at once because the next isValid call overwrites errorMsg. With several
                // failures, the message of the last failing entry in map iteration order is kept.
                failMsg = errorMsg;
            }
        }
        // When every field passes, errorMsg holds the last checked field's base message without a
        // suffix. An empty map leaves errorMsg unchanged.
        if (failMsg != null) {
            errorMsg = failMsg;
        }
        return result;
    }

    public boolean isValid(String text, JSONObject validate) {
        String tipIncorrect = context.getString(IFResourceUtil.getStringId(context, "fr_input_value_incorrect"));
        String notAllowEmpty = context.getString(IFResourceUtil.getStringId(context, "fr_not_allowed_empty"));
        // The base message is set before any check, so it is present even on success. Sub-checks
        // append to it, e.g. the rule's text followed by the format tip in parentheses.
        errorMsg = validate.optString("errorMsg", tipIncorrect);
        boolean allowBlank = validate.optBoolean("allowBlank", true);
        // allowBlank defaults to true, so a rule without that key accepts empty text and skips all
        // type checks.
        if (allowBlank && IFStringUtils.isEmpty(text)) {
            return true;
        } else if (!allowBlank && IFStringUtils.isEmpty(text)) {
            errorMsg += "(" + notAllowEmpty + ")";
            return false;
        }
        boolean validateResult;
        // optString returns an empty string for a missing type, which falls through to the regex
        // branch.
        if (IFComparatorUtils.equals(validate.optString("type"), "number")) {
            validateResult = isValidNumber(text, validate);
        } else if (IFComparatorUtils.equals(validate.optString("type"), "datetime")) {
            validateResult = isValidTime(text, validate);
        } else {
            validateResult = isValidText(text, validate.optString("regex"));
        }

        return validateResult;
    }

    private boolean isValidNumber(String text, JSONObject para) {
        boolean allowDecimals = para.optBoolean("allowDecimals", true);
        boolean allowNegative = para.optBoolean("allowNegative", true);
        int maxDecLength = para.optInt("maxDecLength", 32);
        int maxIntLength = para.optInt("maxIntLength", 16);
        double maxValue = para.optDouble("maxValue", Double.MAX_VALUE);
        double minValue = para.optDouble("minValue", -Double.MAX_VALUE);

        //组装正则表达式
        String regEx;
        // Example with maxIntLength 3, maxDecLength 2 and both flags true: the pattern is
        // ^[\-]?([1-9][0-9]{0,2}|0)([.][0-9]{0,2})?$. It accepts -120.5, 0 and 7. but rejects 012
        // (leading zero) and 1234 (four integer digits).
        if (allowDecimals) {
            if (allowNegative) {
                regEx = "^[\\-]?([1-9][0-9]{0," + (maxIntLength - 1) + "}|0)([.][0-9]{0," + maxDecLength + "})?$";
            } else {
                regEx = "^([1-9][0-9]{0," + (maxIntLength - 1) + "}|0)([.][0-9]{0," + maxDecLength + "})?$";
            }
        } else {
            if (allowNegative) {
                regEx = "^[\\-]?([1-9][0-9]{0," + (maxIntLength - 1) + "}|0)$";
            } else {
                regEx = "^([1-9][0-9]{0," + (maxIntLength - 1) + "}|0)$";
            }
        }

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        String sizeTip = context.getString(IFResourceUtil.getStringId(context, "fr_digital_size_exceeds_allowable_range"));
        String formatTip = context.getString(IFResourceUtil.getStringId(context, "fr_digital_format_incorrect"));
        // Only text that matched the pattern reaches parseDouble. Both bounds are inclusive, so a
        // value equal to minValue or maxValue passes.
        if (m.matches()) {
            double value = Double.parseDouble(text);
            if (value < minValue || value > maxValue) {
                errorMsg += "(" + sizeTip + ")";

                return false;
            } else {
                return true;
            }
        } else {
            errorMsg += "(" + formatTip + ")";

            return false;
        }
    }

    private boolean isValidTime(String text, JSONObject para) {
        String format = para.optString("format", "yyyy-MM-dd");
        long textTime = IFUIHelper.getTimeInMs(format, text);
        long startTime = IFUIHelper.getTimeInMs(format, para.optString("startDate"));
        long endTime = IFUIHelper.getTimeInMs(format, para.optString("endDate"));

        String earlierTip = context.getString(IFResourceUtil.getStringId(context, "fr_input_date_time_earlier"));
        String laterTip = context.getString(IFResourceUtil.getStringId(context, "fr_input_date_time_later"));
        // A bound whose parsed time is zero or negative is ignored, leaving that side of the range
        // open.
        if (startTime > 0 && textTime < startTime) {
            errorMsg += "(" + earlierTip + ")";

            return false;
        }
        if (endTime > 0 &&  textTime > endTime) {
            errorMsg += "(" + laterTip + ")";

            return false;
        }

        // Within bounds, the text still fails when its parse with the rule's format gives zero and
        // a second parse with an empty format also gives zero.
        return textTime != 0 || IFUIHelper.getTimeInMs("", text) != 0;
    }

    private boolean isValidText(String text, String regex) {
        if (IFStringUtils.isNotEmpty(regex)) {
            // matches() requires the whole text to fit the pattern, not just a substring. A
            // malformed regex makes Pattern.compile throw PatternSyntaxException.
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(text);
            if (m.matches()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public String getLastErrorMsg() {
        return errorMsg;
    }
}
