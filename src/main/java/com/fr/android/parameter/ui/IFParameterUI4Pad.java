/*
 * Builds the tablet parameter panel: a dimmed full-screen backdrop holding a white, right-aligned
 * column capped at 640dp, with a toolbar on top and a split area below. The left half is a
 * scrolling list of one label per supported parameter read from the "parameter" JSON array; the
 * right half shows the editor of the label last tapped. Tapping a label first commits the
 * previously open editor through saveLastData, which pushes the new value to linked widgets
 * (doLinkage), value dependents (doValueDep) and option dependents (doOptionsDep). The current
 * editor, parameter and label are shared state that initRightLabel sets together and saveLastData
 * reads. The constructor's init steps must run in order, since each uses the width, lists or
 * layouts made by the one before.
 */
package com.fr.android.parameter.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.convert.IFParameterConverter;
import com.fr.android.parameter.convert.IFParameterConverterFactory;
import com.fr.android.parameter.ui.uitools.IFParaLabel4Pad;
import com.fr.android.parameter.ui.uitools.IFParaLabelSwitch;
import com.fr.android.parameter.ui.uitools.IFParaTitle;
import com.fr.android.parameter.ui.uitools.IFParameterToolbar;
import com.fr.android.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.parameter.utils.IFParaValidator;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFLinkageHelper;
import com.fr.android.utils.IFOptionsDependenceHelper;
import com.fr.android.utils.IFValueDependenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParameterUI4Pad extends IFParameterUI {
    /**
     * Editor shown on the right; set only together with currentParameter and currentLabel in
     * initRightLabel, so when currentParameter is non-null this is too.
     */
    private IFParaBaseEditor currentEditor;
    private LinearLayout widgetEditorLayout;
    private LinearLayout widgetLayout;
    protected LinearLayout scrollContainer;
    private ScrollView widgetLabelView;
    private LinearLayout container;
    private IFParaLabel4Pad currentLabel;
    private IFParameter currentParameter;
    /**
     * Editors cached by widget name so reopening a label keeps its editor; an entry is rebuilt
     * when its parameter is flagged as needing refresh.
     */
    private Map<String, IFParaBaseEditor> editorMap;
    /**
     * Panel width in pixels: the display width capped at 640dp. The label list and each editor
     * take half of it.
     */
    private int width;
    /**
     * One label per parameter, added in the same order as parameterList by initWidgetLabel.
     */
    protected List<IFParaLabel4Pad> labelList;
    protected List<IFParameter> parameterList;
    protected List<IFWidget> widgets; // 参数下所有控件，有可能是parameter，也有可能是其他的
    private IFLinkageHelper linkageHelper;
    private IFValueDependenceHelper valueDependenceHelper;
    private IFOptionsDependenceHelper optionsDependenceHelper;

    private String errMsg;
    private IFParaValidator validator;

    /**
     * Helpers are created before the init steps because initLabel registers every parameter with
     * them while the labels are built.
     */
    public IFParameterUI4Pad(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject object, String sessionID,
                             IFReportShowType showType, int reportInex) {
        super(context, scope, jsCx, object, sessionID, showType, reportInex);
        validator = new IFParaValidator(context);
        valueDependenceHelper = new IFValueDependenceHelper();
        optionsDependenceHelper = new IFOptionsDependenceHelper();
        linkageHelper = new IFLinkageHelper(widgets);
        initParas();
        initLayout();
        // Must follow initLayout, since it attaches the list and editor panes to widgetLayout.
        initWidgetList();
        // Runs last: it fills scrollContainer and the lists, then sets up linkage between the
        // parameters it created.
        initWidgetLabel(object);
    }

    @Override
    public void doAfterInitial() {
        // Scripts bound to "afterinit" run once all parameters exist; the labels are refreshed
        // afterwards so they show any visibility, enabled state or value those handlers changed.
        if (parameterList != null && !parameterList.isEmpty()) {
            for (IFParameter parameter : parameterList) {
                if (parameter != null) {
                    parameter.fireEvent("afterinit");
                }
            }
        }
        refreshLabels();
    }

    private void initParas() {
        // Casting the context to Activity means this view may only be created inside an Activity.
        width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        // Example: with a 2048px display and 640dp converting to 1280px, width becomes 1280 and
        // each half pane is 640px.
        final int MAX_WIDTH = IFHelper.dip2px(getContext(), 640);
        if (width > MAX_WIDTH) {
            width = MAX_WIDTH;
        }
        labelList = new ArrayList<IFParaLabel4Pad>();
        parameterList = new ArrayList<IFParameter>();
        widgets = new ArrayList<IFWidget>();
        editorMap = new HashMap<String, IFParaBaseEditor>();
    }

    private void initLayout() {
        setClickable(true);
        setGravity(Gravity.RIGHT);
        // Translucent dark backdrop over the report; with clickable set and right gravity, taps
        // outside the white column are consumed by this view instead of reaching the views
        // underneath.
        setBackgroundColor(Color.argb(100, 20, 20, 20));

        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        addView(container);

        initToolbar();

        widgetLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        widgetLayout.setLayoutParams(rightLayoutParams);
        widgetLayout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(widgetLayout);
    }

    private void initToolbar() {
        toolbar = new IFParameterToolbar(getContext());
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        String title = getContext().getString(IFResourceUtil.getStringId(getContext(),
                "fr_parameter_selection"));

        toolbar.setTitle(title);

        String cancel = context.getString(IFResourceUtil.getStringId(context,
                "fr_cancel"));
        toolbar.setCancelButton(cancel);
        toolbar.setNoshadow(true);
        container.addView(toolbar);

        toolbar.setOnCancelListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving the panel clears the in-parameter-UI flag before the listener runs, and
                // the action bar is shown again before onCancel.
                IFContextManager.setInParaUI(false);
                if (listener != null) {
                    ActionBar actionBar = ((Activity) getContext()).getActionBar();
                    if (actionBar != null) {
                        actionBar.show();
                    }
                    listener.onCancel();
                }
                // 如果当前处于刷新数据的状态，则结束刷新并返回上一页
                if (IFContextManager.isDoingRefresh()) {
                    IFContextManager.setDoingRefresh(false);
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        toolbar.setOnOkListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Custom values are checked and the parameters submitted only after every
                // parameter passes validation; otherwise the collected message from checkValid is
                // reported.
                if (checkValid()) {
                    checkCustom();
                    doParameterOK();
                } else {
                    doParameterError(errMsg);
                }
            }
        });
    }

    @Override
    public boolean checkValid() {
        boolean valid = true;
        // Reset on each call so the message lists only the failures of this pass.
        errMsg = "";
        for (int i = 0, len = parameterList.size(); i < len; i++) {
            IFParameter parameter = parameterList.get(i);
            // 如果值不能够通过校验，则标出错误并CHECK
            if (!validator.isValid(parameter.getValue(), parameter.getOptions())) {
                String widgetName = parameter.getWidgetName();
                for (int j = 0, lenj = labelList.size(); j < lenj; j++) {
                    // A failing parameter is matched to its labels by widget name.
                    if(IFComparatorUtils.equals(labelList.get(j).getWidgetName(), widgetName)) {
                        labelList.get(j).setError();
                        errMsg = IFUIHelper.makeWrapStr(errMsg, String.valueOf(labelList.get(j).getLabel()), validator.getLastErrorMsg());
                    }
                }
                // 去掉errMsg最前面一个字符
                if(!valid){
                    errMsg = errMsg.substring(1);
                }
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void checkCustom(){
        for(IFParameter parameter : parameterList){
            if(parameter != null){
                parameter.checkCustomValue();
            }
        }
    }

    private void initWidgetList() {
        widgetLabelView = new ScrollView(getContext());
        // Left pane: half the panel width, holding the vertical label column that scrolls when
        // labels exceed the height.
        LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        widgetLabelView.setLayoutParams(scrollLayoutParams);
        widgetLabelView.setBackgroundColor(Color.WHITE);
        widgetLayout.addView(widgetLabelView);

        scrollContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams scrollLineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollContainer.setLayoutParams(scrollLineLayoutParams);
        scrollContainer.setOrientation(LinearLayout.VERTICAL);
        widgetLabelView.addView(scrollContainer);

        // One-pixel-wide gray divider between the label pane and the editor pane.
        ImageView line = new ImageView(getContext());
        LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(
                IFHelper.dip2px(getContext(), 1), LinearLayout.LayoutParams.MATCH_PARENT);

        line.setLayoutParams(lineLayout);
        line.setBackgroundColor(Color.GRAY);
        widgetLayout.addView(line);

        // Right pane: takes the space left after the list and divider; initEditor swaps its single
        // child.
        widgetEditorLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams editorLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        widgetEditorLayout.setLayoutParams(editorLayout);
        widgetEditorLayout.setGravity(Gravity.TOP);
        widgetLayout.addView(widgetEditorLayout);
    }

    private void initEditor(IFWidget editor) {
        // Clearing first means the pane holds at most one editor, and passing null leaves it
        // empty.
        widgetEditorLayout.removeAllViews();
        if (editor != null) {
            widgetEditorLayout.addView(editor);
        }
    }

    protected void initWidgetLabel(JSONObject object) {
        // Entries without a "widget" object or with a type the editor factory neither supports,
        // marks as editor-less nor accepts as a child element get no label and no parameter.
        JSONArray jsonArray = object.optJSONArray("parameter");
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject data = jsonArray.optJSONObject(i);
            JSONObject parameterObject = data.optJSONObject("widget");
            if (parameterObject == null) {
                continue;
            }
            String type = parameterObject.optString("type");
            // 有的参数有控件但没有界面，比如文本框传参
            if (!IFParaWidgetEditorFactory.checkSupport(type) && !IFParaWidgetEditorFactory.hasNoEditor(type) && !IFParaWidgetEditorFactory.compatChildElement(type)) {
                // 不支持的控件类型直接跳过
                continue;
            }

            IFParaLabel4Pad label;
            // Checkbox parameters get a switch-style label; every other type uses the plain pad
            // label.
            if(IFComparatorUtils.equals("checkbox", type)){
                label = new IFParaLabelSwitch(getContext());
            } else {
                label = new IFParaLabel4Pad(getContext());
            }
            initLabel(label, data);
            labelList.add(label);
            scrollContainer.addView(label);
        }

        // Hands the helper the widget list that initLabel filled, then sets initial dependencies
        // among the new parameters.
        linkageHelper.setWidgetList(widgets);
        preLinkage();

    }

    /**
     * Sets the starting state of dependent widgets from the initial values, in two passes. The
     * first marks every widget linked to a parameter as needing refresh and gives its parameter a
     * map of the source name to its real value. The second runs value dependence from each
     * parameter that produces linkage.
     */
    private void preLinkage() {
        // 参数控件之间添加依赖关系
        for (int i = 0, len = parameterList.size(); i < len; i++) {
            IFParameter parameter = parameterList.get(i);
            String temp = parameter.getWidgetName();
            if (linkageHelper.generateLinkage(temp)) {
                // A new map per source parameter, so each linked parameter holds only the name and
                // real value of the parameter it depends on.
                Map<String, String> linkageMap = new HashMap<String, String>();
                linkageMap.put(temp, parameter.getRealValue());
                List<IFWidget> linkedWidget = linkageHelper.getLinkedWidget();
                if(linkedWidget!= null) {
                    for (IFWidget widget : linkedWidget) {
                        widget.setNeedRefresh(true);
                        IFParameter tmpParameter = getParameter(widget.getWidgetName());
                        if (tmpParameter != null) {
                            tmpParameter.setNeedRefresh(true);
                            tmpParameter.setDepParaMap(linkageMap);
                        }
                    }
                }
            }
        }

        for (int i = 0, len = parameterList.size(); i < len; i++) {
            IFParameter parameter = parameterList.get(i);
            final String widgetName = parameter.getWidgetName();
            if (linkageHelper.generateLinkage(widgetName)) {
                doValueDep(widgetName, parameter.getValue(), parameter.getRealValue());
            }
        }
    }

    /**
     * Exact-name lookup that returns the first match, or null when no parameter has that widget
     * name.
     */
    private IFParameter getParameter(String widgetName){
        for (IFParameter parameter : parameterList) {
            if (IFComparatorUtils.equals(parameter.getWidgetName(), widgetName)) {
                return parameter;
            }
        }
        return null;
    }

    protected void initLabel(IFParaLabel4Pad label, JSONObject data) {
        String defaultLabel = getContext().getString(IFResourceUtil.getStringId(getContext(),
                "fr_select_parameter_condition"));

        String defaultText = getContext().getString(IFResourceUtil.getStringId(getContext(),
                "fr_select_parameter_value"));

        // Label text falls back to a localized default when the entry has no "label", and the
        // value starts as a localized placeholder until the parameter supplies its own.
        String label_text = data.optString("label", defaultLabel);
        label.setLabelText(label_text);

        label.setValue(defaultText);

        JSONObject parameterObject = data.optJSONObject("widget");
        if (parameterObject == null) {
            return;
        }

        // The widget object is passed through handleAbsolute first, and type, name and listeners
        // are read from its result.
        JSONObject absoluteObject = handleAbsolute(parameterObject);

        String type = absoluteObject.optString("type");
        final String widgetName = absoluteObject.optString("widgetName");
        label.setWidgetName(widgetName);

        // The converter is chosen by widget type and gets the widget's "listeners" array.
        IFParameterConverter converter = IFParameterConverterFactory.getParameterConverter(
                type, absoluteObject.optJSONArray("listeners"));
        IFParameter parameter = new IFParameter(getContext(), jsCx, scope, widgetName, label_text,
                converter, absoluteObject, sessionID);
        parameterList.add(parameter);
        // The same parameter goes into both lists: parameterList drives validation and lookup, and
        // widgets is the list handed to the linkage helper.
        widgets.add(parameter);

        label.setParameter(parameter);

        // 隐藏控件
        if (absoluteObject.optBoolean("invisible")) {
            parameter.setVisible(false);
        }
        label.setValue(parameter.getValue4Label());
        label.setIcon(parameter.getImage(context));
        // Registering the name and the widget's dependence data is what lets generateLinkage,
        // checkDependence and doOptionsDep find this parameter later.
        linkageHelper.addWidgetName(widgetName);
        linkageHelper.addDependence(absoluteObject);
        valueDependenceHelper.addValueDependence(parameter);
        optionsDependenceHelper.addOptionsDependence(parameter);
        if (!parameter.isVisible()) {
            label.setVisibility(View.GONE);
        }
        initLabelClickEvent(label, parameter, absoluteObject, type);

        // A disabled parameter's label ignores taps; refreshLabels later resets its enabled state
        // but leaves clickability unchanged.
        if (!parameter.isEnable()) {
            label.setClickable(false);
            label.setEnabled(false);
        }
    }

    /**
     * The generic listener opens the editor; for button and checkbox types it is replaced, because
     * setOnClickListener keeps only the last listener.
     */
    protected void initLabelClickEvent(final IFParaLabel4Pad label, final IFParameter parameter,
                                    JSONObject object, final String type) {
        label.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap is refused with a toast when the parameter is disabled, the app is
                // offline, or the report came from a temp page.
                IFContextManager.setInParaUI(true);
                if(!parameter.isEnable() || IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
                    showDisabledMessage();
                    return;
                }

                // Commits the editor that was open before; if its value fails validation, the tap
                // is dropped and that editor stays on screen.
                if (!saveLastData(true)) {
                    return;
                } else {
                    clearSelected();
                    fireJsEvent(parameter);
                    refreshLabels();
                }

                initRightLabel(parameter, label, type);

            }
        });

        if (IFComparatorUtils.equals(type, "button")) {
            initLabelClick4Button(label, parameter, object);
        }

        if (IFComparatorUtils.equals(type, "checkbox")) {
            initLabelClick4Checkbox(label, parameter, object, type);
        }
    }

    /**
     * Checkboxes open no editor: a tap commits any open editor, toggles the value through
     * didClickItem with index 0 and then runs all three kinds of propagation at once, using the
     * plain value as real value.
     */
    private void initLabelClick4Checkbox(final IFParaLabel4Pad label, final IFParameter parameter,
                                          JSONObject object, String type) {
        String buttonText = getContext().getString(IFResourceUtil.getStringId(getContext(),
                "fr_select_parameter_condition"));
        String text = object.optString("text", buttonText);
        label.setLabelText(text);

        label.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!parameter.isEnable() || IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
                    showDisabledMessage();
                    return;
                }
                if(!saveLastData(true)) {
                    return;
                } else {
                    clearSelected();
                    fireJsEvent(parameter);
                    parameter.didClickItem(getContext(), jsCx, scope, 0, sessionID);
                    String widgetName = parameter.getWidgetName();
                    String value = parameter.getValue();
                    label.setValue(value);
                    doLinkage(widgetName, value);
                    doValueDep(widgetName, value, value);
                    doOptionsDep(widgetName, value, value);
                    refreshLabels();
                }
            }
        });
    }

    private void showDisabledMessage() {
        String msg = getContext().getString(IFResourceUtil.getStringId(getContext(),
                "fr_widget_unavailable"));
        // Shown for 300 of IFUIMessager's time units, shorter than the 1000 used for validation
        // errors.
        IFUIMessager.toast(getContext(), msg, 300);
    }

    private void fireJsEvent(IFParameter parameter) {
        if (parameter != null) {
            // "beforeedit" is always fired before "click", so handlers for the click see
            // edit-start side effects first.
            parameter.fireEvent("beforeedit");
            parameter.fireEvent("click");
        }
    }

    /**
     * Buttons only fire their script events: they open no editor and leave the editor that is open
     * uncommitted.
     */
    private void initLabelClick4Button(final IFParaLabel4Pad label, final IFParameter parameter,
                                        JSONObject object) {
        String buttonText = getContext().getString(IFResourceUtil.getStringId(getContext(),
                "fr_select_parameter_condition"));
        String text = object.optString("text", buttonText);
        label.setLabelText(text);
        label.setButtonMode();

        label.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!parameter.isEnable() || IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
                    showDisabledMessage();
                    return;
                }
                clearSelected();
                fireJsEvent(parameter);
                refreshLabels();
            }
        });
    }

    /**
     * Commits the open editor to its parameter and returns false only when a changed value fails
     * validation. hideKeyBoard is false when called from the editor's own change callback, so the
     * label stays selected while editing goes on. Returns true when nothing is open or nothing
     * changed.
     */
    private boolean saveLastData(boolean hideKeyBoard) {
        if (currentParameter != null) {
            final String widgetName = currentParameter.getWidgetName();
            // Values are read before the edit events fire, so handlers for those events cannot
            // change what is compared and saved here.
            final String value = currentEditor.getValue();
            final String realValue = currentEditor.getRealValue();

            currentParameter.fireEvent("afteredit");
            currentParameter.fireEvent("stopedit");
            // When the parameter already reports an update, its own value is trusted: the label
            // shows it and propagation uses the editor's value and real value without validating.
            if(currentParameter.isUpdated()){
                currentParameter.setEdited(true);
                currentLabel.setValue(currentParameter.getValue());
                if(hideKeyBoard){
                    currentLabel.setNormal();
                }
                doLinkage(widgetName, realValue);
                doValueDep(widgetName, value, realValue);
                doOptionsDep(widgetName, value, value);
                return true;
            } else {
                refreshLabels();
            }

            // Otherwise the editor value is compared with the stored one; only a different value
            // is validated, stored with its real value, shown as the label text and propagated.
            if (!IFComparatorUtils.equals(currentParameter.getValue(), value)) {
                if (validator.isValid(value, currentParameter.getOptions())) {
                    currentParameter.setEdited(true);
                    currentParameter.setValue(value);
                    currentParameter.setRealValue(realValue);
                    currentLabel.setValue(currentParameter.getText());
                    if(hideKeyBoard){
                        currentLabel.setNormal();
                    }
                    doLinkage(widgetName, realValue);
                    doValueDep(widgetName, value, realValue);
                    doOptionsDep(widgetName, value, value);
                    return true;
                } else {
                    IFUIMessager.toast(getContext(), validator.getLastErrorMsg(), 1000);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only widgets the helper reports as linked to widgetName are reset, each given a one-entry
     * map of that name to the new value.
     */
    private void doLinkage(String widgetName, String value) {
        if (linkageHelper.generateLinkage(widgetName)) {
            Map<String, String> linkageMap = new HashMap<String, String>();
            linkageMap.put(widgetName, value);
            refreshLinkedWidget(linkageMap, linkageHelper.getLinkedWidget());
        }
    }

    /**
     * Resetting a linked parameter, writing it back to its options and flagging it for refresh
     * makes initRightLabel build a new editor with the new dependency map the next time its label
     * is tapped. Its label is blanked because the old value no longer applies.
     */
    public void refreshLinkedWidget(Map<String, String> linkageMap, List<IFWidget> list) {
        if(list == null) {
            return;
        }
        for(IFWidget linkWidget :list){
            final String linkedWidgetName = linkWidget.getWidgetName();
            for (IFParameter parameter : parameterList) {
                if (IFComparatorUtils.equals(parameter.getWidgetName(), linkedWidgetName)) {
                    parameter.reset();
                    parameter.write2Option();
                    parameter.setDepParaMap(linkageMap);
                    parameter.setNeedRefresh(true);
                }
            }

            for (IFParaLabel4Pad label : labelList) {
                if (IFComparatorUtils.equals(label.getWidgetName(), linkedWidgetName)) {
                    label.setValue("");
                }
            }
        }
    }

    private void initRightLabel(final IFParameter parameter, final IFParaLabel4Pad label,
                                String type) {
        // Editors are reused per widget name unless the parameter was flagged by linkage or value
        // dependence, in which case a new one is built from the current options.
        IFParaBaseEditor editor = editorMap.get(parameter.getWidgetName());
        if (editor == null || parameter.isNeedRefresh()) {

            editor = IFParaWidgetEditorFactory.createParaWidget(getContext(), jsCx, scope,
                    parameter.getOptions(), sessionID, new IFParaEditListener() {
                        @Override
                        public void onValueEdited() {
                            // Edits made inside the editor are committed right away without
                            // deselecting the label.
                            saveLastData(false);
                        }
                    });
            // The refresh flag is cleared even when the factory returns no editor, so a later tap
            // does not try again until something sets the flag.
            parameter.setNeedRefresh(false);
            if (editor == null) {
                // With no editor the right pane is emptied and currentParameter stays as it was,
                // so the next commit still targets the previous editor.
                initEditor(null);
                IFLogger.error(type + " not initialized  in IFParameterUI4Pad");
                if (IFComparatorUtils.equals(type, "button")) {
                    // A button type with no editor gets a listener that only calls didClickItem
                    // with index 0 on each later tap.
                    label.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            parameter.didClickItem(context, jsCx, scope, 0, sessionID);
                        }
                    });
                }
                return;
            }

            editor.setLayoutParams(new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.MATCH_PARENT));

            editor.setDepMap(parameter.getDepParaMap());
            editor.setNetworkPara(IFContextManager.getCurrentUrl(), sessionID);
            editor.setTitleBar(new IFParaTitle(getContext()));
            editor.setNoWatermark();
            editorMap.put(parameter.getWidgetName(), editor);
        }
        label.setSelected(true);
        initEditor(editor);
        String value = parameter.getValue();
        // The parameter's value is pushed into the editor only when flagged as updated, which
        // covers cached editors whose parameter changed through dependence.
        if (parameter.isUpdated()) {
            editor.setValue(value);
        }

        // If the label already shows the parameter value there is nothing new to report, so the
        // update flag is cleared and saveLastData will compare editor and parameter values
        // instead.
        if (IFComparatorUtils.equals(label.getValue(), value)) {
            parameter.setUpdated(false);
        }

        currentEditor = editor;
        currentParameter = parameter;
        currentLabel = label;
        final IFParaBaseEditor finalEditor = editor;
        // Clear empties the editor, the label and both values of currentParameter without
        // propagating to dependents.
        label.setOnClearListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finalEditor.clean();
                label.setValue("");
                currentParameter.setValue("");
                currentParameter.setRealValue("");
            }
        });
    }


    /**
     * Copies the value to every parameter that depends on widgetName, then recurses from each one
     * that was updated, so chains of dependencies update together. Dependency names are compared
     * with lowercased widget names, so they are expected in lowercase. A dependent is skipped if
     * the value fails its own validation, and widgets already visited in this pass are not
     * visited again.
     */
    private void doValueDep(String widgetName, String value, String realValue) {
        doValueDep(widgetName, value, realValue, new HashSet<String>());
    }

    /**
     * visited is shared across the recursion and checked on entry, so a cycle such as A to B to A
     * updates B and then A once and stops when it would enter A again.
     */
    private void doValueDep(String widgetName, String value, String realValue, Set<String> visited) {
        if (visited.add(widgetName) && valueDependenceHelper.checkDependence(widgetName)) {
            List<String> list = valueDependenceHelper.getDependence(widgetName);
            String dependName;
            for (int i = 0, len = list.size(); i < len; i++) {
                dependName = list.get(i);
                IFParameter parameter = null;
                // There is no break, so when two parameters match, the one later in the list is
                // updated.
                for(IFParameter para : parameterList) {
                    if(IFComparatorUtils.equals(para.getWidgetName().toLowerCase(), dependName)){
                        parameter = para;
                    }
                }
                if (parameter != null && validator.isValid(value, parameter.getOptions())) {
                    for(IFParaLabel4Pad label : labelList){
                        if(label == null) {
                            continue;
                        }
                        if(IFComparatorUtils.equals(label.getWidgetName().toLowerCase(),dependName)){
                            label.setValue(value);
                            label.setNormal();
                        }
                    }
                    parameter.setEdited(true);
                    parameter.setValue(value);
                    parameter.setRealValue(realValue);
                    // Parameters bound to data are asked to requery with the source name and real
                    // value before their options are written.
                    if(parameter.hasRelatedDataBinding()) {
                        parameter.queryDataBinding(widgetName, realValue);
                    }
                    parameter.write2Option();
                    parameter.setNeedRefresh(true);
                    doValueDep(dependName, value, realValue, visited);
                }
            }
        }
    }

    /**
     * Only the display value is passed on to the helper, together with all parameters, where
     * options are refreshed.
     */
    private void doOptionsDep(String widgetName, String value, String realValue) {
        if (optionsDependenceHelper != null) {
            optionsDependenceHelper.doOptionsDep(widgetName, value, parameterList);
        }
    }

    /**
     * Deselects only the first selected label and stops, which is enough while initRightLabel
     * keeps a single label selected at a time.
     */
    private void clearSelected() {
        if (labelList.isEmpty())
            return;
        for (int i = 0, len = labelList.size(); i < len; i++) {
            IFParaLabel4Pad label = labelList.get(i);
            if (label.isSelected()) {
                label.setSelected(false);
                return;
            }
        }
    }

    @Override
    public String getErrorMsg() {
        return errMsg;
    }

    /**
     * Copies visibility, enabled state and label text from each label's parameter, so script or
     * dependence changes show up on screen.
     */
    public void refreshLabels() {
        for (IFParaLabel4Pad label : labelList) {
            IFParameter parameter = label.getParameter();
            if (parameter != null) {
                if (parameter.isVisible()) {
                    label.setVisibility(View.VISIBLE);
                } else {
                    label.setVisibility(View.GONE);
                }
                label.setEnabled(parameter.isEnable());

                label.setValue(parameter.getValue4Label());

            } else {
                IFLogger.error("cannot get parameter");
            }
        }
    }

    @Override
    public IFWidget getWidgetByName(String widgetName) {
        for (IFParameter parameter : parameterList) {
            // Matches with IFUIHelper.equalsNoCap instead of the exact comparison that
            // getParameter uses.
            if (IFUIHelper.equalsNoCap(widgetName, parameter.getWidgetName())) {
                return parameter;
            }
        }
        return null;
    }

    @Override
    public JSONObject getResultObject() {
        // Each parameter adds its result through addWidgetResultToJSON, in list order.
        JSONObject resultObject = new JSONObject();
        for(IFParameter parameter : parameterList) {
            addWidgetResultToJSON(resultObject, parameter);
        }
        return resultObject;
    }
}
