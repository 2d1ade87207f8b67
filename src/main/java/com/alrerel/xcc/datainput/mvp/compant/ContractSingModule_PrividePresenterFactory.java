/*
 * Builds a presenter by resolving the sign view through its provider and passing that view into
 * the module's presenter method.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.ContractSignView;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContractSingModule_PrividePresenterFactory implements Factory<MvpPresenter> {
    private final ContractSingModule module;

    /**
     * The view arrives as a provider, so the module's view binding runs each time a presenter is
     * requested.
     */
    private final Provider<ContractSignView> mainViewProvider;

    public ContractSingModule_PrividePresenterFactory(ContractSingModule module, Provider<ContractSignView> mainViewProvider) {
        this.module = module;
        this.mainViewProvider = mainViewProvider;
    }

    @Override
    public MvpPresenter get() {
        // Returns a new presenter on each call, and a null from the module triggers
        // NullPointerException.
        return Preconditions.checkNotNull(module.prividePresenter(mainViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MvpPresenter> create(ContractSingModule module, Provider<ContractSignView> mainViewProvider) {
        return new ContractSingModule_PrividePresenterFactory(module, mainViewProvider);
    }
}
