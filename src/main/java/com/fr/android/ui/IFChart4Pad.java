/*
 * Chart widget that behaves like IFChart but renders through IFChartPainter4Pad. Its four-argument
 * constructor passes a null scope and null session ID, so IFChart sets no minimum height for it.
 */
package com.fr.android.ui;

import android.content.Context;
import android.view.View;

import com.fr.android.chart.IFChartPainter4Pad;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFChart4Pad extends IFChart {

    public IFChart4Pad(Context context, org.mozilla.javascript.Context jsContext, JSONObject json, int entryInfoId) {
        this(context, jsContext, null, json, null, entryInfoId);
    }

    public IFChart4Pad(Context context, org.mozilla.javascript.Context jsContext, Scriptable parentScope, JSONObject json, String sessionID, int entryInfoId) {
        super(context, jsContext, parentScope, json, sessionID, entryInfoId);

    }

	@Override
	protected View createRenderer(Context context,
			org.mozilla.javascript.Context jsContext, JSONObject jsonWidget) {
        // Same lazy creation as IFChart, so only one pad painter is built per widget.
        if (chartView == null) {
            chartView = new IFChartPainter4Pad(context, jsContext, parentScope, jsonWidget, getSessionID(), this, entryInfoID);
        }
        return chartView;
	}

}
