/*
 * Phone form variant for BI content that reuses the parent's title bar, bottom toolbar,
 * pull-to-refresh wrapper and bubble, but fills the content from BIWidgetGrouper groups instead of
 * the "items" array. A single group is shown directly as an IFFitLayout4Phone4BI. Two or more
 * groups become pages of a swipeable IFFlowView with an indicator, and FlowViewAdapter builds each
 * page when asked. The parent constructor calls this overridden initLayout and then initBubble, so
 * the constructor here only forwards its arguments.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.android.bi.model.BIWidgetGrouper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.flowview.IFCircleFlowIndicator;
import com.fr.android.ui.flowview.IFFlowView;
import com.fr.android.ui.layout.IFFitLayout4Phone4BI;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFForm4Phone4BI extends IFForm4Phone {

    public IFForm4Phone4BI(Context ct, org.mozilla.javascript.Context jsCx, Scriptable parentScope, String formName, JSONObject json, String sessionId, boolean isFavourite, int entryinfoid,
                           int showWidth, int showHeight) {
        super(ct, jsCx, parentScope, formName, json, sessionId, isFavourite, entryinfoid, showWidth, showHeight);
    }

    /**
     * Unlike the parent, this skips the items and "el" checks, does not size the content from the
     * screen height, and adds the refresh view without a form background.
     */
    @Override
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
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) ct).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        main = new LinearLayout(ct);
        main.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.setOrientation(LinearLayout.VERTICAL);

        BIWidgetGrouper grouper = new BIWidgetGrouper(json);
        // Zero groups leave main holding only the toolbar, with newLayout untouched.
        int groupedSize = grouper.getGroups().size();
        if (groupedSize > 1) {
            View viewFlower = createViewFlower(ct, grouper);
            main.addView(viewFlower);
        } else if (groupedSize == 1) {
            try {
                // On a JSONException newLayout stays unassigned from this call and nothing is added
                // above the toolbar.
                newLayout = new IFFitLayout4Phone4BI(getContext(), jsCx, parentScope, grouper.getGroupWidgetJson(0),
                        grouper.getWidgetDataModels(0), sessionID, entryinfoid, showWidth, showHeight);
                main.addView(newLayout);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }

        // The toolbar's params are replaced by a fixed 50 dp height with weight 0, so the toolbar
        // takes no share of leftover height in main.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(ct, 50.0F));
        params.weight = 0;
        toolbar.setLayoutParams(params);
        main.addView(toolbar);

        drawArea.addView(main);

        initRefreshLayout();

        pull2RefreshLayout.addRefreshViewNoBackground(drawArea);
        formWrapper.addView(pull2RefreshLayout);
        // With two or more groups, newLayout is set only inside FlowViewAdapter.getView, so the
        // landscape height change reaches a page only if one has already been built by this point.
        checkOrientation(ct);
    }


    /**
     * Serves one page per group; getItem returns that group's list of strings and the item id is
     * the position. getView returns a recycled view unchanged, and each page it builds is also
     * stored in the form's newLayout, which bubble jumps and checkOrientation use, so that field
     * refers to the most recently built page.
     */
    private class FlowViewAdapter extends BaseAdapter {
        private List<List<String>> groups;
        private BIWidgetGrouper grouper;

        public FlowViewAdapter(BIWidgetGrouper grouper) {
            this.grouper = grouper;
            this.groups = grouper.getGroups();
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView != null) {
                return convertView;
            }

            JSONObject groupWidgetJson = grouper.getGroupWidgetJson(position);
            try {
                newLayout = new IFFitLayout4Phone4BI(getContext(),
                        jsCx, parentScope, groupWidgetJson, grouper.getWidgetDataModels(position), sessionID, entryinfoid, showWidth, showHeight);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
                // A JSON error yields an empty FrameLayout, so the pager still gets a view for
                // that position and newLayout keeps its previous value.
                return new FrameLayout(getContext());
            }

            return newLayout;
        }
    }

    /**
     * Builds a vertical column with a 15 dp indicator strip on top and the flow view below it,
     * where weight 1 gives the flow view the remaining height. The indicator is registered with
     * the flow view.
     */
    private View createViewFlower(Context ct, BIWidgetGrouper grouper) {
        LinearLayout extraLayout = new LinearLayout(ct);
        extraLayout.setOrientation(LinearLayout.VERTICAL);
        extraLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        IFCircleFlowIndicator indicator = new IFCircleFlowIndicator(ct);
        indicator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout indicatorLayout = new LinearLayout(ct);
        indicatorLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(ct, 15.0F)));
        indicatorLayout.setBackgroundColor(IFUIConstants.COLOR_FLOW_INDICATOR_BACKGROUND);
        indicatorLayout.setGravity(Gravity.CENTER);

        indicatorLayout.addView(indicator);

        IFFlowView flowView = new IFFlowView(ct);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        flowView.setLayoutParams(params);

        flowView.setFlowIndicator(indicator);

        FlowViewAdapter adapter = new FlowViewAdapter(grouper);
        flowView.setAdapter(adapter);

        extraLayout.addView(indicatorLayout);
        extraLayout.addView(flowView);

        return extraLayout;
    }
}
