/*
 * Pad version of the button editor: a text view plus a 30dp icon cell in a horizontal row 28dp
 * high. It starts invisible at full parent width and becomes visible only when setSize gives it a
 * concrete width, which the pad tree attacher does on its first positive-width layout.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParaTextView;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaWidgetAttacherButtonEditor4Pad extends LinearLayout implements IFParaWidgetAttacherEditor {
    private IFParaTextView tv;
    private ImageView ic;



    public IFParaWidgetAttacherButtonEditor4Pad(Context context) {
        super(context);
        this.initUI(context);
    }

    @Override
    public void setButtonResource(int id) {
        this.ic.setImageResource(id);
    }

    /**
     * The height argument is ignored; row and text view are both 28dp. With width 600 and 30dp as
     * 60px, the text view gets 540px and the icon the remaining 60px.
     */
    public void setSize(int width, int height) {
        this.setLayoutParams(new LinearLayout.LayoutParams(width, IFHelper.dip2px(this.getContext(), 28)));
        this.tv.setLayoutParams(new LinearLayout.LayoutParams(width - IFHelper.dip2px(this.getContext(), 30), IFHelper.dip2px(this.getContext(), 28)));
        this.setVisibility(android.view.View.VISIBLE);
    }

    private void initUI(Context context) {
        this.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 28)));
        this.setOrientation(LinearLayout.HORIZONTAL);
        // The text view gets no layout params here, so until setSize it uses the horizontal
        // LinearLayout default of wrap-content width and height.
        this.tv = new IFParaTextView(context);
        this.tv.setTextSize(17);
        this.tv.setPadding(IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5), IFHelper.dip2px(context, 5));
        this.tv.setBackgroundResource(IFResourceUtil.getDrawableId(context, "button_edit_normal"));
        this.addView(this.tv);
        this.ic = new ImageView(context);
        this.ic.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(this.getContext(), 30), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        this.ic.setBackgroundColor(Color.WHITE);
        this.ic.setPadding(IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 3), 0, IFHelper.dip2px(context, 3));
        this.addView(this.ic);
        // Hidden until setSize, so a row of unknown width is not drawn.
        this.setVisibility(android.view.View.INVISIBLE);
    }

    public void setValue(String value) {
        this.tv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        this.tv.setText(value);
    }

    public String getValue() {
        return this.tv.getText();
    }

    public void setHint(String hint) {
        this.tv.setHint(hint);
    }

    public void setEditorResource(int id) {
        this.tv.setBackgroundResource(id);
    }

    /**
     * Taps anywhere on the row go to this listener.
     */
    public void setClicklistener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }
}
