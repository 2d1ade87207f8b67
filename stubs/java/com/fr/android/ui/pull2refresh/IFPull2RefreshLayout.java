// Stand-in for the FineReport mobile SDK's IFPull2RefreshLayout (the SDK is not served by any registry): the form's content with pull-down-to-refresh.
package com.fr.android.ui.pull2refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fr.android.form.IFFormUIBackgroundPane;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import org.json.JSONObject;

public class IFPull2RefreshLayout extends LinearLayout {

    private static final int HINT_HEIGHT = 60;
    private static final int SMALL_HINT_HEIGHT = 40;

    private final TextView hint;
    private final LinearLayout content;
    private IFPull2RefreshListener listener;
    private int hintMaxHeight;
    private float downY;
    private boolean pulling;
    private boolean refreshing;
    private final int touchSlop;

    public IFPull2RefreshLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        hintMaxHeight = IFHelper.dip2px(context, HINT_HEIGHT);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        hint.setBackgroundColor(Color.rgb(240, 240, 240));
        addView(hint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSmallHintHeight() {
        hintMaxHeight = IFHelper.dip2px(getContext(), SMALL_HINT_HEIGHT);
    }

    public void setRefreshListener(IFPull2RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The form body, over the form's overall background (null: none).
     */
    public void addRefreshViewWithBackground(View view, JSONObject background) {
        if (background != null) {
            content.setBackgroundDrawable(new IFFormUIBackgroundPane(background));
        }
        addContent(view);
    }

    public void addRefreshViewNoBackground(LinearLayout view) {
        addContent(view);
    }

    private void addContent(View view) {
        content.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The refresh ended (the hint closes either way).
     */
    public void exitRefresh(boolean success) {
        refreshing = false;
        pulling = false;
        setHintHeight(0);
    }

    private String text(String name) {
        int id = IFResourceUtil.getStringId(getContext(), name);
        return id == 0 ? "" : getContext().getString(id);
    }

    private void setHintHeight(int height) {
        ViewGroup.LayoutParams lp = hint.getLayoutParams();
        lp.height = height;
        hint.setLayoutParams(lp);
    }

    /**
     * True while the content can still scroll up, so a pull there scrolls instead of refreshing.
     */
    private boolean contentScrolled(View v) {
        if (v instanceof ScrollView) {
            return v.canScrollVertically(-1);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contentScrolled(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || listener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !contentScrolled(content)) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int h = (int) Math.min(Math.max(ev.getY() - downY, 0) / 2, hintMaxHeight);
                setHintHeight(h);
                hint.setText(text(h >= hintMaxHeight ? "fr_release_refresh" : "fr_pull_refresh"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (hint.getLayoutParams().height >= hintMaxHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    hint.setText(text("fr_refreshing"));
                    listener.doRefresh();
                } else {
                    setHintHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
