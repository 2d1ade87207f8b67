/*
 * Makes a presenter on demand. It asks the view provider for the detail view, then hands that view
 * to the module's presenter method.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContractDetailsModule_PrividePresenterFactory implements Factory<MvpPresenter> {
    private final ContractDetailsModule module;

    /**
     * The component passes this in, so the view binding resolves through its own factory before
     * the presenter is built.
     */
    private final Provider<V.ContractSpDetailsView> mainViewProvider;

    public ContractDetailsModule_PrividePresenterFactory(ContractDetailsModule module, Provider<V.ContractSpDetailsView> mainViewProvider) {
        this.module = module;
        this.mainViewProvider = mainViewProvider;
    }

    @Override
    public MvpPresenter get() {
        // Every get builds another presenter, and a null return from the module throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.prividePresenter(mainViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MvpPresenter> create(ContractDetailsModule module, Provider<V.ContractSpDetailsView> mainViewProvider) {
        return new ContractDetailsModule_PrividePresenterFactory(module, mainViewProvider);
    }
}
