/*
 * Supplies ContractSigningActivity's presenter field from a Provider. create returns an injector
 * around the provider, and injectMembers assigns one get() result to each activity passed in. The
 * activity's Dagger component calls it from initViews.
 */
package com.alrerel.xcc.datainput;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector (written by hand, no annotation processing) that sets
 * ContractSigningActivity.mContractSignPresenter from the supplied provider.
 */
public final class ContractSigningActivity_MembersInjector implements MembersInjector<ContractSigningActivity> {
    private final Provider<MvpPresenter> mContractSignPresenterProvider;

    public ContractSigningActivity_MembersInjector(Provider<MvpPresenter> mContractSignPresenterProvider) {
        this.mContractSignPresenterProvider = mContractSignPresenterProvider;
    }

    public static MembersInjector<ContractSigningActivity> create(Provider<MvpPresenter> mContractSignPresenterProvider) {
        return new ContractSigningActivity_MembersInjector(mContractSignPresenterProvider);
    }

    @Override
    public void injectMembers(ContractSigningActivity instance) {
        // A null target throws NullPointerException before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mContractSignPresenter = mContractSignPresenterProvider.get();
    }

    /**
     * Static helper that writes the presenter field directly on the given activity, one get() per
     * call.
     */
    public static void injectMContractSignPresenter(ContractSigningActivity instance, Provider<MvpPresenter> mContractSignPresenterProvider) {
        instance.mContractSignPresenter = mContractSignPresenterProvider.get();
    }
}
