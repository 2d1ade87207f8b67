/*
 * Supplies the contract-adding bindings. The caller passes in the view and a Context, and the
 * module hands back that view and a presenter wired to both.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import android.content.Context;

import com.alrerel.xcc.datainput.mvp.p.ContractAddPersenterImp;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.Provides;

@dagger.Module
public class ContractAddModule {
    V.ContractAddView  view;

    Context context;

    public ContractAddModule(V.ContractAddView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Provides
    V.ContractAddView privideContracSignView(){
        return view;
    }

    /**
     * Builds a fresh ContractAddPersenterImp on every call, so no instance is shared between
     * requests.
     */
    @Provides
    MvpPresenter prividePresenter(V.ContractAddView view){
        return new ContractAddPersenterImp(view,context);
    }
}
