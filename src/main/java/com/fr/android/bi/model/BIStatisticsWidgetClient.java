/*
 * Common base for the views that render a statistics widget: a RelativeLayout holding a soft
 * reference to the widget, page counters, a shared handler and show/hide animations, and a hidden
 * bottom-right panel listing filter values. initWithWidget picks the subclass for a widget, and
 * loadData clears the loading flag and routes a server error message to the error hook.
 * showFilterInforView fills the panel, scales it in, and a delayed runnable shrinks it away 3 s
 * later; the reload, error, hint and client-change hooks do nothing here.
 */
package com.fr.android.bi.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fr.android.bi.utils.FineBIUtils;
import com.fr.android.stable.IFResourceUtil;

import java.lang.ref.SoftReference;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BIStatisticsWidgetClient extends RelativeLayout {

    public boolean isLoading;
    public int currentPage;
    public int page;
    public int maxPage;
    /**
     * Held softly, so get() returns null once the widget has been reclaimed.
     */
    public SoftReference<BIStatisticsWidget> widgetRef;
    /**
     * Created lazily and shared with subclasses; the listener attached when first created stays
     * with the animation.
     */
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected Handler handler = new Handler();
    /**
     * Starts true; the chart subclass ignores long press and choose until this is set to false.
     */
    protected boolean onScrolling = true;
    private TableLayout filterInforView;

    /**
     * Shrinks the filter panel to its centre over 300 ms and sets it GONE when the animation ends;
     * does nothing if it is already gone.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            filterInforView.clearAnimation();
            if (filterInforView.getVisibility() == GONE) {
                return;
            }
            if (hideAnimation == null) {
                hideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                hideAnimation.setInterpolator(new DecelerateInterpolator());
                hideAnimation.setDuration(300);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        filterInforView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            filterInforView.startAnimation(hideAnimation);
        }
    };

    public BIStatisticsWidgetClient(Context context, BIStatisticsWidget widget) {
        super(context);

        // The filter panel is added as a child here, before any subclass adds its own views.
        this.setBackgroundColor(Color.rgb(233, 233, 233));

        widgetRef = new SoftReference<BIStatisticsWidget>(widget);
        filterInforView = new TableLayout(context);
        filterInforView.setBackgroundColor(Color.argb(180, 0, 0, 0));

        int dp10 = FineBIUtils.convertDip2Px(10);
        filterInforView.setPadding(dp10, dp10, dp10, dp10);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        filterInforView.setVisibility(GONE);
        this.addView(filterInforView, params);
        // Counters start at 1 here and after each later reset.
        reset();
    }

    public void setOnScrolling(boolean onScrolling) {
        this.onScrolling = onScrolling;
    }

    /**
     * Each item object becomes one table row of title/value cell pairs, with values shown via
     * toString.
     */
    public void showFilterInforView(JSONArray items) {
        filterInforView.removeAllViews();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            Iterator iterator = item.keys();
            TableRow row = new TableRow(getContext());

            while (iterator.hasNext()) {
                String title = iterator.next().toString();
                Object jsonObject = item.opt(title);

                TextView tvTitle = new TextView(getContext());
                tvTitle.setTextColor(IFResourceUtil.getColorId(getContext(), "fr_base_blue"));
                tvTitle.setText(title);
                tvTitle.setTextSize(14);
                tvTitle.setGravity(Gravity.RIGHT);
                row.addView(tvTitle);
                tvTitle.setTextColor(Color.YELLOW);

                TextView tvContent = new TextView(getContext());
                tvContent.setTextColor(Color.WHITE);
                tvContent.setTextSize(13);
                String content = jsonObject.toString();
                content = " " + content;
                tvContent.setText(content);
                row.addView(tvContent);
            }
            filterInforView.addView(row, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Raised above the children that subclasses add after it, which would otherwise cover it.
        filterInforView.bringToFront();
        // Same timing as the chart tooltip: visible means rearm the 3 s hide, hidden means scale
        // in over 300 ms and arm the hide when that ends.
        handler.removeCallbacks(runnable);
        filterInforView.clearAnimation();
        if (filterInforView.getVisibility() == VISIBLE) {
            handler.postDelayed(runnable, 3000);
        } else {
            filterInforView.setVisibility(VISIBLE);
            if (showAnimation == null) {
                showAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                showAnimation.setInterpolator(new DecelerateInterpolator());
                showAnimation.setDuration(300);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handler.postDelayed(runnable, 3000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            filterInforView.startAnimation(showAnimation);
        }
    }

    public void loadData(JSONObject jsonObject) {
        isLoading = false;
        // optString gives an empty string when the key is absent, so error() receives only
        // non-empty messages; a null payload only clears isLoading.
        String err = jsonObject == null ? null : jsonObject.optString("error");
        if (err != null && err.length() > 0) {
            this.error(err);
        }
    }

    public void reset() {
        currentPage = 1;
        page = 1;
        maxPage = 1;

    }

    public void reloadData() {

    }

    public void error(String errorInformation) {

    }

    public void hint(String hintInformation) {

    }

    public void requestClientChange() {

    }

    /**
     * Charts of mobile type 8 get the map client, other charts the chart client, and every
     * non-chart widget the table client.
     */
    public static final BIStatisticsWidgetClient initWithWidget(Context context, BIStatisticsWidget widget) {
        if (widget.isChart()) {
            if (widget.mobileType == 8) {
                return new BIStatisticsWidgetMapViewClient(context, widget);
            }
            return new BIStatisticsWidgetChartViewClient(context, widget);
        } else {
            return new BIStatisticsWidgetTableViewClient(context, widget);
        }
    }
}
