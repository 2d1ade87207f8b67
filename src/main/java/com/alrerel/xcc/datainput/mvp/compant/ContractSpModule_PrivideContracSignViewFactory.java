/*
 * Returns the view held by a ContractSpModule each time get runs, and rejects null.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.V;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContractSpModule_PrivideContracSignViewFactory implements Factory<V.ContractSpView> {
    private final ContractSpModule module;

    public ContractSpModule_PrivideContracSignViewFactory(ContractSpModule module) {
        this.module = module;
    }

    @Override
    public V.ContractSpView get() {
        // The module constructor accepts null, so a missing view is only caught here, where it
        // raises NullPointerException with this message.
        return Preconditions.checkNotNull(module.privideContracSignView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<V.ContractSpView> create(ContractSpModule module) {
        return new ContractSpModule_PrivideContracSignViewFactory(module);
    }
}
