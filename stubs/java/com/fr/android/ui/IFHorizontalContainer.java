// Stand-in for the FineReport mobile SDK's IFHorizontalContainer (the SDK is not served by any registry): a landscape form: the body full screen, a title bar and toolbar that a tap shows or hides.
package com.fr.android.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.uitools.IFToolBar;
import com.fr.android.parameter.ui.uitools.IFToolbarCenter;
import com.fr.android.report.IFTopActionViewBar;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.layout.IFLayout;

public class IFHorizontalContainer extends FrameLayout {

    /**
     * Told when the bars appear or go.
     */
    public interface OnShowOrHideToolBarListener {
        void doWhenShowToolBar();

        void doWhenHideToolBar();
    }

    private final FrameLayout content;
    private final IFTopActionViewBar titleBar;
    private final IFToolbarCenter toolbar;
    private final OnShowOrHideToolBarListener listener;
    private boolean barsShown;

    public IFHorizontalContainer(Context context, String title, OnShowOrHideToolBarListener listener, boolean showBars) {
        super(context);
        this.listener = listener;
        content = new FrameLayout(context);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleBar = new IFTopActionViewBar(context, title);
        titleBar.noShowBackText();
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44));
        titleLp.gravity = Gravity.TOP;
        addView(titleBar, titleLp);

        toolbar = new IFToolbarCenter(context);
        toolbar.hideSubmit();
        toolbar.hideFilter(true);
        toolbar.hideCollect();
        LayoutParams toolLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 50));
        toolLp.gravity = Gravity.BOTTOM;
        addView(toolbar, toolLp);
        barsShown = showBars;
        titleBar.setVisibility(showBars ? View.VISIBLE : View.GONE);
        toolbar.setVisibility(showBars ? View.VISIBLE : View.GONE);
    }

    public void setContent(IFLayout layout) {
        content.removeAllViews();
        if (layout == null) {
            return;
        }
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        content.addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public IFToolBar getToolBar() {
        return toolbar;
    }

    public void registerBackListener(OnClickListener listener) {
        titleBar.setOnBackListener(listener);
    }

    public void registerFilterButton(OnClickListener listener) {
        toolbar.hideFilter(false);
        toolbar.setOnFilterListener(listener);
    }

    public void registerCollectButton(boolean isFavourite, OnClickListener listener) {
        if (isFavourite) {
            toolbar.setCollectIcon(IFResourceUtil.getDrawableId(getContext(), "icon_like_press"));
        }
        toolbar.setOnCollectListener(listener);
    }

    /**
     * A toolbar button was used: the bars go away so the body shows again.
     */
    public void setClickToolbar() {
        setBarsShown(false);
    }

    private void setBarsShown(boolean shown) {
        barsShown = shown;
        titleBar.setVisibility(shown ? View.VISIBLE : View.GONE);
        toolbar.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (listener != null) {
            if (shown) {
                listener.doWhenShowToolBar();
            } else {
                listener.doWhenHideToolBar();
            }
        }
    }

    /**
     * A single tap on the body shows or hides the bars.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getEventTime() - ev.getDownTime() < 200) {
            setBarsShown(!barsShown);
        }
        return false;
    }
}
