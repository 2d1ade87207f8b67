/*
 * Wraps a dropdown combo box form widget. createRenderer builds a phone or tablet dropdown
 * attacher once, seeding its value and watermark hint from the JSON config, and every other method
 * forwards to that attacher. Text and value are one string here: setText and setValue both write
 * the attacher value, and getText and getValue both read it. None of these writes sets the refresh
 * flag.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDropdownComboboxAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDropdownComboboxAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 下拉框 label + 下啦
 */
public class IFComboBox extends IFTriggerEditor {

    /**
     * Built on the first createRenderer call and reused. The delegating methods need it to be
     * non-null.
     */
    private IFAbsFormParaWidgetAttacher combobox;

    public IFComboBox(Context context, org.mozilla.javascript.Context mContext, Scriptable scope, JSONObject config, String name, int moduleWidth) {
        super(context, mContext, scope, config, name, moduleWidth);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context mContext, JSONObject config) {
        if (combobox == null) {
            widgetName = config.optString("widgetName");
            if (IFContextManager.isPad()) {
                combobox = new IFFormParaDropdownComboboxAttacher4Pad(context);
            } else {
                combobox = new IFFormParaDropdownComboboxAttacher(context);
            }
            combobox.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // optString gives an empty string when the config has no value or watermark key, so
            // the field starts empty with an empty hint.
            combobox.setValue(config.optString("value"));
            combobox.setHint(config.optString("watermark"));
        }
        return combobox;
    }

    @Override
    public void setText(String text) {
        combobox.setValue(text);
    }

    @Override
    public void setValue(String value) {
        combobox.setValue(value);
    }

    @Override
    public String getValue() {
        return combobox.getValue();
    }

    @Override
    public void reset() {
        // Clears to an empty string rather than restoring the config value.
        combobox.setValue("");
    }

    @Override
    public String getText() {
        return combobox.getValue();
    }

    @Override
    public void setVisible(boolean visible) {
        // INVISIBLE keeps the dropdown's space in the layout.
        combobox.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        return combobox.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEnable(boolean enabled) {
        combobox.setEnabled(enabled);
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean isEnable() {
        return combobox.isEnabled();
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
