/*
 * Injects ContractSPActivity with a presenter supplied through ContractSpModule. After the builder
 * receives the module and build validates it, initialize chains the view factory, the presenter
 * factory and the member injector. inject then applies that injector to each activity passed in.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.ContractSPActivity;
import com.alrerel.xcc.datainput.ContractSPActivity_MembersInjector;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContractSpCompant implements ContractSpCompant {
    private MembersInjector<ContractSPActivity> contractSPActivityMembersInjector;

    private Provider<MvpPresenter> prividePresenterProvider;

    private Provider<V.ContractSpView> privideContracSignViewProvider;

    private DaggerContractSpCompant(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each step feeds the next: the view provider goes into the presenter factory, and that
     * factory's provider goes into the member injector, so this order cannot change.
     */
    private void initialize(final Builder builder) {
        this.privideContracSignViewProvider = ContractSpModule_PrivideContracSignViewFactory.create(builder.contractSpModule);
        this.prividePresenterProvider = ContractSpModule_PrividePresenterFactory.create(builder.contractSpModule, privideContracSignViewProvider);
        this.contractSPActivityMembersInjector = ContractSPActivity_MembersInjector.create(prividePresenterProvider);
    }

    @Override
    public void inject(ContractSPActivity activity) {
        contractSPActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private ContractSpModule contractSpModule;

        private Builder() {
        }

        public ContractSpCompant build() {
            // Without a module set, build throws IllegalStateException naming ContractSpModule's
            // full class name.
            if (contractSpModule == null) {
                throw new IllegalStateException(ContractSpModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerContractSpCompant(this);
        }

        /**
         * Throws NullPointerException on null, and the last module given before build is the one
         * used.
         */
        public Builder contractSpModule(ContractSpModule contractSpModule) {
            this.contractSpModule = Preconditions.checkNotNull(contractSpModule);
            return this;
        }
    }
}
