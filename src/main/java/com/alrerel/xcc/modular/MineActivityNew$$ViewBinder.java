/*
 * Connects the views of the screen layout to the matching fields of MineActivityNew through
 * ButterKnife. bind looks up each view by its resource id in source and casts it to the field's
 * declared type. unbind clears the same sixteen fields so the activity no longer holds the views.
 * The two methods must stay in step: a field added to bind should also be nulled in unbind.
 */
package com.alrerel.xcc.modular;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrerel.xcc.view.CenterMineItem;
import com.alrerel.xcc.view.PickItemMine;
import com.zhuok.alrerel.R;

public class MineActivityNew$$ViewBinder<T extends MineActivityNew>
implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView. In ButterKnife this throws an exception naming the
   * quoted field description when the id is absent from source, so a layout missing any of these
   * ids stops binding at that point. castView then converts the View to the field type and reports
   * the same description if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pick, "field 'mPick'");
    target.mPick = finder.castView(view, R.id.pick, "field 'mPick'");
    view = finder.findRequiredView(source, R.id.zcgl, "field 'zcglItem'");
    target.zcglItem = finder.castView(view, R.id.zcgl, "field 'zcglItem'");
    view = finder.findRequiredView(source, R.id.zpgl, "field 'zpglItem'");
    target.zpglItem = finder.castView(view, R.id.zpgl, "field 'zpglItem'");
    view = finder.findRequiredView(source, R.id.xsjg, "field 'xsjgItem'");
    target.xsjgItem = finder.castView(view, R.id.xsjg, "field 'xsjgItem'");
    view = finder.findRequiredView(source, R.id.zokjd, "field 'zokjdItem'");
    target.zokjdItem = finder.castView(view, R.id.zokjd, "field 'zokjdItem'");
    view = finder.findRequiredView(source, R.id.jd, "field 'jd'");
    target.jd = finder.castView(view, R.id.jd, "field 'jd'");
    view = finder.findRequiredView(source, R.id.wd, "field 'wd'");
    target.wd = finder.castView(view, R.id.wd, "field 'wd'");
    view = finder.findRequiredView(source, R.id.wdgz, "field 'wdgzItem'");
    target.wdgzItem = finder.castView(view, R.id.wdgz, "field 'wdgzItem'");
    view = finder.findRequiredView(source, R.id.wdxx, "field 'wdxxItem'");
    target.wdxxItem = finder.castView(view, R.id.wdxx, "field 'wdxxItem'");
    view = finder.findRequiredView(source, R.id.tjgz, "field 'tjgzItem'");
    target.tjgzItem = finder.castView(view, R.id.tjgz, "field 'tjgzItem'");
    view = finder.findRequiredView(source, R.id.img_mine, "field 'imgMine'");
    target.imgMine = finder.castView(view, R.id.img_mine, "field 'imgMine'");
    // latyouExit and layoutTop are declared as plain View, so the looked-up view is stored
    // directly with no cast.
    view = finder.findRequiredView(source, R.id.layout_exit, "field 'latyouExit'");
    target.latyouExit = view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_update_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.ib_login_icon, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.ib_login_icon, "field 'btnLogin'");
  }

  /**
   * Sets every field that bind assigned back to null, releasing the view references held by
   * target.
   */
  @Override public void unbind(T target) {
    target.mPick = null;
    target.zcglItem = null;
    target.zpglItem = null;
    target.xsjgItem = null;
    target.zokjdItem = null;
    target.jd = null;
    target.wd = null;
    target.wdgzItem = null;
    target.wdxxItem = null;
    target.tjgzItem = null;
    target.imgMine = null;
    target.latyouExit = null;
    target.layoutTop = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.btnLogin = null;
  }
}
