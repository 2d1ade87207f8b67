/*
 * Supplies the contract-signing bindings from a ContractSignView and a Context passed in by the
 * caller, and returns that view and a presenter built on it.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import android.content.Context;

import com.alrerel.xcc.datainput.mvp.p.ContractSignPresenterImp;
import com.alrerel.xcc.datainput.mvp.v.ContractSignView;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.Provides;

@dagger.Module
public class ContractSingModule {
    ContractSignView  view;

    Context context;

    public ContractSingModule(ContractSignView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Provides
    ContractSignView privideContracSignView(){
        return view;
    }

    /**
     * Each call creates a separate ContractSignPresenterImp, tied to the given view and the stored
     * Context.
     */
    @Provides
    MvpPresenter prividePresenter(ContractSignView view){
        return new ContractSignPresenterImp(view,context);
    }
}
