/*
 * Holds the selected server and its credentials as one shared instance, and drives login, loading
 * the report tree and offline caching. A login either reads the cached server row (offline) or
 * posts the credentials to the server. It then passes the reply through dologinSuccess, which
 * checks it and reports the outcome to the caller's Handler as an int code. On success it fetches
 * the root report list, appends the two BI roots and turns the JSON into IFEntryNode lists for
 * IFLocalHistory. It also mirrors the tree and each entry's content, parameter and show values
 * into IFCacheManager tables. The shared state is the static THIS, cacheServerID and
 * cacheEntryInfoMap; most static helpers read THIS, so they need a prior getInstance or a
 * successful login.
 */
package com.fr.android.app;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fr.android.app.contents.IFMainPage;
import com.fr.android.app.contents.IFMainPage4Pad;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.push.IFPushManager;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.app.utils.IFLaunchImageManager;
import com.fr.android.app.utils.IFUrlHelper;
import com.fr.android.base.IFEntryNode;
import com.fr.android.base.IFOEMConstants;
import com.fr.android.base.IFUtils;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.chart.base.IFChartAttrFillStyle;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.ui.CallbackWithCancel;
import com.fr.android.ui.CallbackWithCancelFailString;
import com.fr.android.utils.IFCodeUtils;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFLocalHistory;
import com.fr.android.utils.IFNetworkHelper;
import com.fr.android.utils.IFSharedPreferencesHelper;
import com.fr.android.utils.http.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 登录相关的数据 */
public class IFLoginInfo {
    /**
     * Bundle key under which dologinSuccess stores the server's errorMsg for message code 7;
     * getLoginErrorInfo reads it back with the same key.
     */
    private static final String CUSTOM_MSG = "custom_msg";
    /**
     * Node type given to every BI report node built by createOneRoot4BI, and the showType that
     * getReportNodeShowType substitutes when a node reports showType -1 with this type.
     */
    public static final int BI_TYPE = 7;
    /**
     * Shared instance: filled lazily from the database by getInstance and replaced by the
     * receiving instance in dologinSuccess on a successful login; the static tree and cache
     * helpers all read the server URL, user and home page from it.
     */
    private static IFLoginInfo THIS = null;
    /**
     * Row id of the current server in the fr_offline_server table, -1 until a login or
     * cacheServerInfo sets it; entry info rows are keyed to it.
     */
    private static int cacheServerID = -1;
    /**
     * Per-entry cache keyed by entry id; each JSONObject may carry the table row "id" plus
     * "content", "paravalue" and "showvalue". It is cleared and refilled from the table by
     * cacheServerInfo and updated on every write through cacheEntryInfoToTable.
     */
    private static HashMap<Integer, JSONObject> cacheEntryInfoMap = new HashMap<Integer, JSONObject>();
    private String serverName;
    private String serverUrl;
    private String serverType;
    private String username;
    private String password;
    private String serverId;
    /**
     * Home page address after dealWithHomePageURL has normalised it; an empty value means no home
     * node is put at the head of the root list.
     */
    private String homePageUrl = "";
    private boolean isAutoLogin;
    /**
     * Set to the value from IFUtils.getExpireTime when auto login is switched on and to 0 when it
     * is switched off.
     */
    private int autoLoginExpireTime;
    private Bundle frextra;// 用于参数登录

    /**
     * Lazily loads the selected server from the database using the application context, so the
     * instance does not hold an Activity. Later calls return the same object until dologinSuccess
     * replaces it.
     */
    public static final IFLoginInfo getInstance(Context context) {
        if (THIS == null) {
            THIS = IFDatabaseDealer.getSelectedServer(context.getApplicationContext());
        }
        return THIS;
    }

    /**
     * True only when both the user name and the password are exactly "demo"; setPassword consults
     * this to keep the demo password fixed.
     */
    public boolean isDemoNow() {
        return IFStringUtils.isNotEmpty(getUsername()) && IFStringUtils.isNotEmpty(getPassword())
                && IFComparatorUtils.equals("demo", getPassword())
                && IFComparatorUtils.equals("demo", getUsername());
    }

    /**
     * Installs a new empty cookie store before logging in, so no cookies from an earlier session
     * reach the server, then logs in and opens the main page.
     */
    public void login(final Context context, final Handler loginHandler) {
        HttpUtil.resetNewBasicCookieStore(new BasicCookieStore());
        loginWithMainMenu(context, loginHandler, true);
    }

    /**
     * Same login as login(), but it keeps the current cookie store and does not start the main
     * page; the root tree is still loaded and stored.
     */
    public void loginNotInitMainMenu(Context context, final Handler loginHandler) {
        loginWithMainMenu(context, loginHandler, false);
    }

    /**
     * Records serverId as the selected server, then logs in either from the offline cache or over
     * the network. Outcomes reach loginHandler as codes: 0 once the tree is loaded, 1 to 5 and 7
     * for the failures that dologinSuccess and showRootList detect, and 6 when the user cancels
     * the wait dialog.
     */
    public void loginWithMainMenu(final Context context, final Handler loginHandler, final boolean isInitMainMenu) {
        IFDatabaseDealer.setSelectedServer(context, serverId);
        IFAppConfig.isOffLine = IFAppConfig.isCurrentOffLineInConfig(context);
        // In offline mode the empty JSONObject passes every check in dologinSuccess (no version,
        // url, fail or errorMsg), so it always follows the success path and reads the tree from
        // the cache.
        if (IFAppConfig.isOffLine) {
            IFCacheManager cacheManager = new IFCacheManager(context);
            JSONObject server = cacheManager.getServer(serverUrl, this.getUsername());
            cacheManager.closeDB();
            // The cached row's id becomes cacheServerID before dologinSuccess runs, so entry info
            // lookups during the offline tree load use this server's rows.
            cacheServerID = server.optInt("id");
            dologinSuccess(context, loginHandler, new JSONObject(), isInitMainMenu);
        } else {
            // The login request is sent with GBK; after a successful login dologinSuccess replaces
            // this with the encoding the server returns.
            IFNetworkHelper.setNetServerEncoding("GBK");
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(serverUrl, "fs_mobile_main", "login",
                    getFSLoadParaMaps(context, this.getUsername(), this.getPassword(), getFrextra()),
                    new CallbackWithCancelFailString<JSONObject>() {
                        @Override
                        public void load(final JSONObject data) {
                            IFLoginInfo.this.dologinSuccess(context, loginHandler, data, isInitMainMenu);
                            // The BI chart colours are fetched only after a network login, never
                            // on the offline path.
                            IFLoginInfo.this.loadBIDefaultConfig();
                        }

                        @Override
                        public void loadFail(final String msg) {
                            if (loginHandler != null) {
                                /** msg有可能为NULL */
                                if (IFStringUtils.isNotEmpty(msg)
                                        && msg.indexOf("Unresolvable Operation:fs_mobile_main") != -1) {
                                    loginHandler.sendEmptyMessage(2);
                                } else {
                                    loginHandler.sendEmptyMessage(5);
                                }
                            }
                        }

                        public void loadCancel() {
                            if (loginHandler != null) {
                                // Code 6 is what getLoginErrorInfo turns into the login-cancelled
                                // text.
                                loginHandler.sendEmptyMessage(6);
                            }
                        }
                    }, context);
        }
    }

