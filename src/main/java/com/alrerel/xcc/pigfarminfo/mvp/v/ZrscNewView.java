/*
 * View callback that receives whichever bean ZrscPresenterImp parsed, typed as Object.
 */
package com.alrerel.xcc.pigfarminfo.mvp.v;

public interface ZrscNewView extends MvpView {
    void transferData(Object object);
}
