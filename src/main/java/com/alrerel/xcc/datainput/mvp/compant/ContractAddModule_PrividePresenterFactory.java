/*
 * Produces a presenter by first pulling the view from the supplied provider and then passing it to
 * the module's presenter method.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContractAddModule_PrividePresenterFactory implements Factory<MvpPresenter> {
    private final ContractAddModule module;

    /**
     * Kept as a provider rather than as a view, so the view binding is asked again on each get.
     */
    private final Provider<V.ContractAddView> mainViewProvider;

    public ContractAddModule_PrividePresenterFactory(ContractAddModule module, Provider<V.ContractAddView> mainViewProvider) {
        this.module = module;
        this.mainViewProvider = mainViewProvider;
    }

    @Override
    public MvpPresenter get() {
        // Nothing is cached, so each get yields a new presenter, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.prividePresenter(mainViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MvpPresenter> create(ContractAddModule module, Provider<V.ContractAddView> mainViewProvider) {
        return new ContractAddModule_PrividePresenterFactory(module, mainViewProvider);
    }
}
