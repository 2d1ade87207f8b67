/*
 * Creates a presenter on request by fetching the view from the supplied provider and passing it to
 * the module's presenter method.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContractSpModule_PrividePresenterFactory implements Factory<MvpPresenter> {
    private final ContractSpModule module;

    /**
     * Holds the view binding that the component builds first, so this presenter factory depends on
     * it.
     */
    private final Provider<V.ContractSpView> mainViewProvider;

    public ContractSpModule_PrividePresenterFactory(ContractSpModule module, Provider<V.ContractSpView> mainViewProvider) {
        this.module = module;
        this.mainViewProvider = mainViewProvider;
    }

    @Override
    public MvpPresenter get() {
        // Calls the module again on every get, so each caller receives a distinct presenter, and
        // null throws NullPointerException.
        return Preconditions.checkNotNull(module.prividePresenter(mainViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MvpPresenter> create(ContractSpModule module, Provider<V.ContractSpView> mainViewProvider) {
        return new ContractSpModule_PrividePresenterFactory(module, mainViewProvider);
    }
}
