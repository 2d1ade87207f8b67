/*
 * Single-value dropdown display: a padded button editor with the down icon that takes a value and
 * a hint as given, returns the editor's value and passes clicks through.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

/**
 * 显示模式控件
 */
public class IFFormParaDropdownComboboxAttacher extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherButtonEditor text;

    public IFFormParaDropdownComboboxAttacher(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Inset of dip2px(8) on the left and dip2px(4) on top, and none elsewhere.
        setPadding(IFHelper.dip2px(context, 8), IFHelper.dip2px(context, 4),
                0, 0);
        text = new IFParaWidgetAttacherButtonEditor(context);
        text.setButtonResource(IFResourceUtil.getDrawableId(context, "icon_down_normal"));

        addView(text);
    }

    @Override
    public String getValue(){
        return text.getValue();
    }

    @Override
    public void setValue(String value) {
        // Unlike the checkbox dropdown, the value is passed on with its commas left as they are.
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
