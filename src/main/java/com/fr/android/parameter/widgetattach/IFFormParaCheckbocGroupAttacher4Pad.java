/*
 * Pad multi-select widget: a toggle editor with the many-select icons, sized once from the first
 * layout params with a positive width. It keeps the last value so that setItems, whenever it runs,
 * re-applies it to the fresh item list; value, delimiter and clicks pass straight to the editor.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherToggleEditor4Pad;
import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;

/**
 * 显示模式控件 pad版
 */
public class IFFormParaCheckbocGroupAttacher4Pad extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherToggleEditor4Pad editor;
    /**
     * True after the editor has taken its size, which blocks any resize on later layout params.
     */
    private boolean refresh = false;
    /**
     * Empty until setValue runs; setItems reuses it.
     */
    private String value = "";

    public IFFormParaCheckbocGroupAttacher4Pad(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        editor = new IFParaWidgetAttacherToggleEditor4Pad(context);
        editor.setCheckedIcon(IFResourceUtil.getDrawableId(context, "icon_many_press"));
        editor.setUncheckedIcon(IFResourceUtil.getDrawableId(context, "icon_many_normal"));
        addView(editor);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Skipped in the constructor because editor is still null and MATCH_PARENT is -1; the
        // first params with, say, width 400 fix the editor at that width and the params' height.
        if (editor != null && !refresh && params.width > 0){
            this.editor.setSize(params.width, params.height);
            refresh = true;
        }
    }

    @Override
    public void setItems(ArrayList<String> items){
        editor.setItems(items);
        editor.setValue(value);
    }

    @Override
    public void setHint(String hint){
        //hint没用
    }

    @Override
    public String getValue() {
        return editor.getValue();
    }
    @Override
    public void setValue(String value){
        this.value = value;
        editor.setValue(value);
    }

    @Override
    public void setDelimiter(String delimiter){

        editor.setDelimiter(delimiter);
    }

    @Override
    public void setClicklistener(OnClickListener onClickListener) {
        editor.setClicklistener(onClickListener);
    }
}
