/*
 * Abstract root view of a form page. It stores the JS context, scope, session id and display size
 * that subclasses use to build main, drawArea and newLayout, and routes widget lookups, results
 * and fragment returns to newLayout. As the widgets' link handler, it resets dependent widgets
 * with new parameters or calls relate on changed ones. It can wrap content in a pull-to-refresh
 * layout whose refresh goes to IFFormActivity. release drops the views and references, after which
 * the newLayout delegates throw.
 */
package com.fr.android.form;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.base.IFBaseViewActivity;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.parameter.data.IFWidgetLinkHandler;
import com.fr.android.parameter.ui.uitools.IFToolBar;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.event.IFFormOperator;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFWidget;
import com.fr.android.ui.layout.IFLayout;
import com.fr.android.ui.pull2refresh.IFPull2RefreshLayout;
import com.fr.android.ui.pull2refresh.IFPull2RefreshListener;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;
import com.fr.android.utils.IFWidgetFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * IFForm对应模板的根容器，如<form/>
 * 内容分两块：1、toolbar；2、IFWidget
 */
public abstract class IFForm extends FrameLayout  implements IFWidgetLinkHandler{

    /**
     * Error codes handled by showErrorMessage; any other value shows nothing.
     */
    protected static final int ERROR_DATA_EMPTY = 1;

    protected static final int ERROR_OLD_VERSION = 2;

    protected LinearLayout drawArea;

    protected LinearLayout main;

    /**
     * Layout built from the form JSON; every widget lookup below dereferences it without a null
     * check, so it must be set before they run.
     */
    protected IFLayout newLayout;

    protected List<IFWidget> widgets;

    protected String uiTitle;

    protected boolean isFavourite;//是否为收藏标志

    // 从Form得到的一个操作
    protected IFFormOperator operator;

    protected String sessionID;

    protected TextView bubble;

    protected Context jsCx;

    protected Scriptable parentScope;

    protected int entryinfoid;

    /**
     * Size in pixels passed to IFWidgetFactory.createLayout for each layout.
     */
    protected int showWidth, showHeight;


    protected IFPull2RefreshLayout pull2RefreshLayout;

    /**
     * Subclasses report whether the form is laid out for portrait.
     */
    protected abstract boolean isOrientationPortrait();

    /**
     * 生成表单内容
     *
     * @param context      上下文
     * @param cx           JS上下文
     * @param scope        JS域对象
     * @param uiTitle      界面标题
     * @param sessionID    会话id
     * @param isFavourite  是否为收藏
     * @param entryinfoid  收藏条目id
     * @param width        表单宽（单位：像素）
     * @param height       表单高（单位：像素）
     */
    public IFForm(android.content.Context context, Context cx, Scriptable scope, String uiTitle, String sessionID,
                  boolean isFavourite, int entryinfoid, int width, int height) {
        super(context);
        this.jsCx = cx;
        this.parentScope = scope;
        this.sessionID = sessionID;
        this.entryinfoid = entryinfoid;
        this.uiTitle = uiTitle;
        this.isFavourite = isFavourite;
        this.showWidth = width;
        this.showHeight = height;
        // Only state is stored and the Form feature registered with IFMonitor; subclass
        // constructors build the views.
        setBackgroundColor(Color.WHITE);

        IFMonitor.getInstance().addMonitorNode(
                IFFeature.createFeature("Form", "Form")
        );
    }

    //处理选中表单项的返回动作
    public void getResult(int reqCode, String classType, String key) {
        newLayout.getResult(reqCode, classType, key);
    }

    /**
     * 添加下拉刷新布局
     */
    protected void initRefreshLayout() {
        // Must run before setRefreshListener, notifyRefreshEnd and setPullRefreshEnable can have
        // effect, since they skip a null layout. The default listener acts only when the context
        // is an IFFormActivity.
        pull2RefreshLayout = new IFPull2RefreshLayout(getContext());
        pull2RefreshLayout.setSmallHintHeight();
        pull2RefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pull2RefreshLayout.setRefreshListener(new IFPull2RefreshListener() {
            @Override
            public void doRefresh() {
                if (getContext() instanceof IFFormActivity) {
                    ((IFFormActivity) getContext()).doRefresh();
                }
            }
        });
    }

