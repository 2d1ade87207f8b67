/*
 * Parameter whose JavaScript events see this cell's position. Before each event it writes its
 * "location" option and the scope's "reportIndex" into the shared script options, because other
 * code may have changed those values since construction.
 */
package com.fr.android.parameter.convert;

import android.content.Context;

import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

public class IFParameter4Submit extends IFParameter {
	
	public IFParameter4Submit(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, String tag, String label,
			IFParameterConverter converter, JSONObject object, String sessionID) {
		super(context, jsCx, parentScope, tag, label, converter, object, sessionID);
		makeSureUseCurrentCellJS();
	}

	/**
	 * 确保js获取的是reportIndex真实的值
	 */
	public void makeSureUseCurrentCellJS() {
		// A missing reportIndex, or one that is not an Integer, becomes 0; nothing changes when
		// the options are null.
		if (fromInitOptions != null) {
			options.setLocation(fromInitOptions.optString("location"));
			try {
				options.setReportIndex((Integer) ((NativeObject) parentScope).get("reportIndex"));
			} catch (Exception e) {
				options.setReportIndex(0);
			}
		}
	}

	@Override
	public void fireEvent(String actionType) {
		makeSureUseCurrentCellJS();
		super.fireEvent(actionType);
	}

}
