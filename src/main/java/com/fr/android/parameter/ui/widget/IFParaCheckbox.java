/*
 * Single checkbox parameter editor. The starting state comes from the boolean "value" option, and
 * CoreCheckbox holds the live state; value, reset and clean calls all delegate to it. The
 * constructor uses checkbox right after super returns, so the renderer must already exist by then.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.parameter.ui.widget.core.CoreCheckbox;
import com.fr.android.parameter.utils.IFParaEditListener;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParaCheckbox extends IFParaBaseEditor {

    /**
     * Checked state from the options, kept so reset can restore it.
     */
    private boolean checked;

    private CoreCheckbox checkbox;

    public IFParaCheckbox(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject options, String widgetID, IFParaEditListener listener) {
        super(context, cx, scope, options, widgetID, listener);
        checkbox.setEditListener(listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject options) {
        initParameter(context, options);
        // Build the view only once, even if the renderer is requested again.
        if (checkbox == null) {
            checkbox = new CoreCheckbox(context, checked);
        }
        return checkbox;
    }

    private void initParameter(Context context, JSONObject options) {
        type = options.optString("type");
        checked = options.optBoolean("value", false);
        this.widgetName = options.optString("widgetName");
    }

    public void setValue(String value) {
        checkbox.setValue(value);
    }

    public String getValue() {
        return checkbox.getValue();
    }

    @Override
    public void reset() {
        checkbox.setValue(checked);
    }

    @Override
    public void clean() {
        // Clearing always unchecks, whatever the starting state was.
        checkbox.setValue("false");
    }

    @Override
    public void doSaveValue(String v) {
        this.setValue(v);
    }

    @Override
    public String getRealValue() {
        return checkbox.getValue();
    }

    @Override
    public void getFocus() {
        if (checkbox != null) {
            checkbox.getFocus();
        }
    }
}
