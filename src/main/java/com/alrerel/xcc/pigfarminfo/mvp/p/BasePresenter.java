/*
 * Base presenter that holds the view, an Android context and a ClientService taken from
 * RetrofitManager at construction, all protected so subclasses use them directly.
 */
package com.alrerel.xcc.pigfarminfo.mvp.p;

import android.content.Context;

import com.alrerel.xcc.ClientService;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.pigfarminfo.mvp.v.MvpView;

public class BasePresenter<T extends MvpView> {
    protected Context context;
    protected T mainView;
    protected ClientService clientService;

    public BasePresenter(T mainView, Context context) {
        this.clientService = RetrofitManager.getClientService();
        this.context = context;
        this.mainView = mainView;
    }

    public T getView() {
        return mainView;
    }


}
