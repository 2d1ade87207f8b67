/*
 * Pad single-select widget: a toggle editor with the only-select icons whose size is fixed from
 * the first layout params carrying a positive width. Items, value and delimiter pass through to
 * the editor, and the last value is cached here so every setItems call re-applies it. Unlike the
 * other pad widgets, its own layout params are list-row params.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherToggleEditor4Pad;
import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;

/**
 * 显示模式控件 pad版
 */
public class IFFormParaComboboxGroupAttacher4Pad extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherToggleEditor4Pad editor;
    /**
     * Guards the one-time sizing in setLayoutParams.
     */
    private boolean refresh = false;
    private String value = "";

    public IFFormParaComboboxGroupAttacher4Pad(Context context) {
        super(context);
        // This uses AbsListView.LayoutParams, not LinearLayout.LayoutParams, which fits the widget
        // being hosted as a list row. It fills its parent in both directions.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
        editor = new IFParaWidgetAttacherToggleEditor4Pad(context);
        editor.setCheckedIcon(IFResourceUtil.getDrawableId(context, "icon_only_press"));
        editor.setUncheckedIcon(IFResourceUtil.getDrawableId(context, "icon_only_normal"));
        addView(editor);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The constructor's list-row params use MATCH_PARENT, which is -1, and editor is still
        // null then, so nothing happens; the first call with, for example, width 500 and height 80
        // sizes the editor to 500 by 80 and sets refresh.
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
