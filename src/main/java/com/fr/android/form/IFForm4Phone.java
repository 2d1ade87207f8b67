/*
 * Builds a portrait phone form from form JSON: a title bar on top, then a pull-to-refresh area in
 * which one layout per entry of "items" is stacked above a bottom toolbar with filter, collect and
 * share actions, plus a hidden bubble that counts linked widgets. The constructor calls initLayout
 * and then initBubble, but only for non-null JSON, and initLayout creates both bars before any
 * content. newLayout keeps the last layout built, and both the landscape height change and the
 * bubble jumps act on it. The bubble's widget queue is stored on, and read back from, the hosting
 * IFFormActivity.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.parameter.ui.uitools.IFToolbarCenter;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.report.IFTopActionViewBar;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFWidgetFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFForm4Phone extends IFForm {

    protected IFToolbarCenter toolbar;
    protected IFTopActionViewBar topToolsBar;

    public IFForm4Phone(Context ct, org.mozilla.javascript.Context jsCx, Scriptable parentScope, String formName,
                        JSONObject json, String sessionId, boolean isFavourite, int entryinfoid,
                        int showWidth, int showHeight) {
        super(ct, jsCx, parentScope, formName, sessionId, isFavourite, entryinfoid, showWidth, showHeight);
        // A null JSON leaves the view empty: neither initLayout nor initBubble runs, so the bars
        // and the bubble are not built here.
        if (json == null) {
            return;
        }
        initLayout(ct, json);
        // Runs even when initLayout stopped early on bad items, so the bubble overlay is still
        // added.
        initBubble(ct);
    }

    /**
     * Nesting: formWrapper holds topToolsBar and then pull2RefreshLayout; the refresh layout wraps
     * drawArea, drawArea wraps main, and main stacks the item layouts followed by the toolbar.
     */
    protected void initLayout(Context ct, JSONObject json) {
        LinearLayout formWrapper = new LinearLayout(ct);
        formWrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        formWrapper.setOrientation(LinearLayout.VERTICAL);

        addTitleUI(ct);
        formWrapper.addView(topToolsBar);
        this.addView(formWrapper);

        drawArea = new LinearLayout(ct);
        drawArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initToolBars(ct);

        // The screen height in pixels sizes each item layout; ct must be an Activity or the cast
        // below throws.
        final DisplayMetrics metric = new DisplayMetrics();
        ((Activity) ct).getWindowManager().getDefaultDisplay().getMetrics(metric);

        main = new LinearLayout(ct);
        main.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.setOrientation(LinearLayout.VERTICAL);

        JSONArray items = json.optJSONArray("items");
        // Without an "items" array, error 1 is shown and the method stops before main, the toolbar
        // or the refresh layout are attached, so formWrapper holds only the title bar.
        if (items == null) {
            showErrorMessage(1);
            return;
        }

        // When a form background exists, the refresh layout draws it and each item layout is made
        // transparent so that background shows through.
        JSONObject widgetBackground = getWidgetBackground(items);

        for (int i = 0, len = items.length(); i < len; i++) {
            // Each item's element sits under "el". A missing one shows error 2 and stops; layouts
            // already added to main stay there, but main itself is never attached.
            JSONObject obj = items.optJSONObject(i).optJSONObject("el");
            if (obj == null) {
                showErrorMessage(2);
                return;
            }
            // newLayout is overwritten for every item, so after the loop it refers to the last
            // item's layout, or null if that call returned null.
            newLayout = IFWidgetFactory.createLayout(ct, jsCx, parentScope, obj, sessionID, entryinfoid, this.showWidth, this.showHeight);
            if (newLayout != null) {
                // Height is the screen height minus 130 dp converted to pixels; for example, a
                // 1920 px screen where 130 dp converts to 390 px gives each item layout 1530 px.
                int height = metric.heightPixels - IFHelper.dip2px(ct, 130.0F);
                newLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                newLayout.setHandler(this);
                main.addView(newLayout);

                if (widgetBackground != null) {
                    newLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }

        }

        main.addView(toolbar);
        drawArea.addView(main);

        initRefreshLayout();
        pull2RefreshLayout.addRefreshViewWithBackground(drawArea, widgetBackground);
        formWrapper.addView(pull2RefreshLayout);
        // Runs last because it changes newLayout's height; with no items at all newLayout is still
        // null here and is left alone.
        checkOrientation(ct);
    }

    protected void initToolBars(Context ct) {
        toolbar = new IFToolbarCenter(ct);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(ct, 50.0F)));

        // 筛选列表逻辑
        toolbar.setOnFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFilter();
            }
        });

        // 收藏逻辑
        if (isFavourite) {
            toolbar.setCollectIcon(IFResourceUtil.getDrawableId(ct, "icon_like_press"));
        }
        toolbar.setOnCollectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollection();
            }
        });

        // 分享逻辑
        toolbar.setOnShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToShare4Phone();
            }
        });

        // Hiding happens after the collect listener is attached, so the listener stays registered
        // but the button is not shown.
        if (IFContextManager.isNoShowCollectButton()) {
            toolbar.hideCollect();
        }
    }

    /**
     * Captures drawArea for sharing without the bottom toolbar: the toolbar is hidden, the capture
     * runs, then the toolbar is shown again. With no drawArea, nothing happens.
     */
    protected void goToShare4Phone() {
        if (drawArea != null) {
            toolbar.setVisibility(View.GONE);
            drawArea.postInvalidate();
            Context ct = getContext();
            IFUIHelper.doShareScreen(IFUIHelper.getShareWidth(ct, 0), IFUIHelper.getShareHeight(ct, topToolsBar.getHeight()), ct, drawArea);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overlays the bubble at the bottom right of the form, with 15 dp right padding and 50 dp
     * bottom padding, which equals the toolbar height. It stays hidden until
     * doMakeNotificationBubble shows it.
     */
    protected void initBubble(Context ct) {
        LinearLayout bubbleLayout = new LinearLayout(ct);
        bubbleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bubbleLayout.setOrientation(LinearLayout.VERTICAL);
        bubbleLayout.setPadding(0, 0, IFHelper.dip2px(ct, 15.0F), IFHelper.dip2px(ct, 50.0F));
        bubbleLayout.setHorizontalGravity(Gravity.RIGHT);
        bubbleLayout.setVerticalGravity(Gravity.BOTTOM);

        bubble = new TextView(ct);
        bubble.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(ct, 25.0F),
                IFHelper.dip2px(ct, 38.0F)));
        bubble.setPadding(IFHelper.dip2px(ct, 8.0F),
                IFHelper.dip2px(ct, 1.0F),
                0, 0);
        bubble.setTextSize(17);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundResource(IFResourceUtil.getDrawableId(ct, "icon_linkage_normal"));
        bubble.setVisibility(View.GONE);

        bubbleLayout.addView(bubble);

        this.addView(bubbleLayout);
    }

    //检测横竖屏，横屏时隐藏工具栏
    protected void checkOrientation(Context ct) {
        // Only landscape changes anything: both bars are hidden and newLayout gets a fixed 700 px
        // height in place of the screen-based height set in initLayout.
        int orientation = ct.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topToolsBar.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            if (newLayout != null) {
                newLayout.getLayoutParams().height = 700; // 主报表高度需要调整
            }
        }
    }

    @Override
    public void doMakeNotificationBubble(List<IFWidget> widgets) {
        // A null or empty list leaves the bubble as it is. Otherwise the list is stored on the
        // activity and read back, so this.widgets is whatever list the activity returns, and the
        // bubble is shown with a fresh listener.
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
     * Builds the bubble action for the head of the queue. Example with [A, B, C]: the text is "3";
     * a tap jumps to A, removes it, stores [B, C] on the activity and rebuilds the bubble showing
     * "2". Later "1" appears for C, and that tap jumps, hides the bubble and clears the list.
     */
    protected void addBubbleClickListener() {
        if (!widgets.isEmpty()) {
            // The jump target is captured when the listener is built, which is why each removal is
            // followed by a rebuild.
            final IFWidget widget = widgets.get(0);
            if (widgets.size() > 1) {
                bubble.setText(String.valueOf(widgets.size()));
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (widgets.size() > 0) {
                            newLayout.jump2Widget(widget);
                            widgets.remove(0);
                            ((IFFormActivity) getContext()).setLastWidgets(widgets);
                            addBubbleClickListener();
                        }
                    }
                });
            } else {
                bubble.setText("1");
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newLayout.jump2Widget(widget);
                        bubble.setVisibility(View.GONE);
                        widgets.clear();
                    }
                });
            }
        }
    }

    @Override
    public IFToolbarCenter getToolbar() {
        return toolbar;
    }

    protected void addTitleUI(Context ct) {
        topToolsBar = new IFTopActionViewBar(ct, uiTitle);
        topToolsBar.noShowBackText();
        topToolsBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(ct, 50.0F)));
        topToolsBar.setOnBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) (getContext())).onBackPressed();

            }
        });
    }

    @Override
    protected boolean isOrientationPortrait() {
        return true;
    }
}
