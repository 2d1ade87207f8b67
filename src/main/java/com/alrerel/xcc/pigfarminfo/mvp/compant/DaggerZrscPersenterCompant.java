/*
 * Implements the component by wiring three objects in a fixed order. The view provider reads the
 * module's stored view, the presenter provider asks the module for a presenter built from that
 * view, and the members injector for ZrscNewActivity receives the presenter provider. Instances
 * are created only through Builder, which requires a ZrscPresenterModule before build, and inject
 * simply delegates to the members injector.
 */
package com.alrerel.xcc.pigfarminfo.mvp.compant;

import com.alrerel.xcc.pigfarminfo.ZrscNewActivity;
import com.alrerel.xcc.pigfarminfo.ZrscNewActivity_MembersInjector;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.pigfarminfo.mvp.v.ZrscNewView;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerZrscPersenterCompant implements ZrscPersenterCompant {

    /**
     * All three fields are assigned once in initialize and never changed afterwards.
     */
    private MembersInjector<ZrscNewActivity> zrscNewActivityMembersInjector;
    private Provider<MvpPresenter> prividePresenterProvider;
    private Provider<ZrscNewView> privideZrscNewViewProvider;//一个ZrsnewView实例的提供者

    /**
     * This is the only public way to get an instance, because the constructor is private.
     */
    public static Builder builder()
    {
        return new DaggerZrscPersenterCompant.Builder();//生成器和限制构造函数
    }

    private DaggerZrscPersenterCompant(Builder builder) {
        initialize(builder);
    }

    /**
     * Creating the factories calls no module method, so the module's provides methods run only
     * when a factory's get is invoked. Because no scoping is applied, each get on the presenter
     * provider builds a new ZrscPresenterImp.
     */
    private void initialize(final Builder builder) {
        // The view provider must exist first, because the presenter provider takes it as its
        // dependency.
        privideZrscNewViewProvider = ZrscPresenterModule_PrivideZrscNewViewFactory.create(builder.zrscPresenterModule);
        //使模块类的实例创建出一个ZrsnewView实例
        prividePresenterProvider = ZrscPresenterModule_PrividePresenterFactory.create(builder.zrscPresenterModule, privideZrscNewViewProvider);
        //创建出MvpPresenter对象
        zrscNewActivityMembersInjector =
                ZrscNewActivity_MembersInjector.create(prividePresenterProvider);
        //ZrscNewActivity的成员注入器
    }

    @Override
    public void inject(ZrscNewActivity zrscNewActivity) {//注入c层对象使用
        // This relies on the injector set during construction, so it works only on an instance
        // returned by build.
        zrscNewActivityMembersInjector.injectMembers(zrscNewActivity);
    }

    public static final class Builder {//构造器
        private ZrscPresenterModule zrscPresenterModule;

        private Builder() {
        }

        public ZrscPersenterCompant build() {
            // A missing module fails here, at build time, rather than later at injection, and the
            // message uses the module's canonical class name.
            if (zrscPresenterModule == null) {//处理一下特定模块的非空检查
                throw new IllegalStateException(ZrscPresenterModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerZrscPersenterCompant(this);
        }

        public Builder zrscPresenterModule(ZrscPresenterModule zrscPresenterModule) {
            // checkNotNull rejects a null module at once, so the check in build catches only the
            // case where this setter was never called.
            this.zrscPresenterModule = Preconditions.checkNotNull(zrscPresenterModule);//去检查传入的参数
            return this;
        }
    }
}
