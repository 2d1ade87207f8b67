/*
 * Pad multi-value dropdown: a button editor with the down icon, sized once from the first layout
 * params with a positive width. It rewrites commas in the value to "、" before display and forwards
 * hint and clicks.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor4Pad;
import com.fr.android.stable.IFResourceUtil;

/**
 * 显示模式控件 pad版
 */
public class IFFormParaDropdownCheckboxAttacher4Pad extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherButtonEditor4Pad text;
    /**
     * Keeps the editor from being resized after its first sizing.
     */
    private boolean refresh = false;

    public IFFormParaDropdownCheckboxAttacher4Pad(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        text = new IFParaWidgetAttacherButtonEditor4Pad(context);
        text.setButtonResource(IFResourceUtil.getDrawableId(context, "icon_down_normal"));
        addView(text);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Skipped for the constructor's MATCH_PARENT params, where the width is -1 and the editor
        // is not yet built; the first real width and height set the editor's size.
        if (text != null && !refresh && params.width > 0){
            this.text.setSize(params.width, params.height);
            refresh = true;
        }
    }

    @Override
    public String getValue(){
        return text.getValue();
    }

    @Override
    public void setValue(String value) {
        if (IFStringUtils.isEmpty(value)){
            this.text.setValue(value);
        } else{
            // For example, "x,y" is handed to the editor as "x、y"; empty values skip this branch.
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
