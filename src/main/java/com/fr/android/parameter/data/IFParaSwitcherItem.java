/*
 * A row for parameter types without an editor: the title on the left and an on/off switch image on
 * the right, with a gray divider. It overrides initView and initLayout, which the IFParaListItem
 * constructor calls, so the base row's arrow and icon column are never built. valueView exists
 * only so the adapter's shared code has a view to write to, and it stays hidden. setValue chooses
 * switch_on when the value compares equal to "true" with equalsNoCap, and switch_off otherwise.
 */
package com.fr.android.parameter.data;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaSwitcherItem extends IFParaListItem {
    /**
     * These fields are assigned inside initLayout while the superclass constructor is running.
     * Because they have no initializers, Java keeps those values after super() returns; adding an
     * initializer would reset them.
     */
    private LinearLayout container;
    private RelativeLayout textLayout;
    /**
     * The last value given to setValue, null until the first call. It lets setValue skip reloading
     * the image when the value has not changed.
     */
    private String value;

    public IFParaSwitcherItem(Context context) {
        super(context);
    }

    @Override
    protected void initLayout(Context context) {
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 55)));
        container = new LinearLayout(context);
        LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 54));
        container.setLayoutParams(containerParams);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // 15dp of horizontal padding keeps the title and the switch off the row edges.
        container.setPadding(IFHelper.dip2px(context, 15), 0, IFHelper.dip2px(context, 15), 0);

        textLayout = new RelativeLayout(context);
        textLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textLayout.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The switch image is 52x28dp and pinned to the right of the text area.
        LayoutParams imageParams = new RelativeLayout.LayoutParams(IFHelper.dip2px(context,  52), IFHelper.dip2px(context, 28));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        textLayout.addView(textView, textParams);
        textLayout.addView(imageView, imageParams);
        container.addView(textLayout);
        addView(container);
        addView(line);
    }

    @Override
    protected void initView(Context context) {
        textView = new TextView(context);
        textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        textView.setTextSize(17);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);

        valueView = new TextView(context); // 占位作用
        // This view is never added to the layout, so any text the adapter writes into it is not
        // shown.
        valueView.setVisibility(View.GONE);

        line = new ImageView(context);
        line.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(Color.LTGRAY);

        imageView = new ImageView(context);
        imageView.setImageResource(IFResourceUtil.getDrawableId(getContext(), "switch_off"));
    }

    public void checkValueStatus() {
        super.checkValueStatus();
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public TextView getValueView() {
        return valueView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * For example: the first call with "true" differs from null, so the value is stored and
     * switch_on is shown. A second call with the same value changes nothing, and a later "false"
     * stores it and shows switch_off.
     */
    public void setValue(String newValue) {
        if (!IFUIHelper.equalsNoCap(this.value, newValue)) {
            this.value = newValue;
            if(IFUIHelper.equalsNoCap(newValue, "true")) {
                imageView.setImageResource(IFResourceUtil.getDrawableId(getContext(), "switch_on"));
            } else {
                imageView.setImageResource(IFResourceUtil.getDrawableId(getContext(), "switch_off"));
            }
        }
    }
}
