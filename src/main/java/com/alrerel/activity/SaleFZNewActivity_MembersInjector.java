/*
 * Fills SaleFZNewActivity's mAddDangAnPresenter field from a Provider of MvpPresenter. create
 * wraps a provider in an injector. injectMembers asks the provider for a presenter on each call
 * and throws NullPointerException for a null activity. The static injectMAddDangAnPresenter
 * assigns the same field without the null check.
 */
package com.alrerel.activity;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaleFZNewActivity_MembersInjector implements MembersInjector<SaleFZNewActivity> {
    private final Provider<MvpPresenter> mAddDangAnPresenterProvider;

    public SaleFZNewActivity_MembersInjector(Provider<MvpPresenter> mAddDangAnPresenterProvider) {
        this.mAddDangAnPresenterProvider = mAddDangAnPresenterProvider;
    }


    public static MembersInjector<SaleFZNewActivity> create(Provider<MvpPresenter> mAddDangAnPresenterProvider) {
        return new SaleFZNewActivity_MembersInjector(mAddDangAnPresenterProvider);
    }

    @Override
    public void injectMembers(SaleFZNewActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get() once per injection; whether each call returns a new presenter depends on
            // the provider.
            instance.mAddDangAnPresenter = mAddDangAnPresenterProvider.get();
        }
    }

    public static void injectMAddDangAnPresenter(SaleFZNewActivity instance, Provider<MvpPresenter> mAddDangAnPresenterProvider) {
        instance.mAddDangAnPresenter = mAddDangAnPresenterProvider.get();
    }
}
