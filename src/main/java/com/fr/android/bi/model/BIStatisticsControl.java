/*
 * Models one BI filter control: its name, a fieldType/subType pair that picks the editor and the
 * shape of the value, a server config array, and the value itself. Either constructor normalises
 * the value. List-style string controls then fetch their candidate values through
 * get_dimension_field_value and keep them in originalAllValues, with a one-entry keyword cache for
 * searches. The UI edits the value through editValue, which clears submitted and sets the edited
 * flag. submit sends the value with set_control_value. getTreeNodeCountWithQuery, getEditorOfRow
 * and getValueDescription turn the same value into editor rows and summary text.
 */
package com.fr.android.bi.model;

import com.fr.android.bi.utils.FineBIHelper;
import com.fr.android.bi.utils.FineBIUtils;
import com.fr.android.bi.utils.JSONUtils;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BIStatisticsControl {
    /**
     * Raw control type code from the server options; only the JSON constructor sets it, so
     * controls built from parameters keep 0 and never take submit's tree branch.
     */
    private int type;
    public String name;
    public int fieldType; // 0 数值, 1 字符串, 2 日期, 3 树
    /**
     * Meaning depends on fieldType: for dates, 8, 9 and 10 are described with the year, month and
     * quarter units and 11 is a single date; for strings, 0 and 1 are value lists, 2 and 3 are the
     * empty and not-empty tests, and 4 to 7 are text matches.
     */
    public int subType;
    /**
     * Sent as "config" or "statistics_element"; queryData and synchronizeControlValues call
     * toString on it, so list-shown controls need it non-null.
     */
    public JSONArray field;
    /**
     * A JSONArray of selected strings for list controls or of {value, childs} nodes for trees, a
     * JSONObject with min/max, start/end or year/other keys for range and slice controls, and a
     * String or a raw date value for text and single-date controls.
     */
    public Object value;
    /**
     * Set true only in submit's success callback and cleared by editValue and failed submits;
     * while true, submit returns false and sends nothing.
     */
    public boolean submitted;


    /**
     * Only the JSON constructor sets it; submit's type-12 branch reads "foreignTable" and "config"
     * from it.
     */
    private JSONObject options;

    public static final int EDITOR_COUNT_TWO = 2;

    /**
     * Set by every editValue call and read-and-cleared by isEditedSinceLastCheck.
     */
    private boolean isControlEdited = false;
    /**
     * Keyword of the last queryData call; together with tmpStoredQueryAllValues it forms a
     * single-entry cache.
     */
    private transient String tmpQueryText;
    /**
     * Filled only by the success callback of synchronizeControlValues, so it stays null until the
     * server answers.
     */
    private transient JSONArray originalAllValues; // Control 原来的列表结果集。
    /**
     * Reset to null whenever originalAllValues is refreshed, so the next queryData call rebuilds
     * it.
     */
    private transient JSONArray tmpStoredQueryAllValues; // 可能是临时查询结果

    /**
     * These labels are reloaded from IFInternationalUtil by initStrings at the start of every
     * getValueDescription call.
     */
    private String yearStr;
    private String monthStr;
    private String quarter;
    private String noFilteringCondition;
    private String empty;
    private String notEmpty;

    /**
     * Used both to turn seconds into milliseconds and to build the 20 * KILO argument of the
     * blocking search request.
     */
    public static final int KILO = 1000;
    public static final int HUNDRED = 100;
    public static final int DERTA_INT = 92;
    // 时间
    public static final int MINUTES_OF_HOUR = 60;
    public static final int HOURS_OF_DAY = 24;

    public static final int DAYS_OF_YEAR = 365;
    public static final int FEBURARY = 2;
    public static final int MARCH = 3;
    public static final int APRIL = 4;
    public static final int MAY = 5;
    public static final int JUNE = 6;
    public static final int JULY = 7;
    public static final int AUGUST = 8;
    public static final int SEPTEMBER = 9;
    public static final int OCTOBER = 10;
    public static final int NOVEMBER = 11;
    public static final int DECEMBER = 12;
    public static final int DAYS_OF_MONTH_31 = 31;
    public static final int DAYS_OF_MONTH_30 = 30;
    public static final int DAYS_OF_FEB_29 = 29;
    public static final int DAYS_OF_FEB_28 = 28;
    /**
     * Divisor of the Gregorian leap-year exception checked in getLastDayInYear.
     */
    public static final int YEAR_EX = 400;

    private BIStatisticsControl() {

    }

    /**
     * Leaves type at 0 and options null. A null value defaults to an empty JSONArray for list
     * controls, an empty String for input-style controls, and an empty JSONObject otherwise.
     */
    public BIStatisticsControl(String name, int fieldType, int subType, JSONArray field, Object value) {
        this.name = name;
        this.fieldType = fieldType;
        this.subType = subType;
        this.field = field;
        this.value = value;
        if (this.value == null) {
            if (this.isShownAsList()) {
                this.value = new JSONArray();
            } else if (!this.isShownAsInput()) {
                this.value = new JSONObject();
            } else {
                this.value = "";
            }
        }
        // originalAllValues is still null here, so synchronizeControlValues is called for every
        // control; it returns at once unless the control is shown as a list.
        if (this.isShownAsList() || this.originalAllValues == null) {
            this.synchronizeControlValues();
        }
    }

    /**
     * Maps the server type code to a fieldType/subType pair: 1→(2,8), 2→(2,10), 3→(2,9), 4→(2,0),
     * 5→(0,0), 6→(1,0), 7→(2,11), 12→(3,12). Any other code leaves both at 0, a numeric range.
     * Throws JSONException when "name" or "type" is missing.
     */
    public BIStatisticsControl(JSONObject options) throws JSONException {
        this.options = options;
        this.name = options.getString("name");
        this.type = options.getInt("type");
        switch (type) {
            case 1:
                this.fieldType = 2;
                this.subType = 8;
                break;
            case 2:
                this.fieldType = 2;
                this.subType = 10;
                break;
            case 3:
                this.fieldType = 2;
                this.subType = 9;
                break;
            case 4:
                this.fieldType = 2;
                this.subType = 0;
                break;
            case 5:
                this.fieldType = 0;
                this.subType = 0;
                break;
            case 6:
                this.fieldType = 1;
                this.subType = 0;
                break;
            case 7:
                this.fieldType = 2;
                this.subType = 11;
                break;
            case 12:
                this.fieldType = 3;
                this.subType = 12;
                break;
            default:
                break;
        }
        this.value = options.opt("value");

        // The server sends a tree selection as nested objects keyed by node name, e.g.
        // {"A":{"B":{}}}; it becomes [{"value":"A","childs":[{"value":"B","childs":[]}]}], the
        // form handleResult and editValue use.
        if (this.fieldType == 3 && this.value instanceof JSONObject) {
            this.value = traceTreeNode((JSONObject) this.value);
        }
        // A numeric range arriving as start/end is renamed to the min/max keys that editValue,
        // getEditorOfRow and handleResult read, e.g. {"start":1,"end":5} becomes
        // {"min":1,"max":5}; any other keys are dropped.
        if (this.value instanceof JSONObject && this.fieldType == 0 &&
                this.subType == 0) {
            JSONObject value = (JSONObject) this.value;
            if (value.has("start") || value.has("end")) {
                JSONObject valueDic = new JSONObject();
                if (value.has("start")) {
                    valueDic.put("min", value.get("start"));
                }
                if (value.has("end")) {
                    valueDic.put("max", value.get("end"));
                }
                this.value = valueDic;
            }
        }
        // An empty String or a missing value becomes an empty JSONArray for list controls and an
        // empty JSONObject for every other control, including input-style ones.
        if (this.value instanceof String ? IFStringUtils.isEmpty((String) this.value) :
                this.value == null) {
            if (this.isShownAsList()) {
                this.value = new JSONArray();
            } else {
                this.value = new JSONObject();
            }
        }
        // optJSONArray yields null when "config" is absent or is not an array.
        this.field = options.optJSONArray("config");
        if (this.isShownAsList() || this.originalAllValues == null) {
            this.synchronizeControlValues();
        }
    }

    @Override
    public int hashCode() {
        // Each part is multiplied by 33 and summed; JSONArray and JSONObject values are hashed by
        // content through JSONUtils, and name must be non-null.
        int value = this.name.hashCode() * 33 +
                this.fieldType * 33 +
                this.subType * 33;
        if (this.value != null) {
            if (this.value instanceof JSONArray) {
                value += JSONUtils.hashOfArray((JSONArray) this.value) * 33;
            } else if (this.value instanceof JSONObject) {
                value += JSONUtils.hashOfDictionary((JSONObject) this.value) * 33;
            } else {
                value += this.value.hashCode() * 33;
            }
        }

        return value;
    }

    public boolean deleteControl() {
        // Sends remove_control with the session and control name; the callback ignores the
        // outcome, so the method reports true whatever the server does.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", IFContextManager.bisessionID);
        params.put("name", this.name);
        // 返回值暂不处理
        IFNetworkHelper.loadTextString(IFContextManager.getBaseServerURL(), "fr_bi_dezi", "remove_control", params, new Callback<String>() {
            @Override
            public void load(String value) {

            }

            @Override
            public void loadFail() {

            }
        });
        return true;
    }

    public boolean isEditedSinceLastCheck() {
        // Read-and-clear: a second call with no editValue in between returns false.
        boolean isEditedValue = this.isControlEdited;
        this.isControlEdited = false;
        return isEditedValue;
    }

    public boolean submit() {
        // The true returned below only means a request was attempted; submitted changes only when
        // the callback runs.
        if (submitted) {
            return false;
        }

        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("sessionID", IFContextManager.bisessionID);
            params.put("name", this.name);
            // Non-tree controls send the toJSONObject form with the mobile flag. Type 12 can only
            // come from the JSON constructor, so options is set here and supplies the raw config
            // string and foreignTable alongside the value.
            if (this.type != 12) {
                JSONObject configInfo = toJSONObject();
                params.put("ismobile", "true");
                params.put("config", configInfo.toString());
            } else {
                JSONObject valueMap = new JSONObject();
                valueMap.put("value", this.value);
                valueMap.put("type", this.type);
                JSONObject tmp = options.optJSONObject("foreignTable");
                valueMap.put("foreignTable", tmp);

                params.put("value", valueMap.toString());
                params.put("config", options.optString("config"));
            }
            IFNetworkHelper.loadTextString(IFContextManager.getBaseServerURL(), "fr_bi_dezi", "set_control_value", params, new Callback<String>() {
                @Override
                public void load(String value) {
                    submitted = true;
                }

                @Override
                public void loadFail() {
                    submitted = false;
                }
            });
        } catch (Exception e) {
            // Any exception while building the request, such as a JSONException from put, is
            // logged and leaves submitted false, yet submit still returns true.
            IFLogger.error(e.getMessage());
            submitted = false;
        }
        return true;
    }

    /**
     * 将部分控件的subtype转为web端可识别的类型。
     *
     * @return web端识别的subtype
     */
    private int getFixWebSubType() {
        // Subtypes 8 to 11 are checked first by subType alone: 8 and 11 map to 7, 9 and 10 to 0.
        // String controls then swap the pairs 2↔4 and 3↔5, and all other subtypes pass through
        // unchanged.
        if (isSimpleDateControl()) {
            if (subType == 8 ||
                    subType == 11) {
                return 7;
            }
            return 0;
        }
        if (fieldType == 1) {
            if (subType == 2) {
                return 4;
            } else if (subType == 3) {
                return 5;
            } else if (subType == 4) {
                return 2;
            } else if (subType == 5) {
                return 3;
            }
        }
        return subType;
    }

    /**
     * 创建缓存对象
     *
     * @return 创建的缓存对象
     */
    public JSONObject createDiskCache() {
        // Holds both the web type from getFixWebSubType and the local subType. With org.json a
        // null value or field removes the key rather than storing null.
        JSONObject json = new JSONObject();
        try {
            json.put("field_type", this.fieldType);
            json.put("type", getFixWebSubType());
            json.put("subtype", this.subType);
            json.put("value", this.value);
            json.put("name", this.name);
            json.put("statistics_element", this.field);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }

        return json;
    }

    public JSONObject toJSONObject() {
        // Starts from the disk-cache form and re-codes date-slice subtypes: 11 drops "subtype",
        // 8→1, 9→2, 10→3. A year control (8) is therefore sent as type 7 and subtype 1, a quarter
        // control (10) as type 0 and subtype 3.
        JSONObject res = createDiskCache();
        try {
            if (this.subType == 11) {
                res.remove("subtype");
            } else if (this.subType == 8) {
                res.put("subtype", 1);
            } else if (this.subType == 9) {
                res.put("subtype", 2);
            } else if (this.subType == 10) {
                res.put("subtype", 3);
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return res;
    }

    /**
     * 遍历树控件"节点数据格式转换"
     *
     * @return JSONArray 转化后的节点数据
     */
    private JSONArray traceTreeNode(JSONObject valueOriginal) {
        // Each key becomes one node whose childs come from recursing into that key's object; a key
        // whose value is not a JSONObject makes getJSONObject throw, and that node is logged and
        // skipped. Node order follows keys() iteration.
        Iterator<String> it = valueOriginal.keys();
        JSONArray array = new JSONArray();
        while (it.hasNext()) {
            String key = it.next();
            JSONObject newObject = new JSONObject();
            try {
                newObject.put("value", key);
                newObject.put("childs", traceTreeNode(valueOriginal.getJSONObject(key)));
                array.put(newObject);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
        return array;
    }

    /**
     * 是否是简单日期控件（字符串、年、季度或月）
     *
     * @return true - 是
     */
    public boolean isSimpleDateControl() {
        // Only subType is tested, so these codes count as simple dates whatever the fieldType.
        return this.subType == 11 ||
                this.subType == 10 ||
                this.subType == 9 ||
                this.subType == 8;
    }

    /**
     * 返回是否将它的值列表展示，这种类型的控件是可以搜索的。
     */
    public boolean isShownAsList() {
        // Only these controls fetch candidate values and answer keyword searches; queryData and
        // synchronizeControlValues return early for all others.
        return this.fieldType == 1 &&
                (this.subType == 0 ||
                        this.subType == 1);
    }

    public boolean isShownAsInput() {
        // Used by the parameter constructor to pick an empty String as the default value; subType
        // 11 is not included.
        return this.fieldType == 2 &&
                (this.subType == 8 ||
                        this.subType == 10 ||
                        this.subType == 9) ||
                this.fieldType == 1 &&
                        (this.subType == 7 ||
                                this.subType == 6 ||
                                this.subType == 4 ||
                                this.subType == 5
                        );
    }

    private JSONArray cleanDataByRemovingSelectedValue(JSONArray src) throws JSONException {
        // Every src entry must be a JSONObject with a "value" key, and this.value must be a
        // JSONArray. A null src gives an empty result. For example, src
        // [{"value":"a"},{"value":"b"}] with selection ["a"] gives ["b"].
        JSONArray dst = new JSONArray();
        for (int i = 0; src != null && i < src.length(); i++) {
            JSONObject currentValue = src.getJSONObject(i);
            if (JSONUtils.jsonArrayIndexOf((JSONArray) this.value, currentValue.get("value")) < 0) {
                dst.put(currentValue.get("value"));
            }
        }
        return dst;
    }

    /**
     * 按关键字临时查询，返回去掉已选值之后的结果。
     */
    private JSONArray queryData(String queryValue) throws JSONException {
        // Returns null for non-list controls. A repeated keyword reuses the stored result but
        // filters it again, because the selection may have changed since. An empty keyword uses
        // originalAllValues, which is null and yields an empty array before the first sync.
        if (!isShownAsList()) {
            return null;
        }
        if (queryValue == null) {
            queryValue = "";
        }

        if (IFComparatorUtils.equals(queryValue, tmpQueryText) && tmpStoredQueryAllValues != null) {
            return cleanDataByRemovingSelectedValue(tmpStoredQueryAllValues);
        }
        tmpQueryText = queryValue;
        if (tmpQueryText.length() == 0) {
            tmpStoredQueryAllValues = this.originalAllValues;
            return cleanDataByRemovingSelectedValue(tmpStoredQueryAllValues);
        }
        String configDesc = this.field.toString();
        int selectorType = this.subType;
        // isShownAsList already guarantees fieldType 1, so the search always sends type 6.
        if (this.fieldType == 1) {
            selectorType = 6;
        }
        String url = FineBIHelper.appendUrlToCurrentServerUrl("?op=fr_bi_dezi&cmd=get_dimension_field_value");

        Map<String, String> params = new HashMap<String, String>();
        params.put("config", configDesc);
        params.put("type", String.valueOf(selectorType));
        params.put("sessionID", IFContextManager.bisessionID);
        params.put("name", this.name);
        params.put("keyword", queryValue);

        // A blocking POST that passes 20 * KILO, i.e. 20000, as its last argument; a null response
        // clears both cache fields so the next call with the same keyword retries the request.
        String responseText = FineBIUtils.postWithUrl(url, params, 20 * KILO);
        if (responseText == null) {
            tmpQueryText = null;
            tmpStoredQueryAllValues = null;
        } else {
            tmpStoredQueryAllValues = new JSONArray(responseText);
        }
        return cleanDataByRemovingSelectedValue(tmpStoredQueryAllValues);
    }

    public void synchronizeControlValues() {
        // Refresh with no caller notification.
        synchronizeControlValues(null);
    }

    public void synchronizeControlValues(final Callback<JSONArray> callback) {
        // Always searches with an empty keyword to get the full value list. On success it replaces
        // originalAllValues and drops the stored query result so queryData refetches; on failure
        // the old values stay and only the callback hears of it.
        if (!isShownAsList()) {
            return;
        }

        String configDesc = this.field.toString();
        int selectorType = 6;
        Map<String, String> params = new HashMap<String, String>();
        params.put("config", configDesc);
        params.put("type", String.valueOf(selectorType));
        params.put("sessionID", IFContextManager.bisessionID);
        params.put("name", this.name);
        params.put("keyword", "");

        IFNetworkHelper.loadJSONArrayAsync(IFContextManager.getBaseServerURL(), "fr_bi_dezi", "get_dimension_field_value", params, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray value) {
                originalAllValues = value;
                tmpStoredQueryAllValues = null;
                if (callback != null) {
                    callback.load(value);
                }
            }

            @Override
            public void loadFail() {
                if (callback != null) {
                    callback.loadFail();
                }
            }
        });

    }

    private String getUnitName() {
        if (subType == 8) {
            return IFInternationalUtil.getString("fr_yy");
        }
        if (subType == 9) {
            return IFInternationalUtil.getString("fr_mm");
        }
        if (subType == 10) {
            return IFInternationalUtil.getString("fr_quarter");
        }
        return "";
    }

    /**
     * Returns the number of days in the 1-based month of the given year, or -1 for a month outside
     * 1 to 12; leap years follow the Gregorian rule, so year 2000 gives 29 for February and 1900
     * gives 28.
     */
    private static final int getLastDayInYear(int year, int month) {
        switch (month) {
            case 1:
                return BIStatisticsControl.DAYS_OF_MONTH_31;
            case BIStatisticsControl.FEBURARY:
                if ((year % 4 == 0 && year % 100 != 0) || (year % BIStatisticsControl.YEAR_EX == 0)) {
                    return BIStatisticsControl.DAYS_OF_FEB_29;
                } else {
                    return BIStatisticsControl.DAYS_OF_FEB_28;
                }
            case BIStatisticsControl.MARCH:
                return BIStatisticsControl.DAYS_OF_MONTH_31;
            case BIStatisticsControl.APRIL:
                return BIStatisticsControl.DAYS_OF_MONTH_30;
            case BIStatisticsControl.MAY:
                return BIStatisticsControl.DAYS_OF_MONTH_31;
            case BIStatisticsControl.JUNE:
                return BIStatisticsControl.DAYS_OF_MONTH_30;
            case BIStatisticsControl.JULY:
                return BIStatisticsControl.DAYS_OF_MONTH_31;
            case BIStatisticsControl.AUGUST:
                return BIStatisticsControl.DAYS_OF_MONTH_31;
            case BIStatisticsControl.SEPTEMBER:
                return BIStatisticsControl.DAYS_OF_MONTH_30;
            case BIStatisticsControl.OCTOBER:
                return BIStatisticsControl.DAYS_OF_MONTH_31;
            case BIStatisticsControl.NOVEMBER:
                return BIStatisticsControl.DAYS_OF_MONTH_30;
            case BIStatisticsControl.DECEMBER:
                return BIStatisticsControl.DAYS_OF_MONTH_31;
            default:
                return -1;
        }
    }

    private static final String dealWithStartEndTimeDiertaData(Object data) throws JSONException {
        // A JSONObject with no keys reads as "no filter". {"number":0} means today, unit and type
        // without number pick a period boundary through initComponents, and all three shift from
        // now. Any other value is parsed as epoch milliseconds, and Long.valueOf throws for
        // non-numeric text.
        if (data == null) {
            return null;
        }
        Date date = null;
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            if (json.names() == null) {
                return IFInternationalUtil.getString("fr_no_filtering_condition");
            }
            if (json.has("number") && json.getInt("number") == 0) {
                date = new Date();
            } else if (!json.has("number") && json.has("unit") && json.has("type")) {
                Calendar calendar = initComponents(json);
                date = new Date(calendar.getTimeInMillis());
            } else if (json.has("number") && json.has("unit") && json.has("type")) {
                int number = json.getInt("number");
                int unit = json.getInt("unit");
                int type = json.getInt("type");
                // type 0 moves back in time and any other type moves forward.
                int opt = (type == 0) ? -1 : 1;
                // getDerta returns a long, so the product is computed in long arithmetic; for
                // example number 3, unit 4, type 0 gives now minus 3 × 86400 × 1000 ms, three days
                // earlier.
                date = new Date(new Date().getTime() + opt * number * getDerta(unit) * KILO);
            }
        } else {
            date = new Date(Long.valueOf(data.toString()));
        }

        // Formatted in the default time zone, matching the Calendar used by initComponents.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    private static Calendar initComponents(JSONObject json) {
        int unit = json.optInt("unit");
        int type = json.optInt("type");
        // Starts from the current moment and keeps its time of day. Unit 0 is the year, 1 the
        // quarter and 2 the month; type 0 picks the first day and any other type the last. Other
        // units return the current moment unchanged.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        if (unit == 0) {
            // 当年
            if (type == 0) {
                // 当年第一天
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.set(Calendar.DATE, 1);
            } else {
                // 当年的最后一天
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                // getActualMaximum is read after the month is set to December, so it gives 31.
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            }
        } else if (unit == 1) {
            // 当季度
            int season = calendar.get(Calendar.MONTH) / 3 + 1;
            if (type == 0) {
                // 当季度的第一天
                calendar.set(Calendar.MONTH, (season - 1) * 3);
                calendar.set(Calendar.DATE, 1);
            } else {
                // 当季度的最后一天
                int month = season * 3;
                // Setting the day to 1 before changing the month keeps a day such as the 31st from
                // rolling past the shorter target month; for quarter 2 the month then becomes
                // index 5 and the day 30, giving June 30.
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DATE, getLastDayInYear(calendar.get(Calendar.YEAR),
                        month));
            }

        } else if (unit == 2) {
            // 当月
            if (type == 0) {
                // 当月的第一天
                calendar.set(Calendar.DATE, 1);
            } else {
                // 当月的最后一天
                calendar.set(Calendar.DATE, getLastDayInYear(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1));
            }
        }
        return calendar;
    }

    /**
     * 获取筛选控件描述的文字
     */
    public String getValueDescription() throws JSONException {
        // subType 2 and 3 are checked before fieldType. Then string lists are joined, string
        // matches get a prefix, and simple dates are formatted. Everything else, meaning numeric
        // ranges, date ranges and trees, goes through handleResult.
        this.initStrings();
        String result = "";
        if (this.subType == 2) {
            result = this.empty;
        } else if (this.subType == 3) {
            result = this.notEmpty;
        } else if (this.fieldType == 1) {
            if (this.subType == 0 ||
                    this.subType == 1) {
                String prefix = "";
                result = handleResultStringNormal(prefix);
            } else if (this.subType == 4 ||
                    this.subType == 5 ||
                    this.subType == 6 ||
                    this.subType == 7) {
                String prefix = "";
                result = handleResultString(prefix);
            }
        } else if (this.isSimpleDateControl()) {
            if (this.value == null) {
                result = this.noFilteringCondition;
            } else if (this.subType == 11) {
                // A single-date control formats its value through dealWithStartEndTimeDiertaData
                // unless the value is an empty String.
                if (this.value instanceof String && ((String) this.value).length() == 0) {
                    result = this.noFilteringCondition;
                } else {
                    result = dealWithStartEndTimeDiertaData(this.value);
                }
            } else if (this.value instanceof String && ((String) this.value).length() == 0) {
                result = this.noFilteringCondition;
            } else {
                // Year/month/quarter values hold "year" and "other". Months are stored 0-based and
                // shown 1-based, so year Y with other 2 in a month control reads Y, the year unit,
                // 3 and then the month unit. A year control shows only the year part.
                JSONObject jsonValue = (JSONObject) this.value;
                int year = jsonValue.optInt("year");
                int other = jsonValue.optInt("other");
                if (year == 0 && other == 0) {
                    result = this.noFilteringCondition;
                } else {
                    if (this.subType == 9) {
                        other += 1;
                    }
                    result = String.valueOf(year) + this.yearStr;
                    if (this.subType == 10 ||
                            this.subType == 9) {
                        result += String.valueOf(other) +
                                (this.subType == 10 ? this.quarter : this.monthStr);
                    }
                }
            }
        } else {
            String prefix = "";
            result = handleResult(prefix);
        }
        return result;
    }

    private void initStrings() {
        yearStr = IFInternationalUtil.getString("fr_yy");
        monthStr = IFInternationalUtil.getString("fr_mm");
        quarter = IFInternationalUtil.getString("fr_quarter");
        noFilteringCondition = IFInternationalUtil.getString("fr_no_filtering_condition");
        empty = IFInternationalUtil.getString("fr_empty");
        notEmpty = IFInternationalUtil.getString("fr_not_empty");
    }

    /**
     * Joins the selected strings with commas; subType 1 puts the not-belong label and a space
     * first, e.g. ["a","b"] becomes that label followed by " a,b". A missing or empty array gives
     * the no-filter label.
     */
    private String handleResultStringNormal(String prefix) {
        String result;
        String nofilter = IFInternationalUtil.getString("fr_no_filtering_condition");
        String nobelong = IFInternationalUtil.getString("fr_not_belong_to");
        JSONArray text = this.value instanceof JSONArray ? (JSONArray) this.value : null;
        if (this.value == null || text == null || text.length() == 0) {
            result = nofilter;
        } else {
            result = this.subType == 1 ? nobelong + " " : "";
            for (int i = 0; i < text.length(); i++) {
                result += text.optString(i);
                if (i != text.length() - 1) {
                    result += ",";
                }
            }
        }
        return result;
    }

    private String handleResultString(String prefix) {
        String result;
        // A non-String or empty value shows the fixed label. Otherwise subType 4, 5 and 6 get the
        // contains, not-contains and start-with labels, and any other subType gets the end-with
        // label.
        String text = this.value instanceof String ? (String) this.value : "";
        if (this.value == null || text.length() == 0) {
            result = "\u5168\u90e8";
        } else {
            String pref = this.subType == 4 ?
                    IFInternationalUtil.getString("fr_contains_characters") + " " :
                    this.subType == 5 ?
                            IFInternationalUtil.getString("fr_not_contains_characters") + " " :
                            this.subType == 6 ?
                                    IFInternationalUtil.getString("fr_start_with") + " " : IFInternationalUtil.getString("fr_end_with") + " ";
            result = prefix + pref + text;
        }
        return result;
    }

    private String handleResult(String prefix) {
        String noLimitation;
        // The no-filter label stays the result unless the value yields something to show.
        String result = IFInternationalUtil.getString("fr_no_filtering_condition");
        if (this.value instanceof JSONObject) {
            Object start = null;
            Object end = null;
            JSONObject json = (JSONObject) this.value;
            // Numeric ranges read min/max. Date ranges read start/end and format each with
            // dealWithStartEndTimeDiertaData. A JSONObject value of any other fieldType leaves
            // both ends null.
            if (this.fieldType == 0) {
                start = json.opt("min");
                end = json.opt("max");
            } else if (this.fieldType == 2) {
                start = json.opt("start");
                end = json.opt("end");
                try {
                    start = dealWithStartEndTimeDiertaData(start);
                    end = dealWithStartEndTimeDiertaData(end);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
            // A missing end is shown with the no-limitation label, e.g. {"min":1} reads "1~"
            // followed by that label.
            if (start != null || end != null) {
                noLimitation = IFInternationalUtil.getString("fr_no_limitation");
                result = prefix + (start != null ? start.toString() : noLimitation);
                result += "~";
                result += (end != null ? end.toString() : noLimitation);
            }
        } else if (this.value instanceof JSONArray) {
            // Tree selections list every leaf path, with paths separated by ";" and nodes by ",",
            // the same text format convertValue4Tree parses.
            List<String> path = traverseJSONArrayResult((JSONArray) this.value);
            if (path != null && !path.isEmpty()) {
                result = prefix;
                for (String s : path) {
                    result += s;
                    result += ";";
                }
                if (!path.isEmpty()) {
                    // Drops the final ";" appended after the last path.
                    result = result.substring(0, result.length() - 1);
                }
            }
        } else if (this.value != null) {
            // Any other non-null value shows only the empty prefix.
            result = prefix;
        }

        return result;
    }

    /**
     * 遍历处理节点,重组数据结构(类似树形)
     *
     * @param array 节点数据
     */
    private List<String> traverseJSONArrayResult(JSONArray array) {
        // Flattens the node tree into one comma-joined path per leaf, depth first. For example
        // [{"value":"A","childs":[{"value":"B"},{"value":"C"}]},{"value":"D"}] gives
        // ["A,B","A,C","D"]. A node whose childs array is empty counts as a leaf.
        if (array == null) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        int arrayLen = array.length();
        for (int i = 0; i < arrayLen; i++) {
            JSONObject nodeInfo = array.optJSONObject(i);
            JSONArray childs = nodeInfo.optJSONArray("childs");
            String currentValue = nodeInfo.optString("value");
            if (childs != null && childs.length() > 0) {
                List<String> temp = traverseJSONArrayResult(childs);
                int tempLen = temp.size();
                for (int j = 0; j < tempLen; j++) {
                    temp.set(j, currentValue + "," + temp.get(j));
                }
                result.addAll(temp);
            } else {
                result.add(currentValue);
            }
        }
        return result;
    }

    /**
     * 返回节点的数目，考虑到这个节点可能需要被展开，可能需要考虑搜索条件的展开。
     *
     * @param keyword 搜索条件
     * @return 节点的数目
     */
    public int getTreeNodeCountWithQuery(String keyword) {
        // Row counts per editor: a single date gives one row, year plus month or quarter two, a
        // numeric or date range two. A string list gives its selected values followed by its
        // current search results, the same row order putValue uses. Other subtypes give one row.
        int value = 1;
        if (this.subType == 11) {
            value = 1;
        } else if (this.subType == 10
                || this.subType == 9) {
            value = 2;
        } else if (this.subType == 0 ||
                this.subType == 1) {
            if (this.fieldType == 1) {
                try {
                    // queryData already drops values that are selected, so no row is counted
                    // twice.
                    int queryDataLength = this.queryData(keyword).length();
                    int inputLength = ((JSONArray) this.value).length();
                    value = queryDataLength + inputLength;
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                    // 出现异常时只返回已选值的数目
                    value = ((JSONArray) this.value).length();
                }
            } else {
                value = 2;
            }
        }
        return value;
    }

    public boolean isRowSelectable() {
        // Rows can be selected only for list-style controls (0, 1) and the single-date control
        // (11).
        return this.subType == 0 ||
                this.subType == 1 ||
                this.subType == 11;
    }

    /**
     * 编辑控件的值。
     *
     * @param value  存储的新值
     * @param addInt addInt为true表示是首个editor的onblur事件（通常是min,start,year），
     *               否则表示是第二个editor的onblur事件（通常是max,end,other, 点击"添加"事件也算）
     */
    public void editValue(Object value, boolean addInt) throws JSONException {
        // Numeric ranges expect a String or null, and an empty value removes min or max while a
        // set value also marks that end closed. String lists remove the value when addInt is true
        // and otherwise append it without a duplicate check. Date ranges expect a Long, with null
        // or 0 removing start or end.
        if (this.subType == 4 ||
                this.subType == 5 ||
                this.subType == 6 ||
                this.subType == 7) { // 单editor
            this.value = value;
        } else if (this.subType == 0 ||
                this.subType == 1) {
            if (this.fieldType == 0) { // 数值类型
                JSONObject jsonValue = (JSONObject) this.value;
                if (value == null || ((String) value).length() == 0) {
                    // 移除这个index对应的min或者max
                    jsonValue.remove(addInt ? "min" : "max");
                } else { // 设置最新值
                    jsonValue.put(addInt ? "min" : "max", value);
                    jsonValue.put(addInt ? "closemin" : "closemax", true);
                }
            } else if (this.fieldType == 1) { // 字符串类型
                if (addInt) { // 删除操作
                    this.value = JSONUtils.removeFromJSONArray((JSONArray) this.value, value);
                } else { // 添加操作
                    ((JSONArray) this.value).put(value);
                }
            } else { // 时间类型
                JSONObject jsonValue = (JSONObject) this.value;
                if (value == null || ((Long) value).longValue() == 0) { // 移除属性
                    jsonValue.remove(addInt ? "start" : "end");
                } else {
                    jsonValue.put(addInt ? "start" : "end", value);
                }
            }
        } else if (this.subType == 10 ||
                this.subType == 8 ||
                this.subType == 9) { // 日期切片
            // Year/month/quarter input arrives as text. An empty String placeholder is first
            // replaced by an object, and an empty input removes the key.
            if (this.value instanceof String) {
                this.value = new JSONObject();
            }
            JSONObject jsonValue = (JSONObject) this.value;
            String stringValue = (String) value;
            if (stringValue.length() == 0) {
                jsonValue.remove(addInt ? "year" : "other");
            } else {
                if (addInt) {
                    jsonValue.put("year", Integer.valueOf(stringValue));
                } else {
                    // Months are typed 1-based and stored 0-based, so "3" is stored as 2;
                    // Integer.valueOf throws NumberFormatException for non-numeric text.
                    jsonValue.put("other", Integer.valueOf(stringValue).intValue() - (this.subType == 9 ? 1 : 0));
                }
            }
        } else if (this.subType == 11) {
            this.value = value;
        } else if (this.subType == 12) {
            // Tree input is path text such as "A,B;A,C"; null or blank text makes the value null.
            this.value = convertValue4Tree(value == null ? null : value.toString());
        }
        // These run after every branch, and also when no subType matched.
        this.submitted = false;
        this.isControlEdited = true;
    }

    private JSONArray convertValue4Tree(String value) {
        // Each ";"-separated line is one path of ","-separated node names. Existing nodes are
        // reused by name, so shared prefixes merge: "A,B;A,C" gives
        // [{"value":"A","childs":[{"value":"B","childs":[]},{"value":"C","childs":[]}]}]. Every
        // node gets a childs array, empty for leaves.
        if (IFStringUtils.isEmpty(value) || IFStringUtils.isBlank(value)) {
            return null;
        }
        String[] nodelines = value.split(";");
        JSONArray root = new JSONArray();

        for (String line : nodelines) {
            String[] nodes = line.split(",");
            JSONArray currentRoot = root;
            for (String memberRef : nodes) {
                // getNodeByName returns -1 for an empty name, so an empty segment always creates a
                // new node.
                int index = getNodeByName(currentRoot, memberRef);
                JSONObject nodeToGrow;
                if (index >= 0) {
                    nodeToGrow = currentRoot.optJSONObject(index);
                } else {
                    nodeToGrow = new JSONObject();
                    try {
                        nodeToGrow.put("value", memberRef);
                        currentRoot.put(nodeToGrow);
                    } catch (JSONException e) {
                        IFLogger.error(e.getMessage());
                    }
                }
                JSONArray childs = nodeToGrow.optJSONArray("childs");
                if (childs == null) {
                    childs = new JSONArray();
                    try {
                        nodeToGrow.put("childs", childs);
                    } catch (JSONException e) {
                        IFLogger.error(e.getMessage());
                    }
                }
                currentRoot = childs;
            }
        }
        return root;

    }

    private int getNodeByName(JSONArray array, String text) {
        // Linear search that returns the first node whose "value" equals text, or -1 for empty
        // text, an empty array or no match.
        if (IFStringUtils.isEmpty(text) || array.length() == 0) {
            return -1;
        }
        int counter = array.length();
        for (int i = 0; i < counter; i++) {
            if (IFComparatorUtils.equals(text, array.optJSONObject(i).optString("value"))) {
                return i;
            }
        }
        return -1;
    }

    public Map<String, Object> getEditorOfRow(int index, String keyword) throws JSONException {
        // Describes the editor for one row: the control's type and subtype, the current value, and
        // an identifier. For numeric rows the identifier is a Boolean, true for row 0, min, and
        // false for max; date rows use the row index; list rows use whether the row is a selected
        // value.
        Map<String, Object> editor = new HashMap<String, Object>();
        // 需要一部分的属性进行判断
        editor.put("type", this.fieldType);
        editor.put("subtype", this.subType);
        if (this.fieldType == 0) {
            String index2KeyText = index == 0 ? "min" : "max";
            // A missing key leaves "value" out; getInt throws JSONException if the stored value is
            // not numeric.
            if (((JSONObject) this.value).has(index2KeyText)) {
                editor.put("value", ((JSONObject) this.value).getInt(index2KeyText));
            }
            editor.put("identifier", index == 0 ? true : false);
        } else if (this.fieldType == 2) {
            if (this.isSimpleDateControl()) { // 简单日期控件
                if (this.subType == 11) { // 字符串样式的日期控件
                    // A single date puts only its formatted text, with no identifier.
                    String text = dealWithStartEndTimeDiertaData(this.value);
                    editor.put("value", text);
                } else { // 年、季度或者月
                    String valueStr;
                    if (this.value instanceof String && ((String) this.value).isEmpty()) {
                        valueStr = "";
                    } else {
                        JSONObject jsonValue = (JSONObject) this.value;
                        if (jsonValue.optInt("year") == 0 && jsonValue.optInt("other") == 0) {
                            valueStr = ""; //为初次加载或者没存到属性的时候
                        } else {
                            // Row 0 is the year and row 1 the stored "other", turned back into a
                            // 1-based month by adding 1.
                            valueStr = index == 0 ? String.valueOf(jsonValue.optInt("year")) : String.valueOf(jsonValue.optInt("other") + (this.subType == 9 ? 1 : 0));
                        }
                    }
                    editor.put("identifier", index);
                    editor.put("value", valueStr);
                }
            } else { // 起止日期
                String key = index == 0 ? "start" : "end";
                // A missing start or end gives a null text value, since
                // dealWithStartEndTimeDiertaData returns null for null.
                String text = dealWithStartEndTimeDiertaData(((JSONObject) this.value).has(key) ? ((JSONObject) this.value).get(key) : null);
                editor.put("identifier", index);
                editor.put("value", text);
            }

        } else {
            putValue(index, keyword, editor);
        }
        return editor;
    }

    private void putValue(int index, String keyword, Map<String, Object> editor) {
        // For list controls, rows below the selected count show selected values and later rows
        // show search results offset by that count; with 2 selected, row 3 is search result 1. Any
        // read error shows an empty string. Other controls show the value's toString with
        // identifier false.
        String text;
        boolean isOriginalItem;
        if (this.subType == 0 || this.subType == 1) {
            int originalItemSize = ((JSONArray) this.value).length();
            if (index < originalItemSize) {
                try {
                    text = ((JSONArray) this.value).getString(index);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                    text = "";
                }
            } else {
                try {
                    JSONArray array = this.queryData(keyword);
                    text = array.getString(index - originalItemSize);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                    text = "";
                }
            }
            isOriginalItem = (index < originalItemSize);
        } else {
            text = (this.value).toString();
            isOriginalItem = false;
        }
        editor.put("identifier", isOriginalItem);
        editor.put("value", text);
    }

    public JSONObject getOptions() {
        // Null for controls built with the parameter constructor.
        return options;
    }

    private static long getDerta(int unit) {
        // Seconds per relative-date unit: 365 days for unit 0, 92 for 1, 30 for 2, 7 for 3 and 1
        // for 4; any other unit gives 0, so the offset collapses to the current moment.
        if (unit == 0) {
            return 365 * 86400L;
        } else if (unit == 1) {
            return 92 * 86400L;
        } else if (unit == 2) {
            return 30 * 86400L;
        } else if (unit == 3) {
            return 7 * 86400L;
        } else if (unit == 4) {
            return 86400L;
        }
        return 0;
    }
}
