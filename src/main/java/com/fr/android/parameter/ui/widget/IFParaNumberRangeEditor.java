/*
 * Shows a number-range parameter through a CoreNumberRangeEditor, which has a lower field, an
 * upper field and a symbol for each bound. The JSON "value" string is parsed into an object that
 * holds min, max, closemin and closemax. If parsing fails, value stays null and the editor starts
 * with both fields empty and both flags false. getValue and setValue touch only the left field,
 * while clean empties both fields and clears both symbols.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.parameter.ui.widget.core.CoreNumberRangeEditor;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.stable.IFLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 数字区间参数
 */

public class IFParaNumberRangeEditor extends IFParaBaseEditor {
    private CoreNumberRangeEditor editor;
    private JSONObject value;

    public IFParaNumberRangeEditor(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject jo, String entryInfoID, IFParaEditListener listener) {
        super(context, cx, scope, jo, entryInfoID, listener);
        editor.setEditListener(this.listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject jo) {
        initParameter(context, jo);
        if (editor == null) {
            String minValue = "";
            String maxValue = "";
            boolean minOpen = false;
            boolean maxOpen = false;
            if (value != null) {
                minValue = value.optString("min");
                maxValue = value.optString("max");
                // closemin and closemax are passed as the editor's minOpen and maxOpen arguments.
                minOpen = value.optBoolean("closemin");
                maxOpen = value.optBoolean("closemax");
            }

            editor = new CoreNumberRangeEditor(context, minValue, maxValue, minOpen, maxOpen);
        }
        return editor;
    }

    private void initParameter(Context context, JSONObject jo) {
        try {
            // For example, a "value" of {"min":"1","max":"9"} gives min 1 and max 9. A missing or
            // non-JSON "value" makes optString return text that throws, and the error is only
            // logged.
            value = new JSONObject(jo.optString("value"));
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        type = jo.optString("type");
    }

    /**
     * Left empty, so a default value passed in is ignored; reset does not use one.
     */
    @Override
    public void setDefaultValue(String defaultValue) {

    }

    @Override
    public void setValue(String value) {
        // Only the left field is written.
        editor.setLeftEditorValue(value);
    }

    @Override
    public String getValue() {
        return editor.getLeftEditorValue();
    }


    @Override
    public void reset() {
        // Reset clears both fields rather than restoring the parsed min and max.
        clean();
    }

    @Override
    public void clean() {
        editor.setLeftEditorValue("");
        editor.setRightEditorValue("");
        editor.setRightSymbol(false);
        editor.setLeftSymbol(false);
    }

    @Override
    public void doSaveValue(String value) {
        setValue(value);
    }

    @Override
    public String getRealValue() {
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