    /**
     * Returns the widgetBackground of the first item whose "el" is named BODY. The scan returns
     * null at the first item without "el", which marks the old format, or when no BODY is found.
     */
    protected JSONObject getWidgetBackground(JSONArray items) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject widget = items.optJSONObject(i).optJSONObject("el");
            if (widget != null) {
                if (IFComparatorUtils.equals(widget.optString("widgetName"), "BODY")) {
                    return widget.optJSONObject("widgetBackground");
                }
            } else {
                return null;
            }
        }
        return null;
    }

    public void setRefreshListener(IFPull2RefreshListener listener) {
        if (pull2RefreshLayout != null) {
            pull2RefreshLayout.setRefreshListener(listener);
        }
    }

    public void notifyRefreshEnd(boolean isSuccess) {
        if (pull2RefreshLayout != null) {
            pull2RefreshLayout.exitRefresh(isSuccess);
        }
    }

    public void onFragReturn(String result) {
        newLayout.onFragReturn(result);
    }

    public List<IFWidget> getWidgets() {
        return newLayout.getWidgets();
    }

    @Override
    public void doRefreshLinkedWidget(Map<String, String> depParaMap, List<IFWidget> linkedWidgets) {
        // Each non-null linked widget is reset, then given the dependency parameter map.
        if (linkedWidgets != null) {
            for (final IFWidget linkedWidget : linkedWidgets) {
                if (linkedWidget != null) {
                    linkedWidget.reset();
                    linkedWidget.setDepParaMap(depParaMap);
                }
            }
        }
    }

    @Override
    public void doChangeLinkedWidget(List<IFWidget> titleList) {
        // Calls relate on each widget in list order.
        if (titleList != null) {
            for( int i = 0; i < titleList.size(); i++) {
                titleList.get(i).relate();
            }
        }
    }

    /**
     * 根据错误类型提示错误信息
     *
     * @param errorType 错误类型
     */
    protected void showErrorMessage(int errorType) {
        // ERROR_DATA_EMPTY shows a short toast and ERROR_OLD_VERSION an info message; both texts
        // are string resources looked up by name.
        switch (errorType) {
            case ERROR_DATA_EMPTY:
                String noDataStr = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_no_data"));
                IFUIMessager.toast(getContext(), noDataStr, 1000);
                break;
            case ERROR_OLD_VERSION:
                String oldFORMStr = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_earlier_form_not_supported"));
                IFUIMessager.info(getContext(), oldFORMStr);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a single layout from the whole form JSON and adds it to main, so main must already
     * exist; a null layout is not added.
     */
    protected void oldFromCompat(JSONObject data) {
        newLayout = IFWidgetFactory.createLayout(getContext(), jsCx, parentScope, data, sessionID, entryinfoid, showWidth, showHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (newLayout != null) {
            newLayout.setLayoutParams(params);
            main.addView(newLayout);
        }
    }

    public IFWidget getWidgetByName(String name) {
        return newLayout.getWidget(name);
    }

    public String getValueByName(String name) {
        IFWidget wt = getWidgetByName(name);
        // A missing widget gives an empty string rather than null.
        return wt == null ? "" : wt.getValue();
    }

    public void setPullRefreshEnable(boolean enable) {
        if(pull2RefreshLayout != null) {
            pull2RefreshLayout.setEnabled(enable);
        }
    }

    public void setOperator(IFFormOperator operator) {
        this.operator = operator;
    }

    public IFFormOperator getOperator() {
        return this.operator;
    }

    /**
     * Base forms have no toolbar; subclasses override this and checkToolBarVisible.
     */
    public IFToolBar getToolbar() {
        return null;
    }

    public void checkToolBarVisible(boolean visible) {
    }

    public void doFilter() {
        if(operator != null) {
            operator.doFilter();
        }
    }

    public void doCollection() {
        if(operator != null) {
            operator.doCollection();
        }
    }

    public void doShare() {
        IFFormOperator formOperator = this.operator;
    }

    /**
     * 清空资源
     */
    public void release() {
        // After release the pull-to-refresh helpers do nothing, because they check for null, while
        // methods using newLayout throw.
        removeAllViews();
        main = null;
        drawArea = null;
        newLayout = null;
        pull2RefreshLayout = null;
    }
}
