// Stand-in for the FineReport mobile SDK's IFNumberEditor (the SDK is not served by any registry): a number box of a form.
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaNumberAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaNumberAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFNumberEditor extends IFWidget {

    private IFAbsFormParaWidgetAttacher editor;
    private JSONObject config;

    public IFNumberEditor(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, config, sessionID, entryInfoID);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject config) {
        this.config = config;
        if (editor == null) {
            widgetName = config.optString("widgetName");
            editor = IFContextManager.isPad() ? new IFFormParaNumberAttacher4Pad(context) : new IFFormParaNumberAttacher(context);
            editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            editor.setValue(handleDataBinding(config.optString("value")));
            editor.setHint(config.optString("watermark"));
        }
        return editor;
    }

    @Override
    public void setText(String text) {
        setNeedRefresh(true);
        editor.setValue(text);
    }

    @Override
    public void setValue(String value) {
        setNeedRefresh(true);
        editor.setValue(value);
    }

    @Override
    public String getValue() {
        return editor.getValue();
    }

    @Override
    public String getText() {
        return editor.getValue();
    }

    @Override
    public void reset() {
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
}
