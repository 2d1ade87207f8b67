/*
 * Builds one graph from DangAnAddModule and uses it for two activities, AddDangAnActivity and
 * SaleFZNewActivity. initialize creates the view factory, then a presenter factory on top of it,
 * then two member injectors that both draw from that single presenter provider. The inject
 * overloads route each activity to its own injector, and the builder must receive the module
 * before build.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.activity.SaleFZNewActivity;
import com.alrerel.activity.SaleFZNewActivity_MembersInjector;
import com.alrerel.xcc.datainput.AddDangAnActivity;
import com.alrerel.xcc.datainput.AddDangAnActivity_MembersInjector;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDangAnAddCompant implements DangAnAddCompant {
    private MembersInjector<AddDangAnActivity> addDangAnActivityMembersInjector;

    private MembersInjector<SaleFZNewActivity> saleFZNewActivityMembersInjector;

    /**
     * Both member injectors share this provider, so both activity types get their presenters from
     * the same module binding.
     */
    private Provider<MvpPresenter> prividePresenterProvider;

    private Provider<V.DangAnAddView> privideContracSignViewProvider;

    private DaggerDangAnAddCompant(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The view provider must exist before the presenter factory captures it. Both injectors are
     * created after that, since they take the presenter provider.
     */
    private void initialize(final Builder builder) {
        this.privideContracSignViewProvider = DangAnAddModule_PrivideContracSignViewFactory.create(builder.dangAnAddModule);
        this.prividePresenterProvider = DangAnAddModule_PrividePresenterFactory.create(builder.dangAnAddModule, privideContracSignViewProvider);
        this.addDangAnActivityMembersInjector = AddDangAnActivity_MembersInjector.create(prividePresenterProvider);
        this.saleFZNewActivityMembersInjector = SaleFZNewActivity_MembersInjector.create(prividePresenterProvider);
    }

    @Override
    public void inject(AddDangAnActivity activity) {
        addDangAnActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Java picks this overload by the static type of the argument, so a SaleFZNewActivity goes to
     * its own injector.
     */
    @Override
    public void inject(SaleFZNewActivity activity) {
        saleFZNewActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private DangAnAddModule dangAnAddModule;

        private Builder() {
        }

        public DangAnAddCompant build() {
            if (dangAnAddModule == null) {
                throw new IllegalStateException(DangAnAddModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDangAnAddCompant(this);
        }

        public Builder dangAnAddModule(DangAnAddModule dangAnAddModule) {
            this.dangAnAddModule = Preconditions.checkNotNull(dangAnAddModule);
            return this;
        }
    }
}
