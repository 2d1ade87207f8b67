/*
 * Dagger members injector for the add-record screen: it holds one presenter provider and, on each
 * injection, assigns provider.get() to the activity's presenter field.
 */
package com.alrerel.xcc.datainput;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector (written by hand, no annotation processing) that sets
 * AddDangAnActivity.mAddDangAnPresenter from the supplied provider.
 */
public final class AddDangAnActivity_MembersInjector implements MembersInjector<AddDangAnActivity> {
    /**
     * Each injectMembers call asks this provider again, so whether presenter instances are shared
     * depends on the provider.
     */
    private final Provider<MvpPresenter> mAddDangAnPresenterProvider;

    public AddDangAnActivity_MembersInjector(Provider<MvpPresenter> mAddDangAnPresenterProvider) {
        this.mAddDangAnPresenterProvider = mAddDangAnPresenterProvider;
    }

    public static MembersInjector<AddDangAnActivity> create(Provider<MvpPresenter> mAddDangAnPresenterProvider) {
        return new AddDangAnActivity_MembersInjector(mAddDangAnPresenterProvider);
    }

    @Override
    public void injectMembers(AddDangAnActivity instance) {
        // A null target fails fast here with a NullPointerException instead of failing on the
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mAddDangAnPresenter = mAddDangAnPresenterProvider.get();
    }

    /**
     * Static variant that assigns the field directly, without the null check.
     */
    public static void injectMAddDangAnPresenter(AddDangAnActivity instance, Provider<MvpPresenter> mAddDangAnPresenterProvider) {
        instance.mAddDangAnPresenter = mAddDangAnPresenterProvider.get();
    }
}
