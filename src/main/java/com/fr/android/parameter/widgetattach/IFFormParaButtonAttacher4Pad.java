/*
 * Pad version of the button widget: a centered, button-styled editor that takes its size from the
 * first layout params with a positive width, then forwards text, value reads and clicks to that
 * editor.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor4Pad;
import com.fr.android.stable.IFResourceUtil;

/**
 * 显示模式控件 pad版
 */
public class IFFormParaButtonAttacher4Pad extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherSimpleEditor4Pad text;
    /**
     * Set once the editor has been sized, so later layout params changes do not resize it again.
     */
    private boolean refresh = false;

    public IFFormParaButtonAttacher4Pad(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        text = new IFParaWidgetAttacherSimpleEditor4Pad(context);
        text.setCenter(true);
        text.setEditorResource(IFResourceUtil.getDrawableId(context, "button_searchs_normal"));
        addView(text);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The constructor's own call runs before text exists and passes MATCH_PARENT, which is -1,
        // so it is skipped; a later call with width 300 and height 60 sizes the editor to 300 by
        // 60, and any call after that leaves it alone.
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
    public void setText(String value) {
        this.text.setValue(value);
    }

    @Override
    public void setClicklistener(OnClickListener onClickListener) {
        text.setClicklistener(onClickListener);
    }
}
