/*
 * Base activity for report views that keeps shared app state in step with its own lifecycle. A
 * fresh creation builds the view at once. A recreation first asks the server to close the saved
 * session and then builds the view, from either network callback. createView registers the
 * activity with IFReportManager and IFContextManager and reads the "node" extra. Subclasses supply
 * the content UI, session ID, hyperlink parameters and test view name. finish cancels this
 * activity's HTTP requests, closes the session, switches the shared current URL back to the
 * previous server and unregisters every receiver recorded through registerReceiver.
 */
package com.fr.android.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.fr.android.app.IFAppManager;
import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.contents.IFMainPageAbstract;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.test.IFTestHelper;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFHyperLinkDynamicHandler;
import com.fr.android.utils.IFNetworkHelper;
import com.fr.android.utils.IFReportManager;
import com.fr.android.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IFBaseViewActivity extends IFDialogActivity implements IFHyperLinkDynamicHandler {
    //当前server的url
    protected String currentServerUrl;
    //上一个导航的server的url
    protected String lastServerUrl;
    /**
     * Read from the "node" parcelable extra; getEntryID reports -1 when the intent carries none.
     */
    protected IFEntryNode node;
    protected Map<String, String> parameters;

    private List<BroadcastReceiver> usesReceiver = new ArrayList<BroadcastReceiver>();  //通过registerReceiver注册的receiver

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the view is not built here; onRestoreInstanceState builds it once the
        // previous session has been closed.
        if (savedInstanceState != null) {
            return;
        }
        createView();
    }

    private void createView() {
        IFReportManager.addReport(this);  //注册Activity
        IFContextManager.registerDeviceContext(this);
        node = getIntent().getParcelableExtra("node");
        IFTestHelper.startTotal(getTestViewName());
        initActivityOrientation();  // 初始化onCreate时的横屏竖屏
        addDrilledToManager();     //将Activity加入到IFContextManager统一管理
        IFContextManager.setInParaUI(false);

        initViewContentUI();  //初始化内容界面

        // The version check runs only when the intent sets "toCheckVertion" to true and a home
        // page URL is stored.
        if (getIntent().getBooleanExtra("toCheckVertion", false)) {
            if (IFStringUtils.isNotEmpty(IFLoginInfo.getInstance(this).getHomePageUrl())) {
                IFMainPageAbstract.dealNewVersion(this);
            }
        }
    }

    public int getEntryID() {
        return node == null ? -1 : node.getId();
    }

    /**
     * 初始化onCreate时的横屏竖屏
     */
    protected void initActivityOrientation() {
        // Pads are forced to landscape; other devices keep their default orientation. The
        // translucent window format is set on every device.
        if (IFContextManager.isPad()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // One fragment back-stack entry is popped before the content UI is rebuilt; a failing pop
        // is only logged.
        restoreViewWhenConfigChange();
        initViewContentUI();
    }

    /**
     * 屏幕方向改变时，恢复各个view
     */
    private void restoreViewWhenConfigChange() {
        try {
            getFragmentManager().popBackStackImmediate();  //屏幕方向改变时，将使用fragment的view恢复
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * 初始化本模块的Server
     */
    protected void initActivityServerUrl() {
        // The previous server is remembered for finish to restore. When no current URL was set
        // yet, both end up as the base server URL.
        lastServerUrl = IFStringUtils.isEmpty(currentServerUrl) ? IFContextManager.getBaseServerURL() : currentServerUrl;
        currentServerUrl = IFContextManager.getBaseServerURL();
    }

    protected void initActivityServerUrlWithPath(String path) {
        lastServerUrl = IFStringUtils.isEmpty(currentServerUrl) ? IFContextManager.getBaseServerURL() : currentServerUrl;
        // Unlike initActivityServerUrl, this also publishes the new server to IFContextManager
        // right away.
        currentServerUrl = IFContextManager.getServerFromString(path);
        IFContextManager.setCurrentUrl(currentServerUrl);
    }

    protected void addDrilledToManager4Path() {
        boolean needAddToDrilledList = true;
        String url = getIntent().getStringExtra("url");
        // Requires a "url" string extra on the intent. The activity stays off the drill list when
        // that URL contains "__replaceview__=true", when the __replaceview__ parameter parses as
        // true (case-insensitive), or when the intent comes from the main menu.
        String replaceViewStr = getParametersFromHyperlinkIntent().get("__replaceview__");
        //如果参数replaceview为true，只是替换掉不添加
        if (url.contains("__replaceview__=true")) {
            needAddToDrilledList = false;
        } else {
            if (IFStringUtils.isNotEmpty(replaceViewStr) && Boolean.valueOf(replaceViewStr)) {
                needAddToDrilledList = false;
            }
        }

        if (getIntent().getBooleanExtra("fromMainMenu", false)) {
            needAddToDrilledList = false;
        }


        if (needAddToDrilledList) {
            IFContextManager.addDrilledActivity(this);
        }
    }

    protected abstract String getTestViewName();

    protected abstract Map<String, String> getParametersFromHyperlinkIntent();

    protected abstract void initViewContentUI();

    /**
     * Empty hook that createView calls before building the content UI; subclasses override it,
     * e.g. with addDrilledToManager4Path.
     */
    protected void addDrilledToManager() {
    }

    /**
     * 通知服务器清除session
     *
     * @param sessionID
     */
    private void closeSessionid(String sessionID) {
        if (IFStringUtils.isEmpty(sessionID)) return;
        Map<String, String> param = new HashMap<String, String>();
        param.put("sessionID", sessionID);
        // Sent to the base server URL, not currentServerUrl, with no callback, so the result is
        // ignored.
        IFNetworkHelper.getStringData(IFContextManager.getBaseServerURL(), "closesessionid", "", param, null);
    }

    protected abstract String getSessionID();

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden after the default back handling has run.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //回退后隐藏软键盘
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Records each receiver so finish can unregister it through IFBroadCastManager before
        // clearing the list.
        if (usesReceiver != null) {
            usesReceiver.add(receiver);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        IFContextManager.removeDrilledActivity(this);  //从IFContextManager移除Activity
        IFReportManager.removeReport(this);  //解除注册的Activity
        super.onDestroy();
    }

    @Override
    public void finish() {
        HttpUtil.cancelRequests(this);
        closeSessionid(getSessionID());  //退出时通知服务器清除session

        IFEntryNode node = this.node;
        if (IFStringUtils.isNotEmpty(lastServerUrl)) {
            currentServerUrl = lastServerUrl;
            IFContextManager.setCurrentUrl(lastServerUrl);
        }

        if (usesReceiver != null) {
            for (BroadcastReceiver receiver : usesReceiver) {
                IFBroadCastManager.unregister(this, receiver);
            }
            usesReceiver.clear();
        }
        super.finish();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved bundle already holds the original intent extras (see onSaveInstanceState), so
        // rebuilding the intent from it lets createView read "node" and the other extras again.
        IFAppManager.restoreInstanceState(this, savedInstanceState);
        Intent intent = new Intent();
        intent.putExtras(savedInstanceState);
        this.setIntent(intent);

        final String sessionID = savedInstanceState.getString("sessionID");
        if (IFStringUtils.isEmpty(sessionID)) {
            createView();
        } else {
            Map<String, String> param = new HashMap<String, String>();
            param.put("sessionID", sessionID);
            IFNetworkHelper.getStringData(IFContextManager.getBaseServerURL(), "closesessionid", "", param, new Callback<String>() {
                @Override
                public void load(String entity) {
                    createView();
                }

                @Override
                public void loadFail() {
                    createView();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        IFAppManager.saveInstanceState(this, outState);
        // The session ID and a copy of every intent extra are saved so a recreated activity can
        // close the old session and rebuild its intent.
        outState.putString("sessionID", getSessionID());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            outState.putAll(extras);
        }
    }

    @Override
    public void doHyperLinkDynamic(String url) {
    }


}
