/*
 * Yields the ContractSignView stored in a ContractSingModule on each get, and refuses a null
 * value.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.ContractSignView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContractSingModule_PrivideContracSignViewFactory implements Factory<ContractSignView> {
    private final ContractSingModule module;

    public ContractSingModule_PrivideContracSignViewFactory(ContractSingModule module) {
        this.module = module;
    }

    @Override
    public ContractSignView get() {
        // If the module was constructed with a null view, this throws NullPointerException with
        // this message instead of returning the view.
        return Preconditions.checkNotNull(module.privideContracSignView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContractSignView> create(ContractSingModule module) {
        return new ContractSingModule_PrivideContracSignViewFactory(module);
    }
}
