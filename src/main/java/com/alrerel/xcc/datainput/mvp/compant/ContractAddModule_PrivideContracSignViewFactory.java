/*
 * Hands out the view stored in a ContractAddModule each time get is called, and refuses a null
 * one.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.V;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContractAddModule_PrivideContracSignViewFactory implements Factory<V.ContractAddView> {
    private final ContractAddModule module;

    public ContractAddModule_PrivideContracSignViewFactory(ContractAddModule module) {
        this.module = module;
    }

    @Override
    public V.ContractAddView get() {
        // The module's constructor does not check the view, so a null view only surfaces here, as
        // a NullPointerException with this message.
        return Preconditions.checkNotNull(module.privideContracSignView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<V.ContractAddView> create(ContractAddModule module) {
        return new ContractAddModule_PrivideContracSignViewFactory(module);
    }
}
