/*
 * Builds a date parameter widget whose kind is picked by a numeric type code: year, year-quarter,
 * year-month, date range or single date. Two static tables turn that code into the editor's
 * initial display mode and its date format. createRenderer reads the config, builds a
 * CoreDateEditor4BI from these tables, then applies the stored value and the localized labels. The
 * stored value is normalized into a JSONObject holding start and end, year/month/day/other parts,
 * or a single millisecond value. The editor is created only when the config has a type key, and
 * otherwise stays null.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.parameter.ui.widget.core.CoreDateEditor4BI;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParaDatePicker4BI extends IFParaBaseEditor {

    private static final String TYPE_YEAR = "1";
    private static final String TYPE_YEAR_QUARTER = "2";
    private static final String TYPE_YEAR_MONTH = "3";
    private static final String TYPE_DATE_RANGE = "4";
    private static final String TYPE_DATE = "7";

    /**
     * Maps a type code to the display mode passed to the editor constructor; a code not listed
     * here looks up as null.
     */
    private static Map<String, Integer> mapType2Mode = new HashMap<String, Integer>();
    /**
     * Maps a type code to the date pattern given to setFormat; year-quarter gets an empty pattern.
     */
    private static Map<String, String> mapType2Format = new HashMap<String, String>();

    static {
        //Mode: 为日期的默认显示模式
        mapType2Mode.put(TYPE_YEAR, 0);
        mapType2Mode.put(TYPE_YEAR_QUARTER, 2);
        mapType2Mode.put(TYPE_YEAR_MONTH, 0);
        mapType2Mode.put(TYPE_DATE_RANGE, 1);
        mapType2Mode.put(TYPE_DATE, 0);
        //Format 为Date型数据的显示格式
        mapType2Format.put(TYPE_YEAR, "yyyy");
        mapType2Format.put(TYPE_YEAR_QUARTER, "");
        mapType2Format.put(TYPE_YEAR_MONTH, "yyyy-MM");
        mapType2Format.put(TYPE_DATE_RANGE, "yyyy-MM-dd");
        mapType2Format.put(TYPE_DATE, "yyyy-MM-dd");
    }

    private CoreDateEditor4BI editor;
    private boolean returnDate;
    /**
     * Normalized initial value built by initParameter. Its keys depend on the type: start and end
     * for ranges, otherwise year/month/day/other or value.
     */
    private JSONObject value;

    public IFParaDatePicker4BI(Context context, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject jsonObject, String viewId, IFParaEditListener editListener) {
        super(context, rhino, scope, jsonObject, viewId, editListener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context rhino, JSONObject jsonObject) {
        initParameter(context, jsonObject);
        // Without a type key no editor is built and null is returned, which is why getFocus and
        // the two init helpers check editor for null.
        if (editor == null && jsonObject.has("type")) {
            editor = new CoreDateEditor4BI(context, mapType2Mode.get(this.type));
            editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            editor.setFormat(mapType2Format.get(type));
            // The value and labels are applied only after the mode and format are set on the new
            // editor.
            initEditorValue();
            initEditorLabel();
        }
        return editor;
    }

    private void initParameter(Context context, JSONObject jsonObject) {
        this.type = jsonObject.optString("type");
        this.returnDate = jsonObject.optBoolean("returnDate");

        // optString returns text in every case: the JSON text of a nested object, a number's
        // digits, or an empty string when the key is missing. So the code first tries to read the
        // value as an object.
        if (jsonObject.optString("value") != null) {
            try {
                this.value = new JSONObject(jsonObject.optString("value"));
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            // A value that is not object text fails to parse and is wrapped instead. A plain
            // millisecond count such as 86400000 becomes {value: 86400000}, and a missing or
            // non-numeric value becomes {value: 0}.
            if (value == null) {
                try {
                    value = new JSONObject();
                    value.put("value", jsonObject.optLong("value"));
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
    }

    private void initEditorValue() {
        if (editor == null) {
            return;
        }
        // A range reads its start and end in milliseconds. A missing or zero bound falls back to
        // the current time, so a config with neither bound shows now to now.
        if (IFComparatorUtils.equals(type, TYPE_DATE_RANGE)) {
            long startDate = 0L;
            long endDate = 0L;
            if (value != null) {
                startDate = value.optLong("start");
                endDate = value.optLong("end");
            }
            if (startDate == 0L) {
                startDate = System.currentTimeMillis();
            }
            if (endDate == 0L) {
                endDate = System.currentTimeMillis();
            }

            editor.setFirstDateValue(startDate);
            editor.setSecondDateValue(endDate);
        } else {
            // Other types prefer the split year/month/day/other fields, and fall back to a single
            // millisecond value. When neither key is present, nothing is set here.
            if (value.has("year")) {
                editor.setFirstDateValue(value.optInt("year"), value.optInt("month"), value.optInt("day"), value.optInt("other"));
            } else if (value.has("value")) {
                editor.setFirstDateValue(value.optLong("value"));
            }
        }
    }

    private void initEditorLabel() {
        if (editor == null) {
            return;
        }
        // Labels come from string resources looked up by name. A range gets one label per bound,
        // every other listed type gets one label, and an unlisted type gets none.
        if (IFComparatorUtils.equals(type, TYPE_DATE_RANGE)) {
            String startValue = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_starting_time"));
            String endValue = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_ending_time"));
            editor.setFirstEditorName(startValue);
            editor.setSecondEditorLabel(endValue);
        } else if (IFComparatorUtils.equals(type, TYPE_YEAR)) {
            String startValue = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_select_year"));
            editor.setFirstEditorName(startValue);
        } else if (IFComparatorUtils.equals(type, TYPE_YEAR_QUARTER)) {
            String startValue = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_select_quarter"));
            editor.setFirstEditorName(startValue);
        } else if (IFComparatorUtils.equals(type, TYPE_YEAR_MONTH)) {
            String startValue = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_select_month"));
            editor.setFirstEditorName(startValue);
        } else if (IFComparatorUtils.equals(type, TYPE_DATE)) {
            String startValue = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_select_day"));
            editor.setFirstEditorName(startValue);
        }
    }

    @Override
    public String getRealValue() {
        return getValue();
    }

    @Override
    public void getFocus() {
        if (editor != null) {
            editor.getFocus();
        }
    }

    public void setValue(long value) {
        // Sets only the first date, given in milliseconds.
        this.editor.setFirstDateValue(value);
    }

    @Override
    public String getValue() {
        // Reads the editor's second date value whatever the type; getRealValue returns the same
        // string.
        return this.editor.getSecondDateValue();
    }

    @Override
    public void reset() {
        this.editor.reset();
    }

    @Override
    public void clean() {
        // Clearing does the same as reset here: both hand over to the editor's own reset.
        this.editor.reset();
    }
}
