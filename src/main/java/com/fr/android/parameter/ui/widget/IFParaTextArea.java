/*
 * Shows a multi-line text parameter through a CoreTextArea that is built from the JSON's "value"
 * and "watermark". Reading and writing the value go straight to the editor. reset restores
 * defaultValue, which starts as the JSON value and can be replaced through setDefaultValue.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.parameter.ui.widget.core.CoreTextArea;
import com.fr.android.parameter.utils.IFParaEditListener;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 多行编辑框
 */
public class IFParaTextArea extends IFParaBaseEditor {
    private CoreTextArea editor;
    private String value;
    public IFParaTextArea(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject jo, String entryInfoID, IFParaEditListener listener) {
        super(context, cx, scope, jo, entryInfoID, listener);
        // The editor must already exist when super returns, because the listener is attached to it
        // straight away.
        editor.setEditListener(this.listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject jo) {
        initParameter(context, jo);
        if (editor == null) {
            // The watermark is only read when a new editor is built, and it becomes the area's
            // hint.
            String hint = jo.optString("watermark");
            editor = new CoreTextArea(context, value, hint);
        }
        return editor;
    }

    private String defaultValue;
    private void initParameter(Context context, JSONObject jo) {
        // When jo is null, value and type keep their current values, so defaultValue copies
        // whatever value already holds.
        if (jo != null) {
            this.value = jo.optString("value");
            type = jo.optString("type");
        }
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
        // The real value is the same as the displayed text.
        return getValue();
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
