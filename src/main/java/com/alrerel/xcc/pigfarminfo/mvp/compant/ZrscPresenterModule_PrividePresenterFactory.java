/*
 * A factory that builds a presenter on demand: get pulls a view from the supplied view provider,
 * passes it to the module's prividePresenter, and rejects a null result. Nothing is cached, so
 * every get call yields whatever the module returns at that moment, which is a new object each
 * time.
 */
package com.alrerel.xcc.pigfarminfo.mvp.compant;

import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.pigfarminfo.mvp.v.ZrscNewView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

//工厂模式
public final class ZrscPresenterModule_PrividePresenterFactory
        implements Factory<MvpPresenter> {
    private final ZrscPresenterModule module;
    /**
     * The component passes the view factory here, so get ultimately receives the module's stored
     * view.
     */
    private final Provider<ZrscNewView> mainViewProvider;

    public ZrscPresenterModule_PrividePresenterFactory(//构造函数
            ZrscPresenterModule zrscPresenterModule,
            Provider<ZrscNewView> mainViewProvider) {
        this.module = zrscPresenterModule;
        this.mainViewProvider = mainViewProvider;
    }

    @Override
    public MvpPresenter get() {
        // The view is fetched before the module is called, so a null view fails in the view
        // factory's own check first.
        return Preconditions.checkNotNull(module.prividePresenter(mainViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");//返回非空的对象
    }

    public static Factory<MvpPresenter> create(
            ZrscPresenterModule zrscPresenterModule,
            Provider<ZrscNewView> mainViewProvider) {
        return new ZrscPresenterModule_PrividePresenterFactory(zrscPresenterModule, mainViewProvider);
    }
}
