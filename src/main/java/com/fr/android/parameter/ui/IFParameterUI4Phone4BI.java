/*
 * Phone parameter screen for BI data: it keeps the toolbar and forwarding of IFParameterUI4Phone
 * and only swaps the list for IFParameterList4BI, which also receives the session ID.
 */
package com.fr.android.parameter.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.fr.android.stable.IFReportShowType;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParameterUI4Phone4BI extends IFParameterUI4Phone {
    public IFParameterUI4Phone4BI(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject parameterData, String sessionID, IFReportShowType loadingType, int screenLock) {
        super(context, cx, scope, parameterData, sessionID, loadingType, screenLock);
    }

    /**
     * Runs from the parent constructor, so it may only use the arguments passed in and state the
     * parent has already set up.
     */
    @Override
    protected void initList(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject parameterData, String sessionID) {
        paraList = new IFParameterList4BI(context, cx, scope, parameterData, sessionID);
        paraList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(paraList);
    }
}
