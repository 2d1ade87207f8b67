/*
 * Binds the activity's grid: bind finds gv_top in source, which ButterKnife requires to exist,
 * casts it to GridView and stores it in mGvTop; unbind sets the field back to null.
 */
package com.alrerel.xcc.modular;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.zhuok.alrerel.R;

public class InformationActivityNew$$ViewBinder<T extends InformationActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_top, "field 'mGvTop'");
    target.mGvTop = (GridView) finder.castView(view, R.id.gv_top, "field 'mGvTop'");
  }

  @Override public void unbind(T target) {
    target.mGvTop = null;
  }
}
