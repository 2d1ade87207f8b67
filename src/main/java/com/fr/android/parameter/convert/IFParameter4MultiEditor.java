/*
 * Parameter for array-editing widgets that keeps its value as a JSON object instead of display and
 * real strings. The string setters, write-back methods and initEditor are empty, and the string
 * getters return a single space, while getValue(int) returns null. setValueWithJson and
 * getJsonValue read and write the JSON value. The label comes from the converter only when it
 * implements the multi-editor converter interface.
 */
package com.fr.android.parameter.convert;

import android.content.Context;

import com.fr.android.ui.IFWidget4MultiEditor;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParameter4MultiEditor extends IFParameter implements IFWidget4MultiEditor {  // 数组编辑控件的父类控件

    /**
     * Taken from the "value" key in initPara, so it is null when that key does not hold an object;
     * replaced by setValueWithJson.
     */
    private JSONObject widgetValue;

    public IFParameter4MultiEditor(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, String tag, String label, IFParameterConverter converter, JSONObject object, String sessionID) {
        super(context, jsCx, parentScope, tag, label, converter, object, sessionID);
    }

    @Override
    protected void initPara() {
        if (fromInitOptions != null) {
            this.enable = true;
            this.visible = true;
            this.hint = null;
            this.returnDate = false;
            widgetValue = fromInitOptions.optJSONObject("value");

            if (converter != null) {
                converter.setParameter(this);
            }
        }
    }

    @Override
    public void write2Option() {
    }


    @Override
    public void writeValue2Option(String value, JSONObject object) {

    }

    @Override
    public void setValue(String value, int pos) {
    }

    @Override
    public void setText(String text) {

    }

    @Override
    public String getText() {
        return " ";
    }


    @Override
    public int getImage(Context context) {
        return super.getImage(context);
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public String getValue() {
        return " ";

    }

    @Override
    public String getValue(int pos) {
        return null;
    }

    @Override
    public void setValueWithJson(JSONObject json) {
        widgetValue = json;
    }


    @Override
    public JSONObject getJsonValue() {
        return widgetValue;
    }

    @Override
    public void setRealValue(String realValue) {

    }

    @Override
    public String getRealValue() {
        return " ";
    }

    @Override
    public String getValue4Label() {
        // Returns " " unless a multi-editor converter supplies the label.
        String value4Label = " ";
        if (converter != null && converter instanceof IFParameterConverter4MultiEditor) {
            value4Label = ((IFParameterConverter4MultiEditor) converter).convertValue4Label(widgetValue);
        }
        return value4Label;
    }

    @Override
    public void initEditor() {

    }
}
