/*
 * Opens a URL from a script hyperlink call after the server has evaluated any formula values.
 * Plain parameter values go into a static map. Each formula parameter, and then each formula in
 * the URL's query string, is sent one at a time to the server's evaluate_formula action, and the
 * callback re-enters the same method with the result substituted into the URL. When no formula
 * remains, the link opens through IFHyperlink4Internet with a title and the parameter string, and
 * the static map is cleared. Because the map is static, overlapping chains would share its
 * entries.
 */
package com.fr.android.script;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFCodeUtils;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

/**
 * 执行doHyperlink 执行doHyperlinkByPost 执行doHyperlinkByGet
 */
public class IFJSDoHyperlink {
    /**
     * Collects resolved parameter values across the asynchronous steps of one hyperlink chain. It
     * is emptied only after the link opens.
     */
    private static Map<String, String> maps = new HashMap<String, String>();

    public static String getSessionID() {
        return IFContextManager.getCurrentSessionid();
    }

    /**
     * doHyperlinkByPost(String jsonString, Object json)
     * String jsonString: 兼容老的参数方法 这个参数是一个json对象
     * String url: url
     * String jsonInfo : (如果有值,为参数)
     * <p/>
     * Object paras      即jsonInfo中参数
     * String jssessionid : 要login的sessionID
     */
    public static void doHyperlinkByPost(final Context context, final Scriptable scope, final String jsonString, final Object paras, final String jssessionid) {
        // 判断如果是json 对象使用url字符串
        try {
            // A JSON string supplies url, title and para. If parsing fails, the whole string is
            // used as the URL, with the paras argument and an empty title.
            JSONObject jsonObject = new JSONObject(jsonString);
            String jsonUrl = jsonObject.optString("url");
            String title = jsonObject.optString("title");
            // Parameters from the JSON arrive as a string, not a script object, so doHyperlink
            // skips the per-parameter formula pass for them and goes straight to dealUrlFormula.
            String originParas = jsonObject.optString("para");
            doHyperOldParas(context, scope, jsonUrl, title, originParas, jssessionid);
        } catch (Exception e) {
            // 解析失败 取url
            doHyperOldParas(context, scope, jsonString, "", paras, jssessionid);
        }
    }

    private static void doHyperOldParas(final Context context, final Scriptable scope, String url, final String title, final Object paras, final String jssessionid) {
        try {
            // The URL is CJK-decoded first. If decoding throws, the undecoded URL is used and the
            // failure is logged.
            doHyperlink(context, scope, IFCodeUtils.cjkDecode(url), title, paras, jssessionid);
        } catch (Exception e) {
            doHyperlink(context, scope, url, title, paras, jssessionid);
            IFLogger.error("error in decode");
        }
    }

