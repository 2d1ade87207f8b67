/*
 * Phone editor row that shows a parameter value in a text view followed by a 30dp icon cell; the
 * tree attacher uses it with a down-arrow icon. Widths are fixed at construction from the display
 * width, the row is 28dp high, and taps anywhere on the row go to one listener.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParaTextView;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaWidgetAttacherButtonEditor extends LinearLayout implements IFParaWidgetAttacherEditor {

    private IFParaTextView tv;
    private ImageView ic;


    public IFParaWidgetAttacherButtonEditor(Context context) {
        super(context);
        initUI(context);
    }

    private void initUI(Context context) {
        // Row width is the display width minus 30dp; for example, a 1080px display where dip2px
        // gives 90px for 30dp yields 990px.
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - IFHelper.dip2px(getContext(), 30);
        setLayoutParams(new LinearLayout.LayoutParams(screenWidth, IFHelper.dip2px(context, 28)));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.HORIZONTAL);


        tv = new IFParaTextView(context);
        // The text view takes the row width minus the 30dp icon cell, 990 − 90 = 900px, so text
        // and icon together fill the row exactly.
        tv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - IFHelper.dip2px(getContext(), 30), ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setTextSize(17);
        tv.setPadding(IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5));
        tv.setBackgroundResource(IFResourceUtil.getDrawableId(context, "button_edit_normal"));
        addView(tv);

        ic = new ImageView(context);
        ic.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(getContext(), 30), ViewGroup.LayoutParams.MATCH_PARENT));
        ic.setBackgroundColor(Color.WHITE);
        ic.setPadding(IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 3), 0, IFHelper.dip2px(context, 3));
        addView(ic);

    }

    public void setValue(String value) {
        // Each value resets the text color to the dark constant.
        tv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        tv.setText(value);
    }

    public String getValue() {
        return tv.getText();
    }

    public void setHint(String hint) {
        tv.setHint(hint);
    }

    @Override
    public void setEditorResource(int id) {
        tv.setBackgroundResource(id);
    }

    @Override
    public void setButtonResource(int id) {
        ic.setImageResource(id);
    }

    @Override
    public void setClicklistener(View.OnClickListener listener) {
        // The listener is set on the whole row rather than on the text view, as the simple editors
        // do.
        setOnClickListener(listener);
    }
}
