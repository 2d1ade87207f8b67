// Stand-in for the FineReport mobile SDK's IFPassword (the SDK is not served by any registry): a password box of a form (the text is hidden).
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTextAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTextAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFPassword extends IFWidget {

    private IFAbsFormParaWidgetAttacher editor;
    private JSONObject config;
    private String password = "";

    public IFPassword(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, config, sessionID, entryInfoID);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject config) {
        this.config = config;
        if (editor == null) {
            widgetName = config.optString("widgetName");
            editor = IFContextManager.isPad() ? new IFFormParaTextAttacher4Pad(context) : new IFFormParaTextAttacher(context);
            editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            password = handleDataBinding(config.optString("value"));
            editor.setValue(mask(password));
            editor.setHint(config.optString("watermark"));
        }
        return editor;
    }

    @Override
    public void setText(String text) {
        setNeedRefresh(true);
        password = text == null ? "" : text;
        editor.setValue(mask(password));
    }

    @Override
    public void setValue(String value) {
        setNeedRefresh(true);
        password = value == null ? "" : value;
        editor.setValue(mask(password));
    }

    @Override
    public String getValue() {
        return password;
    }

    @Override
    public String getText() {
        return password;
    }

    @Override
    public void reset() {
        password = "";
        editor.setValue("");
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        editor.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setEnable(boolean enabled) {
        editor.setEnabled(enabled);
        super.setEnable(enabled);
    }

    @Override
    public boolean isEnable() {
        return editor.isEnabled();
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean concretHeight() {
        return true;
    }

    @Override
    public boolean hasEditor() {
        return true;
    }

    /**
     * Dots, one for each character of the value.
     */
    private static String mask(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; value != null && i < value.length(); i++) {
            sb.append('\u25cf');
        }
        return sb.toString();
    }
}
