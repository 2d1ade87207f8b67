/*
 * Wraps one pad simple editor in an attacher that fills its parent, and forwards value, hint and
 * click calls to it. The editor is sized once, on the first setLayoutParams call that carries a
 * positive pixel width, and stays invisible until then.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.widgetattach.attachercompnent.IFParaWidgetAttacherSimpleEditor4Pad;

public class IFFormParaTextAreaAttacher4Pad extends IFAbsFormParaWidgetAttacher{
    private IFParaWidgetAttacherSimpleEditor4Pad text;
    /**
     * Set once the inner editor has been sized, so later layout changes do not resize it again.
     */
    private boolean refresh = false;

    public IFFormParaTextAreaAttacher4Pad(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.text = new IFParaWidgetAttacherSimpleEditor4Pad(context);
        this.addView(this.text);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The constructor's own call runs before text exists and passes MATCH_PARENT (-1), so it
        // is skipped; a later call with width 600 sizes the editor and sets the flag.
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
