/*
 * Builds a date-time parameter widget from its JSON config. initParameter works out the format,
 * the allowed start and end dates and an initial time in milliseconds, and createRenderer passes
 * all of them to a CoreDateTimeEditor. From then on the editor holds the value that getValue,
 * setValue and reset work on. The format is read before the dependency bounds and the value are
 * parsed, because both use it.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.ifbase.IFDateUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.widget.core.CoreDateTimeEditor;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.parameter.utils.IFUIHelper;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParaDateTimePicker extends IFParaBaseEditor {

    private boolean returnDate;
    /**
     * Initial time in milliseconds; it keeps the moment initParameter ran unless the config
     * supplies a value that can be parsed.
     */
    private long value;

    private String startDate;
    private String endDate;
    private String format;
    private CoreDateTimeEditor editor;

    public IFParaDateTimePicker(Context context, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject jsonObject, String viewId, IFParaEditListener editListener) {
        super(context, rhino, scope, jsonObject, viewId, editListener);
        // Needs editor to have been built by createRenderer during the super call; these fields
        // have no initializers, so that assignment is kept.
        this.editor.setEditListener(this.listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context rhino, JSONObject jsonObject) {
        initParameter(context, jsonObject);
        if (editor == null) {
            editor = new CoreDateTimeEditor(context, format, value, startDate, endDate);
        }
        return editor;
    }

    private void initParameter(Context context, JSONObject jsonObject) {
        this.value = System.currentTimeMillis();
        this.type = jsonObject.optString("type");

        this.returnDate = jsonObject.optBoolean("returnDate");
        startDate = jsonObject.optString("startDate");
        endDate = jsonObject.optString("endDate");
        format = jsonObject.optString("format");

        JSONArray dependencies = jsonObject.optJSONArray("optionDependence");

        int len = dependencies == null ? 0 : dependencies.length();
        // Each non-null dependency entry overwrites both bounds, reformatted to this widget's
        // format. The last such entry therefore wins over earlier entries and over the top-level
        // startDate and endDate.
        for (int i = 0; i < len; i++) {
            JSONObject dependence = dependencies.optJSONObject(i);
            if (dependence == null) {
                continue;
            }
            startDate = IFDateUtils.convertToFormatDateString(dependence.optString("startDate"), this.format);
            endDate = IFDateUtils.convertToFormatDateString(dependence.optString("endDate"), this.format);
        }

        // An object value carries the time under date_milliseconds, read as 0 if absent. A string
        // is tried first with the widget format, then with the helper's default parsing; an empty
        // or unparsable string leaves the current time.
        if (jsonObject.optJSONObject("value") != null) {
            this.value = jsonObject.optJSONObject("value").optLong("date_milliseconds");
        } else {
            String valueStr = jsonObject.optString("value");
            if(IFStringUtils.isNotEmpty(valueStr)) {
               Date d = IFUIHelper.parseDate(valueStr, this.format);
                if(d == null) {
                    d = IFUIHelper.parseDate(valueStr);
                }
                if (d != null) {
                    this.value = d.getTime();
                }
            }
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
        this.editor.setValue(value);
    }

    @Override
    public String getValue() {
        return this.editor.getValue();
    }

    @Override
    public void reset() {
        this.editor.reset();
    }

    @Override
    public void clean() {
        // Clearing is the same as reset here.
        this.editor.reset();
    }
}