    /**
     * Re-reads the login state without changing screens. Offline, it loads the cached tree JSON
     * and refreshes cacheServerID and the entry info map from it. Online, it repeats the login
     * request and does nothing with the reply.
     */
    public void refreshLoginInfos(Context context) {
        IFAppConfig.isOffLine = IFAppConfig.isCurrentOffLineInConfig(context);
        if (IFAppConfig.isOffLine) {
            JSONObject cacheJson = getOffLineCache(context, THIS.getServerUrl(), THIS.getUsername());
            JSONArray cache = loadStringToJSONArray(cacheJson.optString("content"));
            // A failure while caching here is dropped, so a broken cache row never stops the
            // caller.
            try {
                cacheServerInfo(cache);
            } catch (Exception e) {
            }
        } else {
            IFNetworkHelper.loadJSONDataAsync(serverUrl, "fs_mobile_main", "login",
                    getFSLoadParaMaps(context, this.getUsername(), this.getPassword(), getFrextra()),
                    new Callback<JSONObject>() {
                        @Override
                        public void load(final JSONObject data) {
                        }

                        @Override
                        public void loadFail() {
                        }
                    });
        }
    }

    /**
     * Convenience overload that logs in with no extra parameters.
     */
    public void loginWithoutWelcome(final Context context, final String serverURL, final String username,
            final String password, final String serverName, final Handler loginHandler) {
        loginWithoutWelcome(context, serverURL, username, password, serverName, null, loginHandler);
    }

    /**
     * Stores the given server URL, name, user, password and extra parameters on this instance
     * first, so that dologinSuccess and the cache helpers see them. It then logs in the same way
     * as loginWithMainMenu but always opens the main page. Unlike that method, it does not record
     * the server as selected and does not load the BI chart config.
     */
    public void loginWithoutWelcome(final Context context, final String serverURL, final String username,
            final String password, final String serverName, final Bundle frextra, final Handler loginHandler) {
        setServerUrl(serverURL);
        setServerName(serverName);
        setUsername(username);
        setPassword(password);
        // A null bundle clears any extra parameters left from an earlier login.
        setFrextra(frextra);
        IFAppConfig.isOffLine = IFAppConfig.isCurrentOffLineInConfig(context);
        if (IFAppConfig.isOffLine) {
            IFCacheManager cacheManager = new IFCacheManager(context);
            JSONObject server = cacheManager.getServer(serverURL, this.getUsername());
            cacheManager.closeDB();
            cacheServerID = server.optInt("id");
            dologinSuccess(context, loginHandler, new JSONObject(), true);
        } else {
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(serverURL, "fs_mobile_main", "login",
                    getFSLoadParaMaps(context, username, password, frextra), new CallbackWithCancel<JSONObject>() {
                        @Override
                        public void load(JSONObject data) {
                            // 清空首页地址
                            if (data != null) {
                                // Blanking both fields keeps dologinSuccess from rejecting the
                                // reply with code 4 because of a non-empty "url", and leaves the
                                // session with no home page node.
                                try {
                                    data.put("homePageUrl", "");
                                    data.put("url", "");
                                } catch (JSONException e) {
                                    IFLogger.error("no data");
                                }
                            }
                            IFLoginInfo.this.dologinSuccess(context, loginHandler, data, true);
                        }

                        @Override
                        public void loadFail() {
                            if (loginHandler != null) {
                                loginHandler.sendEmptyMessage(5);
                            }
                        }

                        @Override
                        public void loadCancel() {
                            if (loginHandler != null) {
                                loginHandler.sendEmptyMessage(6);
                            }
                        }
                    }, context);
        }
    }

    /**
     * Gesture lock settings are stored per server and user, keyed by the server URL joined
     * directly to the user name; this reads them through getInstance, so THIS must already be the
     * logged-in instance.
     */
    private static void updateGestureLockConfig(final Context context) {
        final IFLoginInfo info = getInstance(context);
        IFContextManager.setUesGestureLock(IFSharedPreferencesHelper.getGestureConfig(context,
                info.getServerUrl() + info.getUsername()));
    }

    /**
     * Same as the four-argument version with no extra parameters.
     */
    public static Map<String, String> getFSLoadParaMaps(Context context, String username, String password) {
        return getFSLoadParaMaps(context, username, password, null);
    }

    /**
     * Builds the login form. The credentials go in twice, under the fs and fr_ key pairs, and
     * fr_remember is fixed to true. The device name and MAC address are passed through
     * IFCodeUtils.cjkEncode.
     */
    public static Map<String, String> getFSLoadParaMaps(Context context, String username, String password,
            final Bundle frextra) {
        String deviceName = IFUrlHelper.getDeviceName();
        String macString = IFUrlHelper.getMac(context);

        Map<String, String> pageParaMaps = new HashMap<String, String>();
        pageParaMaps.put("devname", IFCodeUtils.cjkEncode(deviceName));
        pageParaMaps.put("macaddress", IFCodeUtils.cjkEncode(macString));
        pageParaMaps.put("fsusername", username);
        pageParaMaps.put("fspassword", password);
        pageParaMaps.put("fr_username", username);
        pageParaMaps.put("fr_password", password);
        pageParaMaps.put("fr_remember", "true");
        // Extra bundle entries are copied after the fixed keys, so a bundle key such as
        // fr_username overrides the built value. Entries with a null value are skipped and every
        // other value is sent as its toString.
        if (frextra != null) {
            Iterator<String> keySet = frextra.keySet().iterator();
            while (keySet != null && keySet.hasNext()) {
                String key = null;
                Object keyObj = keySet.next();
                if (keyObj != null) {
                    key = keyObj.toString();
                    Object valObj = frextra.get(key);
                    if (valObj != null) {
                        String value = valObj.toString();
                        pageParaMaps.put(key, value);
                    }
                }

            }
        }
        return pageParaMaps;
    }

    /**
     * Fetches the BI configuration and, when a reply arrives, replaces the global preset chart
     * style with one built from its chartColorList object; a failure leaves the previous style in
     * place.
     */
    private void loadBIDefaultConfig() {
        IFNetworkHelper.loadJSONDataAsync(serverUrl, "fbi", "get_config_setting", null, new Callback<JSONObject>() {

            @Override
            public void load(final JSONObject content) {
                if (null != content) {
                    final JSONObject colorObj = content.optJSONObject("chartColorList");
                    IFChartBaseUtils.preStyle = new IFChartAttrFillStyle(colorObj);
                }
            }

            @Override
            public void loadFail() {
            }
        });
    }

    /**
     * Requests a chart fill style from the server and, on a non-null reply, replaces the global
     * preset chart style with one built from that reply.
     */
    private void loadChartStyleWithName(String styleName) {
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("fillStyleName", styleName);
        IFNetworkHelper.loadJSONDataAsync(serverUrl, "chart", "chart_get_style", null, new Callback<JSONObject>() {

            @Override
            public void load(final JSONObject content) {
                if (null != content) {
                    IFChartBaseUtils.preStyle = new IFChartAttrFillStyle(content);
                }
            }

            @Override
            public void loadFail() {
            }
        });
    }

