// Stand-in for the FineReport mobile SDK's IFDatePicker (the SDK is not served by any registry): a date box of a form ("date"), shown in its format (default yyyy-MM-dd).
package com.fr.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFDateUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDateTimeAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDateTimeAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFValueConverter;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.Date;

public class IFDatePicker extends IFWidget {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    private IFAbsFormParaWidgetAttacher editor;

    public IFDatePicker(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, config, sessionID, entryInfoID);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject config) {
        if (editor == null) {
            widgetName = config.optString("widgetName");
            editor = IFContextManager.isPad() ? new IFFormParaDateTimeAttacher4Pad(context) : new IFFormParaDateTimeAttacher(context);
            editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            editor.setHint(config.optString("watermark"));
            String format = IFStringUtils.isEmpty(config.optString("format")) ? DEFAULT_FORMAT : config.optString("format");
            JSONObject millis = config.optJSONObject("value");
            if (millis != null) {
                editor.setValue(IFValueConverter.long2Time(millis.optLong("date_milliseconds"), format));
            } else {
                Date date = IFDateUtils.string2Date(config.optString("value"), true);
                if (date != null) {
                    editor.setValue(IFValueConverter.long2Time(date.getTime(), format));
                }
            }
        }
        return editor;
    }

    @Override
    public void setText(String text) {
        setNeedRefresh(true);
        editor.setValue(text);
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
