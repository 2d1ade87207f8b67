/*
 * Looks up the four views of a StatisticsNew screen by resource id, casts each one to its field's
 * type and stores it in the target. unbind clears the same four fields. findRequiredView fails
 * with the quoted field description when the layout lacks one of the ids, so a missing view is
 * reported at bind time.
 */
package com.alrerel.xcc.modular;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhuok.alrerel.R;

public class StatisticsNew$$ViewBinder<T extends com.alrerel.xcc.modular.StatisticsNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_top, "field 'mGvTop'");
    target.mGvTop = finder.castView(view, R.id.gv_top, "field 'mGvTop'");
    view = finder.findRequiredView(source, R.id.gv_bottom, "field 'mGvBottom'");
    target.mGvBottom = finder.castView(view, R.id.gv_bottom, "field 'mGvBottom'");
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'tv_condition'");
    target.tv_condition = finder.castView(view, R.id.tv_condition, "field 'tv_condition'");
    view = finder.findRequiredView(source, R.id.tv_default_1, "field 'tv_default'");
    target.tv_default = finder.castView(view, R.id.tv_default_1, "field 'tv_default'");
  }

  /**
   * Drops the view references so the target no longer holds the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mGvTop = null;
    target.mGvBottom = null;
    target.tv_condition = null;
    target.tv_default = null;
  }
}