    /**
     * Checks a login reply in a fixed order, and the first match wins: null gives 5, a version
     * below 7.1.1 gives 4, a non-empty url gives 4, fail gives 1, devunsupport gives 3, a
     * non-empty errorMsg gives 7 with the text in the bundle. Only when all these pass does it
     * adopt this instance as THIS and set up the session. loginHandler must not be null here.
     */
    private void dologinSuccess(final Context context, final Handler loginHandler, JSONObject data,
            boolean isInitMainMenu) {
        if (data == null) {
            loginHandler.sendEmptyMessage(5);
        } else {
            String version = data.optString("version");
            // An empty or unparsable version passes isInUseVersion, which is why the empty offline
            // reply gets through.
            if (!IFLoginInfo.isInUseVersion(version)) {
                loginHandler.sendEmptyMessage(4);
            } else {
                if (data.has("url") && IFStringUtils.isNotEmpty(data.optString("url"))) {
                    loginHandler.sendEmptyMessage(4);
                } else {
                    if (data.optBoolean("fail")) {
                        loginHandler.sendEmptyMessage(1);
                    } else {
                        if (data.optBoolean("devunsupport")) {
                            loginHandler.sendEmptyMessage(3);
                        } else {
                            if (IFStringUtils.isNotEmpty(data.optString("errorMsg"))) {
                                Bundle bundle = new Bundle();
                                bundle.putString(CUSTOM_MSG, data.optString("errorMsg"));
                                // Message.obtain ties the message to loginHandler, so sendToTarget
                                // delivers it there with the custom text attached.
                                Message custom = Message.obtain(loginHandler, 7);
                                custom.setData(bundle);
                                custom.sendToTarget();
                            } else {
                                // This has to come before showRootList. Its offline path and
                                // setupLocalData read the server URL, user and home page from
                                // THIS, not from this.
                                THIS = this;

                                IFNetworkHelper.setNetServerEncoding(data.optString("encoding"));
                                String macaddress = data.optString("macaddress");
                                IFPushManager.clearUpdates();
                                // The push user key is the user name and the server-reported MAC
                                // joined by a hyphen; pending updates are cleared first so none
                                // from the previous user carry over.
                                IFPushManager.setCurrentUserStr(username + "-" + macaddress);
                                IFContextManager.setCurrentUrl(serverUrl);

                                IFContextManager.setStaticServerUrl(serverUrl);
                                // homePageUrl is set before showRootList because setupLocalData
                                // reads it to decide whether to add the home node. On the offline
                                // path that happens synchronously inside the call.
                                homePageUrl = data.optString("homePageUrl");
                                if (IFStringUtils.isEmpty(homePageUrl)) {
                                    homePageUrl = data.optString("url");
                                }
                                homePageUrl = dealWithHomePageURL(homePageUrl);

                                try {
                                    // A failure while loading the tree is only logged, so the
                                    // admin, auth, licence and current-user settings below are
                                    // still applied.
                                    showRootList(context, loginHandler, isInitMainMenu);
                                } catch (Exception e) {
                                    IFLogger.error("error in showRootList " + e.getMessage());
                                }
                                boolean isAdmin = data.optBoolean("isAdmin");
                                IFContextManager.setAdmin(isAdmin);
                                IFContextManager.setAuthType(data.optString("authType"));
                                IFContextManager.setTableDateUser(data.optBoolean("isTableDataUser"));
                                IFContextManager.setCompanyName(data.optString("companyname"));
                                IFContextManager.setLicMac(data.optString("licmac"));
                                // launch图片的更新预加
                                IFLaunchImageManager.getInstance().downloadLaunchImage(context, serverUrl);

                                IFContextManager.setCurrentServer(serverId);
                                IFContextManager.setCurrentUser(username);
                                IFContextManager.setCurrentServerMac(macaddress);

                                // Runs last, after the current server and user are recorded.
                                updateGestureLockConfig(context);

                            }
                        }
                    }
                }
            }
        }
    }

    public static void getFormPageJSON() {
    }

