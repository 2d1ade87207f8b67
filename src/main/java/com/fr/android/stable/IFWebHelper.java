/*
 * Moves request parameters between four shapes: JSON object strings, Rhino NativeObject script
 * objects, "key=value" pieces joined by "&", and String maps. Each parse method writes into a map
 * the caller supplies and keeps entries already there; when a key repeats, the later value wins.
 * putMapsToURLString goes the other way, from a map back to "&" text.
 */
package com.fr.android.stable;

import com.fr.android.ifbase.IFStringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;

/**
 * IFW辅助类
 */
public class IFWebHelper {

    /**
     * Parses s as one JSON object and puts each top-level key with optString's text, so {"a":1}
     * yields a="1". The constructor parses everything before the loop, so malformed text adds
     * nothing and is only logged. Input rejected by IFStringUtils.isNotEmpty leaves the map
     * unchanged.
     */
    public static final void putParaStringIntMaps(String s, Map maps) {
        if (IFStringUtils.isNotEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                Iterator it = jsonObject.keys();
                while (it.hasNext()) {
                    Object key = it.next();
                    String value = jsonObject.optString(key.toString());
                    maps.put(key.toString(), value);
                }
            } catch (JSONException e) {
                IFLogger.error("Error in ParaStringIntMaps");
            }
        }
    }


    /**
     * Each entry adds "&key=value" with no encoding, so {a=1} gives "&a=1" and any non-empty
     * result begins with "&". A null or empty map gives "", and entry order follows the map's
     * iteration order.
     */
    public static final String putMapsToURLString(Map<String, String> maps) {
        String urlPush = "";

        if (maps != null && !maps.isEmpty()) {
            Set keys = maps.keySet();

            for (Object key : keys) {
                urlPush += "&" + key.toString() + "=" + maps.get(key);
            }
        }
        return urlPush;
    }

    /**
     * For a NativeObject, each property with a non-null value is copied as its toString text. A
     * String is tried as a JSON object first and, if that throws, read as "&"-separated pairs. Any
     * other type, including null, adds nothing.
     */
    public static void nativeObjectToMaps(Object object, Map<String, String> maps) {
        if (object instanceof NativeObject) {
            NativeObject paraObjects = (NativeObject) object;
            Set keyset = paraObjects.keySet();

            for(Object key : keyset) {
                String k = key.toString();
                // Properties whose value is null or undefined are skipped.
                Object value = paraObjects.get(k);
                if (value != null) {
                    maps.put(k, value.toString());
                }
            }
        } else if (object instanceof String) {
            String s = object.toString();
            // 先按JSON解析，失败则按&分隔
            if (IFStringUtils.isNotEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Iterator it = jsonObject.keys();
                    while (it.hasNext()) {
                        Object key = it.next();
                        String value = jsonObject.optString(key.toString());
                        maps.put(key.toString(), value);
                    }
                } catch (Exception e) {
                    // Only pieces that split on "=" into exactly two parts are kept. For
                    // "a=1&b=&c=x=y", "b=" splits to just ["b"] because split drops trailing empty
                    // strings, and "c=x=y" gives three parts, so only a="1" is added.
                    String[] strings = s.split("&");
                    for (int i = 0; strings != null && i < strings.length; i++) {
                        String parameter = strings[i];
                        if (IFStringUtils.isNotEmpty(parameter)) {
                            String[] keys = parameter.split("=");
                            if (keys != null && keys.length == 2) {
                                maps.put(keys[0], keys[1]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查 参数里是否具有报表名称
     * @param params 参数
     * @param maps 入参的map集合
     */
    public static void checkReportletInHypers(String params, Map<String, String> maps) {
        // A piece containing ".cpt" or ".frm" anywhere is stored whole under "reportlet", even
        // "name=x.cpt"; other pieces need exactly one "=". For "a.cpt&x=1" this gives
        // reportlet="a.cpt" and x="1", and if several pieces match, the last one wins.
        if (IFStringUtils.isNotEmpty(params) && maps != null) {
            String[] strings = params.split("&");
            for (int i = 0; strings != null && i < strings.length; i++) {
                String parameter = strings[i];
                if (IFStringUtils.isNotEmpty(parameter)) {
                    if (parameter.contains(".cpt") || parameter.contains(".frm")) {
                        maps.put("reportlet", parameter);
                    } else {
                        String[] keys = parameter.split("=");
                        if (keys != null && keys.length == 2) {
                            maps.put(keys[0], keys[1]);
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查 参数里是否具有formlet名称
     *
     * @param params 参数
     * @param maps 入参的map集合
     */
    public static void checkFormletInHypers(String params, Map<String, String> maps) {
        // Splits the same way as checkReportletInHypers, but only ".frm" marks a piece, which is
        // then stored whole under "formlet". A ".cpt" piece goes through the key=value branch, so
        // "r.cpt" with no "=" is dropped.
        if (IFStringUtils.isNotEmpty(params) && maps != null) {
            String[] strings = params.split("&");
            for (int i = 0; strings != null && i < strings.length; i++) {
                String parameter = strings[i];
                if (IFStringUtils.isNotEmpty(parameter)) {
                    if (parameter.contains(".frm")) {
                        maps.put("formlet", parameter);
                    } else {
                        String[] keys = parameter.split("=");
                        if (keys != null && keys.length == 2) {
                            maps.put(keys[0], keys[1]);
                        }
                    }
                }
            }
        }
    }
}
