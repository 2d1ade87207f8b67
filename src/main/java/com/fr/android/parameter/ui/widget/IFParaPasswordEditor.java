/*
 * Shows a password parameter through a CoreTextEditor that is built with its last flag set to
 * true, where the plain text editor passes false. The initial text comes from the JSON "value" and
 * the hint from "watermark". reset restores defaultValue, which starts as the JSON value and can
 * be replaced through setDefaultValue.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.parameter.ui.widget.core.CoreTextEditor;
import com.fr.android.parameter.utils.IFParaEditListener;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 普通密码框
 */
public class IFParaPasswordEditor extends IFParaBaseEditor {
    private CoreTextEditor editor;
    private String value;
    public IFParaPasswordEditor(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject jo, String entryInfoID, IFParaEditListener listener) {
        super(context, cx, scope, jo, entryInfoID, listener);
        // The editor must already exist when super returns, because the listener is attached to it
        // straight away.
        editor.setEditListener(this.listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject jo) {
        initParameter(context, jo);
        // This local variable hides the field and holds the watermark; this.value is the initial
        // text.
        String value = jo.optString("watermark");
        if (editor == null) {
            editor = new CoreTextEditor(context, this.value, value, true);
        }
        return editor;
    }

    private String defaultValue;
    private void initParameter(Context context, JSONObject jo) {
        this.value = jo.optString("value");
        type = jo.optString("type");
        // The field is read here, because no local variable named value exists in this method.
        defaultValue = value;
    }

    @Override
    public void setValue(String value) {
        editor.setValue(value);
    }

    @Override
    public String getValue() {
        return editor.getValue();
    }

    @Override
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public void reset() {
        editor.setValue(defaultValue);
    }

    @Override
    public void clean() {
        editor.setValue("");
    }

    @Override
    public void doSaveValue(String value) {
        // Saving writes straight into the editor.
        setValue(value);
    }

    @Override
    public String getRealValue() {
        // Reads the editor directly rather than going through getValue, with the same result.
        return editor.getValue();
    }

    @Override
    public void setNoWatermark() {
        editor.setWaterMark("");
    }

    @Override
    public void hideKeyboard(){
        editor.hideKeyboard();
    }

    @Override
    public void getFocus() {
        if (editor != null) {
            editor.getFocus();
        }
    }
}
