/*
 * Downloads the report and form entries of the current server into the local cache for offline
 * use, taking the entry tree one leaf at a time. doOneKeyDownload checks the network, asking the
 * user first when the link is not Wi-Fi, then tests the server connection and starts downloadLoop.
 * downloadLoop takes the next node by the shared loadCount and hands it to either the report chain
 * or the form chain. Each chain is a series of asynchronous requests for entry content, default
 * parameters, pages or sheets, charts and widget data; results are written to the database through
 * IFLoginInfo and IFCacheManager, and control moves on only when an IFDownloadCallback is called.
 * All state lives in static fields (loadCount, allowLoad, lastStatus, the listener, errorList,
 * configContext), so every caller shares one download session, and cancelDownload or a network
 * error stops the walk by clearing allowLoad.
 */
package com.fr.android.app.offline.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.IFNodeType;
import com.fr.android.base.IFEntryNode;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.parameter.utils.IFParaDataLoader;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.parameter.utils.IFUITopMessager;
import com.fr.android.report.IFColumnRow;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFLocalHistory;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the progress listener, counters and error list are shared by every
 * caller in the process.
 */
public class IFOfflineUtils {

    /**
     * Passed as the dependence argument to IFParaDataLoader, so widget data is fetched with no
     * dependent widget values.
     */
    public static final String EMPTY_DEPENDENCE = "{}";
    /**
     * Upper bound passed to loadData4Write, so a non-tree widget caches at most the range 0 to 500
     * of its data.
     */
    public static final int LIMIT_INDEX = 500;
    public static final int START_INDEX = 1;
    /**
     * Report pages are numbered from 1; SECOND_PAGE is where the page loops start after page 1 has
     * been handled on its own.
     */
    public static final int FIRST_PAGE = 1;
    public static final int SECOND_PAGE = 2;


    /**
     * Set to false by a network error or a cancel, and back to true when a new download starts;
     * read by isLastNormalState.
     */
    private static boolean lastStatus = true;
    /**
     * Context used for messages shown from asynchronous callbacks; it is set by doOneKeyDownload
     * and can be swapped by rebindConfigContext.
     */
    private static Context configContext;
    private static String confirm;
    private static String continueDownload;
    private static String internetConnectionWarning;

    /**
     * Gate for the walk: once false, downloadLoop ends on its next call and doWhenLoadFailed
     * ignores failures.
     */
    private static boolean allowLoad = true;
    /**
     * Index of the next node to take in downloadLoop; it is post-incremented there and reset to 0
     * when the walk ends, fails or is canceled.
     */
    private static int loadCount;
    private static IFProgressListener mProgressListener;
    /**
     * Names of entries that failed in this session, shown to the user by doWhenLoadFinished;
     * cleared when a download starts.
     */
    private static List<String> errorList = new ArrayList<String>();
    /**
     * Created on first use, either here at download start or lazily by isNetworkErrorWhenDownload.
     */
    private static ConnectivityManager connectivityManager;

