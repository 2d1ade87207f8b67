// Stand-in for part of the FineReport mobile SDK (not served by any registry): the converter of the parameter pane's widgets (shown text and submitted value of drop-downs, check groups, dates, boxes); opens the widget's editor.
package com.fr.android.parameter.convert;

import android.app.Activity;
import android.content.Context;

import com.fr.android.ifbase.IFDateUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.fragment.IFEditorFragment;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFValueConverter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.Date;

public class IFWidgetParameterConverter implements IFParameterConverter {

    protected IFParameter parameter;
    protected String originalValue;
    private final String type;

    public IFWidgetParameterConverter(String type) {
        this.type = type == null ? "" : type;
    }

    @Override
    public void setParameter(IFParameter parameter) {
        this.parameter = parameter;
    }

    private boolean isDate() {
        return "datetime".equals(type) || "date".equals(type);
    }

    private boolean isChoice() {
        return "combo".equals(type) || "radiogroup".equals(type) || "checkboxgroup".equals(type)
                || "combocheckbox".equals(type) || "tagcombocheckbox".equals(type)
                || IFParaWidgetEditorFactory.hasTreeTypeData(type);
    }

    /**
     * The options' choices ({text, value}): "controlAttr.data" or "data".
     */
    private static JSONArray dataOf(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        JSONObject controlAttr = jo.optJSONObject("controlAttr");
        JSONArray data = controlAttr == null ? null : controlAttr.optJSONArray("data");
        return data != null ? data : jo.optJSONArray("data");
    }

    /**
     * A date value ({"date_milliseconds": n} or date text) written in the widget's format.
     */
    private static String formatDate(String value, JSONObject jo) {
        if (IFStringUtils.isEmpty(value)) {
            return value;
        }
        String format = jo == null || IFStringUtils.isEmpty(jo.optString("format")) ? "yyyy-MM-dd" : jo.optString("format");
        Date date = IFDateUtils.object2Date(value, true);
        return date == null ? value : IFValueConverter.long2Time(date.getTime(), format);
    }

