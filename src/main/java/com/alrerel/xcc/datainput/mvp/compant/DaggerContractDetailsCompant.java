/*
 * Injects ContractDetailsActivity with a presenter drawn from ContractDetailsModule. Callers get a
 * Builder through builder, set the module, then call build. initialize links the view factory into
 * the presenter factory, and inject passes each activity to a member injector built on that
 * presenter provider.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.ContractDetailsActivity;
import com.alrerel.xcc.datainput.ContractDetailsActivity_MembersInjector;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContractDetailsCompant implements ContractDetailsCompant {
    private MembersInjector<ContractDetailsActivity> contractDetailsActivityMembersInjector;

    private Provider<MvpPresenter> prividePresenterProvider;

    private Provider<V.ContractSpDetailsView> privideContracSignViewProvider;

    private DaggerContractDetailsCompant(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The view provider is created before the presenter factory because the presenter factory
     * captures it as a constructor argument.
     */
    private void initialize(final Builder builder) {
        this.privideContracSignViewProvider = ContractDetailsModule_PrivideContracSignViewFactory.create(builder.contractDetailsModule);
        this.prividePresenterProvider = ContractDetailsModule_PrividePresenterFactory.create(builder.contractDetailsModule, privideContracSignViewProvider);
        this.contractDetailsActivityMembersInjector = ContractDetailsActivity_MembersInjector.create(prividePresenterProvider);
    }

    @Override
    public void inject(ContractDetailsActivity activity) {
        contractDetailsActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private ContractDetailsModule contractDetailsModule;

        private Builder() {
        }

        public ContractDetailsCompant build() {
            // build refuses to go on without a module and throws IllegalStateException, whose
            // message is the module's full class name followed by "must be set".
            if (contractDetailsModule == null) {
                throw new IllegalStateException(ContractDetailsModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerContractDetailsCompant(this);
        }

        /**
         * Rejects null at once with NullPointerException, and a later call replaces the stored
         * module.
         */
        public Builder contractDetailsModule(ContractDetailsModule contractDetailsModule) {
            this.contractDetailsModule = Preconditions.checkNotNull(contractDetailsModule);
            return this;
        }
    }
}
