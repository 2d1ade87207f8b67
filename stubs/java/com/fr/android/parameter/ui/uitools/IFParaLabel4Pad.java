// Stand-in for the FineReport mobile SDK's IFParaLabel4Pad (the SDK is not served by any registry): one parameter on the pad's parameter bar: its label, value, icon and a clear button.
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaLabel4Pad extends LinearLayout {

    protected final TextView label;
    protected final TextView value;
    protected final ImageView icon;
    protected final ImageView clear;
    private String widgetName = "";
    private IFParameter parameter;

    public IFParaLabel4Pad(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = IFHelper.dip2px(context, 8);
        setPadding(pad, 0, pad, 0);
        label = new TextView(context);
        label.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        label.setTextSize(15);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        value = new TextView(context);
        value.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        value.setTextSize(15);
        value.setSingleLine(true);
        value.setPadding(pad, 0, pad, 0);
        addView(value, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        clear = new ImageView(context);
        int cancel = IFResourceUtil.getDrawableId(context, "icon_cancel_normal");
        if (cancel != 0) {
            clear.setImageResource(cancel);
        }
        clear.setVisibility(GONE);
        int size = IFHelper.dip2px(context, 20);
        addView(clear, new LayoutParams(size, size));
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        setNormal();
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public CharSequence getLabel() {
        return label.getText();
    }

    public void setValue(String text) {
        value.setText(text);
        clear.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public String getValue() {
        return value.getText().toString();
    }

    public void setIcon(int resId) {
        if (resId != 0) {
            icon.setImageResource(resId);
        } else {
            icon.setImageDrawable(null);
        }
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName == null ? "" : widgetName;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setParameter(IFParameter parameter) {
        this.parameter = parameter;
    }

    public IFParameter getParameter() {
        return parameter;
    }

    public void setNormal() {
        setBackgroundColor(Color.WHITE);
        value.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
    }

    /**
     * The value failed its check: shown in red.
     */
    public void setError() {
        value.setTextColor(IFUIConstants.TEXT_COLOR_RED);
    }

    /**
     * A button parameter: only its text, centred.
     */
    public void setButtonMode() {
        value.setVisibility(GONE);
        icon.setVisibility(GONE);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnClearListener(final OnClickListener listener) {
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(IFParaLabel4Pad.this);
                }
            }
        });
    }
}