    /**
     * Each delimited part of value looked up in the choices by value (from) and written as its
     * text or value (to).
     */
    private String mapChoices(String value, JSONObject jo, boolean toText) {
        JSONArray data = dataOf(jo);
        if (data == null || IFStringUtils.isEmpty(value)) {
            return value;
        }
        String delimiter = getDelimiter(jo);
        String plain = value;
        if (IFStringUtils.isJSONArray(plain)) {
            try {
                JSONArray array = new JSONArray(plain);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    if (i > 0) {
                        sb.append(delimiter);
                    }
                    sb.append(array.optString(i));
                }
                plain = sb.toString();
            } catch (Exception ignore) {
            }
        }
        String[] parts = plain.split(java.util.regex.Pattern.quote(delimiter));
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < parts.length; p++) {
            String part = parts[p];
            String mapped = part;
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String from = toText ? item.optString("value") : item.optString("text");
                if (part.equals(from)) {
                    mapped = toText ? item.optString("text") : item.optString("value");
                    break;
                }
            }
            if (p > 0) {
                sb.append(delimiter);
            }
            sb.append(mapped);
        }
        return sb.toString();
    }

    @Override
    public String convertValue(String value, JSONObject jo) {
        if (isDate()) {
            return formatDate(value, jo);
        }
        if (isChoice()) {
            return mapChoices(value, jo, true);
        }
        return value;
    }

    @Override
    public String convertRealValue(String value, JSONObject jo) {
        if (isDate()) {
            return formatDate(value, jo);
        }
        return value;
    }

    @Override
    public JSONObject convertPara(String value, String realValue, JSONObject jo) {
        writeValue2Option(value, realValue, jo);
        return jo;
    }

    @Override
    public JSONObject convertPara(JSONObject jo) {
        return jo;
    }

    /**
     * The submitted value goes into the options (top level and controlAttr) for the editor.
     */
    @Override
    public void writeValue2Option(String value, String realValue, JSONObject jo) {
        if (jo == null) {
            return;
        }
        String v = IFStringUtils.isEmpty(realValue) ? value : realValue;
        try {
            jo.put("value", v);
            JSONObject controlAttr = jo.optJSONObject("controlAttr");
            if (controlAttr != null) {
                controlAttr.put("value", v);
            }
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
    }

    @Override
    public String getDelimiter(JSONObject opts) {
        return opts == null ? "," : opts.optString("delimiter", ",");
    }

    @Override
    public String readValueFromOption(JSONObject jo) {
        if (jo == null) {
            return "";
        }
        JSONObject controlAttr = jo.optJSONObject("controlAttr");
        return controlAttr != null && controlAttr.has("value") ? controlAttr.optString("value") : jo.optString("value");
    }

    /**
     * A check box flips at once; every other widget opens its editor over the screen, and its
     * result comes back to the parameter pane by broadcast.
     */
    @Override
    public void didClickItem(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                             int index, IFEditorFragment fragment) {
        if (IFParaWidgetEditorFactory.hasNoEditor(type)) {
            if (parameter != null) {
                String next = String.valueOf(!Boolean.parseBoolean(parameter.getValue()));
                parameter.setValue(next);
                parameter.setRealValue(next);
            }
            return;
        }
        if (!(context instanceof Activity) || fragment == null) {
            return;
        }
        String tag = options == null ? "parameter" : options.optString("widgetName");
        ((Activity) context).getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void setOriginalValue(String value, JSONObject jo) {
        this.originalValue = value;
    }

    @Override
    public String onValueChanged(String value, JSONObject jo) {
        return value;
    }

    /**
     * Choices from JSON text ([{text,value}] or [v,…]) or from delimited text.
     */
    @Override
    public JSONArray generateDataArray(String convertName, String convertText) {
        JSONArray result = new JSONArray();
        if (IFStringUtils.isEmpty(convertText)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(convertText);
            for (int i = 0; i < array.length(); i++) {
                Object o = array.opt(i);
                result.put(o instanceof JSONObject ? o : new JSONObject().put("text", String.valueOf(o)).put("value", String.valueOf(o)));
            }
            return result;
        } catch (Exception ignore) {
        }
        for (String part : convertText.split(",")) {
            try {
                result.put(new JSONObject().put("text", part).put("value", part));
            } catch (Exception e) {
                IFLogger.error(e.getMessage());
            }
        }
        return result;
    }

    /**
     * A value "$name" takes the value of the parameter pane widget of that name.
     */
    @Override
    public String handleDataBinding(String originValue, JSONObject jo) {
        if (parameter != null) {
            return parameter.handleDataBinding(originValue);
        }
        return originValue;
    }

    /**
     * The row's icon: an arrow for widgets with an editor, none for a check box.
     */
    @Override
    public int convertImage(Context context) {
        if (IFParaWidgetEditorFactory.hasNoEditor(type)) {
            return 0;
        }
        return IFResourceUtil.getDrawableId(context, "icon_right_normal");
    }

    @Override
    public String convertText(String widgetLabel, JSONObject jo) {
        return widgetLabel;
    }

    /**
     * A tree value keeps only its last node ("a,b,c" gives "c").
     */
    @Override
    public String convertToShortPath(String fullPath) {
        if (!IFParaWidgetEditorFactory.hasTreeTypeData(type) || fullPath == null || !fullPath.contains(",")) {
            return fullPath;
        }
        return fullPath.substring(fullPath.lastIndexOf(',') + 1);
    }

    @Override
    public String convertValue4Label(String value, String realValue, JSONObject jo) {
        if (IFStringUtils.isNotEmpty(value)) {
            return value;
        }
        return convertValue(realValue, jo);
    }

    @Override
    public String reconvertValue(String value, JSONObject jo) {
        return value;
    }

    @Override
    public void addListeners(String eventName, String action) {
    }
}
