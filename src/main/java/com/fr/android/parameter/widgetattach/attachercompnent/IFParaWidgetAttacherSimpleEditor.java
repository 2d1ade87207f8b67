/*
 * Phone editor made of one text view, sized at construction to the display width minus 30dp and
 * 28dp high, with a default edit frame background. Attachers use it to show a parameter value and
 * pass styling and taps down to the text view.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParaTextView;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaWidgetAttacherSimpleEditor extends LinearLayout implements IFParaWidgetAttacherEditor {

    private IFParaTextView tv;

    public IFParaWidgetAttacherSimpleEditor(Context context) {
        super(context);
        initUI(context);
    }

    private void initUI(Context context) {
        // Both this layout and the text view use this width, for example 990px on a 1080px display
        // where 30dp is 90px, so the text view fills the row.
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - IFHelper.dip2px(getContext(), 30);
        setLayoutParams(new LinearLayout.LayoutParams(screenWidth, IFHelper.dip2px(context, 28)));

        tv = new IFParaTextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, IFHelper.dip2px(context, 28)));
        tv.setTextSize(17);
        tv.setPadding(IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5));
        tv.setBackgroundResource(IFResourceUtil.getDrawableId(context, "button_edit_normal"));
        addView(tv);
    }

    public void setValue(String value) {
        // Each value resets the color to the dark constant, overriding an earlier setTextColor.
        tv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        tv.setText(value);
    }

    public String getValue() {
        return String.valueOf(tv.getText());
    }

    public void setHint(String hint) {
        tv.setHint(hint);
    }

    public void setCenter(boolean isCenter) {
        tv.setTextCenter(isCenter);
    }

    @Override
    public void setEditorResource(int id) {
        tv.setBackgroundResource(id);
    }

    public void setTextColor(int color){
        tv.setTextColor(color);
    }

    public void setTextSize(int size) {
        tv.setTextSize(size);
    }

    @Override
    public void setButtonResource(int id) {

    }

    @Override
    public void setClicklistener(View.OnClickListener listener) {
        // The listener goes on the text view, not on this layout as in the button editors.
        tv.setOnClickListener(listener);
    }
}
