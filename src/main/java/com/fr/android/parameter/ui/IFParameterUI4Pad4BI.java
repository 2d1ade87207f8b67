/*
 * Builds the pad parameter panel for BI data from the control list inside the popConfig object of
 * the parameter data. It makes one tappable label for each supported control and binds that label
 * to an IFParameter built from a reduced options object. The label, parameter and widget lists,
 * the scroll container and the click wiring come from IFParameterUI4Pad; this class only changes
 * how labels are found and filled in.
 */
package com.fr.android.parameter.ui;

import android.content.Context;

import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.convert.IFParameter4MultiEditor;
import com.fr.android.parameter.convert.IFParameterConverter;
import com.fr.android.parameter.convert.IFParameterConverter4MultiEditor;
import com.fr.android.parameter.convert.IFParameterConverterFactory;
import com.fr.android.parameter.ui.uitools.IFParaLabel4Pad;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParameterUI4Pad4BI extends IFParameterUI4Pad {

    public IFParameterUI4Pad4BI(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject parameterData, String sessionID, IFReportShowType loadingType, int screenLock) {
        super(context, cx, scope, parameterData, sessionID, loadingType, screenLock);
    }

    /**
     * Entries that are null, or whose type fails all three factory checks, are skipped. A label's
     * position in labelList can therefore differ from its index in the control array: controls [A,
     * unsupported, B] give labels for A and B at positions 0 and 1.
     */
    @Override
    protected void initWidgetLabel(JSONObject parameterData) {
        JSONObject paras = parameterData.optJSONObject("popConfig");
        if (paras != null && paras.has("control")) {
            JSONArray contorols = paras.optJSONArray("control");
            for (int i = 0; i < contorols.length(); i++) {
                JSONObject para = contorols.optJSONObject(i);
                if (para != null) {
                    String type = para.optString("type");
                    if (IFParaWidgetEditorFactory.checkSupport(type) || IFParaWidgetEditorFactory.hasNoEditor(type) || IFParaWidgetEditorFactory.compatChildElement(type)) {
                        IFParaLabel4Pad label = new IFParaLabel4Pad(getContext());
                        initLabel(label, para);
                        labelList.add(label);
                        scrollContainer.addView(label);
                    }
                }
            }
        }
    }

    /**
     * The label first shows the control name, or a localized default when the name key is missing,
     * plus a placeholder value. The value is replaced once the parameter is built, and each built
     * parameter is appended to both parameterList and widgets.
     */
    @Override
    protected void initLabel(IFParaLabel4Pad label, JSONObject paraInfo) {
        String name = paraInfo.optString("name", IFInternationalUtil.getString("fr_select_parameter_condition"));
        label.setLabelText(name);
        label.setValue(getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_select_parameter_value")));
        JSONObject config = getWidgetOptions(paraInfo);
        if (config != null) {
            String type = config.optString("type");
            IFParameterConverter converter = IFParameterConverterFactory.getParameterConverter4BI(type);
            IFParameter para;
            // A converter of the multi-editor kind needs the IFParameter4MultiEditor variant; any
            // other converter gets a plain IFParameter with the same arguments.
            if(converter instanceof IFParameterConverter4MultiEditor){
                para = new IFParameter4MultiEditor(getContext(), null, null, name, name, converter, config, sessionID);
            } else {
                para = new IFParameter(getContext(), null, null, name, name, converter, config, sessionID);
            }
            parameterList.add(para);
            widgets.add(para);
            label.setParameter(para);
            label.setValue(para.getValue4Label());
            label.setIcon(para.getImage(context));
            initLabelClickEvent(label, para, config, type);
            // Clickable and enabled are both turned off after the click handler is attached, so a
            // disabled parameter keeps its label and value but does not respond to taps.
            if(!para.isEnable()){
                label.setClickable(false);
                label.setEnabled(false);
            }
        }
    }

    /**
     * Copies the control's type, value and config into the keys type, value and field, and
     * optString turns a missing source key into an empty string. Returns null only for a null
     * input; a JSONException from put is logged and the partly filled object is still returned.
     */
    private JSONObject getWidgetOptions(JSONObject paraInfo) {
        JSONObject options = new JSONObject();
        if(paraInfo == null) {
            return null;
        }
        try {
            options.put("type", paraInfo.optString("type"));
            options.put("value", paraInfo.optString("value"));
            options.put("field", paraInfo.optString("config"));
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return options;
    }

}
