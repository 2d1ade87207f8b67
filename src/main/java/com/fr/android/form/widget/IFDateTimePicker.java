/*
 * Wraps a date/time form widget. createRenderer builds a phone or tablet date-time attacher once,
 * sets the watermark hint, and then fills in the initial value through initValue. The config value
 * may be an object holding milliseconds or a date string. Both end up formatted by
 * IFValueConverter.long2Time with the config format, and an unparsable string leaves the field
 * empty. After that, values pass through as plain strings, and setText and setValue flag a refresh
 * first.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFDateUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDateTimeAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDateTimeAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFValueConverter;

import java.util.Date;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 日期selector
 */
public class IFDateTimePicker extends IFTriggerEditor {
    /**
     * Null until createRenderer runs; every accessor below uses it.
     */
    private IFAbsFormParaWidgetAttacher dateTimeEditor;

    public IFDateTimePicker(Context context, org.mozilla.javascript.Context mContext, Scriptable scope, JSONObject config, String name, int moduleWidth) {
        super(context, mContext, scope, config, name, moduleWidth);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context mContext, JSONObject config) {
        if (dateTimeEditor == null) {
            widgetName = config.optString("widgetName");
            if (IFContextManager.isPad()) {
                dateTimeEditor = new IFFormParaDateTimeAttacher4Pad(context);
            } else {
                dateTimeEditor = new IFFormParaDateTimeAttacher(context);
            }
            dateTimeEditor.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dateTimeEditor.setHint(config.optString("watermark"));
            initValue(config);
        }
        return dateTimeEditor;
    }

    private void initValue(JSONObject config) {
        // optJSONObject returns null when value is a plain string or absent, which sends control
        // to the string branch.
        JSONObject jsonObject = config.optJSONObject("value");
        String format = config.optString("format");
        if (jsonObject != null) {
            // optLong gives 0 when the key is missing, so an object without date_milliseconds
            // passes 0 to long2Time.
            long value = jsonObject.optLong("date_milliseconds");
            dateTimeEditor.setValue(IFValueConverter.long2Time(value, format));
        } else {
            String value = config.optString("value");
            // An empty or missing string skips parsing and leaves the editor value unset.
            if (IFStringUtils.isNotEmpty(value)) {
                try {
                    // Any parse failure, whether a null date or an exception, is swallowed and the
                    // editor gets no initial value.
                    Date date = IFDateUtils.string2Date(value, true);
                    if (date != null)
                        dateTimeEditor.setValue(IFValueConverter.long2Time(date.getTime(), format));
                } catch (Exception e) {

                }

            }
        }
    }

    @Override
    public void setText(String text) {
        setNeedRefresh(true);
        // The string is stored as given, with no parsing or reformatting against the config
        // format.
        dateTimeEditor.setValue(text);
    }

    @Override
    public void setValue(String value) {
        setNeedRefresh(true);
        dateTimeEditor.setValue(value);
    }

    @Override
    public String getValue() {
        return dateTimeEditor.getValue();
    }

    @Override
    public void reset() {
        // Empties the value without flagging a refresh, unlike setText and setValue.
        dateTimeEditor.setValue("");
    }

    @Override
    public String getText() {
        return dateTimeEditor.getValue();
    }

    @Override
    public void setVisible(boolean visible) {
        dateTimeEditor.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        return dateTimeEditor.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEnable(boolean enabled) {
        dateTimeEditor.setEnabled(enabled);
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean isEnable() {
        return dateTimeEditor.isEnabled();
    }

    @Override
    public boolean concretHeight() {
        return true;
    }

    @Override
    public boolean hasEditor() {
        return true;
    }
}
