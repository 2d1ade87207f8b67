/*
 * Shows one statistics widget as an animated chart and turns touches on its data points into
 * sub-widget links, drill-downs and a tooltip. The constructor builds the chart glyph with a touch
 * delegate, then adds the glyph and a hidden top-right tooltip table to this layout; a
 * global-layout listener sizes the chart to the screen. loadData reveals the chart, may fetch
 * replacement chart data from the server, and reapplies the display settings. Tap, long press and
 * choose each describe the touched point as a JSON array of single-pair objects built by
 * itemWithDataPoint; long press and choose are ignored while the base class's onScrolling flag is
 * set, which it is by default.
 */
package com.fr.android.bi.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.android.bi.utils.FineBIUtils;
import com.fr.android.bi.widget.FRPagerIndicator;
import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartDelegate;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Bubble;
import com.fr.android.chart.plot.datapoint.IFDataPoint4XY;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.text.DecimalFormat;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BIStatisticsWidgetChartViewClient extends BIStatisticsWidgetClient {
    private static final double MAX_MIN = 5;
    private static final double MIN_SERIES_GAP = -0.25;
    public IFChartGlyph chartGlyph;
    private TableLayout tooltipView;
    /**
     * Posted on the shared handler 3 s after the tooltip finishes appearing; this private field is
     * separate from the base class's runnable, so cancelling one never cancels the other.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideTooltip();
        }
    };

    public BIStatisticsWidgetChartViewClient(Context context, BIStatisticsWidget widget) {
        super(context, widget);
        initChartGlyph(context);
        initLayout(context);
    }

    private void initChartGlyph(final Context context) {
        chartGlyph = new IFChartGlyph(context);
        chartGlyph.setActionModel(IFChartActionModel.ANIMATE);
        chartGlyph.setVisibility(GONE);
        // Taps are handled even while scrolling; long press and choose are dropped then.
        chartGlyph.setChartDelegate(new IFChartDelegate() {
            @Override
            public void singleTap(IFDataPoint dataPoint) {
                BIStatisticsWidgetChartViewClient.this.doSingleTap(dataPoint);
            }

            @Override
            public void onLongPress(IFDataPoint dataPoint) {
                // onScrolling starts true in the base class, so this stays a no-op until
                // setOnScrolling(false) is called.
                if (onScrolling) {
                    return;
                }
                BIStatisticsWidgetChartViewClient.this.doLongPress(dataPoint);
            }

            @Override
            public void oneChooseDataPoint(IFDataPoint dataPoint) {
                if (onScrolling) {
                    return;
                }
                BIStatisticsWidgetChartViewClient.this.doChooseDataPoint(context, dataPoint);
            }
        });
    }

    private void initLayout(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int padding = FineBIUtils.convertDip2Px(10);
        this.setPadding(padding, padding, padding, padding);
        this.addView(chartGlyph, layoutParams);


        tooltipView = new TableLayout(context);
        tooltipView.setBackgroundColor(Color.argb(200, 0, 0, 0));
        tooltipView.setPadding(padding, padding, padding, padding);
        LayoutParams tooltipLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tooltipLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        tooltipLayoutParams.addRule(ALIGN_PARENT_TOP);
        tooltipView.setVisibility(GONE);
        this.addView(tooltipView, tooltipLayoutParams);

        final Context finalContext = context;
        // Runs after every layout pass, so the chart is re-sized and redrawn each time; the cast
        // needs the view's context to be an Activity.
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (chartGlyph != null) {
                            int contentViewTop = ((Activity) getContext()).findViewById(android.R.id.content).getTop();
                            int screenWidth = IFContextManager.getScreenWidth(finalContext);
                            // Usable height is the screen minus the content view's top and the
                            // page indicator; e.g. a 1920 px screen with top 72 and indicator 30
                            // gives 1818, and with 30 px padding the chart gets 1818 - 60 = 1758.
                            int screenHeight = IFContextManager.getScreenHeight(finalContext) - contentViewTop - FRPagerIndicator.getPageChangeBallHeight();
                            chartGlyph.initDimension(0, 0, screenWidth - padding * 2, screenHeight - padding * 2);
                            chartGlyph.refreshChartView();
                        }
                    }

                });
    }

    public void loadData(final JSONObject jsonObject) {
        super.loadData(jsonObject);
        // An error or missing payload leaves the chart hidden; the base class has already passed
        // an error message to error().
        if (jsonObject == null || jsonObject.opt("error") != null) {
            return;
        }
        chartGlyph.setVisibility(VISIBLE);
        // When this key is present, fresh chart attributes are fetched from the URL of the first
        // item, which is relative to the base server URL.
        if (jsonObject.has("chartpainter_id_web_change_selected")) {
            try {
                JSONArray items = jsonObject.optJSONArray("items");
                String itemUrl = ((JSONObject) items.get(0)).optString("url");
                itemUrl = IFContextManager.getBaseServerURL() + itemUrl;
                // Asynchronous: the response replaces the chart data with an animated change; a
                // failed load is ignored and the current chart stays.
                IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(itemUrl, null, null, null, new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject response) {
                        if (response.has("chartAttr")) {
                            JSONObject object = response.optJSONObject("chartAttr");
                            if (object != null) {
                                chartGlyph.changeData(object, IFChartActionModel.ANIMATE);
                            }
                        }

                    }

                    @Override
                    public void loadFail() {
                    }
                }, this.getContext());
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
        // Runs at once, before any asynchronous response arrives.
        refreshChartView();

    }

    /**
     * Fixes the chart to no zoom and disappearing data tips without tip info, then rebuilds legend
     * items, layout and axes, and legend colours; protected so subclasses can change these
     * settings.
     */
    protected void refreshChartView() {
        chartGlyph.setSupportZoom(false);
        chartGlyph.setShowDataTip(true);
        chartGlyph.setShowDataTipInfo(false);
        chartGlyph.setDataTipDisappear(true);
        chartGlyph.initLegentItem();
        chartGlyph.refreshLayoutAndChangeAxis();
        chartGlyph.initLegendColors();
    }

    public void showTooltip() {
        // Cancelling the pending hide first means repeated calls restart the 3 s countdown instead
        // of stacking hides.
        handler.removeCallbacks(runnable);
        tooltipView.clearAnimation();
        // Already shown: just rearm the timer; otherwise scale in from the centre over 300 ms and
        // arm the timer when that ends.
        if (tooltipView.getVisibility() == VISIBLE) {
            handler.postDelayed(runnable, 3000);
        } else {
            tooltipView.setVisibility(VISIBLE);
            // The animation is created once and kept in a field shared with the base class's
            // filter panel.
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
            tooltipView.startAnimation(showAnimation);
        }
    }

    public void hideTooltip() {
        // Stopping any running show animation first; visibility becomes GONE only when the 300 ms
        // shrink ends, so the view counts as visible until then.
        tooltipView.clearAnimation();
        if (tooltipView.getVisibility() == GONE) {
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
                    tooltipView.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        tooltipView.startAnimation(hideAnimation);
    }

    private void doSingleTap(IFDataPoint dataPoint) {
        BIStatisticsWidget widget = widgetRef.get();
        // With no sub-widgets there is nothing to link.
        if (widget.subWidgets.size() == 0) {
            return;
        }
        String name = null;
        // Picks the name sub-widgets are linked by: the category for type 5 or for type 9 without
        // x dimensions, the first x target for type 8 (or none, which ends the tap), the series
        // for type 6 or when there are no y dimensions, else the first x target.
        if (widget.mobileType == 5 || (widget.mobileType == 9 && widget.xDimensionsView.length() == 0)) {
            name = dataPoint.getCategoryName();
        } else if (widget.mobileType == 8) {
            if (widget.xTargetsView.length() == 0) {
                return;
            }
            name = widget.xTargetsView.optString(0);
        } else if (widget.mobileType == 6 || widget.yDimensionsView.length() <= 0) {
            name = dataPoint.getSeriesName();
        } else {
            name = widget.xTargetsView.optString(0);
        }

        JSONArray array = itemWithDataPoint(dataPoint);
        // Links only when the point produced at least one dimension entry, then hands the linked
        // sub-widgets to the widget's delegate.
        if (name != null && array.length() > 0) {
            List<BIStatisticsWidget> arrayWidget = widget.linkSubWidgetsByName(name, array);
            widget.widgetDelegate.widgetLink(widget, arrayWidget);
        }
    }

    private void doLongPress(IFDataPoint dataPoint) {
        BIStatisticsWidget widget = widgetRef.get();
        JSONArray array = itemWithDataPoint(dataPoint);
        // Drill-down is offered only for points with dimension entries; when the widget does not
        // handle them, a short toast shows the "fr_no_drill_contents" string.
        if (array.length() > 0 && !widget.dealWithHyperlinkLayerTo(array)) {
            String text = widget.getActivity().getString(IFResourceUtil.getStringId(widget.getActivity(), "fr_no_drill_contents"));
            Toast.makeText(widget.getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    private void doChooseDataPoint(Context context, IFDataPoint dataPoint) {
        // Old rows are cleared so the tooltip describes only this point.
        tooltipView.removeAllViews();
        JSONArray array = itemWithDataPoint(dataPoint);
        BIStatisticsWidget widget = widgetRef.get();
        try {
            // Bubble points add up to three value rows, one per non-empty target list (x value, y
            // value, bubble size); the z list may be null.
            if (dataPoint instanceof IFDataPoint4Bubble) {
                if (widget.xTargetsView.length() > 0) {
                    JSONObject object = new JSONObject();
                    object.put(widget.xTargetsView.optString(0), ((IFDataPoint4Bubble) dataPoint).getX());
                    array.put(object);
                }
                if (widget.yTargetsView.length() > 0) {
                    JSONObject object = new JSONObject();
                    object.put(widget.yTargetsView.optString(0), ((IFDataPoint4Bubble) dataPoint).getValue());
                    array.put(object);
                }
                if (widget.zTargetsView != null && widget.zTargetsView.length() > 0) {
                    JSONObject object = new JSONObject();
                    object.put(widget.zTargetsView.optString(0), ((IFDataPoint4Bubble) dataPoint).getSizeValue());
                    array.put(object);
                }
            } else if (!(dataPoint instanceof IFDataPoint4XY)) {
                addValueToDigValue(widget, array, dataPoint);
            }
        } catch (JSONException e) {
            // On a JSON error the rows built so far are still shown.
            IFLogger.error("error in ChartView Client doChooseDataPoint");
        }

        // One table row per array element.
        for (int i = 0; i < array.length(); i++) {
            addTooltipView(i, array, context);
        }

        showTooltip();
    }

    private void addTooltipView(int i, JSONArray array, Context context) {
        JSONObject object = array.optJSONObject(i);
        // Each key/value pair adds a yellow right-aligned title cell and a white value cell to the
        // same row.
        Iterator iterator = object.keys();
        TableRow row = new TableRow(context);
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            Object value = object.opt(key);
            TextView title = new TextView(context);
            title.setTextColor(Color.YELLOW);
            title.setText(key);
            title.setTextSize(14);
            title.setGravity(Gravity.RIGHT);
            row.addView(title);
            TextView content = new TextView(context);
            content.setTextColor(Color.WHITE);
            content.setTextSize(13);
            String s = value.toString();
            try {
                // Numeric strings get grouping and two decimals, e.g. "1234.5" becomes "1,234.50";
                // other text is shown unchanged.
                if (FineBIUtils.isNumber(s)) {
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    s = df.format(Double.valueOf(s));
                }
            } catch (IllegalFormatException e) {
                IFLogger.error(e.getMessage());
            } catch (NumberFormatException e) {
                IFLogger.error(e.getMessage());
            }

            // The leading space separates the value from its title cell.
            content.setText(" " + s);
            row.addView(content);
        }
        tooltipView.addView(row, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addValueToDigValue(BIStatisticsWidget widget, JSONArray array, IFDataPoint dataPoint) throws JSONException {
        String name;
        // Names the value like doSingleTap, except that type 8 with no x targets falls through to
        // the later branches instead of stopping.
        if (widget.mobileType == 5) {
            name = dataPoint.getCategoryName();
        } else if (widget.mobileType == 8 && widget.xTargetsView.length() > 0) {
            name = widget.xTargetsView.optString(0);
        } else if (widget.mobileType != 6 && widget.yDimensionsView.length() > 0) {
            name = widget.xTargetsView.optString(0);
        } else {
            name = dataPoint.getSeriesName();
        }
        JSONObject object = new JSONObject();
        object.put(name, dataPoint.getValue());
        array.put(object);
    }

    /**
     * Returns the dimension entries for a point, in order: the entries from dealDataPoint4JSON,
     * then the series under the first y dimension unless that method returned true. For example x
     * dimension "Region", y dimension "Product", category "East", series "Tea" under
     * pointWithJSON4Dimension give [{"Region":"East"},{"Product":"Tea"}]. Errors are logged and
     * the entries built so far are returned, so the result is never null.
     */
    public JSONArray itemWithDataPoint(IFDataPoint dataPoint) {
        JSONArray result = new JSONArray();
        boolean flag;
        BIStatisticsWidget widget = widgetRef.get();
        try {
            flag = dealDataPoint4JSON(widget, result, widget.mobileType, dataPoint);
            // The flag means the series entry must be left out.
            if (widget.yDimensionsView.length() > 0 && !flag) {
                JSONObject object = new JSONObject();
                object.put(widget.yDimensionsView.optString(0), dataPoint.getSeriesName());
                result.put(object);
            }
        } catch (JSONException e) {
            IFLogger.error("error in item DataPoint in ChartViewClient");
        } catch (Exception e) {
            IFLogger.error("error in item DataPoint in ChartViewClient");
        }

        return result;

    }

    /**
     * 根据按钮类型分别处理形成的数据点，并判断数据点是否需要过滤
     */
    private boolean dealDataPoint4JSON(BIStatisticsWidget widget, JSONArray result, int mobileType, IFDataPoint dataPoint) throws JSONException {
        // Returns true when the caller must not add the series under the y dimension.
        JSONObject object;
        if (mobileType == 6) {
            // Types 6 and 5 add nothing when there are no x dimensions; 6 maps the first x
            // dimension to the category, 5 maps it to the series.
            if (widget.xDimensionsView.length() <= 0) {
                return true;
            }
            object = new JSONObject();
            object.put(widget.xDimensionsView.optString(0), dataPoint.getCategoryName());
            result.put(object);
        } else if (mobileType == 5) {
            if (widget.xDimensionsView.length() <= 0) {
                return true;
            }
            object = new JSONObject();
            object.put(widget.xDimensionsView.optString(0), dataPoint.getSeriesName());
            result.put(object);
        } else if (mobileType == 9 && widget.xDimensionsView.length() == 0) {
            if (widget.yDimensionsView.length() <= 0) {
                return true;
            }
            object = new JSONObject();
            object.put(widget.yDimensionsView.optString(0), dataPoint.getCategoryName());
            result.put(object);
            return true;
        } else if (mobileType == 8) {
            object = new JSONObject();
            object.put(widget.xDimensionsView.optString(0), dataPoint.getCategoryName());
            result.put(object);
        } else if (mobileType == 10 || mobileType == 11) {
            if (widget.xDimensionsView.length() > 0) {
                object = new JSONObject();
                object.put(widget.xDimensionsView.optString(0), dataPoint.getSeriesName());
                result.put(object);
            }
        } else {
            return pointWithJSON4Dimension(widget, result, dataPoint);
        }
        return false;
    }

    /**
     * Puts the category under the first x dimension and returns false so the series follows;
     * without x dimensions it puts the category under the first y dimension and returns true,
     * since that key is already used.
     */
    private boolean pointWithJSON4Dimension(BIStatisticsWidget widget, JSONArray result, IFDataPoint dataPoint) throws JSONException {
        JSONObject object;
        if (widget.xDimensionsView.length() > 0) {
            object = new JSONObject();
            object.put(widget.xDimensionsView.optString(0), dataPoint.getCategoryName());
            result.put(object);
            return false;
        }
        if (widget.yDimensionsView.length() > 0) {
            object = new JSONObject();
            object.put(widget.yDimensionsView.optString(0), dataPoint.getCategoryName());
            result.put(object);
        }
        return true;
    }

}