    /**
     * Resolves formula parameters one per pass. Each pass first moves plain values into the static
     * map and removes them from the script object, so the object then holds only formulas. The
     * first formula starts a server request and the pass returns. The callback removes that key
     * and calls this method again, and once the object is empty dealUrlFormula takes over.
     */
    private static void doHyperlink(final Context context, final Scriptable scope, final String url, final String title, final Object paras, final String jssessionid) {
        if (paras instanceof NativeObject) {
            final NativeObject nativeObject = (NativeObject) paras;
            // Keys are copied into an array first so that entries can be removed inside the loop.
            Object[] strings = nativeObject.keySet().toArray();
            // 先把不是公式的值写入maps中
            for (int i = 0; i < strings.length; i++) {
                Object s = strings[i];
                Object valueObj = nativeObject.get(s);
                // replace with value
                String expression = valueObj.toString();
                // E.g. {a: "1", b: "=SUM(1,2)"} puts a to "1" in the static map and leaves only b
                // in the object.
                if (!expression.startsWith("=")) {
                    maps.put(s.toString(), expression);
                    nativeObject.remove(s);
                }
            }
            Iterator<Object> iterator = nativeObject.keySet().iterator();
            if (!nativeObject.keySet().isEmpty()) {
                while (iterator.hasNext()) {
                    final String key = iterator.next().toString();
                    // 这样转化出来是公式
                    Object valueObj = nativeObject.get(key);
                    final String expression = valueObj.toString();
                    if (expression.startsWith("=")) {
                        // 网络计算值,然后用以后返回的值,重新去调用一次此方法,完成重入.
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("expression", expression);
                        maps.put("sessionID", jssessionid);
                        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getBaseServerURL(), "fr_base", "evaluate_formula",
                                maps, new Callback<JSONObject>() {
                            @Override
                            public void load(JSONObject jsonObject) {
                                // The chain continues only when the response is non-null.
                                if (jsonObject != null) {
                                    String oldExpression = nativeObject.get(key).toString();
                                    nativeObject.remove(key);
                                    String value = jsonObject.optString("result");
                                    // Every occurrence of the formula text in the URL is replaced
                                    // by the returned result, and the result is also recorded
                                    // under the parameter name.
                                    String newUrl = url.replace(oldExpression, value);
                                    // 拿到此值,写入maps
                                    IFJSDoHyperlink.maps.put(key, value);
                                    doHyperlink(context, scope, newUrl, title, paras, jssessionid);
                                }
                            }

                            @Override
                            public void loadFail() {
                                // 计算失败时移除该公式
                                nativeObject.remove(key);
                                // On failure the formula parameter is dropped and the chain
                                // continues with the URL unchanged.
                                doHyperlink(context, scope, url, title, paras, jssessionid);
                            }
                        });
                        return;
                    }
                }
                return;
            }
            // 处理完毕,然后处理这个
            dealUrlFormula(context, url, title, paras, jssessionid);
        } else {
            dealUrlFormula(context, url, title, paras, jssessionid);
        }
    }

    /**
     * Second stage: scans the URL's query part for values that are formulas. If none are found the
     * link opens now; otherwise dealMapFormula evaluates them.
     */
    private static void dealUrlFormula(final Context context, String url, final String title, final Object paras, final String jssessionid) {
        final String baseUrl = getBasePathUrl(url);
        Map<String, String> maps = new HashMap<String, String>();
        String[] values = getkeyValuesInUrl(baseUrl);
        putFormulaValuesToMap(values, maps);
        if (maps.isEmpty()) {
            // 处理完成最后一个公式之后,处理url的时候,如果没有公式,那么就直接跳转
            IFHyperlink4Internet.doHyperlinkWithUrl(url, getUrlTitle(url, title), changeConfigToParaString(paras,
                    IFJSDoHyperlink.maps), context);
            // 处理完毕之后,清空maps
            IFJSDoHyperlink.maps.clear();
        } else {
            dealMapFormula(context, url, title, maps, paras, jssessionid);
        }
    }

    private static String getBasePathUrl(String url) {

        // Keeps only the text after the first '?'. A URL without '?' is returned whole and is then
        // scanned as if it were the query.
        if (IFStringUtils.isNotEmpty(url)) {
            int index = url.indexOf("?");
            if (index != -1) {
                url = url.substring(++index, url.length());
            }
        }
        return url;
    }

    private static String[] getkeyValuesInUrl(String url) {
        if (IFStringUtils.isNotEmpty(url)) {
            try {
                // Splits the query into key=value pieces on '&'. Empty or null input gives an
                // empty array.
                String[] keyValueArray = url.split("&");
                if (keyValueArray != null) {
                    return keyValueArray;
                }
            } catch (Exception e) {

            }
        }
        return new String[0];
    }

    private static void putFormulaValuesToMap(String[] values, Map<String, String> maps) {
        int len = values == null ? 0 : values.length;
        for (int i = 0; i < len; i++) {
            String s = values[i];
            if (IFStringUtils.isNotEmpty(s)) {
                // Only pieces whose value starts with '=' are kept. E.g. for "a==SUM(1)&b=2", the
                // first piece has '=' at index 1, so its value "=SUM(1)" is stored under the key
                // "==SUM(1)", and "b=2" is skipped. The keys only track which formulas remain; the
                // value is what gets replaced in the URL.
                int index = s.indexOf("=");
                if (index != -1) {
                    String value = s.substring(index + 1, s.length());
                    //如果是执行公式
                    if(value.startsWith("=")){
                        maps.put(s.substring(index), value);
                    }
                }
            }
        }
    }

    /**
     * Evaluates one URL formula per call. The callback removes it from formulaMaps and calls again
     * with the updated URL, so the map shrinks by one each round until it is empty and the link
     * opens.
     */
    private static void dealMapFormula(final Context context, String url, final String title, final Map<String, String> formulaMaps, final Object paras, final String jssessionid) {
        // 处理map,先处理url
        if (!formulaMaps.isEmpty()) {
            // The loop returns right after starting the first request, and removal happens only in
            // the callback, so the map is not changed while it is being iterated.
            for (Object o : formulaMaps.keySet()) {
                final String key = o.toString();
                final String value = formulaMaps.get(key);
                if (value.startsWith("=")) {
                    // 网络计算值,然后用以后返回的值,重新去调用一次此方法,完成重入.
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("expression", value);
                    // The session id is sent only when it is non-empty.
                    if (IFStringUtils.isNotEmpty(jssessionid)) {
                        maps.put("sessionID", jssessionid);
                    }
                    IFNetworkHelper.loadJSONDataAsync(IFContextManager.getBaseServerURL(), "fr_base",
                            "evaluate_formula", maps, new Callback<JSONObject>() {
                        @Override
                        public void load(JSONObject jsonObject) {
                            if (jsonObject != null) {
                                String dealValue = jsonObject.optString("result");
                                // E.g. "a==SUM(1)" in the URL with result "1" becomes "a=1".
                                String newUrl = url.replace(value, dealValue);
                                // 处理完了,就把刚才处理的移除掉
                                formulaMaps.remove(key);
                                // 将处理完的url返回去
                                dealMapFormula(context, newUrl, title, formulaMaps, paras, jssessionid);
                            }
                        }

                        @Override
                        public void loadFail() {
                            // 把刚才处理的移除掉
                            formulaMaps.remove(key);
                            // A failed evaluation drops the formula but leaves its text in the
                            // URL.
                            dealMapFormula(context, url, title, formulaMaps, paras, jssessionid);
                        }
                    });
                    return;
                }
            }
        } else {
            // 处理完成最后一个公式之后,处理url的时候,如果没有公式,那么就直接跳转
            IFHyperlink4Internet.doHyperlinkWithUrl(url, getUrlTitle(url, title), changeConfigToParaString(paras,
                    IFJSDoHyperlink.maps), context);
            // 处理完毕之后,清空maps
            IFJSDoHyperlink.maps.clear();
        }
    }


    /**
     * doHyperlinkByGet(String jsonString, Object json)
     * String jsonString: 兼容老的参数方法 这个参数是一个json对象
     * String url: url
     * String jsonInfo : (如果有值,为参数)
     * Object paras      即jsonInfo中参数
     * String jssessionid : 要login的sessionID
     */
    public static void doHyperlinkByGet(final Context context, final Scriptable scope, final String jsonString, final Object paras, final String jssessionid) {
        // GET takes exactly the same path as POST, so both open the link the same way.
        doHyperlinkByPost(context, scope, jsonString, paras, jssessionid);
    }

    /**
     * Adds the script parameters to the given map, then formats the map as a URL parameter string.
     * It is called with the static map, so values resolved in earlier steps are included.
     */
    private static String changeConfigToParaString(Object paras, Map maps) {
        IFWebHelper.nativeObjectToMaps(paras, maps);
        return IFWebHelper.putMapsToURLString(maps);
    }

    /**
     * Prefers an explicit title. Otherwise, for report or form URLs, the title is the last path
     * segment of the reportlet or formlet value without its extension. E.g.
     * "...?reportlet=dir/sales.cpt&x=1" gives "sales". Any other case yields an empty string.
     */
    private static String getUrlTitle(String url, String title) {
        if (IFStringUtils.isNotEmpty(title)) {
            return title;
        } else if (IFStringUtils.isNotEmpty(url) && (url.contains(".cpt") || url.contains(".frm"))) {
            String useable = url.trim();
            if (url.contains("?")) {
                useable = "" + url.subSequence(url.indexOf("?") + 1, url.length());
            }
            String[] arrays = useable.split("&");
            if (arrays.length > 0) {
                for (int i = 0; i < arrays.length; i++) {
                    if (arrays[i].contains("reportlet=")) {
                        useable = arrays[i].substring("reportlet=".length(), arrays[i].length());
                        break;
                    } else if (arrays[i].contains("formlet=")) {
                        useable = arrays[i].substring("formlet=".length(), arrays[i].length());
                        break;
                    }
                }
            }
            // Without a reportlet or formlet pair, the whole query, or the whole URL, is split on
            // '/'. A URL ending in a file name therefore still yields its base name.
            String[] temp = useable.split("/");
            if (temp.length > 0) {
                String tempReportLet = temp[temp.length - 1];
                if (tempReportLet.endsWith(".cpt")) {
                    return tempReportLet.substring(0, tempReportLet.length() - ".cpt".length());
                } else if (tempReportLet.endsWith(".frm")) {
                    return tempReportLet.substring(0, tempReportLet.length() - ".frm".length());
                }

            }
        }
        return "";
    }
}
