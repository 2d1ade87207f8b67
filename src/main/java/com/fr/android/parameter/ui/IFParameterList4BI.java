/*
 * Parameter list fed from a "widgetList" array. Its initUI override registers no labels, linkage
 * or dependence helpers and does not call preLinkage. Each entry is reduced by getWidgetOptions to
 * a small widget config, and a converter is chosen by type. Multi-editor converters get an
 * IFParameter4MultiEditor; other converters get a plain IFParameter. The script context is
 * attached after construction through setJsEnv.
 */
package com.fr.android.parameter.ui;

import android.content.Context;

import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.convert.IFParameter4MultiEditor;
import com.fr.android.parameter.convert.IFParameterConverter;
import com.fr.android.parameter.convert.IFParameterConverter4MultiEditor;
import com.fr.android.parameter.convert.IFParameterConverterFactory;
import com.fr.android.parameter.data.IFParaListAdapter;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParameterList4BI extends IFParameterList {

	/**
	 * The overridden initUI runs from the superclass constructor, before this constructor's body.
	 */
	public IFParameterList4BI(Context context,
			org.mozilla.javascript.Context rhino, Scriptable scope,
			JSONObject baseJO, String formSubmitURL) {
		super(context, rhino, scope, baseJO);
	}

	@Override
	protected void initUI(Context context, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject baseJO) {

		parameters = new ArrayList<IFParameter>();

		final JSONArray jsonArray = baseJO.optJSONArray("widgetList");
		// The session id is read from "sessionID" here, not from the lower-case "sessionid" key
		// the base list uses.
		final String sessionID = baseJO.optString("sessionID");

		for (int i = 0; i < jsonArray.length(); i++) {
			final JSONObject singleParameter = jsonArray.optJSONObject(i); // 每个参数
			final String labelStr = singleParameter.optString("name", IFInternationalUtil.getString("fr_select_parameter_condition"));
			JSONObject WidgetConf = getWidgetOptions(singleParameter);

			final IFParameterConverter converter = IFParameterConverterFactory.getParameterConverter4BI(WidgetConf.optString("type"));
			if (converter != null) {
				IFParameter parameter = null;
				if (converter instanceof IFParameterConverter4MultiEditor) {
					// The entry's name serves as both widget name and label. rhino and scope are
					// passed as null here and supplied afterwards by setJsEnv.
					parameter = new IFParameter4MultiEditor(getContext(), null, null, labelStr, labelStr,
							converter, WidgetConf, sessionID);
				} else {
					parameter = new IFParameter(getContext(), null, null, labelStr, labelStr,
							converter, WidgetConf, sessionID);
				}
				parameters.add(parameter);
				parameter.setJsEnv(rhino, scope);
			}
		}

		adapter = new IFParaListAdapter(context, rhino, scope, parameters);
		setAdapter(adapter);
		adapter.setSessionID(sessionID);
		adapter.setParaListUI(this);
	}

	/**
	 * Maps entry keys to widget config keys: "config" becomes "field" and "name" becomes
	 * "widgetName". Absent keys become empty strings through optString, and a null entry returns
	 * null.
	 */
	private JSONObject getWidgetOptions(JSONObject cellWidget) {
		JSONObject ret = new JSONObject();
		if (cellWidget == null) {
			return null;
		}
		try {
			ret.put("type", cellWidget.optString("type"));
			ret.put("value", cellWidget.optString("value"));
			ret.put("field", cellWidget.optString("config"));
			ret.put("foreignTable", cellWidget.optString("foreignTable"));
			ret.put("rank", cellWidget.optString("rank"));
			ret.put("widgetName", cellWidget.optString("name"));
		} catch (JSONException e) {
			IFLogger.error(e.getMessage());
		}
		return ret;
	}
}
