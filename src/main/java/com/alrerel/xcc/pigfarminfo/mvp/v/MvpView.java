/*
 * Marker interface with no methods; it bounds BasePresenter's view type.
 */
package com.alrerel.xcc.pigfarminfo.mvp.v;

public interface MvpView {

}
