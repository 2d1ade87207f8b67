/*
 * Presenter contract: start with a parameter map and a type, plus a destroy hook.
 */
package com.alrerel.xcc.pigfarminfo.mvp.p;

import java.util.Map;

public interface MvpPresenter {
    void onStart(Map<String, String> map, String type);

    void onDestory();
}
