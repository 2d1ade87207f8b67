/*
 * Base view for the form parameter widgets: a LinearLayout that implements
 * IFFormParaWidgetAttacher with no-op setters and a getValue that returns null, so each subclass
 * overrides only the calls its inner editor supports and inherits silent defaults for the rest.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 显示模式控件
 */
public class IFAbsFormParaWidgetAttacher extends LinearLayout implements IFFormParaWidgetAttacher{

    public IFAbsFormParaWidgetAttacher(Context context) {
        super(context);
    }

    @Override
    public void setItems(ArrayList<String> items) {

    }

    public void setDelimiter(String delimiter) {

    }

    @Override
    public String getValue() {
        // Null is the result for any subclass that does not override getValue.
        return null;
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public void setText(String text) {

    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void setClicklistener(OnClickListener onClickListener) {

    }

    public void setEditorBackground(int resID){

    }

    public void setTextSize(int size){

    }

    public void setTextCenter(boolean center){

    }
}
