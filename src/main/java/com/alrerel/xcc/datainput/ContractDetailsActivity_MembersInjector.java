/*
 * Sets ContractDetailsActivity's presenter field from a Provider. create wraps the provider, and
 * injectMembers calls get() on it for each activity it fills. The activity's Dagger component uses
 * it when inject is called in initViews.
 */
package com.alrerel.xcc.datainput;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector (written by hand, no annotation processing) that sets
 * ContractDetailsActivity.mContractDetailsPresenter from the supplied provider.
 */
public final class ContractDetailsActivity_MembersInjector implements MembersInjector<ContractDetailsActivity> {
    private final Provider<MvpPresenter> mContractDetailsPresenterProvider;

    public ContractDetailsActivity_MembersInjector(Provider<MvpPresenter> mContractDetailsPresenterProvider) {
        this.mContractDetailsPresenterProvider = mContractDetailsPresenterProvider;
    }

    public static MembersInjector<ContractDetailsActivity> create(Provider<MvpPresenter> mContractDetailsPresenterProvider) {
        return new ContractDetailsActivity_MembersInjector(mContractDetailsPresenterProvider);
    }

    @Override
    public void injectMembers(ContractDetailsActivity instance) {
        // Rejects a null target with a descriptive NullPointerException before the provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mContractDetailsPresenter = mContractDetailsPresenterProvider.get();
    }

    /**
     * Static form that writes the field on an instance it is given, taking one value from the
     * provider per call.
     */
    public static void injectMContractDetailsPresenter(ContractDetailsActivity instance, Provider<MvpPresenter> mContractDetailsPresenterProvider) {
        instance.mContractDetailsPresenter = mContractDetailsPresenterProvider.get();
    }
}
