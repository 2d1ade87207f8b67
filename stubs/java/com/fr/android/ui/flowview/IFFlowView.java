// Stand-in for the FineReport mobile SDK's IFFlowView (the SDK is not served by any registry): pages of an adapter side by side, one on screen, changed by swiping.
package com.fr.android.ui.flowview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class IFFlowView extends LinearLayout {

    private final FrameLayout page;
    private Adapter adapter;
    private IFCircleFlowIndicator indicator;
    private int current;
    private float downX;

    public IFFlowView(Context context) {
        super(context);
        page = new FrameLayout(context);
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    public void setFlowIndicator(IFCircleFlowIndicator indicator) {
        this.indicator = indicator;
    }

    private void showPage(int index) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        current = Math.max(0, Math.min(index, adapter.getCount() - 1));
        page.removeAllViews();
        View v = adapter.getView(current, null, page);
        if (v != null) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            page.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (indicator != null) {
            indicator.setPages(adapter.getCount(), current);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float min = getWidth() / 4f;
            if (dx < -min) {
                showPage(current + 1);
                return true;
            } else if (dx > min) {
                showPage(current - 1);
                return true;
            }
        }
        return false;
    }
}
