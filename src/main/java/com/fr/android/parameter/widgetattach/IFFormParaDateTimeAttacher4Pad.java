/*
 * Pad date-time widget: a button editor with the date-time icon, sized once from the first layout
 * params with a positive width, that forwards value, hint and clicks and returns the editor's
 * value.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor4Pad;
import com.fr.android.stable.IFResourceUtil;

/**
 * 显示模式日期
 */
public class IFFormParaDateTimeAttacher4Pad extends IFAbsFormParaWidgetAttacher {
    private IFParaWidgetAttacherButtonEditor4Pad dateText;
    /**
     * Flips to true after the first sizing and stays true for the life of the view.
     */
    private boolean refresh = false;

    public IFFormParaDateTimeAttacher4Pad(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dateText = new IFParaWidgetAttacherButtonEditor4Pad(context);
        dateText.setButtonResource(IFResourceUtil.getDrawableId(context, "icon_datetime_normal"));
        addView(dateText);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The null check covers the constructor's call, made before dateText is assigned; the
        // width test skips MATCH_PARENT, so sizing waits for explicit pixel params such as 320 by
        // 48.
        if (dateText != null && !refresh && params.width > 0) {
            this.dateText.setSize(params.width, params.height);
            refresh = true;
        }
    }

    @Override
    public String getValue() {
        return dateText.getValue();
    }

    @Override
    public void setValue(String value) {
        this.dateText.setValue(value);
    }

    @Override
    public void setHint(String hint) {
        this.dateText.setHint(hint);
    }

    @Override
    public void setClicklistener(OnClickListener onClickListener) {
        dateText.setClicklistener(onClickListener);
    }
}
