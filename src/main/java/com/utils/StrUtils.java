/*
 * Formats number strings for display and builds report-server URLs: getTwoDecimalPlaces truncates
 * decimals, and getFormUrl assembles a query from a parameter map plus the current token,
 * URL-encoding each piece through encodeParam.
 */
package com.utils;

import android.text.TextUtils;

import com.alrerel.method.func;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class StrUtils {
    public static String getTwoDecimalPlaces(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Truncates rather than rounds: for "3.14159" the tail ".14159" is longer than two, so
        // "3.14" is returned; "3.1" or "12" come back unchanged, with no zero padding.
        int index = str.indexOf(".");
        if (index != -1) {
           String value = str.substring(index, str.length());
           if (value.length() > 2) {
              return str.substring(0, index+3);
           }
        }
        return str;
    }

    public static String getFormUrl(String formletName, Map<String, String> requestParams) {
        String url = "";
        Iterator<Map.Entry<String, String>> its = requestParams.entrySet().iterator();
        while (its.hasNext()) {
            Map.Entry<String, String> en = its.next();
            // Pairs follow the map's iteration order; a null key or value is encoded as the text
            // "null".
            url += "&" + encodeParam(en.getKey()) + "=" + encodeParam(en.getValue());
        }
        // Any name containing "frm" selects the formlet parameter, everything else reportlet.
        if (formletName.contains("frm")) {
           return "http://reports.example:9982/FindReport/ReportServer?formlet=" + encodeParam(formletName) + url + "&cached=app" + "&session=" + encodeParam(func.getToken());
        } else {
            return "http://reports.example:9982/FindReport/ReportServer?reportlet=" + encodeParam(formletName) + url + "&cached=app" + "&session=" + encodeParam(func.getToken());
        }

    }

    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
