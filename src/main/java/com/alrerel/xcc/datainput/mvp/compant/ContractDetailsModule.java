/*
 * Supplies the contract-details bindings. It keeps the detail view and Context given by the caller
 * and returns the view and a presenter built from both.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import android.content.Context;

import com.alrerel.xcc.datainput.mvp.p.ContractDetailsPresenterImp;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.Provides;

@dagger.Module
public class ContractDetailsModule {
    V.ContractSpDetailsView  view;

    Context context;

    public ContractDetailsModule(V.ContractSpDetailsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Provides
    V.ContractSpDetailsView privideContracSignView(){
        return view;
    }

    /**
     * Creates a new ContractDetailsPresenterImp on each call, pairing the injected view with the
     * stored Context.
     */
    @Provides
    MvpPresenter prividePresenter(V.ContractSpDetailsView view){
        return new ContractDetailsPresenterImp(view,context);
    }
}
