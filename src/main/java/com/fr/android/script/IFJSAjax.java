/*
 * Bridges a script ajax call to the app's network layer. It takes a Rhino object with "url",
 * "data" and optional callbacks, resolves the URL against the current server, and sends the data
 * as a string map. After the request it invokes the script's "success", "error" and "complete"
 * handlers. getHttpUrl completes relative URLs, and doFunction runs each handler from either a
 * function object or function source text.
 */
package com.fr.android.script;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.ui.FinishCallBack;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Ajax相关.
 */
public class IFJSAjax {
    /**
     * ajax 错误等待时间
     */
    private static final long WAIT_TIME = 1000L;

    /**
     * 执行ajax
     *
     * @param context    jsAPIlib所在的activity
     * @param scope      meta代码对应的scope
     * @param jsonString 配置
     */
    public static void doAjax(final Context context, final Scriptable scope, final NativeObject jsonString) {
        if (context == null) {
            return;
        }
        if (jsonString == null) {
            IFUIMessager.toast(context, context.getString(IFResourceUtil.getStringId(
                    context,
                    "fr_ajax_configuration_cannot_empty")), 1000);
            return;
        }
        try {
            if (!jsonString.containsKey("url")) {
                IFUIMessager.toast(context, context.getString(IFResourceUtil.getStringId(
                        context,
                        "fr_url_cannot_empty")), 1000);
                return;
            }
            // The url value is turned into text with toString, and the data value is flattened
            // into string pairs before sending.
            String url = jsonString.get("url").toString();
            Object para = jsonString.get("data");
            HashMap<String, String> maps = new HashMap<String, String>();
            IFWebHelper.nativeObjectToMaps(para, maps);
            IFNetworkHelper.loadTextStringWithAjax(getHttpUrl(url), "", "", maps, new FinishCallBack<String>() {
                @Override
                public void load(String value) {
                    // success
                    doFunction(jsonString, "success", scope, new Object[] {IFStringUtils.string2NativeObject(value)});
                    // complete
                    Object pro = createResPara(value);
                    // complete is called after success and receives a wrapper holding the raw text
                    // as responseText, plus the status "success".
                    doFunction(jsonString, "complete", scope, new Object[] {pro, "success"});
                }

                // This failure variant carries no response, so no script handler is called.
                @Override
                public void loadFail () {

                }

                @Override
                public void loadFail(String value, Throwable e) {
                    // On failure, error gets the wrapper, the raw text and the throwable, and then
                    // complete gets the wrapper, "error" and the throwable.
                    Object pro = createResPara(value);
                    // error
                    doFunction(jsonString, "error", scope, new Object[] {pro, value, e});
                    // complete
                    doFunction(jsonString, "complete", scope, new Object[] {pro, "error", e});
                }
            });
        } catch (Exception e) {
            // An exception while reading the configuration or starting the request is shown as a
            // configuration error and logged; the script gets no callback.
            IFUIMessager.toast(context, context.getString(IFResourceUtil.getStringId(
                    context,
                    "fr_ajax_configuration_error")), 1000);
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * Builds the object handed to error and complete handlers: a new script object whose
     * responseText property is the raw response text.
     */
    private static Object createResPara(String value){
        NativeObject nativeObject = new NativeObject();
        ScriptableObject.putProperty(nativeObject, "responseText", value);
        return nativeObject;
    }

    /**
     * Looks up the handler stored under key. A function object is called with scope as both scope
     * and this; any other non-null value is compiled from its string form as function source. A
     * missing handler is skipped, and exceptions are only logged, so a failing success handler
     * still lets complete run.
     */
    private static void doFunction(NativeObject jsonString, String key, Scriptable scope, Object[] para) {
        try {
            org.mozilla.javascript.Context ctx = org.mozilla.javascript.Context.getCurrentContext();
            Object fObj = jsonString.get(key);
            if (fObj instanceof BaseFunction) {
                ((BaseFunction) fObj).call(ctx, scope, scope, para);
            } else if (fObj != null){
                String funName = fObj.toString();
                Function f = org.mozilla.javascript.Context.getCurrentContext().compileFunction(scope, funName, key, 0, null);
                if(IFStringUtils.isNotBlank(funName)){
                    f.call(ctx, scope, scope, para);
                }
            }
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     *返回真实的url
     */
    private static String getHttpUrl(String url) {
        //处理"url"是以"/FineServer/"或者"/ReportServer/"或者"/WebReport/"开头的地址
        if (!url.startsWith("http")) {
            // URLs starting with "http" are returned unchanged; any other text is resolved against
            // the current server URL.
            String currentUrl = IFContextManager.getBaseServerURL();
            // 处理以*.cpt?或"/FineServer/report?"开头(且此链接在跟当前链接服务名不同)的链接
            if (url.contains("?")) {
                String path = "" + url;
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                // 寻找中间url
                int slashIndex = path.indexOf("/");
                // Takes the first path segment with its slash or, when there is no slash,
                // everything up to and including '?'. E.g. "WebReport/ReportServer?op=fs" gives
                // "WebReport/", and "a.cpt?x=1" gives "a.cpt?".
                String midPath = path.substring(0, slashIndex != -1 ? slashIndex + 1 : path.indexOf("?") + 1);
                if (currentUrl.contains(midPath)) {
                    // If the segment appears in the server URL after its first ':', the server URL
                    // is cut just before the segment and the whole path is appended. E.g. a server
                    // URL ending in "/WebReport/ReportServer" plus the path above yields that
                    // server URL with "?op=fs". Otherwise only the query part from '?' is appended
                    // to the server URL.
                    int index1 = currentUrl.indexOf(":");
                    int index2 = currentUrl.indexOf(midPath);
                    // 解析当前的路径
                    if (index1 < index2) { // 当前路径server为ip地址时
                        url = currentUrl.substring(0, index2) + path;
                    } else {
                        url = currentUrl + url.subSequence(url.indexOf("?"), url.length());
                    }
                } else {
                    url = currentUrl + url.subSequence(url.indexOf("?"), url.length());
                }
            } else {
                // Text without '?' is taken as a bare query, e.g. "op=fs" becomes the server URL
                // followed by "?op=fs".
                url = currentUrl + "?" + url;
            }
        }
        return url;
    }
}