    /**
     * Asks the base server to evaluate the user-position formula. A successful reply is not used,
     * and a failure shows a toast with empty text.
     */
    public static void getUserPosition() {
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("expression", "=$fr_userposition");
        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getBaseServerURL(), "fr_base", "evaluate_formula",
                parameterMap, new Callback<JSONObject>() {

                    @Override
                    public void loadFail() {
                        IFUIMessager.toast(IFContextManager.getDeviceContext(), "", 300);
                    }

                    @Override
                    public void load(JSONObject t) {
                    }
                });
    }

    /**
     * 根据Message获取错误原因
     */

    public static String getLoginErrorInfo(Message msg, Context context) {
        // Turns a login message code into display text: 1 bad user or password, 2 contact
        // administrator, 3 device not authorised, 4 server version too low, 6 login cancelled, 7
        // the server's own text. Any other code, including 5 and 0, yields the connection-failed
        // text. All six strings are resolved up front, even though only one is returned.
        int what = msg.what;
        String errorInfo = "";
        String connectWrong = context.getString(IFResourceUtil.getStringId(context, "fr_connection_failed"));
        String loginCancel = context.getString(IFResourceUtil.getStringId(context, "fr_cancel_login"));
        String serverVersionTooLow = context.getString(IFResourceUtil.getStringId(context, "fr_server_version_low"));
        String usernameOrPasswordWrong = context.getString(IFResourceUtil.getStringId(context, "fr_username_password_not_match"));
        String noRightToLoginUsingDevice = context.getString(IFResourceUtil.getStringId(context, "fr_device_not_authorized"));
        String mobileConnectServerWrong = context.getString(IFResourceUtil.getStringId(context, "fr_contact_administrator"));

        if (what == 1) { // 帐号密码或设备号没验证通过
            errorInfo = usernameOrPasswordWrong;
        } else if (what == 3) {// 已授权设备名额用完
            errorInfo = noRightToLoginUsingDevice;
        } else if (what == 2) { // mobileConnect出错
            errorInfo = mobileConnectServerWrong;
        } else if (what == 4) {// 版本过低
            errorInfo = serverVersionTooLow;
        } else if (what == 6) {
            errorInfo = loginCancel;
        } else if (what == 7) {
            // For code 7 the text comes from the bundle; if the bundle lacks CUSTOM_MSG, getString
            // returns null, so the result can be null.
            Bundle data = msg.getData();
            if (data != null) {
                errorInfo = data.getString(CUSTOM_MSG);
            } else {
                errorInfo = "";
            }
        } else {
            errorInfo = connectWrong;
        }

        return errorInfo;
    }

    /**
     * Sends the device information to the server's single-device binding action with no callback,
     * so its reply is not checked.
     */
    public void saveDeviceInfo(String devInfo) throws IOException, JSONException {
        Map<String, String> pageParaMaps = new HashMap<String, String>();
        pageParaMaps.put("devinfo", devInfo);
        IFNetworkHelper.loadJSONDataAsync(serverUrl, "fs_mobile_main", "binddev_single", pageParaMaps, null);
    }

    /**
     * Reloads the root report list (id -1) from the server shown in the context manager, adds the
     * BI roots, then rebuilds the local tree through refreshData. For refreshHandler, 0 means
     * failure and 1 means the tree was rebuilt.
     */
    public static void refreshRootList(final Context context, final Handler refreshHandler) {
        Map<String, String> pageParaMap = new HashMap<String, String>();
        pageParaMap.put("id", "-1");
        Callback<String> callback = new Callback<String>() {

            @Override
            public void load(final String content) {
                IFLoginInfo.preloadAllRoots(content, new Callback<JSONArray>() {

                    @Override
                    public void load(final JSONArray tree) {
                        IFLoginInfo.refreshData(context, tree, refreshHandler);
                    }

                    @Override
                    public void loadFail() {
                    }
                }, context);
                // The flag is cleared as soon as the BI preloading has been started, not when
                // refreshData finishes, because the preloading runs asynchronously.
                IFContextManager.setDoingRefresh(false);
            }

            @Override
            public void loadFail() {
                // On a failed request the flag must still be cleared, or a later refresh could be
                // blocked by a stale "doing refresh" state.
                refreshHandler.sendEmptyMessage(0);
                IFContextManager.setDoingRefresh(false);
            }

        };
        IFNetworkHelper.loadTextStringWithWaitingDailog(IFContextManager.getStaticServerUrl(), "fs_main",
                "module_getrootreports", pageParaMap, callback, context);
    }

    /**
     * Parses cached tree text into an array, falling back to an empty array when the text is empty
     * or not valid JSON. It then blanks the nodeicon of top-level entries whose icon is "cpr";
     * nested ChildNodes are not touched.
     */
    private static JSONArray loadStringToJSONArray(String cache) {
        JSONArray array = null;
        try {
            array = new JSONArray(cache);
        } catch (JSONException e) {

            IFLogger.error(e.getMessage());
        }
        if (array == null) {
            array = new JSONArray();
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for a non-object entry, and the resulting exception
                // ends the loop early; it is caught and only logged.
                if (IFComparatorUtils.equals(array.optJSONObject(i).optString("nodeicon"), "cpr")) {
                    array.optJSONObject(i).put("nodeicon", "");
                }
            }
        } catch (Exception e) {
            IFLogger.error("Error in IFLoginInfo when filtering *.png" + e.getMessage());
        }
        return array;
    }

    /**
     * Loads the root tree and hands it to loadData, which reports 0 to the handler on success or 5
     * on failure. Offline, the tree is read synchronously from the cached server row. Online, it
     * is fetched from THIS's server and the BI roots are appended before loading.
     */
    public static void showRootList(final Context context, final Handler handler, final boolean isInitMainMenu) {
        if (IFAppConfig.isOffLine) {
            // Reads THIS rather than this, so it depends on THIS having been set, as
            // dologinSuccess does just before calling here.
            JSONObject cacheJson = getOffLineCache(context, THIS.getServerUrl(), THIS.getUsername());
            JSONArray cache = loadStringToJSONArray(cacheJson.optString("content"));
            loadData(cache, context, handler, isInitMainMenu);
        } else {
            Map<String, String> pageParaMap = new HashMap<String, String>();
            pageParaMap.put("id", "-1");
            Callback<String> callback = new Callback<String>() {

                @Override
                public void load(final String content) {
                    IFLoginInfo.preloadAllRoots(content, new Callback<JSONArray>() {

                        @Override
                        public void load(final JSONArray tree) {
                            IFLoginInfo.loadData(tree, context, handler, isInitMainMenu);
                        }

                        @Override
                        public void loadFail() {
                            if (handler != null) {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }, context);
                }

                @Override
                public void loadFail() {
                    if (handler != null) {
                        handler.sendEmptyMessage(5);
                    }
                }
            };
            // Root id -1 asks the module_getrootreports action for the top level of the report
            // tree.
            IFNetworkHelper.loadTextStringWithWaitingDailog(THIS.getServerUrl(), "fs_main", "module_getrootreports",
                    pageParaMap, callback, context);
        }
    }

    /**
     * Opens the cache database only for this one lookup and closes it before returning the server
     * row.
     */
    private static JSONObject getOffLineCache(Context context, String serverUrl, String username) {
        IFCacheManager cacheManager = new IFCacheManager(context);
        JSONObject ob = cacheManager.getServer(serverUrl, username);
        cacheManager.closeDB();
        return ob;
    }

    /**
     * Rebuilds the local history from a freshly fetched tree. It sends 0 if no node list is
     * produced and 1 after setupLocalData has stored it.
     */
    private static void refreshData(final Context context, JSONArray obj, Handler handler) {
        IFLocalHistory.clear();
        try {
            List<IFEntryNode> rootNodeList = getNodeChildrenList(obj);
            if (rootNodeList == null) {
                handler.sendEmptyMessage(0);
            } else {
                setupLocalData(rootNodeList);
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            IFLogger.error("Error in IFLoginInfo.refreshData " + e.getMessage());
            /** 如果这个JSON检测出了问题，那么登录时会忽略，但是不能影响图标显示，所以这里catch住出现的异常 */
        }
        // The server row and entry info map are refreshed even when building the node list failed,
        // so the cache holds the latest tree text either way.
        cacheServerInfo(obj);
    }

    /**
     * Parses the root list, falling back to an empty array on bad JSON, then appends the BI roots.
     * The callback receives the array with top-level "cpr" icons blanked. The callback gets
     * loadFail only if the first BI request fails and loadBICatalogueRoot reports it; otherwise it
     * gets load.
     */
    private static void preloadAllRoots(final String str, final Callback<JSONArray> callback, final Context context) {
        JSONArray array = null;
        try {
            array = new JSONArray(str);
        } catch (JSONException e) {

            IFLogger.error(e.getMessage());
        }
        if (array == null) {
            array = new JSONArray();
        }
        // loadBICatalogueRoot turns a failure in either BI step into load with the array, so this
        // loadFail is reached only if that method itself reports one.
        loadBICatalogueRoot(array, new Callback<JSONArray>() {
            @Override
            public void loadFail() {
                if (callback != null) {
                    callback.loadFail();
                }
            }

            @Override
            public void load(JSONArray t) {
                try {
                    for (int i = 0; i < t.length(); i++) {
                        if (IFComparatorUtils.equals(t.optJSONObject(i).optString("nodeicon"), "cpr")) {
                            t.optJSONObject(i).put("nodeicon", "");
                        }
                    }

                    if (callback != null) {
                        callback.load(t);
                    }
                } catch (Exception e) {
                    IFLogger.error("Error in IFLoginInfo when filtering *.png" + e.getMessage());
                }
            }
        }, context);
    }

    /**
     * Chains two requests: first the shared-to-me list, then the my-created list, each adding a
     * root folder to the same array object. Because that object is threaded through, a failure in
     * the second step still delivers the root added by the first. A failure in either step ends
     * the chain with load(array), not loadFail.
     */
    private static void loadBICatalogueRoot(final JSONArray array, final Callback<JSONArray> callback,
            final Context context) {
        loadBIShareToMeRoot(array, new Callback<JSONArray>() {
            @Override
            public void loadFail() {
                if (callback != null) {
                    callback.load(array);
                }
            }

            @Override
            public void load(JSONArray t) {
                loadBIMyCreateRoot(t, new Callback<JSONArray>() {

                    @Override
                    public void load(JSONArray t) {
                        if (callback != null) {
                            callback.load(t);
                        }
                    }

                    public void loadFail() {
                        if (callback != null) {
                            callback.load(array);
                        }
                    }
                }, context);
            }
        }, context);
    }

    /**
     * Fetches the BI reports shared with the user. When the list is non-empty, it adds them as one
     * root folder titled with the share-to-me text, then passes the same array on.
     */
    private static void loadBIShareToMeRoot(final JSONArray array, final Callback<JSONArray> callback, Context context) {

        final String shareToMeString = context.getString(IFResourceUtil.getStringId(context, "fr_share_to_me"));
        String url = THIS.getServerUrl();

        IFNetworkHelper.loadJSONArrayAsync(url, "fr_bi_dezi", "my_bi_shared", null, new Callback<JSONArray>() {

            @Override
            public void load(JSONArray jarray) {
                if (jarray == null) {
                    return;
                }

                try {
                    if (jarray.length() > 0) {
                        // A list of length 0 adds no folder, so no empty BI root appears in the
                        // tree.
                        createOneRoot4BI(array, jarray, shareToMeString);
                    }
                    if (callback != null) {
                        callback.load(array);
                    }
                } catch (Exception e) {
                    IFLogger.error(e.getMessage());
                }
            }

            @Override
            public void loadFail() {
                if (callback != null) {
                    callback.loadFail();
                }
            }
        });
    }

    /**
     * Fetches the BI reports the user created and, when the list is non-empty, adds them as a root
     * folder titled with the I-create text before passing the array on.
     */
    private static void loadBIMyCreateRoot(final JSONArray array, final Callback<JSONArray> callback, final Context context) {

        String url = THIS.getServerUrl();

        IFNetworkHelper.loadJSONArrayAsync(url, "fr_bi_dezi", "my_bi_saved", null, new Callback<JSONArray>() {

            @Override
            public void load(JSONArray jarray) {
                if (jarray == null) {
                    return;
                }

                try {
                    if (jarray.length() > 0) {
                        String iCreateString = context.getString(IFResourceUtil.getStringId(context, "fr_I_create"));
                        createOneRoot4BI(array, jarray, iCreateString);
                    }
                    if (callback != null) {
                        callback.load(array);
                    }
                } catch (Exception e) {
                    IFLogger.error(e.getMessage());
                }
            }

            @Override
            public void loadFail() {
                if (callback != null) {
                    callback.loadFail();
                }
            }

        });
    }

    /**
     * Appends one folder node holding the given BI items to array. It then marks the app as using
     * BI, blanks top-level "cpr" icons, and rebuilds the local history and server cache from the
     * grown array. So after each BI step the stored tree already includes the new folder, before
     * the final callback runs.
     */
    private static void createOneRoot4BI(final JSONArray array, JSONArray biJArray, String title) throws JSONException {
        JSONObject oneRoot = new JSONObject();
        oneRoot.put("text", title);
        // The folder has a fixed id and hasChildren set to true, so getContentType treats it as a
        // directory and isWantedType always keeps it.
        oneRoot.put("id", -101123);
        oneRoot.put("hasChildren", true);
        oneRoot.put("type", 1);
        JSONArray childNodes = new JSONArray();
        oneRoot.put("ChildNodes", childNodes);
        int size = biJArray == null ? 0 : biJArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject node = biJArray.getJSONObject(i);
            // Items lacking buildurl or available are left out; available is only tested for
            // presence, not for its value. An item that has both but lacks text, id or lastModify
            // throws a JSONException out of this method.
            if (node.has("buildurl") && node.has("available")) {
                JSONObject biNode = new JSONObject();
                biNode.put("url", node.getString("buildurl"));
                biNode.put("nodeicon", "bi");
                biNode.put("text", node.getString("text"));
                biNode.put("type", BI_TYPE);
                biNode.put("id", node.getInt("id"));
                biNode.put("lastModify", node.getLong("lastModify"));
                childNodes.put(biNode);
            }
        }
        array.put(oneRoot);
        // Set even when every item was filtered out, because the folder itself is always appended.
        IFVersionHelper.setUseInBI(true);
        try {
            for (int i = 0; i < array.length(); i++) {
                if (IFComparatorUtils.equals(array.optJSONObject(i).optString("nodeicon"), "cpr")) {
                    array.optJSONObject(i).put("nodeicon", "");
                }
            }
        } catch (Exception e) {
            IFLogger.error("Error in IFLoginInfo when filtering *.png" + e.getMessage());
        }
        // The history is cleared before the rebuild so that favourites registered while converting
        // the nodes are not added twice.
        IFLocalHistory.clear();
        List<IFEntryNode> rootNodeList = getNodeChildrenList(array);
        if (rootNodeList != null) {
            setupLocalData(rootNodeList);
            cacheServerInfo(array);
        }
    }

    /**
     * Prepares a node list as the stored root data. Each node is cleaned, folders left with no
     * children are dropped, the platform's extra nodes are added, and a home node is put at index
     * 0 when a home page exists.
     */
    private static void setupLocalData(List<IFEntryNode> rootNodeList) {
        for (int i = 0; rootNodeList != null && i < rootNodeList.size(); i++) {
            IFEntryNode ifEntryNode = rootNodeList.get(i);
            if (ifEntryNode != null) {
                ifEntryNode.clean();
                if (ifEntryNode.isDir() && ifEntryNode.getChildNodes().size() == 0) {
                    // Removing at i shifts later nodes down one place, so i is stepped back to
                    // test the node that moved into slot i; without this every node after an empty
                    // folder would be skipped.
                    rootNodeList.remove(i);
                    i--;
                }
            }
        }
        IFOEMConstants.addNodeToRoot(THIS.serverUrl, rootNodeList);
        if (rootNodeList != null && IFStringUtils.isNotEmpty(THIS.homePageUrl)) {
            // On a phone, or on a pad that does not keep folders on the left, the standard home
            // page node is used; otherwise a custom node titled 首页 is used and shown on the
            // right-hand side.
            if (!IFContextManager.isPad() || !IFOEMConstants.isKeepFolderLeftOnPad()) {
                rootNodeList.add(0, IFEntryNode.createHomepageNode(THIS.homePageUrl));
            } else {
                //pad不采用北极星版本的报表首页的方式，pad是反射出来的树菜单放置左侧，然后自己显示一个首页额节点到右边
                rootNodeList.add(0, IFEntryNode.createCustomNodeToShowRight("首页", THIS.homePageUrl, "fr_cover_home"));
            }
            
        }
        // The list is stored as given, so later changes to rootNodeList are visible through
        // IFLocalHistory.
        IFLocalHistory.setRootData(rootNodeList);
    }

    /**
     * Relies on setupLocalData having put the home node at index 0: it returns the first root only
     * when a home page URL is set and the list is non-empty, and null otherwise.
     */
    public static IFEntryNode getHomeEntryNode() {
        List<IFEntryNode> list = IFLocalHistory.getRootData();
        int size = list == null ? 0 : list.size();
        if (IFStringUtils.isNotEmpty(THIS.homePageUrl) && size > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Converts the tree JSON into nodes and stores it, sending 0 on success and 5 on failure.
     * Offline, only folders with surviving children and leaves whose ids have cached entry info
     * are kept; online, every wanted node is kept. Any exception, including one from opening the
     * main page, is reported as 5.
     */
    private static void loadData(JSONArray str, final Context context, final Handler handler, boolean isInitMainMenu) {
        IFLocalHistory.clear();
        IFCacheManager cacheManager = new IFCacheManager(context);

        try {
            List<IFEntryNode> rootNodeList = null;
            if (IFAppConfig.isOffLine) {
                // The cached entry id list is read before the database is closed; the close after
                // the try runs as well.
                rootNodeList = getNodeChidrenWithFilterList(str, cacheManager.getCacheOffLineEntryinfoidList());
                cacheManager.closeDB();
            } else {
                rootNodeList = getNodeChildrenList(str);
            }
            if (rootNodeList == null) {
                handler.sendEmptyMessage(5);
            } else {
                // Code 0 is sent before the main page starts and before the local data is set up.
                handler.sendEmptyMessage(0);
                if (isInitMainMenu) {
                    // Only the login paths that ask for the main menu navigate;
                    // loginNotInitMainMenu loads the tree without changing screens.
                    intoMainPage(context, rootNodeList);
                }
                setupLocalData(rootNodeList);
                cacheServerInfo(str);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(5);
        }
        cacheManager.closeDB();
    }

    /**
     * Starts the pad or phone main page with the home page URL and a pre-click flag, then finishes
     * the calling screen with no transition animation. context must be an Activity because of the
     * casts.
     */
    private static void intoMainPage(final Context context, List<IFEntryNode> rootNodeList) {
        Intent intent = new Intent();
        if (IFContextManager.isPad()) {
            intent.setClass(context, IFMainPage4Pad.class);
        } else {
            intent.setClass(context, IFMainPage.class);
        }

        intent.putExtra("homePageUrl", THIS.homePageUrl);
        intent.putExtra("doPreClick", true);
        // CLEAR_TOP means that, if the main page is already in the task, the activities above it
        // are closed and it is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        ((Activity) context).finish();
    }

    /**
     * Builds the title from THIS rather than this, adding the translated offline marker in
     * brackets while offline.
     */
    public String getServerUITitle(Context context) {
        String offLineString = context.getString(IFResourceUtil.getStringId(context, "fr_offline"));
        if (IFAppConfig.isOffLine) {
            return THIS.serverName + "(" + offLineString + ")";
        } else {
            return THIS.serverName;
        }
    }

    /**
     * Writes the current server, user and tree text into fr_offline_server and sets cacheServerID
     * to that row's id. It then reloads cacheEntryInfoMap from the entry info rows of that server
     * and user. A null tree is stored as empty text.
     */
    private static void cacheServerInfo(JSONArray content) {
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        JSONObject ob = cacheManager.getServer(THIS.getServerUrl(), THIS.getUsername());
        ContentValues values = new ContentValues();
        values.put("name", THIS.getServerName());
        values.put("serverurl", THIS.getServerUrl());
        values.put("username", THIS.getUsername());
        values.put("userpassword ", THIS.getPassword());
        if (content != null) {
            values.put("content", content.toString());
        } else {
            values.put("content", "");
        }
        values.put("time", new Date().toString());
        try {
            // A missing row is inserted and then read again, because the new row's id is only
            // known from the table.
            if (ob == null || !ob.has("id")) {
                cacheManager.insert4Table("fr_offline_server", values);
                ob = cacheManager.getServer(THIS.getServerUrl(), THIS.getUsername());
                cacheServerID = ob.optInt("id");
            } else {
                cacheServerID = ob.optInt("id");
                // An existing row is rewritten only when online; offline, the cached tree and time
                // stay as they were last fetched.
                if (!IFAppConfig.isOffLine) {
                    cacheManager.update4Table("fr_offline_server", values, "id=?",
                            new String[] { cacheServerID + "" });
                }
            }
        } catch (Exception e) {
            IFLogger.error("Error in cache server");
        }
        // The map is cleared first so that entries from a previous server or user never survive
        // the switch.
        cacheEntryInfoMap.clear();
        cacheManager.getEntryInfo(cacheServerID, THIS.getUsername(), cacheEntryInfoMap);
        cacheManager.closeDB();
    }

    /**
     * Merges the report content for an entry into its cached JSON and writes it to the table.
     * Entry id -1 is ignored, and so is every call before THIS exists.
     */
    public static void cacheEntryInfoContentValueJSON(int entryid, JSONObject json) {
        if (entryid == -1 || THIS == null) {
            return;
        }
        JSONObject value = cacheEntryInfoMap.get(entryid);
        if (value == null) {
            value = new JSONObject();
        }
        try {
            value.put("content", json);
        } catch (JSONException e1) {
            IFLogger.error("Error in cache entryinfo");
        }
        cacheEntryInfoToTable(value, entryid);
    }

    /**
     * Saves one entry's cached JSON: a map value without an "id" is inserted as a new row, and
     * updateEntryInfoID then copies the new row id into the map. A value that already has an id
     * updates that row. Entry id -1 is ignored, and so is every call made while THIS is null.
     */
    private static void cacheEntryInfoToTable(JSONObject value, int entryid) {
        if (entryid == -1 || THIS == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("serverid", cacheServerID);
        values.put("username ", THIS.getUsername());
        values.put("entryid", entryid);
        if (value != null) {
            values.put("content", value.optString("content"));
            values.put("paravalue", value.optString("paravalue"));
            values.put("showvalue", value.optString("showvalue"));
        }
        // The map is updated before the database write, so reads through the getters reflect the
        // new value even if the write fails.
        cacheEntryInfoMap.put(entryid, value);
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        try {
            if (!value.has("id")) {
                cacheManager.insert4Table("fr_offline_entry_info", values);
                cacheManager.updateEntryInfoID(cacheServerID, THIS.getUsername(), entryid, cacheEntryInfoMap);
            } else {
                cacheManager.update4Table("fr_offline_entry_info", values, "id=?",
                        new String[] { value.optString("id") });
            }
        } catch (Exception e) {
            IFLogger.error("Error in cache entryinfo");
        }
        cacheManager.closeDB();
    }

    /**
     * Report pages are stored against the entry info row id, not the entry id, so the entry must
     * already have been saved through cacheEntryInfoToTable; otherwise the lookup yields -1.
     */
    public static void cacheReportPageNumberJSON(int entryid, int pageNumber, JSONObject json) {
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        cacheManager.cacheEntryInfoReportPage(getEntryInfoIdInTable(entryid), pageNumber, json);
        cacheManager.closeDB();
    }

    /**
     * Reads a cached report page by the entry's table row id and page number, opening and closing
     * the cache database for this one call.
     */
    public static JSONObject getReportPageNumberJSON(int entryid, int pageNumber) {
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        JSONObject json = cacheManager.getEntryInfoReportPage(getEntryInfoIdInTable(entryid), pageNumber);
        cacheManager.closeDB();
        return json;
    }

    public static void cacheFormPageJSON(int entryid, JSONObject json) {
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
    }

    /**
     * Like cacheEntryInfoContentValueJSON but stores the parameter values under paravalue; other
     * fields already cached for the entry are kept.
     */
    public static void cacheEntryInfoParaValueJSON(int entryid, JSONObject json) {
        JSONObject value = cacheEntryInfoMap.get(entryid);
        if (value == null) {
            value = new JSONObject();
        }
        try {
            value.put("paravalue", json);
        } catch (JSONException e) {
            IFLogger.error("Error in cache entryinfo");
        }
        cacheEntryInfoToTable(value, entryid);
    }

    /**
     * Stores the display values under showvalue in the entry's cached JSON and writes the whole
     * entry back.
     */
    public static void cacheEntryInfoShowValueJSON(int entryid, JSONObject json) {
        JSONObject value = cacheEntryInfoMap.get(entryid);
        if (value == null) {
            value = new JSONObject();
        }
        try {
            value.put("showvalue", json);
        } catch (JSONException e) {
            IFLogger.error("Error in cache entryinfo");
        }
        cacheEntryInfoToTable(value, entryid);
    }

    /**
     * Read-only lookups on the in-memory map: each returns null, or -1 for the id, when the entry
     * has no cached value. Unlike cacheServerInfo, they never touch the database.
     */
    public static final JSONObject getEntryInfoContentValue(int entryid) {
        JSONObject value = cacheEntryInfoMap.get(entryid);
        if (value != null)
            return value.optJSONObject("content");
        return null;
    }

    public static final JSONObject getEntryInfoParaValue(int entryid) {
        JSONObject value = cacheEntryInfoMap.get(entryid);
        if (value != null)
            return value.optJSONObject("paravalue");
        return null;
    }

    public static final JSONObject getEntryInfoShowValue(int entryid) {
        JSONObject value = cacheEntryInfoMap.get(entryid);
        if (value != null)
            return value.optJSONObject("showvalue");
        return null;
    }

    /**
     * Returns the row id in fr_offline_entry_info, or -1 when the entry is not cached. optInt
     * gives 0 if the cached JSON has no id yet.
     */
    public static final int getEntryInfoIdInTable(int entryid) {
        JSONObject value = cacheEntryInfoMap.get(entryid);
        if (value != null)
            return value.optInt("id");
        return -1;
    }

    /**
     * Checks that a server answers mobile requests before saving it. The handler gets 0 when the
     * server was saved, 1 when the request failed, 2 when it could not connect or the version is
     * too low, 3 when the name is taken, 4 when it is unregistered or too old, and 5 when
     * cancelled.
     */
    public static final void testServer(final String url, final String serverId, final String name,
            final Handler handler, final Context context) {
        String op = "fs_mobile_connect_main";
        doTest(url, serverId, name, op, handler, context);

    }

    /**
     * Sends the isokformobile check with needVersion=true to the given operation; a cancel maps to
     * 5 and a failed request to 1.
     */
    private static void doTest(final String url, final String serverId, final String name, final String op,
            final Handler handler, final Context context) {
        Map<String, String> pageParames = new HashMap<String, String>();
        pageParames.put("needVersion", "true");
        IFNetworkHelper.loadTextStringWithWaitDailog(url, op, "isokformobile", pageParames,
                new CallbackWithCancel<String>() {

                    public void load(final String data) {
                        doAddLoadSuccess(url, serverId, name, op, handler, context, data);

                    }

                    public void loadFail() {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }

                    public void loadCancel() {
                        if (handler != null) {
                            handler.sendEmptyMessage(5);
                        }
                    }

                }, context);
    }

    /**
     * Interprets a test reply. A null reply gives 2. If the server does not know
     * fs_mobile_connect_main, the test is repeated once with fs_mobile_main, and if that is
     * unknown too the server is reported as too old with code 4. Otherwise the reply is parsed as
     * JSON and the server is added or modified.
     */
    private static void doAddLoadSuccess(String url, String serverId, String name, String op, Handler handler,
            Context context, String s) {
        if (s == null) {
            // 无法连接
            handler.sendEmptyMessage(2);
            return;
        }
        // The retry can happen only once: the second request uses fs_mobile_main, whose reply
        // never contains this operation name.
        if (s.indexOf("Unresolvable Operation:fs_mobile_connect_main") != -1) {
            doTest(url, serverId, name, "fs_mobile_main", handler, context);
        } else {
            if (s.indexOf("Unresolvable Operation:fs_mobile_main") != -1) {
                // 版本过低
                handler.sendEmptyMessage(4);
            } else {
                try {
                    JSONObject data = new JSONObject(s);
                    String version = data.optString("version");
                    // An unregistered server is reported as 4 before any version check or database
                    // write.
                    if (data.optBoolean("unregistered")) {
                        handler.sendEmptyMessage(4);
                        return;
                    }
                    if (!isInUseVersion(version)) {
                        // 无法连接
                        handler.sendEmptyMessage(2);
                    } else {
                        // 增加或者修改服务器ok
                        if (IFStringUtils.isNotEmpty(serverId)) {
                            // A non-empty serverId means an existing server is being edited, so
                            // the duplicate-name check is skipped.
                            IFDatabaseDealer.modifyServerInfo(context, serverId, name, url);
                            handler.sendEmptyMessage(0);
                        } else {
                            // A new server is rejected with 3 when its name is already in use, so
                            // names stay unique among added servers.
                            boolean serverExist = IFDatabaseDealer.isServerExists(context, name);
                            if (serverExist) {
                                // 已经存在相同的server name服务器
                                handler.sendEmptyMessage(3);
                            } else {
                                IFDatabaseDealer.insertServerInfo(context, name, url);
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reply text that is not valid JSON, or any database error, is reported as 2.
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Runs the same isokformobile check against the current server URL and hands the raw reply or
     * the failure straight to the callback.
     */
    public static final void testServerConnection(final Callback<String> callback) {
        Map<String, String> pageParames = new HashMap<String, String>();
        pageParames.put("needVersion", "true");

        IFNetworkHelper.loadTextString(IFContextManager.getCurrentUrl(), "fs_mobile_connect_main", "isokformobile",
                pageParames, callback);
    }

    /**
     * Strips the dots and compares the result as a number: "7.1.1" becomes 711 and passes, "7.0.5"
     * becomes 705 and fails. An empty or unparsable version is logged, not rejected, and counts as
     * in use.
     */
    public static final boolean isInUseVersion(final String version) {
        if (IFStringUtils.isNotEmpty(version)) {
            try {
                String v = version.replace(".", "");
                int ver = Integer.parseInt(v);
                if ((ver) < 711) {
                    return false;
                }
            } catch (Exception e) {
                IFLogger.error("Error low version");
            }
        }
        return true;
    }

    /**
     * Recursively turns a node array into IFEntryNode objects, keeping only the types isWantedType
     * accepts. With a null filter every wanted node is kept. With a filter, a node with a
     * ChildNodes key is kept only if some child survives, and a leaf only if its id, as text, is
     * in the list. A null content array yields an empty list.
     */
    private static List<IFEntryNode> getNodeChidrenWithFilterList(JSONArray content, List<String> entrysInfoList)
            throws JSONException {
        List<IFEntryNode> nodeList = new ArrayList<IFEntryNode>();
        int length = content != null ? content.length() : 0;
        for (int i = 0; i < length; i++) {
            JSONObject nodeObj = content.getJSONObject(i);
            if (isWantedType(nodeObj)) {
                IFEntryNode node = new IFEntryNode();
                node.setId(nodeObj.optInt("id"));
                node.setText(nodeObj.optString("text"));
                node.setMobileCoverId(nodeObj.optString("mobileCoverId"));
                node.setType(getContentType(nodeObj));
                node.setShowType(getReportNodeShowType(nodeObj));
                // Only nodes whose computed type is 3 carry the url field.
                if (3 == node.getType()) {
                    node.setUrl(nodeObj.optString("url"));
                }
                boolean hasChildNodes = nodeObj.has("ChildNodes");
                if (hasChildNodes) {
                    List<IFEntryNode> childNodes = getNodeChidrenWithFilterList(nodeObj.optJSONArray("ChildNodes"),
                            entrysInfoList);
                    node.setChildNodes(childNodes);
                }
                // 设置收藏夹ID
                if (nodeObj.has("favoriteid")) {
                    // Favourites are added to the local history while the nodes are being built,
                    // so callers clear IFLocalHistory before converting a tree.
                    node.setFavoriteid(nodeObj.optInt("favoriteid"));
                    IFLocalHistory.addFavourite(node);
                } else {
                    node.setFavoriteid(-1);
                }
                // The raw JSON of the node, children included, is kept on the node as text.
                node.setNodeJSON(nodeObj.toString());
                if (entrysInfoList != null) {
                    if (hasChildNodes) {
                        if (!node.getChildNodes().isEmpty()) {
                            nodeList.add(node);
                        }
                    } else {
                        if (entrysInfoList.contains(nodeObj.optString("id"))) {
                            nodeList.add(node);
                        }
                    }
                } else {
                    nodeList.add(node);
                }
            }
        }
        return nodeList;
    }

    /**
     * Unfiltered form used for online trees, where every wanted node is kept.
     */
    public static List<IFEntryNode> getNodeChildrenList(JSONArray content) throws JSONException {
        return getNodeChidrenWithFilterList(content, null);
    }

    /**
     * A missing showType defaults to 2. A showType of -1 on a node whose type is "7" is read as
     * the BI show type; for example showType -1 with type 7 becomes 7, while -1 with any other
     * type stays -1.
     */
    public static IFReportShowType getReportNodeShowType(JSONObject nodeJSON) {
        int showTypeInt = nodeJSON.optInt("showType", 2);
        if (showTypeInt == -1 && IFComparatorUtils.equals(nodeJSON.optString("type"), BI_TYPE + "")) {
            showTypeInt = BI_TYPE;
        }
        return IFReportShowType.parse(showTypeInt);
    }

    /**
     * Any node with hasChildren true is type 0 regardless of its own type field; others get a code
     * that IFNodeType builds from the type and nodeicon.
     */
    public static int getContentType(JSONObject nodeJSON) {
        if (nodeJSON.optBoolean("hasChildren")) {
            return 0;
        }
        int rt = nodeJSON.optInt("type");
        String nodeicon = nodeJSON.optString("nodeicon");
        return IFNodeType.makeNodeTypeInt(rt, nodeicon);
    }

    /**
     * Decides whether a node enters the tree: folders and URL nodes always do. A node with a
     * negative showType is kept only with the cpr or bi icon; any other node is kept unless
     * IFNodeType treats its type and icon as unknown.
     */
    private static boolean isWantedType(JSONObject child) {
        if (child.has("hasChildren") && child.optBoolean("hasChildren")) {
            return true;
        }
        int type = child.optInt("type");
        if (type == IFNodeType.URL.toInt()) {
            return true;
        }
        String nodeIcon = child.optString("nodeicon");
        int showType = child.optInt("showType");
        return showType < 0 ? IFComparatorUtils.equals("cpr", nodeIcon) || IFComparatorUtils.equals("bi", nodeIcon) : !IFNodeType
                .isUnknown(type, nodeIcon);
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // While the stored credentials are the demo pair, a new password is ignored, so the demo
        // account keeps the demo password; changing the user name first makes the setter work
        // again.
        if (isDemoNow()) {
            // 不做操作
        } else {
            this.password = password;
        }
    }

    public String getServerId() {
        return serverId;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public int getCacheServerID() {
        return cacheServerID;
    }

    /**
     * Writes the static id shared by every instance, not a field of this instance.
     */
    public void setCacheServerID(int aCacheServerID) {
        cacheServerID = aCacheServerID;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public int getAutoLoginExpireTime() {
        return autoLoginExpireTime;
    }

    public void setAutoLoginExpireTime(int autoLoginExpireTime) {
        this.autoLoginExpireTime = autoLoginExpireTime;
    }

    /**
     * Enabling auto login stamps a fresh expiry from IFUtils; disabling resets the expiry to 0.
     */
    public void setAutoLogin(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
        if (isAutoLogin) {
            this.autoLoginExpireTime = IFUtils.getExpireTime();
        } else {
            this.autoLoginExpireTime = 0;
        }
    }

    /**
     * Character bounds used by cjkEncode: 128 is the end of 7-bit ASCII, 91 and 93 are the square
     * bracket characters.
     */
    private static final int ASCII_128 = 128;
    private static final int ASCII_91 = 91;
    private static final int ASCII_93 = 93;

    /**
     * Keeps ASCII characters as they are and writes every other character, and the brackets
     * themselves, as its hex code inside brackets. For example "a[é" becomes "a[5b][e9]". Escaping
     * the brackets keeps the output decodable; null gives "".
     */
    public static final String cjkEncode(String str) {
        if (str == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int len = str.length();
        char c;

        for (int i = 0; i < len; i++) {
            c = str.charAt(i);
            if (c < ASCII_128 && c != ASCII_91 && c != ASCII_93) {
                sb.append(c);
            } else {
                sb.append('[');
                sb.append(Integer.toString(c, 16));
                sb.append(']');
            }
        }
        return sb.toString();
    }

    private static String dealWithHomePageURL(String homePageURL) {
        String baseURL = IFContextManager.getBaseServerURL();

        String defaultPathString = "";

        String homeURL = null;
        if (IFStringUtils.isNotEmpty(homePageURL) && !homePageURL.startsWith("?")) {
            if (homePageURL.contains(".cpt") || homePageURL.contains(".frm")) {// 版本问题处理 北极星手机用.frm
                if (homePageURL.startsWith("http")) {
                    homeURL = homePageURL;
                } else {
                    int endIdx = homePageURL.indexOf("?");
                    // A relative report path keeps only its query: with "x.cpt?a=1" the result is
                    // the base URL plus "?a=1". Without a query, the base URL is used alone.
                    homeURL = baseURL + (endIdx > 0 ? homePageURL.substring(endIdx) : defaultPathString);
                }
            } else {
                if (!homePageURL.startsWith("http://")) {
                    if (!homePageURL.startsWith("/")) {
                        homeURL = "http://" + homePageURL;
                    } else {
                        // For a value starting with "/", the base URL is cut at the first slash
                        // after the host and the value appended. If no such cut point is found,
                        // the result is "".
                        int endIdx = getIndexOfSpecialFlag(baseURL);
                        if (endIdx > 0) {
                            homeURL = baseURL.substring(0, endIdx) + homePageURL;
                        } else {
                            homeURL = "";
                        }
                    }
                } else {
                    homeURL = homePageURL;
                }
            }
        } else {
            homeURL = "";
        }

        return removeFRCheckInfo(homeURL);
    }

    private static int getIndexOfSpecialFlag(String baseURL) {
        if (IFStringUtils.isNotEmpty(baseURL)) {
            String startStr = "http://";
            if (baseURL.contains("https://")) {
                startStr = "https://";
            }
            // 北极星新加https访问
            if (baseURL.startsWith(startStr)) {
                String lastPart = baseURL.substring(startStr.length());
                if (lastPart != null) {
                    int indexOfSpecialFlag = lastPart.indexOf("/");
                    return indexOfSpecialFlag + startStr.length();
                }
            }
        }
        return -1;
    }

    /**
     * Drops everything from the character just before fr_check_url onward, usually the "?" or "&"
     * that joined it. A marker at index 0 or none at all leaves the text unchanged.
     */
    private static String removeFRCheckInfo(String homePageURL) {
        String removeString = "fr_check_url";
        int indexOf = homePageURL.indexOf(removeString);
        if (indexOf > 0) {
            return homePageURL.substring(0, indexOf - 1);
        }
        return homePageURL;
    }

    public Bundle getFrextra() {
        return frextra;
    }

    /**
     * Extra login parameters merged into the request by getFSLoadParaMaps on every later login of
     * this instance; null means none.
     */
    public void setFrextra(Bundle frextra) {
        this.frextra = frextra;
    }

}
