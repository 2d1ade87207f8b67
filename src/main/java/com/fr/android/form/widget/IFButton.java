/*
 * Wraps a push-button form widget. createRenderer builds a phone or tablet button attacher from
 * the JSON config, but only once, and every other method reads or writes that same attacher. A
 * click either raises the widget's "click" event or, on a temporary page or while offline, only
 * shows a short disabled notice. The accessors use the attacher directly, so they expect
 * createRenderer to have run first.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaButtonAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaButtonAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFButton extends IFWidget {

    /**
     * Created lazily by createRenderer and reused afterwards. It is null until then, so the
     * delegating methods below depend on that call having happened.
     */
    private IFAbsFormParaWidgetAttacher button;

    public IFButton(Context context, org.mozilla.javascript.Context mContext, Scriptable scope, JSONObject config, String name, int moduleWidth) {
        super(context, mContext, scope, config, name, moduleWidth);
    }

    @Override
    protected IFAbsFormParaWidgetAttacher createRenderer(final Context context, org.mozilla.javascript.Context mContext, JSONObject config) {
        // Looked up on every call, even when the button already exists. It is final so the click
        // listener can show it later.
        final String widgetDisabled = context.getString(IFResourceUtil.getStringId(context, "fr_widget_disabled"));
        // Because of this guard, repeated renders return the same instance with the text and
        // listener from the first config. Later configs only affect the string lookup above.
        if (button == null) {
            widgetName = config.optString("widgetName");
            // Tablets and phones get different attacher classes. Both are handled only through the
            // abstract attacher type.
            if (IFContextManager.isPad()) {
                button = new IFFormParaButtonAttacher4Pad(context);
            } else {
                button = new IFFormParaButtonAttacher(context);
            }
            button.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            button.setText(config.optString("text"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either condition blocks the event: the toast is shown with duration 300 and
                    // no script event is fired.
                    if (IFContextManager.isFromTempPage() || IFAppConfig.isOffLine) {
                        IFUIMessager.toast(context, widgetDisabled, 300);
                    } else {
                        fireEvent("click");
                    }
                }
            });
        }
        return button;
    }

    @Override
    public void setText(String text) {
        // Writes straight to the attacher; getText reads the string back through the attacher's
        // getValue.
        button.setText(text);
    }


    @Override
    public String getText() {
        return button.getValue();
    }

    @Override
    public void setVisible(boolean visible) {
        // INVISIBLE, not GONE, so a hidden button keeps its place in the layout.
        button.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getWidgetMinimumHeight() {
        // A fixed 40 passed through IFHelper.dip2px, the same minimum the sibling wrappers use.
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean isVisible() {
        return button.getVisibility() == View.VISIBLE;
    }


    @Override
    public boolean isEnable() {
        return button.isEnabled();
    }

    @Override
    public void setEnable(boolean enabled) {
        button.setEnabled(enabled);
    }

    @Override
    public void setClickable(boolean clickable) {
        button.setClickable(clickable);
    }

    @Override
    public boolean concretHeight() {
        return true;
    }

    @Override
    public boolean isPlain() {
        return true;
    }

    public void setIcon(int res) {
        // Sets the attacher's background, not a separate icon, so it replaces whatever background
        // the attacher had.
        button.setBackgroundResource(res);
    }
}
