/*
 * Pad form attacher for a plain text parameter, holding one pad simple editor and forwarding
 * value, hint, styling and click calls to it. The editor starts invisible and is sized and shown
 * by setLayoutParams the first time that call gets a positive width.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor4Pad;

public class IFFormParaTextAttacher4Pad extends IFAbsFormParaWidgetAttacher {
    private IFParaWidgetAttacherSimpleEditor4Pad text;

    /**
     * Guards the one-time sizing and stays true after the first positive-width layout.
     */
    private boolean refresh = false;

    public IFFormParaTextAttacher4Pad(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        text = new IFParaWidgetAttacherSimpleEditor4Pad(context);

        addView(text);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // text is null during the constructor's call, and MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // fail width > 0, so only an explicit pixel width such as 500 triggers sizing.
        if (text != null && !refresh && params.width > 0) {
            text.setSize(params.width, params.height);
            refresh = true;
        }
    }

    @Override
    public String getValue() {
        return text.getValue();
    }


    public void setValue(String value) {
        text.setValue(value);
    }

    public void setHint(String hint) {
        text.setHint(hint);
    }

    public void setTextCenter(boolean isCenter) {
        text.setCenter(isCenter);
    }

    public void setEditorBackground(int id) {
        text.setEditorResource(id);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setTextSize(int size) {
        text.setTextSize(size);
    }

    @Override
    public void setClicklistener(View.OnClickListener listener) {
        text.setClicklistener(listener);
    }
}
