/*
 * Abstract content view that loads a form entry, optionally shows its parameter screen, and then
 * builds and displays the form body inside the root layout. Loading starts from preLoad4Url,
 * preLoad4FSID, reload or doRefreshPage, and entry responses come back through this object's own
 * load, loadFail and loadCancel. load caches the entry JSON and passes it to loadFormViewSuccess,
 * which records the session ID and either builds the parameter UI or requests the form content
 * directly. Submitting valid parameters posts them to the server and then requests the content
 * with them, and every successful content path ends in loadFormContentSuccess, which builds a pad,
 * phone-landscape or phone-portrait form and swaps it into root. The sessionID, parameterUI,
 * formUI and root fields carry state between these steps, and changeLayoutState reports success or
 * failure to a pull refresh that is in progress.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.android.app.IFAppManager;
import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.activity.IFWelcome;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.base.IFArrayUtils;
import com.fr.android.base.IFBaseContentUI;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.IFParameterUI4Pad;
import com.fr.android.parameter.ui.IFParameterUI4Phone;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.parameter.utils.IFUITopMessager;
import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.report.event.IFFormOperator;
import com.fr.android.script.IFJSWebUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.Callback;
import com.fr.android.ui.CallbackWithCancel;
import com.fr.android.ui.IFWidget;
import com.fr.android.ui.effects.BaseEffects;
import com.fr.android.ui.effects.Effectstype;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFLocalHistory;
import com.fr.android.utils.IFNetworkHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IFFormContentUI extends IFBaseContentUI implements CallbackWithCancel<JSONObject> {
    /**
     * The built form view; it stays null until loadFormContentSuccess runs and is nulled again by
     * release, so most callers check for null first.
     */
    protected IFForm formUI;
    /**
     * Widgets handed in from outside; if they are set before the form is built,
     * loadFormContentSuccess passes them to doMakeNotificationBubble.
     */
    protected List<IFWidget> lastWidgets;
    /**
     * Container whose single child is swapped between the parameter UI and the form; each swap
     * calls removeAllViews first, so only one of them is shown at a time.
     */
    protected LinearLayout root;
    protected IFViewFlipper viewFlipper;
    /**
     * Request parameters sent with entry requests; a "sessionID" key here makes preLoad4FSID take
     * the dynamic branch; release clears the map.
     */
    protected Map<String, String> parameters = new HashMap<String, String>();
    /**
     * Entry JSON last accepted by loadFormViewSuccess; doShowParameter uses it to build the
     * parameter UI lazily.
     */
    protected JSONObject paraJSON;
    /**
     * Reset to -1 at the start of every preLoad4FSID call.
     */
    protected int index = -1;

    /**
     * Delegates with a null cache value, so no cached parameter or page state is available to this
     * instance.
     */
    public IFFormContentUI(Context context, String url) {
        this(context, url, null);
    }

    /**
     * Gives the view the fixed id IFUIConstants.FORM_UI_ID, so every instance of this class shares
     * the same view id.
     */
    public IFFormContentUI(Context context, String url, IFBaseViewCacheValue baseViewCacheValue) {
        super(context, url, baseViewCacheValue);
        this.setId(IFUIConstants.FORM_UI_ID);
    }

    /**
     * The current URL must be set first, because getBaseUrl reads it back for the request; the
     * empty op and cmd request the url itself, and this object receives the result.
     */
    protected void preLoad4Url() {
        IFContextManager.setCurrentUrl(IFContextManager.getServerFromString(url));
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), "", "",
                parameters, this, getContext());

    }

    /**
     * Chooses one of four start paths in order: dynamic session parameters, cached page data,
     * offline cache, and finally a network entry request.
     */
    protected void preLoad4FSID() {
        index = -1;
        // A caller-supplied sessionID marks a dynamic load; here that only shows a message, and
        // subclasses can override loadJSONWhenDynamic.
        if (parameters != null && parameters.containsKey("sessionID")) {
            loadJSONWhenDynamic();
        } else if (this.getCachePageShowData() != null && !isNowPrameterOrPageUI) {
            this.sessionID = getCachePageShowData().optString("sessionID");
            IFContextManager.setCurrentSessionid(sessionID);
            initJSSessionID(sessionID);
            loadFormContentSuccess(getCachePageShowData());
        } else {
            // Offline with no cached entry content shows the no-offline notice and leaves the view
            // empty.
            if (IFAppConfig.isOffLine) {
                JSONObject jo = getCacheContentData();
                if (jo != null) {
                    changeLayoutState(true);
                    loadFormViewSuccess(jo);
                } else {
                    IFUIHelper.showNoOffLine(getContext());
                }
            } else {
                // The online default requests op fs_main and cmd entry_report; the response then
                // goes through load or loadFail.
                IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(IFContextManager.getCurrentUrl(),
                        "fs_main", "entry_report", parameters,
                        this, getContext());
            }
        }
    }

    /**
     * Default dynamic handler: shows the "fr_not_load" string as a red top message instead of
     * loading.
     */
    protected void loadJSONWhenDynamic(){
        String message = myContext.getString(IFResourceUtil.getStringId(myContext, "fr_not_load"));
        IFUITopMessager.topInfo(myContext, message, Color.RED);
    }

    /**
     * Posts the hyperlink parameters with the current session. On success the server's reply text,
     * not the input, is used as the parameter string for the content reload; a failure is ignored.
     */
    public void doHyperLinkDynamic(String hyperLinkDynamic) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("sessionID", sessionID);
        m.put("__parameters__", hyperLinkDynamic);
        IFNetworkHelper.loadTextString(this.getBaseUrl(), "fr_dialog", "parameters_d", m, new Callback<String>() {
            @Override
            public void load(String result) {
                loadFormContentWithParas(result);
            }
            @Override
            public void loadFail() {
            }
        });
    }


    @Override
    public void doRefreshPage() {
        // Runs the inherited refresh preparation before requesting, and uses a plain callback, so
        // a failed refresh only ends the refresh state rather than showing the finishing dialog of
        // loadFail.
        refreshChangeStateAndReleaseSessionID();
        IFNetworkHelper.loadJSONDataAsync(this.getBaseUrl(), "fs_main", "entry_report",
                parameters, new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject o) {
                        loadFromRefresh(o);
                    }
                    @Override
                    public void loadFail() {
                        changeLayoutState(false);
                    }
                });
    }

    /**
     * A null response or one carrying an "exception" key counts as a failed refresh. Otherwise it
     * is tagged "fromrefresh" so startToLoadParameterUI reuses an existing parameter UI instead of
     * rebuilding it.
     */
    protected void loadFromRefresh(JSONObject o) {
        if (o != null && !o.has("exception")) {
            try {
                o.put("fromrefresh", "true");
            } catch (Exception ignore) {
            }
            load(o);
        } else {
            changeLayoutState(false);
        }
    }

    /**
     * Cancelling an entry request finishes the host Activity; the context must be an Activity for
     * the cast to hold.
     */
    @Override
    public void loadCancel() {
        ((Activity) getContext()).finish();
    }

    /**
     * Base address for all form requests; it is the globally stored current URL, which preLoad4Url
     * and reload set first.
     */
    protected String getBaseUrl(){
        return IFContextManager.getCurrentUrl();
    }

    protected String getBaseUrlFromURL() {
        String baseUrl  = IFContextManager.getBaseServerURL();
        if(IFStringUtils.isNotEmpty(url)){
            int i = url.indexOf("?");
            if(i > 0){
                baseUrl = url.substring(0, i);
            }
        }
        return baseUrl;
    }

    /**
     * Success path for entry requests: cache the JSON, end any refresh as successful, then parse
     * it.
     */
    @Override
    public void load(JSONObject o) {
        cacheContentData(o);
        changeLayoutState(true);
        loadFormViewSuccess(o);
    }

    /**
     * Ends any refresh as failed, then shows the dialog whose button finishes the Activity.
     */
    @Override
    public void loadFail() {
        changeLayoutState(false);
        loadFormViewFailToFinish();
    }

    /**
     * 表单加载出错时调用，给予提示信息
     */
    protected void loadFormViewFailToFinish() {
        String offLineMsg = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_unable_connect_internet_offline_mode"));
        String onLineMsg = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_check_connection_settings"));
        // Nothing is shown once the Activity is no longer running, so no dialog is attached to a
        // dead window.
        if (!IFContextManager.isActivityRunning(getContext())) {
            return;
        }
        // When IFWelcome.isOutAppUsing is true the check-connection text is used; otherwise the
        // offline-mode text is used.
        String msg = IFWelcome.isOutAppUsing ? onLineMsg : offLineMsg;
        IFUIMessager.operation(getContext(), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the Activity is finished, so it is not left
                // attached to a closing window.
                IFUIMessager.dismiss();
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * 表单加载出错时调用，给予提示信息
     */
    protected void loadFormViewFailNofinish() {
        // Same dialog as loadFormViewFailToFinish, but its button only dismisses it and the
        // Activity stays open.
        if (!IFContextManager.isActivityRunning(getContext())) {
            return;
        }
        String offLineMsg = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_unable_connect_internet_offline_mode"));
        String onLineMsg = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_check_connection_settings"));
        String msg = IFWelcome.isOutAppUsing ? onLineMsg : offLineMsg;
        IFUIMessager.operation(getContext(), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IFUIMessager.dismiss();
            }
        });
    }

    /**
     * Does nothing unless a refresh is in progress, then clears the flag. For example, load calls
     * it with true and loadFormContent calls it again later, but only the first call notifies the
     * form.
     */
    protected void changeLayoutState(boolean isSuccess) {
        if (!IFContextManager.isDoingRefresh()) {
            return;
        }

        if (formUI != null) {
            formUI.notifyRefreshEnd(isSuccess);
        }

        IFContextManager.setDoingRefresh(false);
    }

    /**
     * entry报表正确
     *
     * @param jo 参数
     */
    protected void loadFormViewSuccess(JSONObject jo) {
        // A null entry JSON is ignored and nothing further is loaded.
        if (jo != null) {
            this.paraJSON = jo;
            // The session is read from the lowercase "sessionid" key here, while cached content
            // uses "sessionID"; it is also published globally and to the script engine.
            sessionID = this.paraJSON.optString("sessionid");
            IFContextManager.setCurrentSessionid(sessionID);
            initJSSessionID(sessionID);
            // A parameter page needs both a "parameter" key and isShowWindow true; with a
            // parameter but isShowWindow false, the content is loaded directly and the filter
            // button is hidden.
            hasParameterPage = jo.has("parameter") && jo.optBoolean("isShowWindow");
            setHasParameterUI(hasParameterPage);
            if (hasParameterPage) {
                cacheParaJSON(this.paraJSON);
                startToLoadParameterUI(jo);
            } else { // 没有参数的直接加载报表模块
                loadFormContent();
            }
        }
    }

    /**
     * Builds a new parameter UI unless this is a refresh and one already exists, in which case
     * doSelectOK is called on the existing one. The global parameter object and doAfterInitial run
     * in both cases.
     */
    protected void startToLoadParameterUI(JSONObject o) {
        cacheParaJSON(o);
        if (!o.optBoolean("fromrefresh") || parameterUI == null) {
            justInitParameterUI(o);
            toshowParameter(o);
        } else {
            parameterUI.doSelectOK();
        }
        initGlobalobjectParameterUI();
        if (parameterUI != null) {
            parameterUI.doAfterInitial();
        }
    }

    /**
     * Without "delay", invalid values bring up the edit view, and doSelectOK runs either way. With
     * "delay", only the edit view is shown and the user must submit.
     */
    protected void toshowParameter(JSONObject o) {
        if (!o.optBoolean("delay")) {
            if (!parameterUI.checkValid()) {
                showParaEditView();
            }
            parameterUI.doSelectOK();
        } else {
            showParaEditView();
        }
    }

    /**
     * Creates the pad or phone parameter UI. Unlike initParaEditView it does not set up the global
     * parameter object, because startToLoadParameterUI does that after it returns.
     */
    protected void justInitParameterUI(JSONObject o) {
        if (IFContextManager.isPad()) {
            parameterUI = new IFParameterUI4Pad(getContext(), jsCx, parentScope, o, getBaseUrl(), IFReportShowType.VIEW, getEntryID());
        } else {
            parameterUI = new IFParameterUI4Phone(getContext(), jsCx, parentScope, o, getBaseUrl(), IFReportShowType.VIEW, getEntryID());
        }
        parameterUI.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        parameterUI.setOnOKListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline submissions skip validation and show cached content.
                if (IFAppConfig.isOffLine) {
                    doWhenOffline();
                    return;
                }
                if (IFContextManager.isPad()) {
                    IFContextManager.setInParaUI(false);
                }
                // Only valid values reach checkCustom and the server post; otherwise the error
                // text from the parameter UI is shown under the "fr_parameter_incorrect" title.
                if (parameterUI.checkValid()) {
                    parameterUI.checkCustom();
                    doLoadWithPara();
                } else {
                    String m = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_parameter_incorrect"));
                    IFUIMessager.error(getContext(), m, parameterUI.getErrorMsg());
                }
            }
        });
        parameterUI.setOnCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhenParameterUICancel();
            }
        });
        // Clears root so nothing is shown until toshowParameter or the content load adds a view.
        root.removeAllViews();
    }


    /**
     * Duration passed to each effect started by start.
     */
    private static final int DURATION = 500;

    /**
     * Animates parameterUI with the given effect type, so parameterUI must already exist.
     */
    protected void start(Effectstype type) {
        BaseEffects effect = type.getAnimator();
        effect.setDuration(DURATION);
        effect.start(parameterUI);
    }

    // 没有参数的直接加载报表模块
    protected void loadFormContent() {
        // Offline, the cached show-value JSON stands in for the server reply; without it the
        // refresh ends as failed and the no-offline notice is shown.
        if (IFAppConfig.isOffLine) {
            JSONObject jo = getShowValueJSON2OffLine();
            if (jo != null) {
                changeLayoutState(true);
                loadFormContentSuccess(jo);
            } else {
                changeLayoutState(false);
                IFUIHelper.showNoOffLine(getContext());
            }
        } else {
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), getFormContentOp(), getFormContentCmd(),
                    getFormMap(), new CallbackWithCancel<JSONObject>() {
                        @Override
                        public void load(JSONObject result) {
                            try{
                                // Tags the reply with the current session so data cached from it
                                // carries the session that preLoad4FSID later reads back under the
                                // same key; a put failure is ignored.
                                result.put("sessionID", sessionID);
                            }catch (JSONException ignore){}
                            cacheShowValueData(result);
                            changeLayoutState(true);
                            loadFormContentSuccess(result);
                        }
                        @Override
                        public void loadFail() {
                            changeLayoutState(false);
                        }
                        @Override
                        public void loadCancel() {
                        }
                    }, getContext());
        }
    }


    protected void loadFormContentSuccess(JSONObject jo) {
        // Caches the page data and entry show value, and sets up content listeners, all from the
        // original object before it is copied.
        cachePageData(jo);
        initContentListeners(jo);
        int entryInfoId = getEntryID();
        JSONObject result = jo;
        IFLoginInfo.cacheEntryInfoShowValueJSON(entryInfoId, jo);
        // Copies the JSON by a string round-trip so the form gets its own object, separate from
        // the cached one; if that fails it logs and falls back to the original.
        try{
            result = new JSONObject(jo.toString());
        }catch (Exception ignore){
            IFLogger.error(ignore.getMessage());
        }
        int showWidth = getShowWidth();
        int showHeight = getShowHeight();
        int entryInfoIdInTable = IFLoginInfo.getEntryInfoIdInTable(getEntryID());
        // Pads get IFForm4Pad; phones get IFForm4PhoneHorizontal in landscape and IFForm4Phone
        // otherwise. The boolean is true only when node is non-null and in the favourites list.
        if (IFContextManager.isPad()) {
            if (node != null && IFLocalHistory.getFavourite().contains(node)) {
                formUI = new IFForm4Pad(getContext(), jsCx, parentScope, uiTitle, result, sessionID, true, entryInfoIdInTable, showWidth, showHeight);
            } else {
                formUI = new IFForm4Pad(getContext(), jsCx, parentScope, uiTitle, result, sessionID, false, entryInfoIdInTable, showWidth, showHeight);
            }
            formUI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                if (node != null && IFLocalHistory.getFavourite().contains(node)) {
                    formUI = new IFForm4PhoneHorizontal(getContext(), jsCx, parentScope, uiTitle, result, sessionID, true, hasParameterPage, false, entryInfoIdInTable, showWidth, showHeight);
                } else {
                    formUI = new IFForm4PhoneHorizontal(getContext(), jsCx, parentScope, uiTitle, result, sessionID, false, hasParameterPage, false, entryInfoIdInTable, showWidth, showHeight);
                }
            } else {
                if (node != null && IFLocalHistory.getFavourite().contains(node)) {
                    formUI = new IFForm4Phone(getContext(), jsCx, parentScope, uiTitle, result, sessionID, true, entryInfoIdInTable, showWidth, showHeight);
                } else {
                    formUI = new IFForm4Phone(getContext(), jsCx, parentScope, uiTitle, result, sessionID, false, entryInfoIdInTable, showWidth, showHeight);
                }
            }
        }
        //没有参数界面的话，就不需要按钮了
        formUI.getToolbar().hideFilter(!hasParameterPage);

        // The form is registered with the script layer and placed in root before the "afterinit"
        // event fires.
        IFJSWebUtils.setCurrentJSForm(formUI);
        showContentPaneView();
        if(formObject != null){
            formObject.setForm(formUI);
        }
        // Notification bubbles come from widgets set through setLastWidgets before this call.
        if (lastWidgets != null) {
            formUI.doMakeNotificationBubble(lastWidgets);
        }
        // Empty hook here, called after the form is shown.
        checkPull2Refresh();
        initOperator();
        fireEvent("afterinit");
    }

    protected void checkPull2Refresh() {
    }

    /**
     * Each item with an "el" object overwrites contentListeners, so the last one wins: for items
     * [{el:{listeners:A}}, {}, {el:{listeners:B}}] the result is B, and an el without listeners
     * sets it to null.
     */
    protected void initContentListeners(JSONObject jo) {
        JSONArray items = jo.optJSONArray("items");
        int len = items == null ? 0 : items.length();
        for (int i = 0; i < len; i++) {
            JSONObject el = items.optJSONObject(i).optJSONObject("el");
            if (el != null) {
                contentListeners = el.optJSONArray("listeners");
            }
        }
    }

    /**
     * Connects the toolbar's filter action to doShowParameter and its collection action to
     * doShowCollection.
     */
    protected void initOperator() {
        if (formUI != null) {
            formUI.setOperator(new IFFormOperator() {
                @Override
                public void doFilter() {
                    doShowParameter();
                }

                @Override
                public void doCollection() {
                    doShowCollection();
                }
            });
        }
    }

    /**
     * Op and cmd for content requests; subclasses override these two methods to target another
     * endpoint.
     */
    protected String getFormContentOp() {
        return "fr_form";
    }

    protected String getFormContentCmd() {
        return "load_content";
    }


    /**
     * 显示参数界面
     */
    protected void doShowParameter() {
        // Builds the parameter UI from paraJSON on first use. Forms without a parameter page show
        // a toast lasting 1000 instead.
        if (hasParameterPage) {
            if (parameterUI == null) {
                initParaEditView(paraJSON);
            }
            showParaEditView();
        } else {
            String message = myContext.getString(IFResourceUtil.getStringId(myContext, "fr_no_parameter_interface"));
            IFUIMessager.toast(myContext, message, 1000);
        }
    }

    /**
     * 显示内容界面
     */
    @Override
    protected void showContentPaneView() {
        // The flag is cleared even when no form exists yet, which lets preLoad4FSID use cached
        // page data again.
        if (formUI != null) {
            root.removeAllViews();
            root.addView(formUI);
        }
        isNowPrameterOrPageUI = false;
    }

    /**
     * 显示参数编辑界面
     */
    @Override
    protected void showParaEditView() {
        // The flag is set even when no parameter UI exists, which blocks the cached-page path of
        // preLoad4FSID.
        if (parameterUI != null) {
            root.removeAllViews();
            root.addView(parameterUI);
        }
        isNowPrameterOrPageUI = true;
    }

    /**
     * 加载参数界面
     */
    protected void initParaEditView(JSONObject o) {
        // Same construction and listeners as justInitParameterUI, but it sets up the global
        // parameter object itself, because doShowParameter calls it directly.
        if (IFContextManager.isPad()) {
            parameterUI = new IFParameterUI4Pad(getContext(), jsCx, parentScope, o, getBaseUrl(), IFReportShowType.VIEW, getEntryID());
        } else {
            parameterUI = new IFParameterUI4Phone(getContext(), jsCx, parentScope, o, getBaseUrl(), IFReportShowType.VIEW, getEntryID());
        }
        parameterUI.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        parameterUI.setOnOKListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IFAppConfig.isOffLine) {
                    doWhenOffline();
                    return;
                }
                if (IFContextManager.isPad()) {
                    IFContextManager.setInParaUI(false);
                }
                if (parameterUI.checkValid()) {
                    parameterUI.checkCustom();
                    doLoadWithPara();
                } else {
                    String m = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_parameter_incorrect"));
                    IFUIMessager.error(getContext(), m, parameterUI.getErrorMsg());
                }
            }
        });
        parameterUI.setOnCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhenParameterUICancel();
            }
        });
        root.removeAllViews();
        initGlobalobjectParameterUI();
    }


    /**
     * 切换收藏状态
     */
    public void doShowCollection() {
        // Toggles node's favourite state and updates the toolbar; it needs both node and formUI,
        // and an IOException is only logged.
        if (node == null || formUI == null) {
            return;
        }
        try {
            if (IFLocalHistory.getFavourite().contains(node)) {
                node.setFavorite(false, myContext, formUI.getToolbar());
            } else {
                node.setFavorite(true, myContext, formUI.getToolbar());
            }
        } catch (IOException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * Restores hasParameterPage and paraJSON from the cache value; the filter button changes only
     * if a form with a toolbar already exists.
     */
    public void resetWithBaseCacheVaue() {
        if (baseViewCacheValue != null) {
            hasParameterPage = baseViewCacheValue.isHasParameterUI();
            if (hasParameterPage) {
                paraJSON = baseViewCacheValue.getParaJSON();
                initGlobalobjectParameterUI();
            }
            doShowOrHideFilterButton(hasParameterPage);
        }
    }

    /**
     * 没有参数界面时，不显示跳转参数界面的按钮
     *
     * @param hasParameterUI 是否有参数界面
     */
    protected void doShowOrHideFilterButton(boolean hasParameterUI) {
        if (formUI != null && formUI.getToolbar() != null) {
            formUI.getToolbar().hideFilter(!hasParameterUI);
        }
    }

    /**
     * Screen width minus 2 dip on each side: if dip2px(2) returns 4, a 1080 px screen gives 1080 -
     * 8 = 1072.
     */
    protected int getShowWidth() {
        return IFContextManager.getScreenWidth(getContext()) - IFHelper.dip2px(getContext(), 2) * 2;
    }

    protected int getShowHeight() {
        Rect rect = new Rect();
        Window window = ((Activity) getContext()).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Screen height minus 50 dip, the visible frame's top offset and 2 dip on each side: with
        // dip2px giving 100 and 4 and a top of 50, 1920 - 100 - 50 - 8 = 1762.
        return IFContextManager.getScreenHeight(getContext()) - IFHelper.dip2px(getContext(), 50) - rect.top - IFHelper.dip2px(getContext(), 2) * 2;
    }

    /**
     * 当使用参数的时候，若此时处于离线状态下的
     */
    protected void doWhenOffline() {
        // Offline parameter submissions show cached show-value JSON through the same success hook
        // as online parameter loads.
        JSONObject jo = getShowValueJSON2OffLine();
        if (jo != null) {
            changeLayoutState(true);
            loadFormContentWithParasSuccess(jo);
        } else {
            changeLayoutState(false);
            IFUIHelper.showNoOffLine(getContext());
        }
    }

    /**
     * 获得文件夹页面调用
     */
    @Override
    public void onFragmentReturn(String result) {
        // Forwards the returned result to the form only when one exists.
        if (formUI != null) {
            formUI.onFragReturn(result);
        }
    }

    /**
     * 获得参数控件调用
     */
    @Override
    protected void onFragParaReturn(int id, String k, String v) {
        // Passes an editor's result to the parameter UI by id, key and value, if a parameter UI
        // exists.
        if (parameterUI != null) {
            parameterUI.getEditorResult(id, k, v);
        }
    }

    /**
     * 用于报表文件等的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 20, RESULT_OK loads content using the "result" extra as the parameter
        // string. Any other result code finishes the Activity on phones only, then logs the
        // cancel.
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                // 正常执行结束
                String r = data.getStringExtra("result");
                // 加载出报表
                loadFormContentWithParas(r);
            } else {
                // 返回 取消执行
                if (!IFContextManager.isPad() && myContext != null) {
                    ((Activity) myContext).finish();
                }
                IFLogger.info("Result been cancelled");
            }
        } else if (data != null) {
            // Other request codes pass the "value" and "realValue" extras to the form along with
            // the request code.
            String io = data.getStringExtra("value");
            String result = data.getStringExtra("realValue");
            formUI.getResult(requestCode, io, result);
        }
    }

    /**
     * Success hook for content loaded with parameters, including the offline path; here it is the
     * same as loadFormContentSuccess, and subclasses can override it.
     */
    protected void loadFormContentWithParasSuccess(JSONObject jo) {
        loadFormContentSuccess(jo);
    }

    @Override
    protected void doWhenParameterUICancel() {
        // If the form was built for the other orientation, for example portrait while the device
        // is now landscape, it is rebuilt from the cached page JSON. Otherwise the existing form
        // is shown again, and with no form at all the Activity finishes.
        if (formUI != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!formUI.isOrientationPortrait()) {
                    loadFormContentWithParasSuccess(baseViewCacheValue.getPageJSON());
                    return;
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (formUI.isOrientationPortrait()) {
                    loadFormContentWithParasSuccess(baseViewCacheValue.getPageJSON());
                    return;
                }
            }
            showContentPaneView();
        } else {
            ((Activity)myContext).finish();
        }
    }

    /**
     * 用参数刷新
     */
    private void doLoadWithPara() {
        //先将参数传至后台
        Map<String, String> m = new HashMap<String, String>();
        // The parameter values are posted to fr_dialog parameters_d first; only after that
        // succeeds is content requested, using the parameter UI's values again rather than the
        // server's reply.
        m.put("__parameters__", parameterUI.getResultObject().toString());
        m.put("sessionID", sessionID);
        // 成功之后再去加载报表内容
        IFNetworkHelper.loadTextString(this.getBaseUrl(), "fr_dialog", "parameters_d", m, new Callback<String>() {
            @Override
            public void load(String result) {
                changeLayoutState(true);
                loadFormContentWithParas(parameterUI.getResultObject().toString());
            }

            @Override
            public void loadFail() {
                changeLayoutState(false);
            }
        });
    }

    /**
     * 加载参数
     */
    protected void loadFormContentWithParas(String parameters) {
        // Requests the content with the given parameter string and the current session. This path
        // has no offline check; a failure only ends the refresh.
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), getFormContentOp(), getFormContentCmd(),
                getFormMapWithParas(parameters), new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject object) {
                        try{
                            object.put("sessionID", sessionID);
                        }catch (JSONException ignore){}
                        loadFormContentWithParasSuccess(object);
                    }

                    @Override
                    public void loadFail() {
                        changeLayoutState(false);
                    }
                }, getContext());
    }

    /**
     * The content request carries only the current session.
     */
    protected Map<String, String> getFormMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionID", sessionID);
        return map;
    }

    /**
     * The current session plus the parameter string under "__parameters__".
     */
    protected Map<String, String> getFormMapWithParas(String parameters) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionID", sessionID);
        map.put("__parameters__", parameters);
        return map;
    }

    /**
     * Triggers a dynamic hyperlink on the first widget whose name IFUIHelper.equalsNoCap matches
     * linkedName; it returns early when there is no form or no widgets.
     */
    public void doRelatedHyperlink(String hyperUrl, String linkedName) {
        if (formUI == null) {
            return;
        }
        List<IFWidget> widgetList = formUI.getWidgets();
        if (IFArrayUtils.getLength(widgetList.toArray()) == 0) {
            return;
        }

        for (IFWidget w : widgetList) {
            String id = w.getWidgetName();
            if (IFUIHelper.equalsNoCap(linkedName, id)) {
                w.doHyperLinkDynamic(hyperUrl);
                break;
            }
        }
    }

    public List<IFWidget> getLastWidgets() {
        return lastWidgets;
    }

    /**
     * Must be called before loadFormContentSuccess for the widgets to produce notification
     * bubbles.
     */
    public void setLastWidgets(List<IFWidget> lastWidgets) {
        this.lastWidgets = lastWidgets;
    }

    @Override
    public void reload() {
        // The current session is released before a new entry request, so the next load comes back
        // with a new sessionid.
        IFAppManager.releaseSessionID(sessionID);

        // Offline mode only shows the notice. With a node, the entry is requested again from the
        // current URL; otherwise the current URL is rebuilt from url, as in preLoad4Url.
        if(IFAppConfig.isOffLine){
            IFUIHelper.showNoOffLine(getContext());
        }else if (node != null) {
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(IFContextManager.getCurrentUrl(), "fs_main", "entry_report",
                    parameters, this, getContext());

        } else {
            IFContextManager.setCurrentUrl(IFContextManager.getServerFromString(url));
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), "", "",
                    parameters, this, getContext());
        }
    }

    /**
     * Order matters here: the form is released before its reference is dropped, and the session is
     * released last while sessionID is still set.
     */
    public void release() {
        removeAllViews();
        parameterUI = null;
        if (formUI != null) {
            formUI.release();
        }
        formUI = null;
        root = null;
        viewFlipper = null;
        if (this.parameters != null) {
            parameters.clear();
        }
        if (lastWidgets != null) {
            lastWidgets.clear();
        }
        myContext = null;
        jsCx = null;
        parentScope = null;
        IFAppManager.releaseSessionID(sessionID);
    }
}
