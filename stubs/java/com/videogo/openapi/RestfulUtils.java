// Stand-in for the EZVIZ video SDK (not served by any registry): sends a request bean (its @HttpParam fields as form
// fields) to the stand-in cloud and hands the reply to the caller's ApiResponse.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.annotation.HttpParam;
import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.model.ApiResponse;

import org.json.JSONException;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RestfulUtils {
    private static final RestfulUtils INSTANCE = new RestfulUtils();

    public static RestfulUtils getInstance() {
        return INSTANCE;
    }

    public Object post(BaseInfo request, String path, ApiResponse response) throws BaseException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                HttpParam p = f.getAnnotation(HttpParam.class);
                if (p == null) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    Object v = f.get(request);
                    form.put(p.name(), v == null ? "" : String.valueOf(v));
                } catch (IllegalAccessException e) {
                    throw new BaseException("bad request field " + f.getName(), ApiResponse.ERROR_REFUSED);
                }
            }
        }
        String reply = EzvizAPI.getInstance().post(path, form);
        try {
            return response.paser(reply);
        } catch (JSONException e) {
            throw new BaseException("bad reply of " + path, ApiResponse.ERROR_REFUSED);
        }
    }
}
