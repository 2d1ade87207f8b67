/*
 * Connects the activity's view fields to the views in its inflated layout through ButterKnife, and
 * clears them again on unbind. bind looks up each id with findRequiredView, so a missing id fails
 * at bind time, and castView converts each view to its field's type.
 */
package com.alrerel.xcc.pigfarminfo;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alrerel.xcc.view.CommonTitleBar;
import com.alrerel.xcc.view.PickItem;
import com.alrerel.xcc.view.PieChart;
import com.zhuok.alrerel.R;

public class ZrscNewActivity$$ViewBinder<T extends ZrscNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bar, "field 'mCommonTitleBar'");
        target.mCommonTitleBar = finder.castView(view, R.id.bar, "field 'mCommonTitleBar'");
        view = finder.findRequiredView(source, R.id.pig_chiose, "field 'mPickChiose'");
        target.mPickChiose = finder.castView(view, R.id.pig_chiose, "field 'mPickChiose'");
        view = finder.findRequiredView(source, R.id.pig_type, "field 'mPickType'");
        target.mPickType = finder.castView(view, R.id.pig_type, "field 'mPickType'");
        view = finder.findRequiredView(source, R.id.chart, "field 'mPieChart'");
        target.mPieChart = finder.castView(view, R.id.chart, "field 'mPieChart'");
        view = finder.findRequiredView(source, R.id.lv_zrsc, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.lv_zrsc, "field 'mLv'");
        // mTop is typed as a plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, R.id.layout_top, "field 'mTop'");
        target.mTop = view;
    }

    /**
     * Nulls the same six fields that bind set, so the activity no longer holds the views.
     */
    @Override
    public void unbind(T target) {
        target.mCommonTitleBar = null;
        target.mPickChiose = null;
        target.mPickType = null;
        target.mPieChart = null;
        target.mLv = null;
        target.mTop = null;
    }
}
