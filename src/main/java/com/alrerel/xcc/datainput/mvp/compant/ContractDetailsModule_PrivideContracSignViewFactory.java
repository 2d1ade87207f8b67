/*
 * Returns the detail view held by a ContractDetailsModule whenever get is called, and rejects
 * null.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.V;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContractDetailsModule_PrivideContracSignViewFactory implements Factory<V.ContractSpDetailsView> {
    private final ContractDetailsModule module;

    public ContractDetailsModule_PrivideContracSignViewFactory(ContractDetailsModule module) {
        this.module = module;
    }

    @Override
    public V.ContractSpDetailsView get() {
        // Nothing checks the view when the module is built, so a null only shows up here, as a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.privideContracSignView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<V.ContractSpDetailsView> create(ContractDetailsModule module) {
        return new ContractDetailsModule_PrivideContracSignViewFactory(module);
    }
}
