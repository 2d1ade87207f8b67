/*
 * Wraps a dropdown multi-select form widget. createRenderer builds a phone or tablet
 * dropdown-checkbox attacher once, passes the config value through handleDataBinding before
 * setting it, and uses the watermark as the hint. setText and setValue flag the widget for refresh
 * and then write the same attacher value, which getText and getValue both return.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDropdownCheckboxAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDropdownCheckboxAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * checkbox dialog widget
 */
public class IFComboCheckBox extends IFTriggerEditor {
    /**
     * Created lazily in createRenderer and shared by all accessors; null before the first render.
     */
    private IFAbsFormParaWidgetAttacher checkBox;

    public IFComboCheckBox(Context context, org.mozilla.javascript.Context mContext, Scriptable scope, JSONObject config, String name, int moduleWidth) {
        super(context, mContext, scope, config, name, moduleWidth);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context mContext, JSONObject config) {
        if (checkBox == null) {
            widgetName = config.optString("widgetName");
            if (IFContextManager.isPad()) {
                checkBox = new IFFormParaDropdownCheckboxAttacher4Pad(context);
            } else {
                checkBox = new IFFormParaDropdownCheckboxAttacher(context);
            }
            checkBox.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The raw config value goes through the inherited handleDataBinding first, unlike the
            // plain combo box, which sets it as is.
            checkBox.setValue(handleDataBinding(config.optString("value")));
            checkBox.setHint(config.optString("watermark"));
        }
        return checkBox;
    }

    @Override
    public void setText(String text) {
        // The refresh is flagged before the value is written; setValue does the same.
        setNeedRefresh(true);
        checkBox.setValue(text);
    }

    @Override
    public void setValue(String value) {
        setNeedRefresh(true);
        checkBox.setValue(value);
    }

    @Override
    public String getValue() {
        return checkBox.getValue();
    }

    @Override
    public void reset() {
        // Unlike setValue, reset writes an empty string without flagging a refresh.
        checkBox.setValue("");
    }

    @Override
    public String getText() {
        return checkBox.getValue();
    }

    @Override
    public void setVisible(boolean visible) {
        checkBox.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        return checkBox.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEnable(boolean enabled) {
        // Only the attacher is disabled; the wrapper view's own enabled state is left alone.
        checkBox.setEnabled(enabled);
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean isEnable() {
        return checkBox.isEnabled();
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
