/*
 * Landscape pad form that builds its view tree from the form JSON in the constructor. A vertical
 * box holds a toolbar on top and, below it, a pull-to-refresh layout wrapping drawArea, which
 * holds main sized showWidth by showHeight. Each item's "el" becomes a layout from
 * IFWidgetFactory, added to main with this form as its link handler. Toolbar buttons trigger back
 * navigation, filter and collection, plus a share action that renders drawArea into a bitmap and
 * opens the horizontal share screen.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.android.app.utils.IFFileDealer;
import com.fr.android.parameter.ui.uitools.IFToolBar;
import com.fr.android.parameter.ui.uitools.IFToolBar4Pad;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.report.IFShareActivityHorizontal;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFWidgetFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFForm4Pad extends IFForm {
    protected IFToolBar4Pad toolbarRight;


    /**
     * 生成表单内容
     *
     * @param context      上下文
     * @param cx           JS上下文
     * @param scope        JS域对象
     * @param uiTitle      界面标题
     * @param data         表单json
     * @param sessionID    会话id
     * @param isFavourite  是否为收藏
     * @param entryinfoid  收藏条目id
     * @param width        表单宽（单位：像素）
     * @param height       表单高（单位：像素）
     */
    public IFForm4Pad(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String uiTitle, JSONObject data, String sessionID,
                boolean isFavourite, int entryinfoid, int width, int height) {
        super(context, cx, scope, uiTitle, sessionID, isFavourite, entryinfoid, width, height);
        // With null data no views are built, so main, drawArea, the toolbar and pull2RefreshLayout
        // stay null; getToolbar then returns null and checkToolBarVisible does nothing.
        if (data == null) {
            return;
        }
        initLayout(context, data);
    }

    protected void initLayout(Context context, JSONObject data) {
        LinearLayout vBox = new LinearLayout(context);
        vBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vBox.setOrientation(LinearLayout.VERTICAL);

        // main gets a fixed size from showWidth and showHeight instead of filling its parent.
        main = new LinearLayout(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(showWidth, showHeight);
        main.setLayoutParams(frameLayoutParams);
        main.setOrientation(LinearLayout.VERTICAL);

        // Overridable hook that must leave drawArea non-null, as it is used after the item loop.
        initDrawArea(context);

        toolbarRight = new IFToolBar4Pad(getContext(), uiTitle);
        toolbarRight.hideSubmit();
        toolbarRight.hidePage();
        if (isFavourite) {
            toolbarRight.setCollectIcon(IFResourceUtil.getDrawableId(context, "icon_like_press"));
        }
        if (IFContextManager.isNoShowCollectButton()) {
            toolbarRight.hideCollect();
        }
        vBox.addView(toolbarRight);

        // Listeners are attached only after toolbarRight exists, since initClickListener
        // dereferences it.
        initClickListener();

        JSONArray array = data.optJSONArray("items");
        // Without an items array the method returns before vBox is attached and before the refresh
        // layout exists, so the form shows no content.
        if (array == null) {
            return;
        }
        JSONObject background = getWidgetBackground(array);
        for (int i = 0; i < array.length(); i++) {
            JSONObject oneData = array.optJSONObject(i).optJSONObject("el");
            // An item without "el" means the old format: the whole JSON becomes one layout and the
            // remaining items are ignored.
            if (oneData == null) {
                oldFromCompat(data);
                break;
            }
            // newLayout is overwritten for each item, so after the loop it holds the last non-null
            // layout, and the base-class widget lookups see only that one.
            newLayout = IFWidgetFactory.createLayout(context, jsCx, parentScope, oneData, sessionID, entryinfoid, showWidth,showHeight);
            if (newLayout == null) {
                continue;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            newLayout.setLayoutParams(params);

            newLayout.setHandler(this);

            main.addView(newLayout);

            //有整体背景时把每一个布局的背景色置为透明
            if (background != null) {
                newLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        drawArea.addView(main);
        initRefreshLayout();
        // initRefreshLayout must run first; the refresh layout wraps drawArea and receives the
        // BODY background found earlier, which may be null.
        pull2RefreshLayout.addRefreshViewWithBackground(drawArea, background);
        vBox.addView(pull2RefreshLayout);

        addView(vBox);
    }

    protected void initClickListener() {

        // Back goes to Activity.onBackPressed, so the context must be an Activity.
        toolbarRight.setOnBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        toolbarRight.setOnPageChooserListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        toolbarRight.setOnFilterListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doFilter();
            }
        });
        toolbarRight.setOnCollectListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollection();
            }
        });
        toolbarRight.setOnShareListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToShare4Pad();
            }
        });
    }

    /**
     * Renders drawArea into an ARGB_4444 bitmap sized by IFUIHelper's share width and height, the
     * latter given the toolbar height. It saves the bitmap with IFFileDealer.createSharePicture,
     * recycles it, then starts IFShareActivityHorizontal. Nothing happens when drawArea is null.
     */
    private void goToShare4Pad() {
        if (drawArea != null) {
            drawArea.postInvalidate();
            Context context = getContext();
            Bitmap bmp = Bitmap.createBitmap(IFUIHelper.getShareWidth(context, 0), IFUIHelper.getShareHeight(context, toolbarRight.getHeight()), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bmp);
            // draw runs synchronously, so the bitmap gets the current content; postInvalidate
            // above only schedules an on-screen redraw.
            drawArea.draw(canvas);
            IFFileDealer.createSharePicture(getContext(), bmp);
            // Recycled only after createSharePicture returns; the bitmap must not be used
            // afterwards.
            bmp.recycle();
            Intent intent = new Intent();
            intent.setClass(getContext(), IFShareActivityHorizontal.class);
            ((Activity) context).overridePendingTransition(0, 0);
            getContext().startActivity(intent);
        }
    }

    protected void initDrawArea(Context context) {
        this.drawArea = new LinearLayout(context);
    }


    @Override
    protected void oldFromCompat(JSONObject data) {
        // Same result as the base version, but unlike per-item layouts, this one gets no
        // setHandler(this) and no transparent background.
        newLayout = IFWidgetFactory.createLayout(getContext(), jsCx, parentScope, data, sessionID, entryinfoid, showWidth, showHeight);
        if (newLayout != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            newLayout.setLayoutParams(params);
            main.addView(newLayout);
        }
    }

    @Override
    public IFToolBar getToolbar() {
        return toolbarRight;
    }

    @Override
    public void checkToolBarVisible(boolean enable) {
        if (toolbarRight != null) {
            // GONE rather than INVISIBLE, so vBox gives the toolbar's space back to the content.
            toolbarRight.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    @Override
    public void doClickBubble() {
    }

    @Override
    public void doMakeNotificationBubble(List<IFWidget> notificationWidgets) {
    }

    //是否竖屏
    @Override
    protected boolean isOrientationPortrait() {
        // Pad forms always report landscape.
        return false;
    }
}
