// Stand-in for the FineReport mobile SDK's IFWidget (the SDK is not served by any registry): base of the form and parameter widgets; builds the widget's view from its JSON through createRenderer.
package com.fr.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.model.IFBIWidgetDataModel;
import com.fr.android.form.IFFormUIBackgroundPane;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class IFWidget extends LinearLayout {

    /**
     * Height of the title bar above a widget that shows its title.
     */
    protected static final int TITLE_HEIGHT = 35;

    protected String widgetName = "";
    protected String sessionID;
    protected int entryInfoID = -1;
    protected org.mozilla.javascript.Context jsCx;
    protected Scriptable parentScope;
    protected boolean needRefresh = false;
    protected boolean isDoingHyperlink = false;
    protected boolean enable = true;
    protected boolean visible = true;
    protected String label;
    protected Map<String, String> depMap;
    protected JSONObject widgetTitle;

    private JSONObject widgetOptions;
    private OnClickListener enableListener;
    private int showWidth;
    private int showHeight;

    public IFWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID) {
        this(context, jsCx, parentScope, options, sessionID, -1);
    }

    /**
     * The view is built here from the options (a widget built with null options builds its view
     * later through initView4WidgetWhenLoadEnd).
     */
    public IFWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryInfoID) {
        super(context);
        setOrientation(VERTICAL);
        this.jsCx = jsCx;
        this.parentScope = parentScope;
        this.sessionID = sessionID;
        this.entryInfoID = entryInfoID;
        if (options != null) {
            this.widgetOptions = options;
            this.widgetName = options.optString("widgetName");
            this.widgetTitle = options.optJSONObject("widget_title");
            this.enable = options.optBoolean("enabled", true) && !options.optBoolean("disabled", false);
            this.visible = !options.optBoolean("invisible", false);
            initView4WidgetWhenLoadEnd(context, options);
        }
    }

    /**
     * The widget's content view for its options; null for a widget without a view of its own.
     */
    protected abstract View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options);

    /**
     * Builds (or rebuilds) the content from the options, with the title bar when the widget shows
     * one.
     */
    public void initView4WidgetWhenLoadEnd(Context context, JSONObject options) {
        View content = createRenderer(context, jsCx, options);
        if (content == null) {
            return;
        }
        removeAllViews();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        if (content.getLayoutParams() == null) {
            content.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (shouldShowTitleLayout()) {
            initTitleLayout(context, content, widgetTitle);
        } else {
            addView(content);
        }
        if (!visible) {
            setVisibility(GONE);
        }
    }

    /**
     * The widget's data arrived (asynchronously): the view is built from it.
     */
    public void load(JSONObject data) {
        initView4WidgetWhenLoadEnd(getContext(), data);
    }

    public void loadFail() {
        IFLogger.error("Widget " + widgetName + " failed to load");
    }

    protected boolean canHasTitle() {
        return false;
    }

    protected boolean shouldShowTitleLayout() {
        return canHasTitle() && widgetTitle != null && IFStringUtils.isNotEmpty(widgetTitle.optString("value"));
    }

    /**
     * A title bar of TITLE_HEIGHT dp with the title's text, colour and background, over the
     * content.
     */
    protected void initTitleLayout(Context context, View contentLayout, JSONObject title) {
        LinearLayout whole = new LinearLayout(context);
        whole.setOrientation(VERTICAL);
        whole.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, TITLE_HEIGHT)));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setPadding(IFHelper.dip2px(context, 8), 0, IFHelper.dip2px(context, 8), 0);
        titleView.setTextSize(17);
        if (title != null) {
            titleView.setText(title.optString("value"));
            titleView.setTextColor(title.has("color") ? IFHelper.rgb2Color(title.optString("color")) : Color.BLACK);
            JSONObject background = title.optJSONObject("widgetBackground");
            if (background != null) {
                titleView.setBackgroundDrawable(new IFFormUIBackgroundPane(background));
            }
        }
        whole.addView(titleView);
        whole.addView(contentLayout);
        addView(whole);
    }

    public String getWidgetName() {
        return widgetName;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getLabel() {
        return label;
    }

    public void setText(String text) {
    }

    public String getText() {
        return "";
    }

    public void setValue(String value) {
        setText(value);
    }

    public String getValue() {
        return getText();
    }

    public void setValueWithJson(JSONObject json) {
    }

    public JSONObject getJsonValue() {
        return null;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * A listener set with setEnableListener hears every change, e.g. from a script.
     */
    public void setEnable(boolean enabled) {
        this.enable = enabled;
        setEnabled(enabled);
        if (enableListener != null) {
            enableListener.onClick(this);
        }
    }

    public void setEnableListener(OnClickListener listener) {
        this.enableListener = listener;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setJsEnv(org.mozilla.javascript.Context jsCx, Scriptable parentScope) {
        this.jsCx = jsCx;
        this.parentScope = parentScope;
    }

    public Map<String, String> getDepParaMap() {
        return depMap;
    }

    public void setDepParaMap(Map<String, String> depMap) {
        this.depMap = depMap;
    }

    /**
     * The dependence in Map text form ("{A=1, B=2}"), as the editors read it back.
     */
    public String getDepParaMapStr() {
        return depMap == null ? "" : depMap.toString();
    }

    /**
     * A value "$name" is bound to the script variable of that name; any other value is kept.
     */
    public String handleDataBinding(String value) {
        if (value == null || !value.startsWith("$") || parentScope == null) {
            return value;
        }
        Object bound = ScriptableObject.getProperty(parentScope, value.substring(1));
        if (bound == null || bound == Scriptable.NOT_FOUND) {
            return value;
        }
        return org.mozilla.javascript.Context.toString(bound);
    }

    /**
     * Runs the widget's script listeners for the event, with the widget itself as "this".
     */
    public void fireEvent(String eventName) {
        if (jsCx == null || parentScope == null || widgetOptions == null) {
            return;
        }
        JSONArray listeners = widgetOptions.optJSONArray("listeners");
        if (listeners == null) {
            return;
        }
        IFGeneralUtils.putProperty(parentScope, "widget", IFGeneralUtils.javaToJS(this, parentScope));
        for (int i = 0; i < listeners.length(); i++) {
            JSONObject listener = listeners.optJSONObject(i);
            if (listener == null || !IFComparatorUtils.equals(eventName, listener.optString("eventName"))) {
                continue;
            }
            String action = "(" + listener.optString("action") + ").call(widget)";
            try {
                jsCx.evaluateString(parentScope, action, widgetName, 0, null);
            } catch (Exception e) {
                IFLogger.error("Error in widget fireEvent " + e.getMessage());
            }
        }
    }

    public void doHyperLinkDynamic(String linkValue) {
    }

    public void dealRelateReport(String paras) {
    }

    public void relate() {
    }

    public void reset() {
    }

    public void dataRefresh() {
    }

    public void setInitAttribute() {
    }

    public void setWidgets(ArrayList<IFWidget> widgets) {
    }

    public void initLinkage4Chart(IFBIWidgetDataModel dataModel, List<IFWidget> widgets) {
    }

    /**
     * Size given by the layout; width and height are in pixels.
     */
    public void setDimension(int width, int height, boolean isAutoAdaption, boolean setContent) {
        this.showWidth = width;
        this.showHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && (lp.width != width || lp.height != height)) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public int getShowWidth() {
        return showWidth;
    }

    public int getShowHeight() {
        return showHeight;
    }

    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    /**
     * A widget of fixed height (a single line editor, a button) rather than one that grows with
     * the space it gets.
     */
    public boolean concretHeight() {
        return false;
    }

    public boolean isPlain() {
        return false;
    }

    public boolean hasEditor() {
        return false;
    }

    public boolean isChart() {
        return false;
    }

    public boolean isBaiduGisMap(JSONObject jsonObject) {
        return false;
    }

    public boolean needsWhiteBackground() {
        return false;
    }

    public boolean useMobileSize() {
        return false;
    }

    public boolean isSupportChosenState() {
        return false;
    }

    public void makeChosenState() {
    }

    public void cancelChosenState() {
    }
}
