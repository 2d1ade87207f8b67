/*
 * Holds one report parameter as two strings: the display value shown in the UI and the real value
 * submitted to the server. Both are derived from the options JSON at construction, through an
 * optional converter. The isEdited flag decides how getText, getRealValue and getValue4Label
 * rebuild their results: unedited values are reconverted from the options, while edited ones are
 * taken from what was set. didClickItem refreshes the options through initEditor, may reload
 * dependent options from the server, and passes a cached or new editor fragment to the converter.
 * The class also runs JavaScript listeners and fetches data-binding values asynchronously.
 */
package com.fr.android.parameter.convert;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.fragment.IFEditorFragmentPara;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.script.object.IFJSOptions;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.Callback;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

public class IFParameter extends IFWidget {
    /**
     * Options passed at construction; initEditor replaces it with the converter's result, and most
     * getters read their keys from it.
     */
    protected JSONObject fromInitOptions;
    /**
     * Snapshot of the converted display and real values taken in initPara; later edits do not
     * change these two fields.
     */
    protected String originText;
    protected String originValue;
    protected String value;//显示在界面上的值
    protected String realValue;//提交给后台的值
    protected String hint;
    protected IFParameterConverter converter;//转换器
    /**
     * When true, getRealValue returns the stored real value as it is, skipping data binding and
     * the fallback to display text.
     */
    protected boolean returnDate;
    /**
     * Cached editor fragment, reused by later clicks and dropped when the screen orientation has
     * changed since it was built.
     */
    private IFEditorFragmentPara fragment;
    /**
     * Shared script options, looked up from the parent scope in the constructor; a fresh instance
     * is used when that lookup or cast fails.
     */
    public IFJSOptions options;
    /**
     * Stays false until setText, setValue, setRealValue, reset or setEdited(true) runs; it selects
     * between the conversion paths of the getters.
     */
    protected boolean isEdited;
    /**
     * Sent as the "dependence" request parameter when options are reloaded, and handed to the
     * editor fragment as "optsDep".
     */
    public JSONObject optionsDependenceValue;

