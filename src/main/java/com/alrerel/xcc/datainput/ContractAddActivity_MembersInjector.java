/*
 * Dagger members injector for the new-contract screen: it holds one presenter provider and, on
 * each injection, assigns provider.get() to the activity's presenter field.
 */
package com.alrerel.xcc.datainput;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector (written by hand, no annotation processing) that sets
 * ContractAddActivity.mContractAddPresenter from the supplied provider.
 */
public final class ContractAddActivity_MembersInjector implements MembersInjector<ContractAddActivity> {
    /**
     * Each injectMembers call asks this provider again, so whether presenter instances are shared
     * depends on the provider.
     */
    private final Provider<MvpPresenter> mContractAddPresenterProvider;

    public ContractAddActivity_MembersInjector(Provider<MvpPresenter> mContractAddPresenterProvider) {
        this.mContractAddPresenterProvider = mContractAddPresenterProvider;
    }

    public static MembersInjector<ContractAddActivity> create(Provider<MvpPresenter> mContractAddPresenterProvider) {
        return new ContractAddActivity_MembersInjector(mContractAddPresenterProvider);
    }

    @Override
    public void injectMembers(ContractAddActivity instance) {
        // A null target fails fast here with a NullPointerException instead of failing on the
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mContractAddPresenter = mContractAddPresenterProvider.get();
    }

    /**
     * Static variant that assigns the field directly, without the null check.
     */
    public static void injectMContractAddPresenter(ContractAddActivity instance, Provider<MvpPresenter> mContractAddPresenterProvider) {
        instance.mContractAddPresenter = mContractAddPresenterProvider.get();
    }
}
