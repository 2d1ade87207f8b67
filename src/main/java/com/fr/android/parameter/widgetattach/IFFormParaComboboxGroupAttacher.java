/*
 * Single-select display widget built like the multi-select one but with the only-select icons. It
 * is a padded toggle editor that takes items, a delimiter and a value. It keeps the last value and
 * re-applies it whenever the items are replaced, and forwards value reads and clicks.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherToggleEditor;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;

/**
 * 显示模式控件
 */
public class IFFormParaComboboxGroupAttacher extends IFAbsFormParaWidgetAttacher {
    private IFParaWidgetAttacherToggleEditor editor;
    /**
     * Remembers the value so that a later setItems does not lose it; it stays empty if setValue
     * was never called.
     */
    private String value = "";

    public IFFormParaComboboxGroupAttacher(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setPadding(IFHelper.dip2px(context, 8), IFHelper.dip2px(context, 4), 0, 0);

        editor = new IFParaWidgetAttacherToggleEditor(context);
        editor.setCheckedIcon(IFResourceUtil.getDrawableId(context, "icon_only_press"));
        editor.setUncheckedIcon(IFResourceUtil.getDrawableId(context, "icon_only_normal"));
        addView(editor);
    }

    @Override
    public void setItems(ArrayList<String> items) {
        editor.setItems(items);
        // The value is applied after the items, so the last update the editor gets in this call is
        // the stored value.
        editor.setValue(value);
    }

    @Override
    public String getValue(){
        return editor.getValue();
    }

    @Override
    public void setValue(String value){
        this.value = value;
        editor.setValue(value);
    }

    @Override
    public void setDelimiter(String delimiter){
        // The delimiter is passed on unchanged, and the editor decides how it is used.
        editor.setDelimiter(delimiter);
    }

    @Override
    public void setClicklistener(OnClickListener onClickListener) {
        editor.setClicklistener(onClickListener);
    }

    @Override
    public void setHint(String hint){
        //hint没用
    }
}