    // dataBinding
    private boolean relatedDataBinding = false;
    /**
     * Set to true only when queryDataBinding receives a non-empty value; only setUpdated clears
     * it.
     */
    private boolean updated = false;

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject object) {
        return null;
    }

    /**
     * initPara runs last, after the converter, label and script options are in place, because it
     * uses the converter. Subclass overrides of initPara run here, before the subclass constructor
     * body.
     */
    public IFParameter(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, String tag, String label, IFParameterConverter converter, JSONObject object, String sessionID) {
        super(context, jsCx, parentScope, object, sessionID);
        this.fromInitOptions = object;
        this.widgetName = tag;
        this.label = label;
        this.converter = converter;
        this.isEdited = false;
        try {
            // A null scope, a scope that is not a NativeObject, or an "options" value of another
            // type all throw and land in the fallback.
            options = (IFJSOptions) ((NativeObject) parentScope).get("options");
        } catch (Exception e) {
            options = new IFJSOptions();
        }
        initPara();
    }

    protected void initPara() {
        if (fromInitOptions != null) {
            // Both flags count: enabled true and disabled true gives a disabled widget.
            boolean enabled = fromInitOptions.optBoolean("enabled", true);
            boolean disabled = fromInitOptions.optBoolean("disabled", false);
            this.enable = enabled && !disabled;
            this.visible = !fromInitOptions.optBoolean("invisible", false);
            this.hint = fromInitOptions.optString("watermark");
            this.returnDate = fromInitOptions.optBoolean("returnDate");
            String parameterValue = fromInitOptions.optString("value");
            // Checkbox values are normalised to "true" or "false": "TRUE" becomes "true", while
            // "yes" or an absent value becomes "false".
            if (IFComparatorUtils.equals("checkbox", getType())) {
                try {
                    parameterValue = "" + Boolean.parseBoolean(parameterValue);
                } catch (Exception e) {

                }

            }

            this.value = parameterValue;
            this.realValue = parameterValue;

            // The converter gets its back-reference first, then builds the display value and the
            // real value from the same raw string.
            if (converter != null) {
                converter.setParameter(this);
                this.value = converter.convertValue(parameterValue, fromInitOptions);
                this.realValue = converter.convertRealValue(parameterValue, fromInitOptions);
            }
            this.originText = value;
            this.originValue = realValue;

            // Only the presence of a "Databinding" object matters; its contents are not read here.
            JSONObject dataBinding = fromInitOptions.optJSONObject("Databinding");
            if (dataBinding != null) {
                this.relatedDataBinding = true;
            } else {
                this.relatedDataBinding = false;
            }
        }
    }

    /**
     * With no edit, the converter rebuilds the options from scratch. After an edit, the current
     * value and realValue are passed in instead. Without a converter the options are left as they are.
     */
    public void initEditor() {
        if (!isEdited && converter != null) {
            fromInitOptions = converter.convertPara(fromInitOptions);
        } else if (isEdited && converter != null) {
            fromInitOptions = converter.convertPara(value, realValue, fromInitOptions);
        }

    }

    /**
     * Only the first entry of the "valueDependence" array is used, with one leading "$" removed:
     * ["$city", "x"] gives "city". A missing or empty array gives "".
     */
    public String getValueDependence() {
        JSONArray valueDependence = fromInitOptions.optJSONArray("valueDependence");
        if (valueDependence == null || valueDependence.length() == 0) {
            return "";
        }
        String widgetName = valueDependence.optString(0);
        if (IFStringUtils.isNotEmpty(widgetName) && widgetName.startsWith("$")) {
            return widgetName.substring(1);
        }
        return widgetName;
    }

    /**
     * Same rule as getValueDependence, applied to the "dependence" array: ["$area"] gives "area".
     */
    public String getOptionsDependence() {
        JSONArray dependence = fromInitOptions.optJSONArray("dependence");
        if (dependence == null || dependence.length() == 0) {
            return "";
        }
        String widgetName = dependence.optString(0);

        if (IFStringUtils.isNotEmpty(widgetName) && widgetName.startsWith("$")) {
            return widgetName.substring(1);
        }
        return widgetName;
    }

    public void setOptionsDependenceValue(JSONObject optionsDep) {
        this.optionsDependenceValue = optionsDep;
    }

    public JSONObject getOptionsDependenceValue() {
        return this.optionsDependenceValue;
    }

    /**
     * An empty array is returned only when the options are null; a missing key yields null from
     * optJSONArray.
     */
    public JSONArray getValueDependeceArray() {
        if (fromInitOptions == null) {
            return new JSONArray();
        }
        return fromInitOptions.optJSONArray("valueDependence");
    }

    /**
     * Returns the raw "dependence" entry as text, so an array comes back as its JSON form, and an
     * absent key gives "".
     */
    public String getOptionsDependenceString() {
        return fromInitOptions.optString("dependence");
    }

    public JSONArray getOptionsDependenceArray() {
        if (fromInitOptions == null) {
            return new JSONArray();
        }
        return fromInitOptions.optJSONArray("dependence");
    }


    /**
     * With a converter, both values are written back; without one, only the display value is
     * stored under "value".
     */
    public void write2Option() {
        if (converter != null) {
            converter.writeValue2Option(value, realValue, fromInitOptions);
        } else {
            writeValue2Option(value, fromInitOptions);
        }
    }

    /**
     * A null object is ignored. When "controlAttr" exists, the value is written both at the top
     * level and inside it, so the two copies agree.
     */
    public void writeValue2Option(String value, JSONObject object) {
        if (object == null) {
            return;
        }
        JSONObject curCtrl = object.optJSONObject("controlAttr");
        if (curCtrl == null) {
            try {
                object.put("value", value);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        } else {
            try {
                object.put("value", value);
                curCtrl.put("value", value);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
    }

    public String getType() {
        return fromInitOptions.optString("type");
    }

    @Override
    public void setText(String text) {
        // The text is stored without conversion. Marking the parameter edited switches getText to
        // the label-building path.
        this.value = text;
        isEdited = true;
    }

    /**
     * Unedited, the stored value is converted again on every call. Edited, the label is built from
     * the display value and the real value. When "returnFullPath" is false, the real value is
     * first shortened and reconverted. An empty value or a missing converter returns the value
     * unchanged.
     */
    @Override
    public String getText() {
        String result;
        //如果不是converter的值进行convert
        if (converter != null && !IFStringUtils.isEmpty(value)) {
            if (!isEdited) {
                result = converter.convertValue(value, fromInitOptions);
            } else {
                boolean returnFullPath = fromInitOptions.optBoolean("returnFullPath", false);
                if (!returnFullPath) {
                    result = converter.convertValue4Label(value, converter.reconvertValue(converter.convertToShortPath(realValue), fromInitOptions), fromInitOptions);
                } else {
                    result = converter.convertValue4Label(value, realValue, fromInitOptions);
                }
            }
        } else {
            result = value;
        }
        return result;
    }

    @Override
    public String getValue() {
        return getRealValue();
    }

    /**
     * Unedited with a converter, the data-binding result is written back into the realValue field,
     * so each later call starts from the bound value. A blank result falls back to the display
     * text. For example, with no converter, a real value of "" and a display value of "A", the
     * method returns "A".
     */
    public String getRealValue() {
        if (returnDate) {
            return realValue;
        } else {
            if (!isEdited && converter != null) {
                this.realValue = converter.handleDataBinding(this.realValue, fromInitOptions);
            }
            String realValue = this.realValue;

            if (IFStringUtils.isBlank(realValue)) {
                return this.getText();
            } else {
                return realValue;
            }
        }
    }

    /**
     * Parses the real value as a JSON array: "[1,2]" gives two elements. Empty text gives an empty
     * array, and text such as "a,b" fails to parse, is logged, and also gives an empty array.
     */
    public JSONArray getServerUseJSONArray() {
        String jsonStr = this.getRealValue();
        if (IFStringUtils.isEmpty(jsonStr)) {
            return new JSONArray();
        } else {
            try {
                return new JSONArray(jsonStr);
            } catch (Exception e) {
                IFLogger.error("error in parameter to jsonarray");
            }
        }
        return new JSONArray();
    }

    /**
     * The converter receives the incoming real value through setOriginalValue before
     * onValueChanged computes what is stored.
     */
    public void setRealValue(String realValue) {
        isEdited = true;
        if (converter != null) {
            converter.setOriginalValue(realValue, fromInitOptions);
            this.realValue = converter.onValueChanged(realValue, fromInitOptions);
        } else {
            this.realValue = realValue;
        }
    }

    /**
     * Collects the "text" of at most the first 16 entries of controlAttr.data: 20 entries give 16
     * texts and 3 entries give 3. Entries that are not objects are logged and skipped, and missing
     * controlAttr or data gives an empty list.
     */
    public ArrayList<String > getSeveralItems() {
        ArrayList<String> items = new ArrayList<>();
        JSONObject controlAttr = fromInitOptions.optJSONObject("controlAttr");
        if (controlAttr != null) {
            JSONArray data = controlAttr.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < 16; i++) {
                    if (i == data.length()) {
                        break;
                    } else {
                        JSONObject item = null;
                        try {
                            item = data.getJSONObject(i);
                            if (item != null) {
                                items.add(item.optString("text"));
                            }
                        } catch (JSONException e) {
                            IFLogger.error(e.getMessage());
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Edited, the current display text is reconverted. Unedited, a label is first built from both
     * stored values and then reconverted. Without a converter, the display text is used directly.
     */
    public String getValue4Label() {
        String returnValue;
        if (converter != null) {
            if (isEdited) {
                returnValue = converter.reconvertValue(getText(), fromInitOptions);
            } else {
                returnValue = converter.reconvertValue(converter.convertValue4Label(value, realValue, fromInitOptions), fromInitOptions);
            }
        } else {
            returnValue = getText();
        }
        return returnValue;
    }

    public String getWatermark() {
        return hint;

    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public boolean isEdited() {
        return isEdited;
    }

    /**
     * Unlike setRealValue, this passes the previous display value to setOriginalValue, then stores
     * what onValueChanged returns.
     */
    @Override
    public void setValue(String value) {
        isEdited = true;
        if (converter != null) {
            converter.setOriginalValue(this.value, fromInitOptions);
            this.value = converter.onValueChanged(value, fromInitOptions);
        } else {
            this.value = value;
        }
    }

    /**
     * The argument is ignored; the only effect is that the next didClickItem reloads the options
     * from the server.
     */
    public void setOptions(JSONObject jsonObject) {
        needRefresh = true;
    }

    /**
     * 选中值不在可选项中时将其清除
     */
    public void checkCustomValue() {
        // Runs only for unedited checkbox and radio groups that have a converter, so it leaves
        // user edits alone.
        if (converter != null && !isEdited) {
            String type = getType();
            if (IFComparatorUtils.equals("checkboxgroup", type) || IFComparatorUtils.equals("radiogroup", type)) {
                // getRealValue may apply data binding or fall back to the display text first, and
                // the check uses that result.
                String realValue = getRealValue();
                String delimiter = fromInitOptions.optString("delimiter", ",");
                boolean returnArray = fromInitOptions.optBoolean("returnArray", false);
                // The allow list holds both option texts and option values, so either form counts
                // as valid.
                ArrayList<String> allowList = getAllowList(fromInitOptions);
                ArrayList<String> valueList = getValueList(realValue, delimiter);
                // A value without the delimiter gives an empty list and is checked whole. "a,"
                // splits to ["a"] because split drops trailing empty strings, so "a," is also
                // checked whole. When the value is not allowed, both real and display values are
                // cleared.
                if (valueList.size() <= 1) {
                    if (!allowList.contains(realValue)) {
                        setRealValue("");
                        setValue("");
                        setEdited(true);
                    }
                    return;
                }
                ArrayList<String> removeList = new ArrayList<>();
                // Rejected items are gathered first, because removing them while iterating
                // valueList would throw ConcurrentModificationException. Each rejected occurrence
                // is listed, so a duplicated bad item such as in "a,x,x" is removed twice.
                for (String item : valueList) {
                    if (!allowList.contains(item)) {
                        removeList.add(item);
                    }
                }
                if (!removeList.isEmpty()) {
                    for (String remove : removeList) {
                        // For example, with delimiter "," and removing "x", "a,x,b" becomes "a,b"
                        // and "x,b" becomes "b". A trailing item such as "a,x" becomes "a".
                        valueList.remove(remove);
                    }
                    // Only the real value is rewritten here. With returnArray, ["a","b"] becomes
                    // "[a,b]".
                    realValue = TextUtils.join(delimiter, valueList);
                    if (returnArray) {
                        realValue = "[" + realValue + "]";
                        setRealValue(realValue);
                    } else {
                        setRealValue(realValue);
                    }
                    setEdited(true);
                }
            }
        }
    }

    public void setWaterMark(String watermark) {
        hint = watermark;
    }

    /**
     * initEditor runs first, so each call may replace the options object with the converter's
     * rebuilt version before returning it.
     */
    public JSONObject getOptions() {
        initEditor();
        return this.fromInitOptions;
    }

    public int getImage(Context context) {
        // Returns 0 when there is no converter.
        return this.converter != null ? converter.convertImage(context) : 0;
    }

    public void didClickItem(final Context context, final org.mozilla.javascript.Context jsCx, final Scriptable parentScope, final int position, final String sessionID) {
        // The options are refreshed before any editor is built, so the fragment receives the
        // current values.
        initEditor();
        if (converter != null) {
            // The orientation is captured at click time and stored on the fragment, so a later
            // click in another orientation builds a fresh one.
            final int ori = IFContextManager.getCurrentOrientation();
            if (fragment != null) {
                if (fragment.getOrientation() != ori) {
                    fragment = null;
                }
            }

            // The cached fragment is reused only when no options refresh is pending.
            if (fragment != null && !needRefresh) {
                // 详细界面已经生成,直接点击
                converter.didClickItem(context, jsCx, parentScope, fromInitOptions, position, fragment);
            } else {
                // 新生成
                String widgetName = fromInitOptions.optString("widgetName");

                // Clearing the flag before the asynchronous request prevents a repeat click from
                // starting a second request. Both success and failure go on to build the fragment,
                // with null data on failure.
                if (needRefresh) {
                    needRefresh = false;
                    Map<String, String> parameterMap = new HashMap<String, String>();
                    parameterMap.put("sessionID", sessionID);
                    parameterMap.put("widgetname", widgetName.toLowerCase());
                    parameterMap.put("dependence", optionsDependenceValue == null ? "" : optionsDependenceValue.toString());
                    parameterMap.put("reload", "true");
                    parameterMap.put("limitIndex", "500");
                    IFNetworkHelper.loadJSONArrayAsync(IFContextManager.getBaseServerURL(), "widget", "", parameterMap, new Callback<JSONArray>() {
                        @Override
                        public void load(JSONArray jsonArray) {
                            converterClickWithArgs(context, position, ori, jsonArray);
                        }

                        @Override
                        public void loadFail() {
                            converterClickWithArgs(context, position, ori, null);
                            IFLogger.error("error in parameter dependence");
                        }
                    });

                } else {

                    converterClickWithArgs(context, position, ori, null);
                }
                needRefresh = false;
            }
        }
    }

    /**
     * Builds a new fragment and caches it in the field for later clicks. The arguments carry the
     * serialized options, the session, and the click position. Server option data and dependence
     * values are included only when present. The arguments are set before the converter receives
     * the fragment.
     */
    private void converterClickWithArgs(Context context, int position, int ori, JSONArray data) {
        fragment = new IFEditorFragmentPara();
        Bundle b = new Bundle();
        b.putString("JSONStr", fromInitOptions.toString());
        b.putString("sessionID", sessionID);
        if (data != null) {
            b.putString("optionDependence", data.toString());
        }
        if (optionsDependenceValue != null) {
            b.putString("optionsDep", optionsDependenceValue.toString());
        }
        b.putString("label", widgetName);
        b.putString("url", IFContextManager.getCurrentUrl());
        b.putString("tag", widgetName);
        b.putInt("index", position);
        b.putString("depPara", getDepParaMapStr());
        fragment.setWidget(IFParameter.this);
        fragment.setArguments(b);
        fragment.setOrientation(ori);
        converter.didClickItem(context, jsCx, parentScope, fromInitOptions, position, fragment);
    }

    /**
     * 清空参数值
     */
    @Override
    public void reset() {
        // Marking the reset as an edit keeps getText and getRealValue from reconverting or
        // re-binding the emptied values. Here "enabled" alone sets the enabled state, without the
        // "disabled" flag that initPara also reads, and visibility is not touched.
        isEdited = true;
        if (fromInitOptions != null) {
            this.enable = fromInitOptions.optBoolean("enabled", true);
            this.hint = fromInitOptions.optString("watermark");
        }
        value = "";
        realValue = "";

    }

    public boolean returnArray() {
        return IFParaWidgetEditorFactory.needJSONArray(fromInitOptions);
    }

    /**
     * Returns an empty list when the delimiter is absent, and checkCustomValue treats that as a
     * single value. The delimiter is quoted, so characters such as "|" are matched literally.
     */
    private ArrayList<String> getValueList(String realValue, String delimiter) {
        ArrayList<String> valueList = new ArrayList<>();
        if (realValue.contains(delimiter)) {
            // Pattern.quote makes the delimiter literal, and trailing empty pieces are dropped:
            // "a,b," gives ["a","b"].
            Collections.addAll(valueList, realValue.split(Pattern.quote(delimiter)));
        }
        return valueList;

    }

    /**
     * Each data entry adds its "text", duplicates included, and its "value" only if that string is
     * not already listed. For example, {text:"North", value:"N"} adds both "North" and "N"; a
     * missing key adds "".
     */
    private ArrayList<String> getAllowList(JSONObject options) {
        ArrayList<String> allowList = new ArrayList<>();
        if (options != null) {
            JSONObject controlAttr = options.optJSONObject("controlAttr");

            if (controlAttr != null) {
                JSONArray allowData = controlAttr.optJSONArray("data");
                if (allowData != null) {
                    for (int i = 0; i < allowData.length(); i++) {
                        JSONObject jsonObject = allowData.optJSONObject(i);
                        String text = jsonObject.optString("text");
                        allowList.add(text);
                        String value = jsonObject.optString("value");
                        if (!allowList.contains(value)) {
                            allowList.add(value);
                        }
                    }
                }
            }
        }
        return allowList;
    }

    @Override
    public String getLabel() {
        String returnLabel;
        if (converter != null) {
            // A converter may rewrite the label for its widget type.
            returnLabel = converter.convertText(label, fromInitOptions);
        } else {
            returnLabel = label;
        }
        return returnLabel;
    }

    @Override
    public void fireEvent(String actionType) {
        if (jsCx == null || parentScope == null) {
            //不支持js代码
            return;
        }
        //将当前控件暴露给js
        IFGeneralUtils.putProperty(parentScope, "widget", IFGeneralUtils.javaToJS(this, parentScope));
        JSONArray listListeners = fromInitOptions.optJSONArray("listeners");
        if (listListeners == null || listListeners.length() <= 0) {
            return;
        }
        int length = listListeners.length();
        for (int i = 0; i < length; i++) {
            JSONObject listener = listListeners.optJSONObject(i);
            String eventName = listener.optString("eventName");
            if (!IFComparatorUtils.equals(eventName, actionType)) {
                continue;
            }
            // The action source is wrapped so that it is invoked immediately: "function(){a()}"
            // becomes "(function(){a()})()". Delegates bound to "this" are rebound to the exposed
            // widget.
            String action = listener.optString("action");
            action = "(" + action + ")" + "()";
            action = action.replace("createDelegate(this", "createDelegate(widget");
            try {
                // A failing listener is logged and the loop continues with the remaining
                // listeners.
                jsCx.evaluateString(parentScope, action, "new", 0, null);
            } catch (Exception e) {
                IFLogger.error("Error in IFParameter fireEvent " + e.getMessage());
            }
        }
    }

    // -------------------------- dataBinding --------------------------//

    public boolean hasRelatedDataBinding() {
        // True when the options held a "Databinding" object at initPara time.
        return relatedDataBinding;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /**
     * For the inputs ("city", "BJ") the request carries __parameters__ {"CITY":"BJ"} and
     * __widgetname__ ["NAME"] for a widget named "name". The response is read under the
     * upper-cased widget name. A non-empty value goes through setValue and setRealValue, which
     * marks the parameter edited, and then sets updated. Failures and empty values leave the
     * parameter unchanged.
     */
    public void queryDataBinding(String formDataSubmitInformation, String realValue) {
        Map<String, String> parameterMap = new HashMap<>();
        JSONObject __parameters__ = new JSONObject();
        try {
            __parameters__.put(formDataSubmitInformation.toUpperCase(), realValue);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        parameterMap.put("__parameters__", __parameters__.toString());
        parameterMap.put("sessionID", sessionID);
        parameterMap.put("__widgetname__", "[\"" + widgetName.toUpperCase() + "\"]");


        IFNetworkHelper.loadJSONDataAsync(
                IFContextManager.getCurrentUrl(),
                "fr_form",
                "form_getsource",
                parameterMap,
                new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject data) {
                        if (data != null) {

                            String inputValue = data.optString(widgetName.toUpperCase());
                            if (IFStringUtils.isNotEmpty(inputValue)) {
                                setValue(inputValue);
                                setRealValue(inputValue);
                                updated = true;
                            }
                        }
                    }

                    @Override
                    public void loadFail() {
                    }
                }

        );
    }

    /**
     * Returns the value of the widget passed in, not of this parameter.
     */
    public String getValue(IFWidget widget) {
        return widget.getValue();
    }
}
