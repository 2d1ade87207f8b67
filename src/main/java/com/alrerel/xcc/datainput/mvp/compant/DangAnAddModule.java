/*
 * Dagger module that holds the view and context it was built with, and builds a DangAnPresenterImp
 * from them whenever an MvpPresenter is requested.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import android.content.Context;

import com.alrerel.xcc.datainput.mvp.p.DangAnPresenterImp;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.Provides;

@dagger.Module
public class DangAnAddModule {

    V.DangAnAddView view ;

    Context context;

    public DangAnAddModule (V.DangAnAddView view,Context context){
        this.view =view;
        this.context =context ;

    }



    @Provides
    V.DangAnAddView privideContracSignView()
    {
        return view ;
    }

    @Provides
    MvpPresenter prividePresenter(V.DangAnAddView view){
        // No scope annotation is present, so each call creates a new presenter.
        return new DangAnPresenterImp(view,context);
    }


}
