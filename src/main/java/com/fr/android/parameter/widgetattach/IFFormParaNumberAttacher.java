/*
 * Number display widget: a padded plain editor, with no background resource or centering, through
 * which the value, hint and clicks are set and the value is read.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor;
import com.fr.android.stable.IFHelper;

/**
 * 显示模式控件
 */
public class IFFormParaNumberAttacher extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherSimpleEditor text;

    public IFFormParaNumberAttacher(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Left inset dip2px(8), top inset dip2px(4), and no right or bottom inset.
        setPadding(IFHelper.dip2px(context, 8), IFHelper.dip2px(context, 4), 0, 0);

        text = new IFParaWidgetAttacherSimpleEditor(context);
        addView(text);
    }

    @Override
    public String getValue(){
        return text.getValue();
    }

    @Override
    public void setValue(String value) {
        // The value is passed on as a string, with no numeric parsing here.
        this.text.setValue(value);
    }

    @Override
    public void setHint(String hint) {
        this.text.setHint(hint);
    }

    @Override
    public void setClicklistener(OnClickListener onClickListener) {
        text.setClicklistener(onClickListener);
    }
}
