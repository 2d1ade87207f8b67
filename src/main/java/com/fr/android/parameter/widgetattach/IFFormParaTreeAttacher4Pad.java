/*
 * Pad form attacher for a tree-type parameter, holding a pad button editor with a down-arrow icon
 * and forwarding value, hint and click calls to it. The editor stays invisible until
 * setLayoutParams first receives a positive width, then it is sized to that width once.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherButtonEditor4Pad;
import com.fr.android.stable.IFResourceUtil;

public class IFFormParaTreeAttacher4Pad extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherButtonEditor4Pad text;
    private boolean refresh = false;

    public IFFormParaTreeAttacher4Pad(Context context) {
        super(context);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.text = new IFParaWidgetAttacherButtonEditor4Pad(context);
        this.text.setButtonResource(IFResourceUtil.getDrawableId(context, "icon_down_normal"));
        this.addView(this.text);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Only the width matters here: the pad button editor fixes its own height at 28dp whatever
        // params.height is.
        if(this.text != null && !this.refresh && params.width > 0) {
            this.text.setSize(params.width, params.height);
            this.refresh = true;
        }

    }

    public String getValue() {
        return this.text.getValue();
    }

    public void setValue(String value) {
        this.text.setValue(value);
    }

    @Override
    public void setHint(String hint) {
        this.text.setHint(hint);
    }

    public void setClicklistener(View.OnClickListener listener) {
        this.text.setClicklistener(listener);
    }
}
