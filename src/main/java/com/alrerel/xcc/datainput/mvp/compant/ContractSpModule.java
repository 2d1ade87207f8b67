/*
 * Supplies the bindings for ContractSPActivity. It holds a view and a Context from the caller and
 * provides that view and a presenter that uses both.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import android.content.Context;

import com.alrerel.xcc.datainput.mvp.p.ContractSpPresenterImp;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.Provides;

@dagger.Module
public class ContractSpModule {
    V.ContractSpView  view;

    Context context;

    public ContractSpModule(V.ContractSpView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Provides
    V.ContractSpView privideContracSignView(){
        return view;
    }

    /**
     * Makes a new ContractSpPresenterImp on each call, and no instance is reused.
     */
    @Provides
    MvpPresenter prividePresenter(V.ContractSpView view){
        return new ContractSpPresenterImp(view,context);
    }
}
