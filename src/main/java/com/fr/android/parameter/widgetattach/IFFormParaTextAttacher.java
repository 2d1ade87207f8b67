/*
 * Phone form attacher for a plain text parameter. It fills its parent, insets its content by 8dp
 * on the left and 4dp on top, and holds one simple editor built in the constructor. Every value,
 * hint, styling and click call is passed straight to that editor.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor;
import com.fr.android.stable.IFHelper;

public class IFFormParaTextAttacher extends IFAbsFormParaWidgetAttacher {
    private IFParaWidgetAttacherSimpleEditor text;

    public IFFormParaTextAttacher(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setPadding(IFHelper.dip2px(context, 8), IFHelper.dip2px(context, 4), 0, 0);
        text = new IFParaWidgetAttacherSimpleEditor(context);

        addView(text);
    }

    @Override
    public String getValue() {
        return text.getValue();
    }

    @Override
    public void setValue(String value) {
        text.setValue(value);
    }

    public void setHint(String hint) {
        text.setHint(hint);
    }

    public void setTextCenter(boolean isCenter) {
        text.setCenter(isCenter);
    }

    /**
     * id is a drawable resource that becomes the editor's background, replacing the default edit
     * frame.
     */
    public void setEditorBackground(int id) {
        text.setEditorResource(id);
    }

    /**
     * A later setValue resets the color to the dark constant, so set the color after the value.
     */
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
