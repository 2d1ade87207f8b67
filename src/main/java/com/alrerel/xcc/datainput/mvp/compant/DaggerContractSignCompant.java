/*
 * Injects ContractSigningActivity with a presenter from ContractSingModule. A Builder collects the
 * module, and build checks that it is present. initialize then connects the view factory, the
 * presenter factory and the activity's member injector in that order, and each inject call runs
 * that injector on the given activity.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.ContractSigningActivity;
import com.alrerel.xcc.datainput.ContractSigningActivity_MembersInjector;
import com.alrerel.xcc.datainput.mvp.v.ContractSignView;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContractSignCompant implements ContractSignCompant {
    private MembersInjector<ContractSigningActivity> contractSigningActivityMembersInjector;

    private Provider<MvpPresenter> prividePresenterProvider;

    private Provider<ContractSignView> privideContracSignViewProvider;

    private DaggerContractSignCompant(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter factory depends on the view provider, so swapping these two assignments would
     * pass it a null provider.
     */
    private void initialize(final Builder builder) {
        this.privideContracSignViewProvider = ContractSingModule_PrivideContracSignViewFactory.create(builder.contractSingModule);
        this.prividePresenterProvider = ContractSingModule_PrividePresenterFactory.create(builder.contractSingModule, privideContracSignViewProvider);
        this.contractSigningActivityMembersInjector = ContractSigningActivity_MembersInjector.create(prividePresenterProvider);
    }

    @Override
    public void inject(ContractSigningActivity activity) {
        contractSigningActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private ContractSingModule contractSingModule;

        private Builder() {
        }

        public ContractSignCompant build() {
            // A missing module is reported here as an IllegalStateException rather than later,
            // during injection.
            if (contractSingModule == null) {
                throw new IllegalStateException(ContractSingModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerContractSignCompant(this);
        }

        /**
         * Null is refused with NullPointerException, and repeated calls overwrite the earlier
         * module.
         */
        public Builder contractSingModule(ContractSingModule contractSingModule) {
            this.contractSingModule = Preconditions.checkNotNull(contractSingModule);
            return this;
        }
    }
}
