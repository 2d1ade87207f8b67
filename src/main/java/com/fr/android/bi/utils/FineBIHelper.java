/*
 * Keeps the one logged-in server configuration in a static field and builds the report tree nodes
 * the UI shows. logInto creates a config, logs in and, only on success, stores it and copies the
 * credentials into the WebView cookie store through addCookie; logout tells the server and clears
 * the field. The two tree loaders start asynchronous requests and return containers at once, which
 * the callbacks fill when the reply arrives, so callers may first see them empty.
 */
package com.fr.android.bi.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fr.android.ifbase.IFBase64;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFCodeUtils;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FineBIHelper {
    /**
     * Node types tag each tree entry: sub types say what a leaf opens, root types say which
     * top-level group a node belongs to.
     */
    public final static int FINE_BI_SUB_NODE_TYPE_FR = 2;
    public final static int FINE_BI_SUB_NODE_TYPE_URL = 3;
    public final static int FINE_BI_SUB_NODE_TYPE_BI = 7;
    public final static int FINE_BI_ROOT_NODE_TYPE_NORMAL = 0;
    public final static int FINE_BI_ROOT_NODE_TYPE_MY_REPORTS = 1;
    public final static int FINE_BI_ROOT_NODE_TYPE_SHARE_TO_ME = 2;
    public final static int FINE_BI_ROOT_NODE_TYPE_FAVORITE = 3;
    /**
     * ID_VAL is the negative id given to the synthetic "my reports" root built by
     * getMyBIReportByServerUrl.
     */
    public final static int ID_VAL = -101123;
    public final static int ID_VAL1 = -101124;
    public final static int ID_VAL2 = -101125;
    /**
     * Set only by logInto after a successful login and reset to null by logout; null means no
     * session.
     */
    private static FineBIServerConfig currentServerInfor;

    private FineBIHelper() {
    }

    /**
     * The null check makes a second logout a no-op.
     */
    public static final void logout(Context context) {
        if (currentServerInfor != null) {
            currentServerInfor.logout(context);
            currentServerInfor = null;
        }
    }

    public static final FineBIServerConfig currentServerInfor() {
        return currentServerInfor;
    }

    public static final void addCookie(Context context) {
        // CookieSyncManager.createInstance must run before CookieSyncManager.getInstance below,
        // which fails if no instance was created.
        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        String username = IFCodeUtils.cjkEncode(currentServerInfor.username);
        // 两位随机数字作为密码前缀
        String password = String.valueOf(Math.random()).substring(2, 4);
        String result = "username=" + username;
        String passwordResult = "password=" + IFBase64.encode((password + currentServerInfor.password).getBytes());
        String url = currentServerInfor.serverUrl;
        // All three cookies are set on the server URL; the final sync writes them out so WebView
        // requests carry them.
        cm.setCookie(url, result);
        cm.setCookie(url, passwordResult);
        cm.setCookie(url, "fsremember=true");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Starts from the network error status, so if login throws, the exception is logged and that
     * status is returned; only on success are currentServerInfor and the cookies updated.
     */
    public static final FineBIServerConfig.FineBILoginStatus logInto(String url, String username, String password, Context context) {
        FineBIServerConfig config = FineBIServerConfig.initWithServerUrl(url, context);
        config.username = username;
        config.password = password;
        FineBIServerConfig.FineBILoginStatus loginStatus = FineBIServerConfig.FineBILoginStatus.FineBIloginstatusNetworkError;
        try {
            loginStatus = config.login(context);
            if (loginStatus == FineBIServerConfig.FineBILoginStatus.FineBILoginStatusSuccessful) {
                currentServerInfor = config;
                addCookie(context);
            }
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
        return loginStatus;
    }

    /**
     * Uses the base URL from IFContextManager, not currentServerInfor; the two strings are joined
     * as they are, so urlString must bring its own separator or query start.
     */
    public static final String appendUrlToCurrentServerUrl(String urlString) {
        StringBuffer fullUrl = new StringBuffer();
        String biServerUrl = IFContextManager.getBaseServerURL();
        fullUrl.append(biServerUrl).append(urlString);
        return fullUrl.toString();
    }

    /**
     * Asks for the root reports with id -1; the returned array is the one the callback fills, so
     * it is empty until the load finishes and stays empty when the load fails.
     */
    public static final JSONArray getTreeReportByServerUrl(final String serverUrl) {
        final JSONArray resultJSONArray = new JSONArray();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", "-1");
        IFNetworkHelper.loadJSONArrayAsync(serverUrl, "fs_main", "module_getrootreports", params, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray result) {
                // Nodes without ChildNodes are dropped; a JSONException on one node is logged and
                // the loop moves on to the next node.
                for (int i = 0; i < result.length(); i++) {
                    try {
                        JSONObject nodeObj = result.getJSONObject(i);
                        if (nodeObj.has("ChildNodes")) {
                            JSONArray resultArray = new JSONArray();
                            // cleanReports writes the filtered children into resultArray, which
                            // then replaces the node's original ChildNodes.
                            FineBIUtils.cleanReports(nodeObj.getJSONArray("ChildNodes"), resultArray);
                            nodeObj.put("ChildNodes", resultArray);
                            nodeObj.put("type", FINE_BI_ROOT_NODE_TYPE_NORMAL);
                            resultJSONArray.put(nodeObj);
                        }
                    } catch (JSONException ex) {
                        IFLogger.error(ex.getMessage());
                    }
                }
            }

            @Override
            public void loadFail() {
            }
        });
        return resultJSONArray;
    }

    /**
     * The children array is put into rootObj before the request starts, so entries the callback
     * adds later appear inside the returned root.
     */
    public static final JSONObject getMyBIReportByServerUrl(String serverUrl, final Context context) throws JSONException {
        JSONObject rootObj = new JSONObject();
        rootObj.put("text", context.getString(IFResourceUtil.getStringId(context, "fr_I_create")));
        rootObj.put("id", ID_VAL);
        rootObj.put("hasChildren", true);
        rootObj.put("type", FINE_BI_ROOT_NODE_TYPE_MY_REPORTS);
        final JSONArray resultJSONArray = new JSONArray();
        rootObj.put("ChildNodes", resultJSONArray);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("isMobile", "yes");
        // No parameters are sent with this request.
        IFNetworkHelper.loadJSONArrayAsync(serverUrl, "fr_bi_dezi", "my_bi_saved", null, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray result) {
                try {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject reportObj = result.getJSONObject(i);
                        // Only entries with both buildurl and available are kept, each rebuilt
                        // into the url, text, type and id node shape; any exception stops the loop
                        // silently and keeps the entries already added.
                        if (reportObj.has("buildurl") && reportObj.has("available")) {
                            JSONObject finalObj = new JSONObject();
                            finalObj.put("url", reportObj.getString("buildurl"));
                            finalObj.put("nodeicon", "bi");
                            finalObj.put("text", reportObj.getString("text"));
                            finalObj.put("type", FINE_BI_SUB_NODE_TYPE_BI);
                            finalObj.put("id", reportObj.getInt("id"));
                            finalObj.put("lastModify", reportObj.getLong("lastModify"));
                            resultJSONArray.put(finalObj);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void loadFail() {
            }
        });
        return rootObj;
    }


}
