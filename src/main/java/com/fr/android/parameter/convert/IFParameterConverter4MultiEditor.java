/*
 * Builds a label from a multi-editor parameter's JSON value.
 */
package com.fr.android.parameter.convert;

import org.json.JSONObject;

public interface IFParameterConverter4MultiEditor {

    public String convertValue4Label(JSONObject jo);

}
