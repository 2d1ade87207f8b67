/*
 * Draws a boolean form field as a switch: a text label under a right-aligned switch image inside a
 * 40dp frame. The state is held in the checked field and shown by swapping two drawables.
 * createRenderer reloads the flags and drawable ids from the JSON config on every call, builds the
 * views only once, and then reattaches the click listener. Tapping the image toggles checked
 * unless the app is offline. Values cross to scripts as the strings "true" and "false". Enabling
 * or disabling changes both the image's clickability and the label colour.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.IFWidget;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 开关样式的复选框
 */
public class IFCheckbox extends IFWidget {

    private FrameLayout root;
    private LinearLayout linearLayout;
    private ImageView button;
    private TextView text;


    /**
     * Taken from the config: true unless the config says disabled. It is used only to pick the
     * label colour when the views are first built.
     */
    private boolean enabled;
    private boolean checked = false;
    /**
     * Drawable ids looked up by name in initParameter; both are read again on every render.
     */
    private int resChecked;
    private int resUnChecked;

    public IFCheckbox(Context context, org.mozilla.javascript.Context mContext, Scriptable scope, JSONObject config, String name, int moduleWidth) {
        super(context, mContext, scope, config, name, moduleWidth);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context mContext, JSONObject config) {
        initParameter(context, config);
        if (root == null) {
            root = new FrameLayout(context);
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    IFHelper.dip2px(getContext(), 40)));
            root.setForegroundGravity(Gravity.CENTER_VERTICAL);

            linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Right gravity pushes the switch image to the end of the row, which lies over the
            // label the frame holds underneath.
            linearLayout.setGravity(Gravity.RIGHT);

            button = new ImageView(context);
            button.setLayoutParams(new ViewGroup.LayoutParams(
                    IFHelper.dip2px(context, 120),
                    IFHelper.dip2px(context, 30)));
            if (checked)
                button.setImageResource(resChecked);
            else
                button.setImageResource(resUnChecked);
            // The 52dp left padding sits inside the 120dp-wide image view, leaving the visible
            // switch in its right part. The 4dp top and bottom padding trims the 30dp height.
            button.setPadding(IFHelper.dip2px(context, 52), IFHelper.dip2px(context, 4), 0, IFHelper.dip2px(context, 4));

            text = new TextView(context);
            text.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    IFHelper.dip2px(context, 28)));

            text.setText(config.optString("text"));
            text.setTextSize(17);
            text.setPadding(IFHelper.dip2px(context, 7), 0, 0, 0);
            if (enabled)
                text.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            else
                text.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
            // The label is added before the row, so the FrameLayout draws the row with the switch
            // on top of it.
            root.addView(text);

            linearLayout.addView(button);
            root.addView(linearLayout);
        }
        // Runs on every render and replaces any previous listener on the image with a new one.
        initClick();
        // Uses the widget view's own enabled state, as changed by setEnable, rather than the
        // enabled field read from config.
        button.setClickable(isEnabled());
        return root;
    }

    private void initParameter(Context context, JSONObject config) {
        // optBoolean yields false for a missing key. So a config without "disabled" gives enabled
        // true, and one without "value" starts unchecked.
        enabled = !config.optBoolean("disabled");
        widgetName = config.optString("widgetName");
        checked = config.optBoolean("value");
        resChecked = IFResourceUtil.getDrawableId(context, "switch_on");
        resUnChecked = IFResourceUtil.getDrawableId(context, "switch_off");
    }

    private void initClick() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show the toast; checked and the image stay as they were.
                if (IFAppConfig.isOffLine) {
                    IFUIMessager.toast(getContext(), "离线状态不可用", 300);
                    return;
                }
                // The toggle changes only the local state and the image; nothing else is notified
                // from this listener.
                checked = !checked;
                if (checked) {
                    button.setImageResource(resChecked);
                } else {
                    button.setImageResource(resUnChecked);
                }

            }
        });
    }

    /**
     * Listeners passed in here are dropped, so clicks are handled only by the image listener set
     * in initClick.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setText(String text) {
        this.text.setText(text);
    }

    /**
     * Needs the image view, so it works only after createRenderer has built it. reset also goes
     * through here.
     */
    public void setValue(boolean check) {
        checked = check;
        if (checked) {
            button.setImageResource(resChecked);
        } else {
            button.setImageResource(resUnChecked);
        }
    }

    @Override
    public void setValue(String value) {
        // Only the exact strings "true" and "false" are accepted. Anything else, such as "1" or
        // "TRUE", is logged and the current state is kept.
        if (IFComparatorUtils.equals(value, "true")) {
            setValue(true);
        } else if (IFComparatorUtils.equals(value, "false")) {
            setValue(false);
        } else {
            IFLogger.info("Wrong value in IFCheckbox!");
        }
    }

    @Override
    public String getValue() {
        return checked ? "true" : "false";
    }

    @Override
    public String getText() {
        // Always null: the label text is not reported back, and getValue carries the state.
        return null;
    }

    @Override
    public void setVisible(boolean visible) {
        // Acts on the widget view itself rather than an inner view. INVISIBLE keeps its space.
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEnable(boolean enabled) {
        // Three things change together. The view's enabled flag, which createRenderer later reads
        // for clickability; the image's clickability; and the label colour.
        setEnabled(enabled);
        button.setClickable(enabled);
        if (!enabled) {
            text.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        } else {
            text.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        }

    }

    @Override
    public boolean isEnable() {
        return isEnabled();
    }


    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public void reset() {
        setValue(false);
    }

    @Override
    public boolean concretHeight() {
        return true;
    }

    @Override
    public boolean isPlain() {
        return true;
    }


}