    /**
     * Entry point of a full download. It returns early with a toast when the tree has no leaf
     * entries, and otherwise starts the walk only after the server test succeeds.
     */
    public static void doOneKeyDownload(IFProgressListener progressListener, final Context context) {
        configContext = context;
        final List<IFEntryNode> rootData = IFLocalHistory.getRootData();
        final List<IFEntryNode> nodeList = new ArrayList<IFEntryNode>();

        // Collects leaves depth-first, so entries are downloaded in tree order.
        getReportNodes(rootData, nodeList);

        if (nodeList.isEmpty()) {
            IFUIMessager.toast(context, context.getString(IFResourceUtil.getStringId(context, "fr_current_server_report")), 300);
            return;
        }
        mProgressListener = progressListener;
        // Resets errorList, lastStatus and allowLoad, but not loadCount, which the previous
        // session's end reset already cleared.
        doWhensStartDownload();

        connectivityManager = (ConnectivityManager) IFContextManager.getDeviceContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // Runs only after testServerConnection reports back; a failure is reported as a network
        // error and the walk never starts.
        final Callback successCallback = new Callback<String>() {
            @Override
            public void load(String data) {
                // The node callback passed here restarts downloadLoop each time a node's chain
                // finishes, so the nodes are processed strictly one after another.
                downloadLoop(nodeList, new IFDownloadCallback() {
                    public void doWhenFinish() {
                        // Passes itself on, so the same continuation drives every later node; the
                        // progress tick follows after the next node has been started.
                        downloadLoop(nodeList, this);
                        continueProgress();
                    }
                });
            }

            public void loadFail() {
                doWhenNetworkError(context);
            }
        };

        if (activeNetwork != null && activeNetwork.isAvailable()) {
            int type = activeNetwork.getType();
            // On mobile data the user must confirm before anything is fetched; choosing the other
            // button only closes the dialog and the walk never starts.
            if (type != ConnectivityManager.TYPE_WIFI) {
                initStrings(context);
                IFUIMessager.operation(context, internetConnectionWarning, continueDownload,
                        confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IFLoginInfo.testServerConnection(successCallback);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IFUIMessager.dismiss();
                            }
                        });
            } else {
                IFLoginInfo.testServerConnection(successCallback);
            }
        } else {
            // No active or available network: the session is marked as failed without any request
            // being made.
            doWhenNetworkError(context);
        }

    }

    /**
     * Re-checks connectivity during the walk, so a link lost midway is caught before the next node
     * and on each failed request.
     */
    private static boolean isNetworkErrorWhenDownload() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) IFContextManager.getDeviceContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork == null || !activeNetwork.isAvailable();
    }

    private static void initStrings(Context context) {
        confirm = context.getString(IFResourceUtil.getStringId(context, "fr_confirm"));
        internetConnectionWarning = context.getString(IFResourceUtil.getStringId(context, "fr_internet_connection_warning"));
        continueDownload = context.getString(IFResourceUtil.getStringId(context, "fr_continue_download"));
    }

    /**
     * Deletes temporary storage and the cache of the current server and user, closes the database,
     * then confirms in blue.
     */
    public static void doClearOfflineData(Context context) {
        IFCacheManager ifCacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        ifCacheManager.deleteTempStorage(IFContextManager.getDeviceContext(), IFContextManager.getCurrentUrl(),
                IFContextManager.getCurrentUser(), "", "");
        ifCacheManager.deleteCurrentServerUserCache();
        ifCacheManager.closeDB();
        IFUITopMessager.topInfo(context, context.getString(IFResourceUtil.getStringId(context, "fr_clear_succeeded")) + "!",
                IFUIConstants.TEXT_COLOR_BLUE);
    }

    /**
     * Appends every non-directory node to nodeList, recursing into directories. A null tree adds
     * nothing, and a null entry stops the scan of that level, skipping any siblings after it.
     */
    public static void getReportNodes(List<IFEntryNode> tree, List<IFEntryNode> nodeList) {
        int treeSize = tree == null ? 0 : tree.size();
        for (int i = 0; i < treeSize; i++) {
            IFEntryNode node = tree.get(i);
            if (node == null) {
                break;
            }
            if (!node.isDir()) {
                nodeList.add(node);
            } else {
                getReportNodes(node.getChildNodes(), nodeList);
            }
        }
    }

    /**
     * Reports whether the last session ended without a network error or cancel.
     */
    public static boolean isLastNormalState() {
        return lastStatus;
    }

    /**
     * Takes one node per call. CPT nodes go to cacheReport and FRM nodes to cacheForm; every other
     * type only ticks progress and recurses at once. When the index passes the list end or
     * allowLoad is false, the session is closed by resetting loadCount and clearing allowLoad.
     */
    private static void downloadLoop(final List<IFEntryNode> nodeList, final IFDownloadCallback callback) {
        if (loadCount < nodeList.size() && allowLoad) {
            final Context context = IFContextManager.getDeviceContext();
            // A lost network ends the whole session here and tells the listener the progress was
            // terminated.
            if (isNetworkErrorWhenDownload()) {
                IFUITopMessager.topInfo(context, IFInternationalUtil.getString("fr_unable_downloading"), IFUIConstants.TEXT_COLOR_RED);
                loadCount = 0;
                allowLoad = false;
                mProgressListener.onProgressTerminated();
            } else {
                // Post-increment: isLoading turns true as soon as the first node is taken.
                IFEntryNode node = nodeList.get(loadCount++);
                if (node != null) {
                    int nodeType = node.getType();
                    if (nodeType == IFNodeType.CPT.toInt()) {
                        cacheReport(node, callback);
                    } else if (nodeType == IFNodeType.FRM.toInt()) {
                        cacheForm(node, callback);
                    } else if (nodeType == IFNodeType.BI.toInt()) {
                        continueProgress();
                        downloadLoop(nodeList, callback);
                    } else {
                        continueProgress();
                        downloadLoop(nodeList, callback);
                    }
                }
            }
        } else {
            // Closing here means a later node callback or cancel finds allowLoad false and does
            // not restart the walk.
            loadCount = 0;
            allowLoad = false;
        }
    }

    private static void cacheBI(IFEntryNode node, List<IFEntryNode> nodeList) {
        return;
    }

    /**
     * Loads the entry description for a report by its id. A response with an exception records the
     * entry name and moves on. Otherwise the content is cached and the pages are fetched directly,
     * or after the default parameters have been sent when the entry has parameters.
     */
    private static void cacheReport(final IFEntryNode node, final IFDownloadCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        final int id = node.getId();
        params.put("id", id + "");

        //fs_main分块
        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fs_main", "entry_report", params, new Callback<JSONObject>() {
            public void load(final JSONObject data) {
                // A null or empty body, or one with an exception field, skips this entry but still
                // calls the node callback so the walk continues.
                if (loadHasException(data)) {
                    errorList.add(node.getText());
                    callback.doWhenFinish();
                } else {
                    cacheContentJSON(id, data);//缓存Content的json数据到数据库

                    // Without parameters the pages can be fetched at once; with them the server
                    // session first needs the defaults applied by applyDefaultReportParams.
                    JSONArray parameters = data.optJSONArray("parameter");
                    if (parameters == null || parameters.length() <= 0) {
                        JSONArray sheetArray = data.optJSONArray("sheets");
                        // More than one sheet makes the sheets be walked by index; otherwise pages
                        // are discovered from page 1's reportTotalPage.
                        if (sheetArray != null && sheetArray.length() > 1) {
                            sheetLoop(0, sheetArray.length(), node, data, callback);
                        } else {
                            cacheReportPagesSelfLoop(node, data, callback);
                        }
                    } else {
                        applyDefaultReportParams(data, node, callback);
                    }
                }
            }

            public void loadFail() {
                doWhenLoadFailed(node);
                callback.doWhenFinish();
            }
        });
    }

    /**
     * Fetches pages from start to total with pageStartIndex 1, so page n's widget data is stored
     * under index n minus 1.
     */
    private static void pageLoop(int start, int total, IFEntryNode node, JSONObject data, IFDownloadCallback callback) {
        if (node != null && data != null) {
            cacheReportPages(FIRST_PAGE, start, total, node, data, callback);
        } else {
            callback.doWhenFinish();
        }
    }

    /**
     * Walks sheets with pageStartIndex 0 and the last index total - 1; for 3 sheets it requests
     * indices 0, 1 and 2, and their widget data is stored under the same indices.
     */
    private static void sheetLoop(int start, int total, IFEntryNode node, JSONObject data, IFDownloadCallback callback) {
        if (node != null && data != null) {
            cacheReportPages(0, start, total - 1, node, data, callback);

        } else {
            callback.doWhenFinish();
        }
    }


    /**
     * Sends the default parameter values to the report's session before its pages are fetched. The
     * response body is ignored; on success the same sheet-or-page choice as in cacheReport is made
     * with the original entry data.
     */
    private static void applyDefaultReportParams(final JSONObject data, final IFEntryNode node, final IFDownloadCallback callback) {
        String sessionId = data.optString("sessionid");
        Map<String, String> params = new HashMap<String, String>();
        String parameter = getDefaultParams(data);
        params.put("__parameters__", parameter);
        params.put("sessionID", sessionId);
        IFNetworkHelper.loadTextString(IFContextManager.getCurrentUrl(), "fr_dialog", "parameters_d", params, new Callback<String>() {
            public void load(String data1) {
                JSONArray sheetArray = data.optJSONArray("sheets");
                if (sheetArray != null && sheetArray.length() > 1) {
                    sheetLoop(0, sheetArray.length(), node, data, callback);
                } else {
                    cacheReportPagesSelfLoop(node, data, callback);
                }


            }

            public void loadFail() {
                doWhenLoadFailed(node);
                callback.doWhenFinish();
            }
        });
    }

    /**
     * Builds a JSON object mapping each parameter widget's widgetName to its value string from the
     * "parameters" array. Elements without a widget are skipped, a repeated name keeps the last
     * value, and missing data gives an empty object.
     */
    private static String getDefaultParams(JSONObject data) {
        JSONObject parameterMap = new JSONObject();
        if (data != null && data.length() > 0) {
            JSONArray parameters = data.optJSONArray("parameters");
            if (parameters != null && parameters.length() > 0) {
                for (int i = 0; i < parameters.length(); i++) {
                    JSONObject p = parameters.optJSONObject(i);
                    if (p != null && p.length() > 0) {
                        JSONObject widget = p.optJSONObject("widget");
                        if (widget != null) {
                            try {
                                parameterMap.put(widget.optString("widgetName"), widget.optString("value"));
                            } catch (JSONException e) {
                                IFLogger.error(e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        return parameterMap.toString();
    }

    /**
     * Fetches pages or sheets from pageIndex to pageNum one at a time. Each page is cached and
     * analysed for charts and widgets, and the next request goes out only after that analysis
     * finishes. The final callback is called after the last page, or at once when pageIndex is
     * already past pageNum.
     */
    private static void cacheReportPages(final int pageStartIndex, final int pageIndex, final int pageNum,
                                         final IFEntryNode node, final JSONObject options, final IFDownloadCallback callback) {
        if (pageIndex <= pageNum) {
            String sessionId = options.optString("sessionid");

            Map<String, String> params = new HashMap<String, String>();
            params.put("sessionID", sessionId);
            // The same index is sent both as the page number and as the sheet index, so this loop
            // serves sheetLoop and pageLoop alike.
            params.put("pn", pageIndex + "");
            params.put("reportIndex", pageIndex + "");

            //处理content分块
            IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(),
                    getLoadOp(node.getShowType()), getLoadCmd(node.getShowType()), params, new Callback<JSONObject>() {
                public void load(JSONObject data) {
                    // A null body is not cached, but analyseReportPageJSON then finishes at once
                    // and the loop still moves on.
                    if (data != null) {
                        cacheReportPageJSON(pageIndex, node.getId(), data);
                    }

                    // On the last page the caller's callback goes straight to the analysis; other
                    // pages get a continuation that requests the next index.
                    if (pageIndex == pageNum) {
                        analyseReportPageJSON(pageStartIndex, pageIndex, node, data, callback);
                    } else {
                        analyseReportPageJSON(pageStartIndex, pageIndex, node, data, new IFDownloadCallback() {
                            public void doWhenFinish() {
                                cacheReportPages(pageStartIndex, pageIndex + 1, pageNum, node, options, callback);
                            }
                        });
                    }
                }

                public void loadFail() {
                    // A failed page ends this entry's pages early; the callback is called before
                    // the failure is recorded.
                    callback.doWhenFinish();
                    doWhenLoadFailed(node);
                }
            });
        } else {
            callback.doWhenFinish();
        }
    }

    /**
     * Fetches page 1 of a report. It caches the page, reads reportTotalPage, and after analysing
     * page 1 hands pages 2 to the total to pageLoop. For a total of 3, page 1 is done here and
     * pages 2 and 3 in cacheReportPages.
     */
    private static void cacheReportPagesSelfLoop(final IFEntryNode node, final JSONObject options, final IFDownloadCallback callback) {
        String sessionId = options.optString("sessionid");

        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", sessionId);
        params.put("pn", "1");

        //处理content分块
        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(),
                getLoadOp(node.getShowType()), getLoadCmd(node.getShowType()), params, new Callback<JSONObject>() {
            public void load(JSONObject data) {
                if (loadHasException(data)) {
                    errorList.add(node.getText());
                    callback.doWhenFinish();
                } else {
                    cacheReportPageJSON(FIRST_PAGE, node.getId(), data);
                    // A missing or non-number total reads as 0 and is treated like a single-page
                    // report.
                    final int page = data.optInt("reportTotalPage");
                    if (page > 1) {
                        analyseReportPageJSON(FIRST_PAGE, FIRST_PAGE, node, data, new IFDownloadCallback() {
                            public void doWhenFinish() {
                                pageLoop(SECOND_PAGE, page, node, options, callback);
                            }
                        });
                    } else {
                        analyseReportPageJSON(FIRST_PAGE, FIRST_PAGE, node, data, callback);
                    }
                }
            }

            public void loadFail() {
                callback.doWhenFinish();
                doWhenLoadFailed(node);
            }
        });
    }

    protected static void continueProgress() {
        if (mProgressListener != null) {
            mProgressListener.onProgressBy(1);
        }
    }

    /**
     * Write-mode reports are read through the write endpoint; every other show type uses the page
     * content endpoint, with getLoadCmd choosing the matching command.
     */
    protected static String getLoadOp(IFReportShowType showType) {
        return IFReportShowType.WRITE == showType ? "fr_write" : "page_content";
    }

    protected static String getLoadCmd(IFReportShowType showType) {
        return IFReportShowType.WRITE == showType ? "read_by_json" : "json";
    }


    /**
     * Caches the charts of one report page, then its widget data, before calling the callback.
     * When the page signals an outdated server, the download is canceled and the callback is not
     * called, so the chain stops here.
     */
    private static void analyseReportPageJSON(final int pageStartIndex, final int pageIndex, final IFEntryNode node, final JSONObject page,
                                              final IFDownloadCallback callback) {
        if (node == null || page == null) {
            callback.doWhenFinish();
            return;
        }
        // cancelDownload inside showNewJarInfo has already cleared allowLoad and terminated
        // progress, so leaving the callback uncalled ends the session.
        if (shouldNeedNewJar(page)) {
            showNewJarInfo();
            return;
        }

        // A missing charts array counts as empty, so the page goes straight on to its widget data.
        JSONArray charts = page.optJSONArray("charts");
        if ((charts == null ? 0 : charts.length()) > 0) {
            cacheChart(0, node, charts, new IFDownloadCallback() {
                public void doWhenFinish() {
                    analyseReportPageJSON4Widgets(pageStartIndex, pageIndex, node, page, callback);
                }
            });
        } else {
            analyseReportPageJSON4Widgets(pageStartIndex, pageIndex, node, page, callback);
        }
    }

    /**
     * Starts the widget data walk for every entry in the page's "needcaches" list, or finishes at
     * once when there is none.
     */
    private static void analyseReportPageJSON4Widgets(int pageStartIndex, int pageIndex, IFEntryNode node, JSONObject data, IFDownloadCallback callback) {
        if (node == null || data == null) {
            callback.doWhenFinish();
            return;
        }
        JSONArray nc = data.optJSONArray("needcaches");
        if ((nc == null ? 0 : nc.length()) > 0) {
            // The session id is read from this page's own "sessionID" field and is used for every
            // widget of the page.
            cacheWidgetData(pageStartIndex, 0, data.optString("sessionID"), node, nc, pageIndex, callback);
        } else {
            callback.doWhenFinish();
        }
    }


    /**
     * Form counterpart of cacheReport: it loads the entry description, caches it, then fetches the
     * form content, first applying default parameters when the entry declares any.
     */
    private static void cacheForm(final IFEntryNode node, final IFDownloadCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        final int id = node.getId();
        params.put("id", id + "");
        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fs_main",
                "entry_report", params, new Callback<JSONObject>() {
            public void load(final JSONObject data) {

                // Unlike cacheReport, the response is not checked with loadHasException before it
                // is cached and used.
                cacheContentJSON(id, data);//缓存Content的json数据到数据库

                JSONArray parameter = data.optJSONArray("parameter");
                if (parameter == null || parameter.length() <= 0) {
                    cacheFormPage(node, data, callback);
                } else {
                    applyDefaultFormParams(data, node, callback);
                }
            }

            public void loadFail() {
                callback.doWhenFinish();
                doWhenLoadFailed(node);
            }
        });
    }


    /**
     * Posts the form's default parameter values to its session, ignores the reply, and then loads
     * the form content with the original entry data.
     */
    private static void applyDefaultFormParams(final JSONObject data, final IFEntryNode node, final IFDownloadCallback callback) {
        String sessionId = data.optString("sessionid");
        Map<String, String> params = new HashMap<String, String>();
        String parameter = getDefaultParams(data);
        params.put("__parameters__", parameter);
        params.put("sessionID", sessionId);
        IFNetworkHelper.loadTextString(IFContextManager.getCurrentUrl(), "fr_dialog", "parameters_d", params, new Callback<String>() {
            public void load(String data1) {
                cacheFormPage(node, data, callback);
            }

            public void loadFail() {
                callback.doWhenFinish();
                doWhenLoadFailed(node);
            }
        });
    }

    /**
     * 判断这个json是否返回成功
     *
     * @param data data
     * @return true false
     */
    private static boolean loadHasException(JSONObject data) {
        // A missing body or one with no keys counts as a failed load, the same as one carrying an
        // exception message.
        if (data == null || data.length() == 0) {
            return true;
        }
        String exception = data.optString("exception");
        return IFStringUtils.isNotEmpty(exception);
    }

    /**
     * Loads the form content by the entry's session. A failed response records the entry name and
     * moves on; otherwise it is cached as the entry's show value and its chart and report widgets
     * are walked.
     */
    private static void cacheFormPage(final IFEntryNode node, final JSONObject options, final IFDownloadCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", options.optString("sessionid"));
        //表单 fr_form content 分块
        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_form", "load_content", params, new Callback<JSONObject>() {
            public void load(JSONObject data) {

                if (loadHasException(data)) {
                    errorList.add(node.getText());
                    callback.doWhenFinish();//网络请求异常直接通过
                } else {
                    cacheFormPageJSON(node.getId(), data);//缓存表单content的json数据
                    //处理分块
                    analyseFormPageJSON4ChartWidgets(node, data, options.optString("sessionid"), callback);
                }
            }

            public void loadFail() {
                callback.doWhenFinish();
                doWhenLoadFailed(node);
            }
        });
    }

    /**
     * Caches the form's chart widgets first and its report widgets second, then calls the
     * callback. An outdated-server signal cancels the download and stops the chain without calling
     * it.
     */
    private static void analyseFormPageJSON4ChartWidgets(final IFEntryNode node, final JSONObject formPage, final String sessionID, final IFDownloadCallback callback) {
        if (node == null || formPage == null) {
            callback.doWhenFinish();
            return;
        }

        // Returns true only for a valid response without a charts array; a failed response returns
        // false and is handled as an ordinary page.
        if (shouldNeedNewJar(formPage)) {
            showNewJarInfo();
            return;
        }
        JSONArray charts = formPage.optJSONArray("charts");
        if ((charts == null ? 0 : charts.length()) > 0) {
            cacheChartWidget(0, node, charts, new IFDownloadCallback() {
                public void doWhenFinish() {
                    analyseFormPage4ReportWidgets(node, formPage, sessionID, callback);
                }
            });
        } else {
            analyseFormPage4ReportWidgets(node, formPage, sessionID, callback);
        }
    }

    private static boolean shouldNeedNewJar(JSONObject data) {
        boolean hasException = loadHasException(data);
        if (hasException) {
            return false;
        } else {
            if (data.optJSONArray("charts") == null) {//没有charts数组表示需要升级jar包
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Cancels the session, which shows the canceled notice, then shows the low server version
     * warning in red through configContext.
     */
    private static void showNewJarInfo() {
        cancelDownload();
        String info = configContext.getString(IFResourceUtil.getStringId(configContext, "fr_server_version_low"));
        IFUITopMessager.topInfo(configContext, info, IFUIConstants.TEXT_COLOR_RED);
    }

    /**
     * Walks the form's embedded report widgets from index 0; with none it finishes at once.
     */
    private static void analyseFormPage4ReportWidgets(IFEntryNode node, JSONObject data, String sessionID, IFDownloadCallback callback) {
        JSONArray reports = data.optJSONArray("reports");
        if ((reports == null ? 0 : reports.length()) > 0) {
            cacheReportWidget(0, node, reports, sessionID, callback);
        } else {
            callback.doWhenFinish();
        }
    }

    /**
     * Walks the charts array from index, caching every item of each chart through cacheChartPage
     * and moving on only when that chart is done. An index that yields no object, such as an empty
     * array, finishes at once.
     */
    private static void cacheChart(int index, IFEntryNode node, JSONArray charts, IFDownloadCallback callback) {
        JSONObject chart = charts.optJSONObject(index);
        if (chart == null) {
            callback.doWhenFinish();
            return;
        }
        // Chart objects wrapped as {"value": chart} are unwrapped; cacheChartWidget builds exactly
        // this shape.
        JSONObject value = chart.optJSONObject("value");
        if (value != null) {
            chart = value;
        }
        int id = node.getId();
        JSONArray items = chart.optJSONArray("items");
        // A chart without items caches nothing, and the walk goes on to the next chart.
        if (items == null) {
            items = new JSONArray();
        }
        int itemsLen = items.length();

        // The chart's painter id becomes part of the cache key of every item page saved for this
        // chart.
        String chartpainter_id_web = chart.optString("chartpainter_id_web_change_selected");
        // A chart without items takes the else branch and moves on to the next chart.
        if (itemsLen > 0) {
            // The last chart passes the caller's callback on directly; earlier charts get a
            // continuation for the next index.
            if (index == charts.length() - 1) {
                cacheChartPage(0, id, chartpainter_id_web, node, items, callback);
            } else {
                final int finalIndex = index;
                cacheChartPage(0, id, chartpainter_id_web, node, items, new IFDownloadCallback() {
                    public void doWhenFinish() {
                        cacheChart(finalIndex + 1, node, charts, callback);
                    }
                });
            }
        } else {
            if (index == charts.length() - 1) {
                callback.doWhenFinish();
            } else {
                cacheChart(index + 1, node, charts, callback);
            }
        }
    }

    /**
     * 缓存图表页面的json数据
     */
    private static void cacheChartPage(final int index, final int entryId, final String chartPainterID, final IFEntryNode node, final JSONArray chartCollection, final IFDownloadCallback callback) {
        // Requests each item's url, appended to the server URL, one after another and caches each
        // result under the entry, painter id and item index. A failed item ends this chart's
        // remaining items, but the callback still lets the next chart proceed.
        JSONObject chartObj = chartCollection.optJSONObject(index);
        if (chartObj == null) {
            callback.doWhenFinish();
            return;
        }
        String url = chartObj.optString("url");
        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl() + url, "chart", "writer_out_html", null, new Callback<JSONObject>() {
            public void load(JSONObject data) {

                // A failed response calls the callback first and records the failure second.
                if (loadHasException(data)) {
                    callback.doWhenFinish();
                    doWhenLoadFailed(node);
                } else {

                    if (data != null) {
                        cacheChartPageJSON(entryId, chartPainterID, index, data);
                    }

                    if (index == chartCollection.length() - 1) {
                        callback.doWhenFinish();
                    } else {
                        cacheChartPage(index + 1, entryId, chartPainterID, node, chartCollection, callback);
                    }
                }
            }

            public void loadFail() {
                callback.doWhenFinish();
                doWhenLoadFailed(node);
            }
        });
    }

    /**
     * Walks the report widgets embedded in a form. For each widget it loads page 1 by widget name,
     * caches it, and either analyses that single page or hands all pages to
     * doReportWidgetMorePage, then moves on to the next widget.
     */
    private static void cacheReportWidget(final int index, final IFEntryNode node, final JSONArray widgets, final String sessionID, final IFDownloadCallback callback) {
        if (node == null || widgets == null) {
            callback.doWhenFinish();
            return;
        }
        final JSONObject options = widgets.optJSONObject(index);
        if (options == null) {
            callback.doWhenFinish();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", sessionID);
        params.put("pageIndex", "1");
        params.put("widgetName", options.optString("widgetName"));
        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_form", "load_content_mobile",
                params, new Callback<JSONObject>() {
            public void load(final JSONObject data) {

                if (loadHasException(data)) {
                    callback.doWhenFinish();
                    doWhenLoadFailed(node);
                } else {

                    // Widget pages are cached under the widget name and page number, separate from
                    // the entry's own report pages.
                    cacheReportWidgetPageJSON(1, node.getId(), options.optString("widgetName"), data);

                    // A missing total reads as 0 and is handled like a single page.
                    final int page = data.optInt("reportTotalPage");
                    if (page > 1) {
                        doReportWidgetMorePage(index, page, node, widgets, data, options, sessionID, callback);
                    } else {
                        if (index == widgets.length() - 1) {
                            // The single page is passed as FIRST_PAGE, the same as in the
                            // multi-page path.
                            analyseReportPageJSON(FIRST_PAGE, FIRST_PAGE, node, data, callback);
                        } else {
                            analyseReportPageJSON(FIRST_PAGE, FIRST_PAGE, node, data, new IFDownloadCallback() {
                                public void doWhenFinish() {
                                    cacheReportWidget(index + 1, node, widgets, sessionID, callback);
                                }
                            });
                        }

                    }
                }
            }

            public void loadFail() {
                callback.doWhenFinish();
                doWhenLoadFailed(node);
            }
        });
    }

    /**
     * Handles a widget with several pages: page 1, which is already loaded, is analysed first,
     * then reportWidgetPageLoop fetches pages 2 to totalPage, and only then is the next widget
     * started or the final callback called.
     */
    private static void doReportWidgetMorePage(final int index, final int totalPage, final IFEntryNode node,
                                               final JSONArray widgets, final JSONObject data, final JSONObject options,
                                               final String sessionID, final IFDownloadCallback callback) {
        analyseReportPageJSON(FIRST_PAGE, FIRST_PAGE, node, data, new IFDownloadCallback() {
            public void doWhenFinish() {
                reportWidgetPageLoop(SECOND_PAGE, totalPage, node, options, sessionID, new IFDownloadCallback() {
                    public void doWhenFinish() {
                        if (index == widgets.length() - 1) {
                            callback.doWhenFinish();
                        } else {
                            cacheReportWidget(index + 1, node, widgets, sessionID, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches widget pages from currentPageIndex to pageNum one after another, caching and
     * analysing each before requesting the next. It finishes at once when the start is already
     * past the end.
     */
    private static void reportWidgetPageLoop(final int currentPageIndex, final int pageNum, final IFEntryNode node,
                                             final JSONObject options, final String sessionID, final IFDownloadCallback callback) {
        if (currentPageIndex <= pageNum) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("sessionID", sessionID);
            params.put("widgetName", options.optString("widgetName"));
            params.put("pageIndex", currentPageIndex + "");
            IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_form", "load_content_mobile",
                    params, new Callback<JSONObject>() {
                public void load(final JSONObject data) {
                    if (loadHasException(data)) {
                        callback.doWhenFinish();
                        doWhenLoadFailed(node);
                    } else {

                        cacheReportWidgetPageJSON(currentPageIndex, node.getId(), options.optString("widgetName"), data);

                        if (currentPageIndex == pageNum) {
                            // Analysis uses pageStartIndex FIRST_PAGE, so widget data of page 3 is
                            // stored under index 2, the same scheme as the entry's own pages.
                            analyseReportPageJSON(FIRST_PAGE, currentPageIndex, node, data, callback);
                        } else {
                            analyseReportPageJSON(FIRST_PAGE, currentPageIndex, node, data, new IFDownloadCallback() {
                                public void doWhenFinish() {
                                    reportWidgetPageLoop(currentPageIndex + 1, pageNum, node, options, sessionID, callback);
                                }
                            });

                        }
                    }
                }

                public void loadFail() {
                    callback.doWhenFinish();
                    doWhenLoadFailed(node);
                }
            });
        } else {
            callback.doWhenFinish();
        }
    }

    /**
     * Walks the form's chart widgets, loading each one's chart source with the size and parameters
     * from getMap. Each result is cached by widget name, then its items are cached through
     * cacheChart, before the next widget is started.
     */
    private static void cacheChartWidget(final int index, final IFEntryNode node, final JSONArray charts, final IFDownloadCallback callback) {
        final JSONObject options = charts.optJSONObject(index);
        if (options == null) {
            callback.doWhenFinish();
            return;
        }
        IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_form", "form_getsource",
                getMap(options), new Callback<JSONObject>() {
            public void load(final JSONObject data) {
                if (loadHasException(data)) {
                    callback.doWhenFinish();
                    doWhenLoadFailed(node);
                } else {

                    cacheChartWidgetJSON(node.getId(), options.optString("widgetName"), data);

                    // Wraps the chart source as a one-element array [{"value": data}], so
                    // cacheChart unwraps it and treats it as a single chart.
                    JSONArray p = new JSONArray();
                    JSONObject o = new JSONObject();
                    try {
                        o.put("value", data);
                        p.put(o);
                    } catch (JSONException e) {
                        IFLogger.error(e.getMessage());
                    }
                    if (index == charts.length() - 1) {
                        cacheChart(0, node, p, callback);
                    } else {
                        cacheChart(0, node, p, new IFDownloadCallback() {
                            public void doWhenFinish() {
                                cacheChartWidget(index + 1, node, charts, callback);
                            }
                        });
                    }
                }
            }

            public void loadFail() {
                callback.doWhenFinish();
                doWhenLoadFailed(node);
            }
        });
    }

    /**
     * Builds the request parameters for a chart widget source: the widget name, a size object from
     * the widget's width and height, which are 0 when absent, the widget's session id, and its
     * dependent parameters.
     */
    private static Map<String, String> getMap(JSONObject options) {
        JSONObject size = new JSONObject();
        try {
            size.put("width", options.optInt("width"));
            size.put("height", options.optInt("height"));
        } catch (Exception e) {
            IFLogger.error("Error init widget size");
        }

        String params = "";
        JSONObject para = options.optJSONObject("dependPara");
        if (para != null) {
            para = para.optJSONObject("para");
            if (para != null) {
                // The dependPara.para object is sent as its JSON text with every "$" character
                // removed; without it the parameter stays an empty string.
                params = para.toString().replace("$", "");
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("__chartsourcename__", options.optString("widgetName"));
        map.put("__chartsize__", size.toString());
        map.put("sessionID", options.optString("sessionID"));
        map.put("__parameters__", params);
        return map;
    }

    /**
     * Walks the widgets that need cached data on one report page and stores each widget's option
     * data by entry, page, column and row. The stored page index is pageIndex - pageStartIndex, so
     * page 2 of a paged report with start 1 and sheet 2 with start 0 both come out as 1 and 2
     * respectively.
     */
    private static void cacheWidgetData(final int pageStartIndex, final int index, final String sessionID,
                                        final IFEntryNode node, final JSONArray widgets, final int pageIndex, final IFDownloadCallback callback) {
        final JSONObject options = widgets.optJSONObject(index);
        if (options == null) {
            callback.doWhenFinish();
            return;
        }

        // A widget without a location ends the walk for this page's remaining widgets, because the
        // callback is called instead of moving to the next index.
        String location = options.optString("location");
        if (IFStringUtils.isEmpty(location)) {
            callback.doWhenFinish();
            return;
        }
        final int entryId = node.getId();
        // The location string is turned into a column and a row, which key the stored data
        // together with the page index.
        final int col = IFColumnRow.colFromString(location);
        final int row = IFColumnRow.rowFromString(location);
        String type = options.optString("type");

        // Tree widgets load their nodes through the tree loader; every other type loads a flat
        // range from 0 to LIMIT_INDEX.
        if (IFParaWidgetEditorFactory.hasTreeTypeData(type)) {
            IFParaDataLoader.autoLoadNode4Write(IFContextManager.getCurrentUrl(), sessionID, EMPTY_DEPENDENCE,
                    col, row, pageIndex - pageStartIndex, new Callback<JSONArray>() {
                public void load(JSONArray data) {
                    saveWidgetData2DB(entryId, pageIndex - pageStartIndex, col, row, data);

                    doWhenReturnWidgetData(pageStartIndex, index, sessionID, node, widgets, pageIndex, callback);
                }

                public void loadFail() {
                    doWhenLoadFailed(node);
                    callback.doWhenFinish();
                }
            });
        } else {
            // Here the failure is recorded before the callback, the reverse of the other load
            // failures in this walk.
            IFParaDataLoader.loadData4Write(IFContextManager.getCurrentUrl(), sessionID, EMPTY_DEPENDENCE,
                    0, LIMIT_INDEX, col, row, pageIndex - pageStartIndex, new Callback<JSONArray>() {
                public void load(JSONArray data) {
                    saveWidgetData2DB(entryId, pageIndex - pageStartIndex, col, row, data);

                    doWhenReturnWidgetData(pageStartIndex, index, sessionID, node, widgets, pageIndex, callback);
                }

                public void loadFail() {
                    doWhenLoadFailed(node);
                    callback.doWhenFinish();
                }
            });
        }
    }

    /**
     * Moves to the next widget of the page, or calls the callback after the last one.
     */
    private static void doWhenReturnWidgetData(int pageStartIndex, int index, String sessionID, IFEntryNode node, JSONArray widgets,
                                               int pageIndex, IFDownloadCallback callback) {
        if (index == widgets.length() - 1) {
            callback.doWhenFinish();
        } else {
            cacheWidgetData(pageStartIndex, index + 1, sessionID, node, widgets, pageIndex, callback);
        }
    }

    /**
     * Stores the entry description returned by entry_report for the entry id.
     */
    public static void cacheContentJSON(int entryId, JSONObject data) {
        IFLoginInfo.cacheEntryInfoContentValueJSON(entryId, data);
    }

    /**
     * Every page is stored by its number; page 1 is also stored as the entry's show value, which
     * is what opens first offline.
     */
    public static void cacheReportPageJSON(int pageIndex, int entryId, JSONObject data) {
        if (pageIndex == FIRST_PAGE) {
            IFLoginInfo.cacheEntryInfoShowValueJSON(entryId, data);
        }
        IFLoginInfo.cacheReportPageNumberJSON(entryId, pageIndex, data);
    }

    public static void cacheFormPageJSON(int entryId, JSONObject data) {
        IFLoginInfo.cacheEntryInfoShowValueJSON(entryId, data);
    }

    /**
     * Each of these cache writers maps the entry id to its table id, opens its own cache manager,
     * writes, and closes the database before returning.
     */
    public static void cacheReportWidgetPageJSON(int pageIndex, int entryId, String widgetName, JSONObject data) {
        int entryInfo_id = IFLoginInfo.getEntryInfoIdInTable(entryId);
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        cacheManager.cacheFormReportWidget(entryInfo_id, widgetName, pageIndex, data);
        cacheManager.closeDB();
    }

    public static void cacheChartWidgetJSON(int entryId, String widgetName, JSONObject data) {
        IFCacheManager cache = new IFCacheManager(IFContextManager.getDeviceContext());
        int entryInfo_id = IFLoginInfo.getEntryInfoIdInTable(entryId);
        cache.cacheFormChartWidget(entryInfo_id, widgetName, data);
        cache.closeDB();
    }

    public static void cacheChartPageJSON(int entryId, String chartPainterID, int index, JSONObject data) {
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        int entryInfoIdInTable = IFLoginInfo.getEntryInfoIdInTable(entryId);
        cacheManager.cacheEntryInfoChart(entryInfoIdInTable, chartPainterID, index, data);
        cacheManager.closeDB();
    }

    /**
     * Inserts or updates widget data keyed by entry table id, column, row and page index, so
     * running the download again overwrites older data instead of duplicating it.
     */
    public static void saveWidgetData2DB(int entryId, int pageIndex, int col, int row, JSONArray data) {
        Context context = IFContextManager.getDeviceContext();
        IFCacheManager cacheManager = new IFCacheManager(context);
        int id = IFLoginInfo.getEntryInfoIdInTable(entryId);
        String result = cacheManager.getWidgetData(context, id, col, row, pageIndex);
        // An empty lookup result means no row exists yet for that key.
        if (IFStringUtils.isEmpty(result)) {
            cacheManager.insertWidgetData(context, id, col, row, pageIndex,
                    data.toString());
        } else {
            cacheManager.updateWidgetData(context, id, col, row, pageIndex,
                    data.toString());
        }
        cacheManager.closeDB();
    }

    /**
     * Closes the session and, when any entry failed, shows its names one per line by turning the
     * commas of the joined list into line breaks. The completion notice is shown in either case.
     */
    public static void doWhenLoadFinished(Context context) {
        loadCount = 0;
        allowLoad = false;
        String downloadUpdateErrorList = context.getString(IFResourceUtil.getStringId(context, "fr_download_update_error_list"));
        if (errorList != null && !errorList.isEmpty() && configContext != null) {
            IFUIMessager.error(configContext, downloadUpdateErrorList, IFStringUtils.makeStringFromList(errorList).replace(",", "\n"));
        }
        IFUITopMessager.topInfo(configContext, IFInternationalUtil.getString(configContext, "fr_download_update_offline_data_completed"),
                IFUIConstants.TEXT_COLOR_BLUE);
    }


    /**
     * Prepares a fresh session; loadCount is left as is because every end path resets it to 0.
     */
    private static void doWhensStartDownload() {
        errorList.clear();
        lastStatus = true;
        allowLoad = true;
    }

    /**
     * The session state is reset only when a listener is set, but the unable-to-download notice is
     * shown in either case.
     */
    private static void doWhenNetworkError(Context context) {
        if (mProgressListener != null) {
            lastStatus = false;
            loadCount = 0;
            allowLoad = false;
            mProgressListener.onProgressTerminated();
        }
        IFUITopMessager.topInfo(context, IFInternationalUtil.getString(context, "fr_unable_download"), IFUIConstants.TEXT_COLOR_RED);
    }

    /**
     * Records a failed entry once by name and, when the network is down, ends the session as a
     * network error.
     */
    private static void doWhenLoadFailed(IFEntryNode node) {
        // After a cancel or an end, late failures from requests still in flight are ignored.
        if (!allowLoad) {
            return;
        }
        if (errorList != null && !errorList.contains(node.getText())) {
            errorList.add(node.getText());
        }
        // A failed entry's progress is advanced by its finish callback, which every failure path
        // calls.
        if (isNetworkErrorWhenDownload()) {
            doWhenNetworkError(configContext);
        }
    }

    /**
     * True from the moment the first node is taken until the session ends and loadCount returns to
     * 0.
     */
    public static boolean isLoading() {
        return loadCount > 0;
    }

    /**
     * Stops the walk: requests already in flight still finish, but their callbacks find allowLoad
     * false and do not start another node. Messages go to configContext, so it must have been set
     * by an earlier download or rebind.
     */
    public static void cancelDownload() {
        loadCount = 0;
        allowLoad = false;
        lastStatus = false;
        if (mProgressListener != null) {
            mProgressListener.onProgressTerminated();
        }
        String canceled = configContext.getString(IFResourceUtil.getStringId(configContext, "fr_download_update_canceled"));
        IFUITopMessager.topInfo(configContext, canceled, IFUIConstants.TEXT_COLOR_BLUE);
    }

    /**
     * Later progress ticks, termination and messages go to the given context and listener instead
     * of the previous ones.
     */
    public static void rebindConfigContext(Context context, IFProgressListener listener) {
        configContext = context;
        mProgressListener = listener;
    }

    /**
     * Counts the same leaves that doOneKeyDownload walks; each leaf taken by downloadLoop ticks
     * progress by one, so this is the total the progress counts toward.
     */
    public static int getNodeCount() {
        List<IFEntryNode> tree = IFLocalHistory.getRootData();
        List<IFEntryNode> nodeList = new ArrayList<IFEntryNode>();
        getReportNodes(tree, nodeList);
        return nodeList.size();
    }

    public static int getLoadCount() {
        return loadCount;
    }

    /**
     * Continuation of the download: each step passes control on only by calling doWhenFinish, and
     * a step that never calls it stops the walk there.
     */
    public interface IFDownloadCallback {
        public void doWhenFinish();
    }


}
