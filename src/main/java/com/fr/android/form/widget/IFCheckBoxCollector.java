/*
 * Wraps a checkbox-group form widget. createRenderer builds a phone or tablet group attacher once,
 * seeding its delimiter, selected value and item list from the JSON config, and the other methods
 * forward to it. The config is kept in options on every render, so setText and setValue can pass
 * incoming strings through removeSymbol before storing them. Writes and reset set the refresh flag
 * first, and getValue and getText both return the attacher's value.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaCheckbocGroupAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaCheckbocGroupAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * Checkbox
 *
 */
public class IFCheckBoxCollector extends IFWidgetCollector {

    /**
     * Replaced on each createRenderer call, even when the group already exists, so removeSymbol
     * sees the latest config. It is null before the first render.
     */
    private JSONObject options;
    private IFAbsFormParaWidgetAttacher checkGroup;

    public IFCheckBoxCollector(Context context, org.mozilla.javascript.Context mContext, Scriptable scope, JSONObject config, String name, int moduleWidth) {
        super(context, mContext, scope, config, name, moduleWidth);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context mContext, JSONObject config) {
        this.options = config;
        if (checkGroup == null) {
            widgetName = config.optString("widgetName");
            if (IFContextManager.isPad()) {
                checkGroup = new IFFormParaCheckbocGroupAttacher4Pad(context);
            } else {
                checkGroup = new IFFormParaCheckbocGroupAttacher(context);
            }
            // Falls back to a comma when the config has no delimiter key.
            checkGroup.setDelimiter(config.optString("delimiter", ","));
            checkGroup.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The selected value is set before the item list. valueInShow and getSeveralItems come
            // from the collector base class.
            checkGroup.setValue(valueInShow(config));
            checkGroup.setItems(getSeveralItems(config));
        }
        return checkGroup;
    }

    @Override
    public void setText(String text) {
        // Marks the widget for refresh before the value changes; setValue follows the same two
        // steps.
        setNeedRefresh(true);
        checkGroup.setValue(removeSymbol(options, text));
    }

    @Override
    public void setValue(String value) {
        setNeedRefresh(true);
        checkGroup.setValue(removeSymbol(options, value));
    }

    @Override
    public String getValue() {
        return checkGroup.getValue();
    }

    @Override
    public String getText() {
        return checkGroup.getValue();
    }

    @Override
    public void setVisible(boolean visible) {
        checkGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        return checkGroup.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEnable(boolean enabled) {
        checkGroup.setEnabled(enabled);
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean isEnable() {
        return checkGroup.isEnabled();
    }

    @Override
    public void reset() {
        setNeedRefresh(true);
        // The null check lets reset run before createRenderer has created the group. When the
        // group exists, both the selection and the options list are cleared, not just the value.
        if (checkGroup != null) {
            checkGroup.setValue("");
            checkGroup.setItems(new ArrayList<>());
        }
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
