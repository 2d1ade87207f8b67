/*
 * Fills ContractSPActivity's presenter field from a Provider. create builds the injector, and
 * injectMembers takes a value from the provider for each activity. The activity's component uses
 * it during initViews.
 */
package com.alrerel.xcc.datainput;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector (written by hand, no annotation processing) that sets
 * ContractSPActivity.mContractSpPresenter from the supplied provider.
 */
public final class ContractSPActivity_MembersInjector implements MembersInjector<ContractSPActivity> {
    private final Provider<MvpPresenter> mContractSpPresenterProvider;

    public ContractSPActivity_MembersInjector(Provider<MvpPresenter> mContractSpPresenterProvider) {
        this.mContractSpPresenterProvider = mContractSpPresenterProvider;
    }

    public static MembersInjector<ContractSPActivity> create(Provider<MvpPresenter> mContractSpPresenterProvider) {
        return new ContractSPActivity_MembersInjector(mContractSpPresenterProvider);
    }

    @Override
    public void injectMembers(ContractSPActivity instance) {
        // A null activity raises NullPointerException before get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mContractSpPresenter = mContractSpPresenterProvider.get();
    }

    /**
     * Static variant that assigns the field on the given instance, calling get() once per call.
     */
    public static void injectMContractSpPresenter(ContractSPActivity instance, Provider<MvpPresenter> mContractSpPresenterProvider) {
        instance.mContractSpPresenter = mContractSpPresenterProvider.get();
    }
}
