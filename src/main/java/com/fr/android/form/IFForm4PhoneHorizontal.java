/*
 * Builds a landscape phone form. Layouts are created from the JSON "items" array as in the
 * portrait form, but only the last one becomes the content of an IFHorizontalContainer, which
 * supplies the title bar and a toolbar with back, optional filter and optional collect buttons,
 * all wrapped in pull-to-refresh. A bubble overlay added after the content counts linked widgets
 * and jumps to them one by one, and its queue is kept in step with the hosting IFFormActivity. The
 * container's show and hide callbacks move the bubble's bottom padding so it clears the toolbar.
 * As a link handler, the form calls relate on every changed linked widget.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.parameter.data.IFWidgetLinkHandler;
import com.fr.android.parameter.ui.uitools.IFToolBar;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFHorizontalContainer;
import com.fr.android.ui.IFWidget;
import com.fr.android.ui.layout.IFFitLayout4PhoneHorizontal;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFWidgetFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFForm4PhoneHorizontal extends IFForm implements IFWidgetLinkHandler{

    private IFHorizontalContainer container;
    private boolean showFilter;
    private boolean isHomePage;
    private LinearLayout bubbleOuterLayout;
    private static final int INITIAL_HEIGHT = 80;

    /**
     * showFilter and isHomePage are assigned before initLayout because initToolListener reads them
     * while registering buttons.
     */
    public IFForm4PhoneHorizontal(Context ct, org.mozilla.javascript.Context jsCx, Scriptable parentScope, String formName, JSONObject json, String sessionId,
                                  boolean isFavourite, boolean showFilter, boolean isHomePage, int entryinfoid, int showWidth, int showHeight) {
        super(ct, jsCx, parentScope, formName, sessionId, isFavourite, entryinfoid,
                showWidth, showHeight);
        this.showFilter = showFilter;
        this.isHomePage = isHomePage;
        if (json == null) {
            return;
        }
        initLayout(ct, json);
        initBubble(ct);
    }

    private void initLayout(Context ct, JSONObject json) {
        JSONArray items = json.optJSONArray("items");
        // Without "items", error 1 is shown and nothing is added. container stays null, so
        // getToolbar returns null, yet the constructor still runs initBubble.
        if (items == null) {
            showErrorMessage(1);
            return;
        }

        JSONObject widgetBackground = getWidgetBackground(items);

        for (int i = 0, len = items.length(); i < len; i++) {
            JSONObject obj = items.optJSONObject(i).optJSONObject("el");
            if (obj == null) {
                showErrorMessage(2);
                return;
            }
            // Each item overwrites newLayout, and earlier layouts are not added anywhere, so only
            // the last item's layout reaches the container (null if that call returned null).
            newLayout = IFWidgetFactory.createLayout(ct, jsCx, parentScope, obj, sessionID, entryinfoid, this.showWidth, this.showHeight);

            if (newLayout != null) {
                if (newLayout instanceof IFFitLayout4PhoneHorizontal) {
                    // Fit layouts get an absolute height of the screen height minus INITIAL_HEIGHT
                    // dp in pixels; for example, a 1080 px screen where 80 dp converts to 240 px
                    // gives 840 px.
                    int absHeight = IFContextManager.getScreenHeight(getContext()) - IFHelper.dip2px(getContext(), INITIAL_HEIGHT);
                    ((IFFitLayout4PhoneHorizontal)newLayout).setAbsHeight(absHeight);
                }
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                newLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

                newLayout.setHandler(this);

                if (widgetBackground != null) {
                    newLayout.setBackgroundColor(Color.TRANSPARENT);
                }

            }

        }

        // The container is built before initBubble runs, so a show or hide callback arriving at
        // that point finds no bubble layout; changeBubbleLocation checks for that case.
        container = new IFHorizontalContainer(ct, uiTitle, new IFHorizontalContainer.OnShowOrHideToolBarListener() {
            @Override
            public void doWhenShowToolBar() {
                changeBubbleLocation(true);
            }

            @Override
            public void doWhenHideToolBar() {
                changeBubbleLocation(false);
            }
        }, true);
        container.setContent(newLayout);
        initToolListener(ct);

        initRefreshLayout();

        pull2RefreshLayout.addRefreshViewWithBackground(container, widgetBackground);

        this.addView(pull2RefreshLayout);
    }

    /**
     * 注册监听器
     */
    private void initToolListener(final Context ct) {
        container.registerBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) (ct)).onBackPressed();
            }
        });

        if (showFilter) {
            container.registerFilterButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.setClickToolbar();
                    doFilter();
                }
            });
        }

        // Collect is offered only outside the home page, when IFAppConfig.isOffLine is false and
        // collect buttons are not switched off globally.
        if (!isHomePage && !IFAppConfig.isOffLine && !IFContextManager.isNoShowCollectButton()) {
            container.registerCollectButton(isFavourite, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.setClickToolbar();
                    doCollection();
                }
            });
        }

    }

    /**
     * The outer layout holds the bubble at the bottom and receives the toolbar padding, while the
     * inner one pushes it right by 15 dp. The bubble starts hidden with no bottom padding, until a
     * toolbar callback or doMakeNotificationBubble changes that.
     */
    private void initBubble(Context ct) {
        bubbleOuterLayout = new LinearLayout(ct) ;
        bubbleOuterLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bubbleOuterLayout.setGravity(Gravity.BOTTOM);
        LinearLayout bubbleInnerLayout = new LinearLayout(ct);
        bubbleInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bubbleInnerLayout.setOrientation(LinearLayout.VERTICAL);
        bubbleInnerLayout.setPadding(0, 0, IFHelper.dip2px(ct,
                15.0F), 0);
        bubbleInnerLayout.setHorizontalGravity(Gravity.RIGHT);
        bubbleInnerLayout.setVerticalGravity(Gravity.BOTTOM);

        bubble = new TextView(ct);
        bubble.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(ct,
                25.0F), IFHelper.dip2px(ct,
                38.0F)));
        bubble.setPadding(IFHelper.dip2px(ct,
                        8.0F),
                IFHelper.dip2px(ct, 1.0F),
                0, 0);
        bubble.setTextSize(17);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundResource(IFResourceUtil.getDrawableId(ct,
                "icon_linkage_normal"));
        bubble.setVisibility(View.GONE);

        bubbleInnerLayout.addView(bubble);

        bubbleOuterLayout.addView(bubbleInnerLayout);
        this.addView(bubbleOuterLayout);
    }

    @Override
    public void doMakeNotificationBubble(List<IFWidget> widgets) {
        if (widgets != null && !widgets.isEmpty()) {
            ((IFFormActivity) getContext()).setLastWidgets(widgets);
            this.widgets = ((IFFormActivity) getContext()).getLastWidgets();
            bubble.setVisibility(View.VISIBLE);
            addBubbleClickListener();
        }
    }

    @Override
    public void doClickBubble() {
        if (bubble != null) {
            bubble.performClick();
        }
    }

    /**
     * Gives the bubble 50 dp of bottom clearance while the container toolbar is shown, and none
     * when it is hidden.
     */
    private void changeBubbleLocation(boolean showHorizontalToolBar) {
        if (bubbleOuterLayout != null) {
            int paddingBottom =
                    showHorizontalToolBar ? IFHelper.dip2px(getContext(), 50.0F) : 0;
            bubbleOuterLayout.setPadding(0, 0, 0, paddingBottom);
        }
    }

    @Override
    public void doChangeLinkedWidget(List<IFWidget> widgets) {
        // A null list is ignored; otherwise relate is called on each widget in list order.
        if (widgets != null) {
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).relate();
            }
        }
    }

    /**
     * Walks the queue as the portrait form does. For example, [A, B] shows "2"; a tap jumps to A
     * and leaves [B] showing "1"; the next tap jumps to B, hides the bubble and clears the list.
     * Here each rebuild also logs the head widget's name and re-enables the bubble.
     */
    private void addBubbleClickListener() {
        if (!widgets.isEmpty()) {
            final IFWidget widget = widgets.get(0);
            IFLogger.info(widget.getWidgetName());
            bubble.setEnabled(true);

            if (widgets.size() > 1) {
                bubble.setText(String.valueOf(widgets.size()));
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled before jumping, so the bubble ignores taps until the
                        // addBubbleClickListener call below re-enables it. The shortened list is
                        // stored on the activity after that call.
                        bubble.setEnabled(false);
                        newLayout.jump2Widget(widget);
                        widgets.remove(0);
                        addBubbleClickListener();
                        ((IFFormActivity) getContext()).setLastWidgets(widgets);
                    }
                });
            } else {
                bubble.setText("1");
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newLayout.jump2Widget(widget);
                        bubble.setVisibility(GONE);
                        widgets.clear();
                    }
                });
            }
        }
    }

    @Override
    public IFToolBar getToolbar() {
        if(container==null){
            return null;
        }
        return container.getToolBar();
    }

    @Override
    protected boolean isOrientationPortrait() {
        return false;
    }
}
