// Stand-in for the FineReport mobile SDK's IFRadio (the SDK is not served by any registry): a single radio choice of a form, chosen by tapping.
package com.fr.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.ui.widget.IFParaRadio;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFRadio extends IFWidget {

    private IFParaRadio radio;

    public IFRadio(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, config, sessionID, entryInfoID);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject config) {
        if (radio == null) {
            widgetName = config.optString("widgetName");
            radio = new IFParaRadio(context, false);
            radio.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            radio.setText(config.optString("text"));
            if (config.optBoolean("value") || "true".equalsIgnoreCase(config.optString("value"))) {
                radio.select();
            }
            radio.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnable()) {
                        return;
                    }
                    setValue(String.valueOf(!radio.isSelected()));
                    fireEvent("statechange");
                }
            });
        }
        return radio;
    }

    @Override
    public void setValue(String value) {
        setNeedRefresh(true);
        if (Boolean.parseBoolean(value)) {
            radio.select();
        } else {
            radio.deselect();
        }
    }

    @Override
    public String getValue() {
        return String.valueOf(radio.isSelected());
    }

    @Override
    public void setText(String text) {
        radio.setText(text);
    }

    @Override
    public String getText() {
        return radio.getText();
    }

    @Override
    public void reset() {
        radio.deselect();
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean concretHeight() {
        return true;
    }
}
