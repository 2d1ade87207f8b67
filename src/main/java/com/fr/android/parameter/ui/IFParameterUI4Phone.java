/*
 * Lays out the phone parameter screen as a vertical column, with a cancel/OK toolbar on top and an
 * IFParameterList filling the rest. Queries from the surrounding report code are forwarded to that
 * list, with a fixed fallback when the list is null. The OK button checks the list, applies custom
 * values and reports success, or reports the list's error message.
 */
package com.fr.android.parameter.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFParameterToolbar;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFWidget;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParameterUI4Phone extends IFParameterUI {
    /**
     * Assigned by initList during construction; subclasses supply their own list by overriding
     * that method.
     */
    protected IFParameterList paraList;

    public IFParameterUI4Phone(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject parameterData, String sessionID, IFReportShowType loadingType, int screenLock) {
        // initToolbar and initList run inside this constructor, so an override of initList runs
        // before any subclass field initializers and must not depend on them. The toolbar is added
        // first, which places it above the list.
        super(context, scope, cx, parameterData, sessionID, loadingType, screenLock);
        setOrientation(LinearLayout.VERTICAL);
        initToolbar();
        initList(context, cx, scope, parameterData, sessionID);
    }

    private void initToolbar() {
        toolbar = new IFParameterToolbar(getContext());
        toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String title = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_parameter_selection"));
        toolbar.setTitle(title);
        toolbar.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
            }
        });
        toolbar.setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Custom values are applied only after validation passes, and before success is
                // reported.
                if(paraList.checkValid()){
                    paraList.checkCustomValue();
                    doParameterOK();
                } else {
                    doParameterError(getErrorMsg());
                }
            }
        });
        addView(toolbar);
    }

    /**
     * Hook for subclasses; an override must assign paraList and add it to this layout.
     */
    protected void initList(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject parameterData, String sessionID) {
        paraList = new IFParameterList(context, cx, scope, parameterData);
        paraList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(paraList);
    }

    @Override
    public void doAfterInitial() {
        if(paraList != null){
            paraList.doAfterInitial();
        }
    }

    @Override
    public void getResult(int index, String value, String realValue) {
        if(paraList != null){
            paraList.getResult(index, value, realValue);
        }
    }

    @Override
    public void getEditorResult(int index, String value, String realValue) {
        if(paraList != null){
            paraList.getEditorResult(index, value, realValue);
        }
    }

    /**
     * With no list, validation fails, getErrorMsg returns an empty string and getResultObject
     * returns an empty object.
     */
    @Override
    public boolean checkValid() {
        return paraList == null ? false : paraList.checkValid();
    }

    @Override
    public void checkCustom() {
        if(paraList != null){
            paraList.checkCustomValue();
        }
    }

    @Override
    public IFWidget getWidgetByName(String name) {
        if(paraList != null){
            return paraList.getWidgetByName(name);
        }
        return null;
    }

    @Override
    public String getErrorMsg() {
        return paraList == null ? "" : paraList.getErrMsg();
    }

    @Override
    public JSONObject getResultObject() {
        return paraList == null ? new JSONObject() : paraList.updateParameters();
    }

}
