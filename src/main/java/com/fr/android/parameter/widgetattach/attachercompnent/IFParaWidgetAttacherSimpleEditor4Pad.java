/*
 * Pad editor made of one text view centred in its layout. It starts invisible with no fixed size
 * and is shown once setSize gives it dimensions, which the pad text and text-area attachers do on
 * their first positive-width layout. Value, hint, styling and taps are forwarded to the text view.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParaTextView;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaWidgetAttacherSimpleEditor4Pad extends LinearLayout implements IFParaWidgetAttacherEditor {
    private IFParaTextView tv;

    public IFParaWidgetAttacherSimpleEditor4Pad(Context context) {
        super(context);
        this.initUI(context);
    }

    /**
     * The layout gets (width, height) as given, but the text view uses height only if it is
     * positive and 28dp otherwise; setSize(500, -1) makes the layout 500 wide and MATCH_PARENT
     * high, with a text view of 500 by 28dp.
     */
    public void setSize(int width, int height) {
        this.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        if(height > 0) {
            this.tv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } else {
            this.tv.setLayoutParams(new LinearLayout.LayoutParams(width, IFHelper.dip2px(this.getContext(), 28)));
        }

        this.setVisibility(android.view.View.VISIBLE);
    }

    private void initUI(Context context) {
        this.setGravity(Gravity.CENTER);
        this.tv = new IFParaTextView(context);
        this.tv.setTextSize(17);
        this.tv.setPadding(IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5));
        this.tv.setBackgroundResource(IFResourceUtil.getDrawableId(context, "button_edit_normal"));
        this.addView(this.tv);
        // Stays hidden until setSize, since before then the text view has only default
        // wrap-content params.
        this.setVisibility(android.view.View.INVISIBLE);
    }

    public void setValue(String value) {
        this.tv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        this.tv.setText(value);
    }

    public String getValue() {
        return String.valueOf(this.tv.getText());
    }

    public void setHint(String hint) {
        this.tv.setHint(hint);
    }

    public void setCenter(boolean isCenter) {
        this.tv.setTextCenter(isCenter);
    }

    public void setEditorResource(int id) {
        this.tv.setBackgroundResource(id);
    }

    public void setTextColor(int color) {
        this.tv.setTextColor(color);
    }

    public void setTextSize(int size) {
        this.tv.setTextSize(size);
    }

    public void setButtonResource(int id) {
    }

    public void setClicklistener(View.OnClickListener listener) {
        this.tv.setOnClickListener(listener);
    }
}
