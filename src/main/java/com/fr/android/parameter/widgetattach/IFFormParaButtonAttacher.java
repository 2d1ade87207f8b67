/*
 * Shows a centered, button-styled editor that fills its parent with a small left and top inset.
 * The label arrives through setText and reads back through getValue, and taps go to the listener
 * handed to setClicklistener, all delegated to the single inner editor.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

/**
 * 显示模式控件
 */
public class IFFormParaButtonAttacher extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherSimpleEditor text;


    public IFFormParaButtonAttacher(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // Left and top padding come from IFHelper.dip2px with 8 and 4; right and bottom stay 0.
        setPadding(IFHelper.dip2px(context, 8), IFHelper.dip2px(context, 4),
                0, 0);
        text = new IFParaWidgetAttacherSimpleEditor(context);
        text.setCenter(true);
        text.setEditorResource(IFResourceUtil.getDrawableId(context, "button_searchs_normal"));
        addView(text);
    }

    @Override
    public String getValue(){
        return text.getValue();
    }

    @Override
    public void setText(String value) {
        // The label is stored as the editor's value, which is what getValue later reads.
        this.text.setValue(value);
    }

    @Override
    public void setClicklistener(OnClickListener onClickListener) {
        text.setClicklistener(onClickListener);
    }
}
