/*
 * Multi-value dropdown display: a padded button editor with the down icon that shows a
 * comma-separated value with "、" as the separator, and forwards hint and clicks.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

/**
 * 显示模式控件
 */
public class IFFormParaDropdownCheckboxAttacher extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherButtonEditor text;

    public IFFormParaDropdownCheckboxAttacher(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The inset of dip2px(8) on the left and dip2px(4) on top matches the other non-pad
        // widgets.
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
        // Values that IFStringUtils.isEmpty reports as empty go to the editor unchanged.
        if (IFStringUtils.isEmpty(value)){
            this.text.setValue(value);
        } else{
            // Every comma becomes "、", so "A,B,C" is shown as "A、B、C".
            this.text.setValue(value.replace(",","、"));
        }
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
