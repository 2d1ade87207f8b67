/*
 * Wires the contract-adding graph into a ContractAddActivity. The builder must be given a
 * ContractAddModule before build. The component then chains a view factory into a presenter
 * factory and hands that presenter provider to the activity's member injector, which inject
 * invokes.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.ContractAddActivity;
import com.alrerel.xcc.datainput.ContractAddActivity_MembersInjector;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContractAddCompant implements ContractAddCompant {
    private MembersInjector<ContractAddActivity> contractAddActivityMembersInjector;

    private Provider<MvpPresenter> prividePresenterProvider;

    private Provider<V.ContractAddView> privideContracSignViewProvider;

    private DaggerContractAddCompant(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the presenter factory takes the view provider as an argument, so the view
     * provider must be assigned first, or a null provider would be captured.
     */
    private void initialize(final Builder builder) {
        this.privideContracSignViewProvider = ContractAddModule_PrivideContracSignViewFactory.create(builder.contractAddModule);
        this.prividePresenterProvider = ContractAddModule_PrividePresenterFactory.create(builder.contractAddModule, privideContracSignViewProvider);
        this.contractAddActivityMembersInjector = ContractAddActivity_MembersInjector.create(prividePresenterProvider);
    }

    @Override
    public void inject(ContractAddActivity activity) {
        contractAddActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private ContractAddModule contractAddModule;

        private Builder() {
        }

        public ContractAddCompant build() {
            // Building without a module fails at once with IllegalStateException, and the message
            // reads as the module's full class name followed by "must be set".
            if (contractAddModule == null) {
                throw new IllegalStateException(ContractAddModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerContractAddCompant(this);
        }

        /**
         * Passing null throws NullPointerException right away, and calling this twice keeps the
         * last module.
         */
        public Builder contractAddModule(ContractAddModule contractAddModule) {
            this.contractAddModule = Preconditions.checkNotNull(contractAddModule);
            return this;
        }
    }
}
