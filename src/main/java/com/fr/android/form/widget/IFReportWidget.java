/*
 * Shows an embedded report inside a form as one widget, loading its content one page at a time
 * from the server, or from the local cache when offline, and caching every page it fetches online.
 * Loads go through loadJSONWithoutPara, reloadJSONWithoutPara, reloadJSONWithPara and
 * doHyperLinkDynamic, which all end in loadReportUI: it adds toolbar, background and fit settings
 * to the page JSON before the view is rebuilt. createRenderer sizes an IFReportUI4Phone from the
 * widget's model size on pads, or from screen metrics on phones. Accumulated parameters in paras
 * and the page in currentPageIndex carry over between reloads. Touches reach the report only in
 * landscape or while the widget is chosen, and then only for three seconds after the last touch.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.app.IFNodeType;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.form.IFFormUIBackgroundPane;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.IFReportUI4Phone;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFHyperLinkDynamicHandler;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFReportWidget extends IFWidget implements Callback<JSONObject> {

    /**
     * View id of the page-button strip; the title is laid out to the left of this id.
     */
    private static final int PAGE_ID = 10;
    /**
     * Used as dp in the width and height gaps, but as a raw pixel height for the divider line
     * under the header.
     */
    private static final int PRE_GAP = 2;
    /**
     * Width and height come from the model and are used for pad sizing, and on phones when
     * showCount is 1.
     */
    private int widgetShowWidth = 0;
    private int widgetShowHeight = 0;
    private int showCount = 0;
    private IFReportUI4Phone reportUI;
    private boolean showToolBar;
    private JSONObject fitConfig;
    private JSONObject paras;
    private JSONObject options;
    private JSONObject widgetBackground;
    /**
     * Page sent by parameter reloads and hyperlink reloads; only the page buttons change it, so a
     * reload keeps the page the user moved to.
     */
    private int currentPageIndex = 1;
    /**
     * Sibling widgets, used for dependency values and related hyperlinks; this stays null until
     * setWidgets is called.
     */
    private ArrayList<IFWidget> widgets;

    public IFReportWidget(Context context, org.mozilla.javascript.Context rhinoContext, Scriptable parentScope, JSONObject model, String sessionID, int nodeType) {
        // The model goes to the superclass as null and is read only here; with a null model the
        // widget keeps default fields and never loads.
        super(context, rhinoContext, parentScope, null, sessionID, nodeType);
        if (model == null) {

            return;
        }
        this.widgetTitle = model.optJSONObject("widget_title");
        this.widgetName = model.optString("widgetName");
        this.showToolBar = model.optBoolean("showToolbar");
        this.widgetBackground = model.optJSONObject("widgetBackground");
        // The whole model is kept so that loadWithDefaultParaInWidget can later read its
        // valueDependence list.
        this.options = model;

        try {
            // Acts as the default fit settings for any page JSON that arrives without its own
            // fitConfig.
            fitConfig = new JSONObject();
            fitConfig.put("horFit", model.optString("horFit"));
            fitConfig.put("verFit", model.optString("verFit"));
        } catch (JSONException ignore) {
        }
        widgetShowWidth = model.optInt("width");
        widgetShowHeight = model.optInt("height");
        showCount = model.optInt("showCount", 0);
        paras = new JSONObject();
        setMinimumHeight(getReportShowHeight());
        // Starts the page-1 load as soon as the widget is built; with no parameters this is the
        // unfiltered first page.
        loadJSONWithoutPara();
    }


    private int getReportShowHeight() {
        return IFUIHelper.getHeightShow4Form(getContext());
    }

    private int getReportShowWidth() {
        // Removes 5 dp on each side and PRE_GAP dp on each side. If dip2px(5) gives 10 and
        // dip2px(2) gives 4, a 1080-px screen yields 1080 - 20 - 8 = 1052.
        int preGap = IFHelper.dip2px(getContext(), 5) * 2;
        int bookGap = IFHelper.dip2px(getContext(), PRE_GAP) * 2;
        return IFContextManager.isPortrait(getContext()) ?
                IFContextManager.getScreenWidth(getContext()) - preGap - bookGap :
                IFContextManager.getScreenWidth(getContext()) - preGap - bookGap;
    }


    private void loadJSONWithoutPara() {
        if (IFAppConfig.isOffLine) {
            // offline
            loadReportPageOffLine(1);
        } else {
            Map<String, String> parameterMap = new HashMap<String, String>();
            parameterMap.put("sessionID", this.sessionID);
            parameterMap.put("pageIndex", "1");
            parameterMap.put("widgetName", this.widgetName);
            IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_form", "load_content_mobile", parameterMap, new Callback<JSONObject>() {
                @Override
                public void load(JSONObject object) {
                    // A null result or one with an "exception" key is not rendered or cached. A
                    // notice appears only when the message contains the given marker text, and a
                    // null result gives an empty message, which never matches.
                    if (object == null || object.has("exception")) {
                        String error;
                        if (object == null) {
                            error = "";
                        } else {
                            error = object.optString("message");
                        }

                        if (error != null && error.indexOf("未注册的功能") != -1) {
                            String noticeTip = IFReportWidget.this.getContext().getString(
                                    IFResourceUtil.getStringId(
                                            IFReportWidget.this.getContext(),
                                            "fr_earlier_form_not_supported"
                                    )
                            );
                            IFUIMessager.info(IFReportWidget.this.getContext(), noticeTip);

                        }
                    } else {
                        loadReportUI(object);
                        // Only successful online results are cached under page 1, so the offline
                        // path can later read them back.
                        cacheReportPageNumberJSON(1, object);
                    }
                }

                @Override
                public void loadFail() {
                    IFLogger.error("load ReportWidget Fail");
                }
            });
        }
    }

    @Override
    protected boolean canHasTitle() {
        return true;
    }

    /**
     * A fitConfig supplied by the page wins and replaces the stored one; otherwise the stored
     * settings are written into the page, so every rendered page carries fit settings.
     */
    protected void putFitConfigFormReportToPage(JSONObject object) {
        if (object != null) {
            if (object.has("fitConfig")) {
                this.fitConfig = object.optJSONObject("fitConfig");
            } else {
                try {
                    object.put("fitConfig", this.fitConfig);
                } catch (Exception ignore) {
                }
            }
        }
    }

    private void initReportWidgetName() {
        // Needs a built reportUI, so it does nothing before the first page has been rendered.
        if (reportUI != null && IFStringUtils.isNotEmpty(this.widgetName)) {
            reportUI.initWidgetNames(this.widgetName.toLowerCase());
        }
    }

    protected void loadReportPageOffLine(int pageNumber) {
        // Each call opens its own cache database and closes it straight after; if no page was
        // cached, the lookup result is passed to loadReportUI as it is.
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        JSONObject reportJSON = cacheManager.getFormWidgetReportPage(entryInfoID, widgetName, pageNumber);
        cacheManager.closeDB();
        loadReportUI(reportJSON);
    }

    public void cacheReportPageNumberJSON(int pageNumber, JSONObject json) {
        IFCacheManager cacheManager = new IFCacheManager(IFContextManager.getDeviceContext());
        cacheManager.cacheFormReportWidget(entryInfoID, widgetName, pageNumber, json);
        cacheManager.closeDB();
    }

    public void setWidgets(ArrayList<IFWidget> widgets) {
        this.widgets = widgets;
    }

    public void loadWithDefaultParaInWidget() {
        if (options == null) {
            return;
        }
        // Each listed name is matched case-insensitively against sibling widgets, and that
        // widget's value is stored under the upper-cased name. If several widgets match, the last
        // one wins.
        JSONArray valueDependence = options.optJSONArray("valueDependence");
        if (valueDependence != null) {
            if (widgets != null) {
                for (int i = 0, len = valueDependence.length(); i < len; i++) {
                    String name = valueDependence.optString(i);
                    for (int j = 0; j < widgets.size(); j++) {
                        IFWidget widget = widgets.get(j);
                        if (widget != null && IFComparatorUtils.equalsNoCap(name, widget.getWidgetName())) {
                            try {
                                paras.put(name.toUpperCase(), widget.getValue());
                            } catch (JSONException e) {
                                IFLogger.error("Error in IFReportWidget loadWithDefaultParaInReport" + e.getMessage());
                            }
                        }
                    }
                }
            }
            // The check is on the total size of paras, so values kept from an earlier setValue
            // also trigger a reload even when no widget matched this time.
            if (paras.length() > 0) {
                reloadJSONWithPara();
            }
        }
    }


    /**
     * Merges the keys of a JSON object string into paras, overwriting keys that already exist and
     * skipping empty ones. Keys are kept as given, unlike the upper-cased dependency keys.
     */
    public void setValue(String paraJSONStr) {
        JSONObject parameterJSON = null;
        try {
            parameterJSON = new JSONObject(paraJSONStr);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        if (parameterJSON != null) {
            Iterator<String> iter = parameterJSON.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = parameterJSON.opt(key);
                if (IFStringUtils.isNotEmpty(key)) {
                    try {
                        paras.put(key, value);
                    } catch (JSONException e) {
                        IFLogger.error(e.getMessage());
                    }
                }
            }
        }
        // Reloads even when parsing failed, so the report is then refetched with only the
        // parameters already held.
        reloadJSONWithPara();
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context rhinoContext, JSONObject viewModel) {
        // Removes the old report view first, because each page load builds a new IFReportUI4Phone.
        removeView(reportUI);
        try {
            IFHyperLinkDynamicHandler linkHandler = context instanceof IFHyperLinkDynamicHandler ? (IFHyperLinkDynamicHandler) context : null;
            checkPageDataNodeType(viewModel);

            int preGap = IFHelper.dip2px(getContext(), PRE_GAP) * 2;
            // Pad example: a 600-px model width with dip2px(2) giving 4 leaves 600 - 8 = 592.
            // Phones ignore the model width and fit the screen instead.
            int widgetWidth = IFContextManager.isPad() ? widgetShowWidth - preGap : getReportShowWidth();
            int titleHeight = shouldShowTitleLayout() ? IFHelper.dip2px(getContext(), 35) : 0;
            int widgetHeight = IFContextManager.isPad() ? widgetShowHeight - preGap : getReportShowHeight();
            widgetHeight -= titleHeight;
            // On phones, a showCount of 1 switches the height to the model height minus the title;
            // otherwise the helper's show height minus the title is used.
            widgetHeight = IFContextManager.isPad() ? widgetHeight : (showCount == 1 ? (widgetShowHeight - titleHeight) : widgetHeight);
            reportUI = new IFReportUI4Phone(context, rhinoContext, parentScope, "", viewModel, getSessionID(), linkHandler, this.entryInfoID, widgetWidth, widgetHeight);
        } catch (Exception e) {
            IFLogger.error("error in IFReportWidget When Cast");
        }
        // If construction throws, the view from the previous page, or null, is returned.
        return reportUI;
    }

    @Override
    protected boolean shouldShowTitleLayout() {
        // The header is also shown when only the toolbar is requested, so the page buttons have a
        // row to sit in.
        return super.shouldShowTitleLayout() || showToolBar;
    }

    @Override
    protected void initTitleLayout(Context context, View view, JSONObject widgetTitle) {
        // Stacks a 35 dp header, a PRE_GAP-pixel divider and the report view vertically, then adds
        // the stack to this widget.
        LinearLayout whole = new LinearLayout(context);
        whole.setOrientation(LinearLayout.VERTICAL);
        whole.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)));
        whole.setBackgroundColor(Color.WHITE);

        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 35)));
        whole.addView(root);

        // The page strip is always built, because it reads page numbers from reportUI, but it is
        // added only when the toolbar is shown.
        LinearLayout pageButtons = newPage(context);

        if (widgetTitle != null) {
            JSONObject widgetBackground = widgetTitle.optJSONObject("widgetBackground");
            root.setBackgroundDrawable(new IFFormUIBackgroundPane(widgetBackground));
            TextView title = new TextView(context);
            root.addView(title);

            title.setText(widgetTitle.optString("value"));
            title.setTextColor(IFHelper.rgb2Color(widgetTitle.optString("color")));
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextSize(20);
            title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.addRule(RelativeLayout.LEFT_OF, PAGE_ID);
            title.setLayoutParams(lp);
        }

        if (showToolBar) {
            root.addView(pageButtons);
        }

        LinearLayout  line = new LinearLayout(context);
        line.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PRE_GAP)));
        line.setBackgroundColor(Color.parseColor("#e7edf2"));
        whole.addView(line);
        whole.addView(view);
        this.addView(whole);
    }

    private LinearLayout newPage(Context context) {
        LinearLayout pageButtons = new LinearLayout(context);
        pageButtons.setId(PAGE_ID);
        pageButtons.setOrientation(LinearLayout.HORIZONTAL);
        pageButtons.setGravity(Gravity.CENTER);
        pageButtons.setPadding(IFHelper.dip2px(context, 20), 0, IFHelper.dip2px(context, 20), 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // -1 is RelativeLayout.TRUE, which pins the strip to the right edge of the header.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        pageButtons.setLayoutParams(lp);

        TextView pageTextView = new TextView(context);
        pageTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The label shows "current/total", for example "2/5"; it is set once, when the strip is
        // built.
        pageTextView.setText(
                reportUI.getCurPageIndex()
                        + "/"
                        + reportUI.getTotalPages());
        pageTextView.setGravity(Gravity.CENTER_VERTICAL);
        pageTextView.setTextColor(Color.parseColor("#007aff"));
        pageTextView.setTextSize(20);
        ImageView previousPage = new ImageView(context);
        previousPage.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(getContext(), 30), ViewGroup.LayoutParams.MATCH_PARENT));
        previousPage.setImageDrawable(IFResourceUtil.getDrawableById(context, "icon_leftblue_normal"));
        previousPage.setPadding(IFHelper.dip2px(context, 7), 0, IFHelper.dip2px(context, 7), 0);
        ImageView nextPage = new ImageView(context);
        nextPage.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(getContext(), 30), ViewGroup.LayoutParams.MATCH_PARENT));
        nextPage.setImageDrawable(IFResourceUtil.getDrawableById(context, "icon_rightblue_normal"));
        nextPage.setPadding(IFHelper.dip2px(context, 7), 0, IFHelper.dip2px(context, 7), 0);
        previousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLastPage();
            }
        });
        nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextPage(reportUI.getTotalPages());
            }
        });
        pageButtons.addView(previousPage);
        pageButtons.addView(pageTextView);
        pageButtons.addView(nextPage);
        return pageButtons;
    }

    /**
     * Adds the form node type only when the page JSON has none, leaving any value the server gave
     * unchanged.
     */
    private void checkPageDataNodeType(JSONObject model) {
        if (model == null) {
            return;
        }

        if (!model.has("nodeType")) {
            try {
                model.put("nodeType", IFNodeType.FRM.toInt());
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
    }

    private void loadReportUI(JSONObject originData) {
        // 设置ShowToolBar属性
        if (originData != null) {
            try {
                // Copies the widget's toolbar and background settings into every page before it is
                // rendered, whether it came from the server or from the cache.
                originData.put("showToolbar", showToolBar);
                originData.put("widgetBackground", widgetBackground);
            } catch (Exception e) {
                IFLogger.error("error in showToolbar or widgetBackground");
            }
        }
        putFitConfigFormReportToPage(originData);
        initView4WidgetWhenLoadEnd(getContext(), originData);
        initReportWidgetName();
    }

    public void setDimension(int width, int height, boolean isPositionRelative, boolean isVisibileAfterRelative) {
        super.setDimension(width, height, isPositionRelative, isVisibileAfterRelative);
        // enable follows the relative-position flag rather than any separate enable setting.
        this.enable = isPositionRelative;
        if (reportUI != null) {
            int titleHeight = shouldShowTitleLayout() ? IFHelper.dip2px(getContext(), 35) : 0;
            if (IFContextManager.isPad()) {
                reportUI.setDimension(width, height - titleHeight);
            } else {
                // On phones, a portrait widget that stays visible loses only the title height, and
                // landscape uses the full size. Any other case uses twice the show height minus 35
                // dp and minus the title height.
                if (isVisibileAfterRelative && IFContextManager.isPortrait(getContext())) {
                    reportUI.setDimension(width, height - titleHeight);
                } else if (IFContextManager.isLandScape(getContext())) {
                    reportUI.setDimension(width, height);
                } else {
                    reportUI.setDimension(width, getReportShowHeight() * 2 - IFHelper.dip2px(getContext(), 35) - titleHeight);
                }
            }

        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Only the report view is hidden or shown, and the title header stays as it is; reportUI
        // must already exist.
        reportUI.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        return reportUI.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getText() {
        // The widget has no text value; getText always returns null and setText ignores its input.
        return null;
    }

    @Override
    public void setText(String text) {
    }

    /**
     * True for three seconds after the last touch; while it is set, every touch event goes through
     * to the report.
     */
    private boolean useReportUI = false;
    private Handler timeHandler = null;
    private final static long DO_TIME = 3000;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // In portrait, unless the widget is chosen, no touch is passed down, so the form around it
        // can handle scrolling.
        if (!IFContextManager.isLandScape(getContext()) && !isChosenState) {
            return false;
        } else {
            // On ACTION_UP, startCountTime sets useReportUI first, so the up event itself is
            // passed on and the three-second window restarts.
            if(event.getAction() == MotionEvent.ACTION_UP){
               startCountTime();
            }
            // An ACTION_DOWN is always passed on, but if no window is open, the MOVE events after
            // it are dropped until the UP opens one.
            if (useReportUI || event.getAction() == MotionEvent.ACTION_DOWN) {
                if (useReportUI) {
                    stopCountTime();
                    startCountTime();
                }
                return super.dispatchTouchEvent(event);
            } else {
                return false;
            }
        }
    }

    private Runnable timeRunnable = null;

    /**
     * Sets useReportUI and posts one runnable that clears it after DO_TIME; callers first call
     * stopCountTime, so repeated starts don't stack extra callbacks.
     */
    private void startCountTime() {
        useReportUI = true;

        if (timeHandler == null) {
            timeHandler = new Handler();
        }

        if (timeRunnable == null) {
            timeRunnable = new Runnable() {
                @Override
                public void run() {
                    stopCountTime();
                }
            };
        }
        timeHandler.postDelayed(timeRunnable, DO_TIME);
    }

    private void stopCountTime() {
        // timeRunnable is created only after timeHandler, so a non-null runnable means the handler
        // exists.
        if (timeRunnable != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
        useReportUI = false;
    }

    private boolean isChosenState = false;

    @Override
    public void makeChosenState() {
        isChosenState = true;
        stopCountTime();
        startCountTime();
    }

    @Override
    public void cancelChosenState() {
        stopCountTime();
        isChosenState = false;
    }

    @Override
    public boolean isSupportChosenState() {
        return true;
    }

    /**
     * From page 1 the index would be 0, so nothing loads. On page 3 of 5 it loads page 2.
     */
    private void toLastPage() {
        int index = reportUI.getCurPageIndex() - 1;
        if (index > 0) {
            reloadJSONWithoutPara(index);
        }
    }

    private void toNextPage(int totalPages) {
        // The bound is taken from reportUI.getTotalPages(). On page 5 of 5 the index is 6, so
        // nothing loads.
        int index = reportUI.getCurPageIndex() + 1;
        if (index <= totalPages) {
            reloadJSONWithoutPara(index);
        }
    }

    private void reloadJSONWithoutPara(final int index) {
        // Set before the load starts, so later parameter and hyperlink reloads ask for this page
        // even if the load fails.
        currentPageIndex = index;
        if (IFAppConfig.isOffLine) {
            // offline
            loadReportPageOffLine(index);
        } else {
            Map<String, String> parameterMap = new HashMap<String, String>();
            parameterMap.put("sessionID", this.sessionID);
            parameterMap.put("pageIndex", "" + index);
            parameterMap.put("widgetName", this.widgetName);
            // Sends no parameters, so the page is unfiltered. Failures and null results are
            // ignored, and the current view stays.
            IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_form", "load_content_mobile", parameterMap, new Callback<JSONObject>() {
                @Override
                public void load(JSONObject object) {
                    if (object == null) {
                        return;
                    }
                    loadReportUI(object);
                    cacheReportPageNumberJSON(index, object);
                }

                @Override
                public void loadFail() {
                }
            });
        }
    }

    private void reloadJSONWithPara() {
        if (IFAppConfig.isOffLine) {
            // offline
            loadReportPageOffLine(currentPageIndex);
        } else {
            Map<String, String> parameterMap = new HashMap<String, String>();
            parameterMap.put("sessionID", this.sessionID);
            parameterMap.put("pageIndex", "" + currentPageIndex);
            parameterMap.put("widgetName", this.widgetName);
            // paras goes as JSON text under "__parameters__", and noCache "T" goes with it; the
            // result is cached under the current page number.
            parameterMap.put("__parameters__", this.paras.toString());
            parameterMap.put("noCache", "T");
            IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_form", "load_content_mobile", parameterMap, new Callback<JSONObject>() {
                @Override
                public void load(JSONObject object) {
                    if (object == null) {
                        return;
                    }
                    loadReportUI(object);
                    cacheReportPageNumberJSON(currentPageIndex, object);
                }

                @Override
                public void loadFail() {
                }
            });
        }
    }

    @Override
    public void doHyperLinkDynamic(String parameters) {
        if (IFAppConfig.isOffLine) {
            // offline
            loadReportPageOffLine(currentPageIndex);
        } else {
            // Only one hyperlink load runs at a time; calls made while one is pending are dropped.
            // The flag is cleared on a null result, on success and on failure, and the offline
            // path never sets it.
            if (isDoingHyperlink) {
                return;
            }
            isDoingHyperlink = true;
            Map<String, String> parameterMap = new HashMap<String, String>();
            parameterMap.put("sessionID", this.sessionID);
            parameterMap.put("pageIndex", "" + currentPageIndex);
            parameterMap.put("widgetName", this.widgetName);
            // The hyperlink parameter string is sent as given and is not merged into paras, so a
            // later parameter reload doesn't repeat it.
            parameterMap.put("__parameters__", parameters);
            parameterMap.put("noCache", "T");
            IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "fr_form", "load_content_mobile", parameterMap, new Callback<JSONObject>() {
                @Override
                public void load(JSONObject object) {
                    if (object == null) {
                        isDoingHyperlink = false;
                        return;
                    }
                    loadReportUI(object);
                    cacheReportPageNumberJSON(currentPageIndex, object);
                    isDoingHyperlink = false;
                }

                @Override
                public void loadFail() {
                    isDoingHyperlink = false;
                }
            });
        }

    }

    public void doRelatedHyperlink(String parameters, String widgetName) {
        if (widgets == null || widgets.isEmpty()) {
            return;
        }
        // Only the first widget whose name matches, ignoring case, receives the hyperlink; the
        // loop stops there.
        for (IFWidget widget : widgets) {
            if (IFUIHelper.equalsNoCap(widgetName, widget.getWidgetName())) {
                widget.doHyperLinkDynamic(parameters);
                return;
            }
        }
    }

    @Override
    public void dealRelateReport(String paras) {
        // The related-report parameters follow the same path as setValue: they are merged into
        // paras and the report reloads.
        this.setValue(paras);
    }
}
