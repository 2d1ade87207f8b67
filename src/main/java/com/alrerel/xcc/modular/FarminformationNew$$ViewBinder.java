/*
 * Generated binder that looks up four required views in the bound source, casts each to its field
 * type and stores it on the target activity. The message strings name the field reported if a view
 * is missing. unbind nulls the same four fields so the views are released.
 */
package com.alrerel.xcc.modular;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.alrerel.xcc.view.CommonTitleBarNew;
import com.zhuok.alrerel.R;

public class FarminformationNew$$ViewBinder<T extends FarminformationNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.gv_top, "field 'mGvTop'");
    target.mGvTop = finder.castView(view, R.id.gv_top, "field 'mGvTop'");
    view = finder.findRequiredView(source, R.id.gv_bottom, "field 'mGvBottom'");
    target.mGvBottom = finder.castView(view, R.id.gv_bottom, "field 'mGvBottom'");
    // The radio group id comes from the com.github.jdsjlzx R class rather than the app's own R,
    // matching the field's @Bind annotation.
    view = finder.findRequiredView(source, com.github.jdsjlzx.R.id.radio, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, com.github.jdsjlzx.R.id.radio, "field 'mRadioGroup'");
  }

  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.mGvTop = null;
    target.mGvBottom = null;
    target.mRadioGroup = null;
  }
}
