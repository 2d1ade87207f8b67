// Stand-in for the EZVIZ video SDK (not served by any registry): reads a cloud reply. paserCode accepts the EZVIZ form
// {"result":{"code":"200",...}} and the stand-in cloud's envelope {"flag":"true",...}; anything else throws with its message.
package com.videogo.openapi.model;

import com.videogo.exception.BaseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse {
    /** Error code of a refusal that carries no code of its own. */
    public static final int ERROR_REFUSED = 400500;

    public abstract Object paser(String response) throws BaseException, JSONException;

    protected boolean paserCode(String response) throws BaseException, JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject result = json.optJSONObject("result");
        if (result != null) {
            String code = result.optString("code");
            if ("200".equals(code)) {
                return true;
            }
            int c;
            try {
                c = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                c = ERROR_REFUSED;
            }
            throw new BaseException(result.optString("msg", "request refused"), c);
        }
        if ("true".equals(json.optString("flag"))) {
            return true;
        }
        throw new BaseException(json.optString("info", "request refused"), ERROR_REFUSED);
    }
}
