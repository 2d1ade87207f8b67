// Stand-in for the FineReport mobile SDK's IFReportContentUI (the SDK is not served by any registry): the screen of a grid (.cpt) report: title bar, parameter pane, the page and paging.
package com.fr.android.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.base.IFBaseContentUI;
import com.fr.android.base.IFEntryNode;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.IFParameterUI4Phone;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.event.SelectListener;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.Callback;
import com.fr.android.ui.CallbackWithCancel;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFHyperLinkDynamicHandler;
import com.fr.android.utils.IFNetworkHelper;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class IFReportContentUI extends IFBaseContentUI implements CallbackWithCancel<JSONObject> {

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final IFReportShowType showType;
    private final LinearLayout root;
    private final FrameLayout body;
    private final IFTopActionViewBar titleBar;
    private final LinearLayout pageBar;
    private final TextView pageText;
    private IFReportUI reportUI;
    private JSONObject entryJSON;
    private int totalPages = 1;
    private int currentPage = 1;

    /**
     * url: the report's address (its query gives the report and parameters), or empty with a
     * node of the report server's entry list.
     */
    public IFReportContentUI(Context context, String url, String title, IFEntryNode node, Map<String, String> params, IFReportShowType showType) {
        super(context, title);
        setId(IFUIConstants.CONTENT_UI_ID);
        this.url = url;
        this.node = node;
        this.showType = showType == null ? IFReportShowType.VIEW : showType;
        if (params != null) {
            parameters.putAll(params);
        }
        putUrlQuery(url);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = new IFTopActionViewBar(context, title);
        titleBar.noShowBackText();
        titleBar.setOnBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 50)));
        body = new FrameLayout(context);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pageBar = new LinearLayout(context);
        pageBar.setGravity(Gravity.CENTER);
        pageBar.setBackgroundColor(Color.rgb(245, 245, 245));
        pageText = new TextView(context);
        pageText.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        pageText.setTextSize(16);
        pageText.setPadding(IFHelper.dip2px(context, 20), 0, IFHelper.dip2px(context, 20), 0);
        pageBar.addView(pageButton(context, "icon_leftblue_normal", -1, "pre_page_image_view"));
        pageBar.addView(pageText);
        pageBar.addView(pageButton(context, "icon_rightblue_normal", 1, "next_page_image_view"));
        root.addView(pageBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44)));
        pageBar.setVisibility(GONE);
        load();
    }

    private View pageButton(Context context, String drawable, final int step, String tag) {
        android.widget.ImageView button = new android.widget.ImageView(context);
        // tagged as the toolbar's buttons are (IFToolbarCenter), so they can be found with findViewWithTag
        button.setTag(tag);
        int id = IFResourceUtil.getDrawableId(context, drawable);
        if (id != 0) {
            button.setImageResource(id);
        }
        int size = IFHelper.dip2px(context, 36);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int target = currentPage + step;
                if (target >= 1 && target <= totalPages) {
                    loadPage(target);
                }
            }
        });
        return button;
    }

    private void putUrlQuery(String url) {
        if (IFStringUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return;
        }
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (pair.length() == 0) {
                continue;
            }
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                if (!parameters.containsKey(key)) {
                    parameters.put(key, value);
                }
            } catch (Exception ignore) {
            }
        }
    }

    private String getBaseUrl() {
        return IFContextManager.getCurrentUrl();
    }

    /**
     * The entry request: by node id, or the report's address with its parameters.
     */
    private void load() {
        if (node != null) {
            parameters.put("id", String.valueOf(node.getId()));
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), "fs_main", "entry_report", parameters, this, getContext());
        } else {
            IFContextManager.setCurrentUrl(IFContextManager.getServerFromString(url));
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), "", "", parameters, this, getContext());
        }
    }

    @Override
    public void load(JSONObject o) {
        if (o == null || o.has("exception")) {
            showError(o == null ? "" : o.optString("message"));
            return;
        }
        entryJSON = o;
        sessionID = o.optString("sessionid");
        IFContextManager.setCurrentSessionid(sessionID);
        initJSSessionID(sessionID);
        hasParameterPage = o.has("parameter") && o.optBoolean("isShowWindow");
        if (hasParameterPage) {
            initParameterUI(o);
            if (o.optBoolean("delay")) {
                showParaEditView();
            } else {
                parameterUI.doSelectOK();
            }
        } else {
            loadPage(1);
        }
    }

    @Override
    public void loadFail() {
        showError("");
    }

    @Override
    public void loadCancel() {
        ((Activity) getContext()).finish();
    }

    private void showError(String message) {
        String text = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_page_loading_failed"));
        IFUIMessager.operation(getContext(), IFStringUtils.isEmpty(message) ? text : text + "\n" + message, new OnClickListener() {
            @Override
            public void onClick(View v) {
                IFUIMessager.dismiss();
                ((Activity) getContext()).finish();
            }
        });
    }

    private void initParameterUI(JSONObject o) {
        parameterUI = new IFParameterUI4Phone(getContext(), jsCx, parentScope, o, getBaseUrl(), showType, getEntryID());
        parameterUI.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parameterUI.setSelectListener(new SelectListener() {
            @Override
            public void onOK(JSONObject result) {
                showPage(result);
            }

            @Override
            public void onCancel() {
                doWhenParameterUICancel();
            }
        });
        initGlobalobjectParameterUI();
        parameterUI.doAfterInitial();
        android.widget.ImageView filter = new android.widget.ImageView(getContext());
        filter.setTag("filter_image_view");
        titleBar.registerRightImageButton(filter, "icon_screen_normal", new OnClickListener() {
            @Override
            public void onClick(View v) {
                showParaEditView();
            }
        });
    }

    /**
     * Page n of the report (page_content, or the fill-in read in write mode).
     */
    private void loadPage(final int n) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionID", sessionID);
        map.put("pn", String.valueOf(n));
        map.put("reportIndex", "0");
        boolean write = showType == IFReportShowType.WRITE;
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), write ? "fr_write" : "page_content", write ? "read_by_json" : "json", map,
                new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject page) {
                        if (page != null && !page.has("currentPageIndex")) {
                            try {
                                page.put("currentPageIndex", n);
                            } catch (Exception ignore) {
                            }
                        }
                        showPage(page);
                    }

                    @Override
                    public void loadFail() {
                        showError("");
                    }
                }, getContext());
    }

    private void showPage(JSONObject page) {
        if (page == null || page.has("exception")) {
            showError(page == null ? "" : page.optString("message"));
            return;
        }
        cachePageData(page);
        totalPages = Math.max(page.optInt("reportTotalPage", 1), 1);
        currentPage = page.optInt("currentPageIndex", 1);
        IFHyperLinkDynamicHandler handler = getContext() instanceof IFHyperLinkDynamicHandler ? (IFHyperLinkDynamicHandler) getContext() : null;
        int width = IFContextManager.getScreenWidth(getContext());
        reportUI = new IFReportUI4Phone(getContext(), jsCx, parentScope, parameters.get("reportlet"), page, sessionID, handler, getEntryID(), width, ViewGroup.LayoutParams.MATCH_PARENT);
        reportUI.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showContentPaneView();
    }

    @Override
    protected void showParaEditView() {
        if (parameterUI == null) {
            return;
        }
        body.removeAllViews();
        if (parameterUI.getParent() instanceof ViewGroup) {
            ((ViewGroup) parameterUI.getParent()).removeView(parameterUI);
        }
        body.addView(parameterUI);
        pageBar.setVisibility(GONE);
        isNowPrameterOrPageUI = true;
    }

    @Override
    protected void showContentPaneView() {
        body.removeAllViews();
        if (reportUI != null) {
            body.addView(reportUI);
            pageText.setText(currentPage + "/" + totalPages);
            pageBar.setVisibility(totalPages > 1 ? VISIBLE : GONE);
        }
        isNowPrameterOrPageUI = false;
    }

    @Override
    public void doRefreshPage() {
        refreshChangeStateAndReleaseSessionID();
        loadPage(currentPage);
    }

    @Override
    public void reload() {
        load();
    }

    @Override
    protected void onFragParaReturn(int widgetIndex, String value, String realValue) {
        if (parameterUI != null) {
            parameterUI.getEditorResult(widgetIndex, value, realValue);
        }
    }

    @Override
    protected void doWhenParameterUICancel() {
        if (reportUI != null) {
            showContentPaneView();
        } else {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * A hyperlink reloads the report with new parameters: they are sent for the session, then the
     * first page is read again.
     */
    public void doHyperLinkDynamic(String paras) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("sessionID", sessionID);
        m.put("__parameters__", paras);
        IFNetworkHelper.loadTextString(getBaseUrl(), "fr_dialog", "parameters_d", m, new Callback<String>() {
            @Override
            public void load(String s) {
                loadPage(1);
            }

            @Override
            public void loadFail() {
            }
        });
    }

    public IFReportUI getReportUI() {
        return reportUI;
    }

    public boolean canShowActionBar() {
        return false;
    }

    /**
     * Unsent fill-in values: a write report with a changed cell.
     */
    public boolean needSubmit() {
        if (showType != IFReportShowType.WRITE || reportUI == null || reportUI.getGrid() == null) {
            return false;
        }
        for (IFCellContent cell : reportUI.getGrid().getCells()) {
            if (cell instanceof IFTextTypeCell && IFStringUtils.isNotEmpty(((IFTextTypeCell) cell).getExternalChangedValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cell editor (another activity) ended with a value for the cell at row/col.
     */
    public void doSubmitWhenCellEditEnd(int requestCode, int resultCode, Intent data) {
        if (data == null || reportUI == null) {
            return;
        }
        reportUI.getSubmitResult(data.getIntExtra("reportIndex", 1), data.getIntExtra("row", 0), data.getIntExtra("col", 0),
                data.getStringExtra("value"), data.getStringExtra("realValue"), data.getStringExtra("type"));
    }

    public void doEditCancelWhenCellEditCancelBack(int requestCode, int resultCode, Intent data) {
        if (reportUI != null) {
            reportUI.refreshUI();
        }
    }

    public void reloadJSONWithResult(int requestCode, int resultCode, Intent data) {
        loadPage(currentPage);
    }

    public void doWhenResume() {
        IFContextManager.registerDeviceContext(getContext());
    }

    @Override
    protected void onFragWriteReturn(int reportIndex, int col, int row, String type, String value, String realValue) {
        if (reportUI != null) {
            reportUI.getSubmitResult(reportIndex, row, col, value, realValue, type);
        }
    }

    public void release() {
        removeAllViews();
        reportUI = null;
        parameterUI = null;
        jsCx = null;
        parentScope = null;
    }
}
