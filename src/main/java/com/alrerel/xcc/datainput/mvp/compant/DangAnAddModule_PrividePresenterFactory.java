/*
 * Builds an MvpPresenter for injection on every get call. It pulls the view from its provider and
 * passes it to DangAnAddModule.prividePresenter.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DangAnAddModule_PrividePresenterFactory implements Factory<MvpPresenter> {
    private final DangAnAddModule module;
    /**
     * The view is fetched only when get is called, not when the factory is constructed.
     */
    private final Provider<V.DangAnAddView> mainViewProvider;

    public DangAnAddModule_PrividePresenterFactory(DangAnAddModule module, Provider<V.DangAnAddView> mainViewProvider) {
        this.module = module;
        this.mainViewProvider = mainViewProvider;
    }

    @Override
    public MvpPresenter get() {
        // A null presenter from the module raises a NullPointerException instead of being
        // injected.
        return Preconditions.checkNotNull(
                module.prividePresenter(mainViewProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MvpPresenter> create(DangAnAddModule module, Provider<V.DangAnAddView> mainViewProvider) {
        return new DangAnAddModule_PrividePresenterFactory(module, mainViewProvider);
    }
}
