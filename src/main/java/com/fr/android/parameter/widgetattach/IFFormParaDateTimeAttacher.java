/*
 * Date-time display widget: a padded button editor showing the date-time icon, through which the
 * value, hint and click listener are set and the value is read back.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

/**
 * 显示模式控件
 */
public class IFFormParaDateTimeAttacher extends IFAbsFormParaWidgetAttacher {
    private IFParaWidgetAttacherButtonEditor dateText;


    public IFFormParaDateTimeAttacher(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Same inset as the other non-pad widgets: dip2px of 8 on the left and 4 on top, and none
        // on the right or bottom.
        setPadding(IFHelper.dip2px(context, 8), IFHelper.dip2px(context, 4), 0, 0);

        dateText = new IFParaWidgetAttacherButtonEditor(context);
        dateText.setButtonResource(IFResourceUtil.getDrawableId(context, "icon_datetime_normal"));
        addView(dateText);
    }

    @Override
    public String getValue(){
        return dateText.getValue();
    }

    @Override
    public void setValue(String value) {
        this.dateText.setValue(value);
    }

    @Override
    public void setHint(String hint) {
        // Unlike the toggle widgets, this widget passes the hint through to its editor.
        this.dateText.setHint(hint);
    }

    @Override
    public void setClicklistener(OnClickListener onClickListener) {
        dateText.setClicklistener(onClickListener);
    }
}
