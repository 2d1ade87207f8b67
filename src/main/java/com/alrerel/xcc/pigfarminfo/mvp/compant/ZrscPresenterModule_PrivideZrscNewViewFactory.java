/*
 * A factory that returns the view held by ZrscPresenterModule and checks on every get that it is
 * not null; create is a static shortcut for the constructor.
 */
package com.alrerel.xcc.pigfarminfo.mvp.compant;

import com.alrerel.xcc.pigfarminfo.mvp.v.ZrscNewView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

//创建工厂
public final class ZrscPresenterModule_PrivideZrscNewViewFactory
        implements Factory<ZrscNewView> {
    private final ZrscPresenterModule module;//持有模块

    public ZrscPresenterModule_PrivideZrscNewViewFactory(//构造函数
            ZrscPresenterModule zrscPresenterModule) {
        this.module = zrscPresenterModule;
    }

    @Override
    public ZrscNewView get() {//提供
        // A module built with a null view still passes the builder's checks, but it fails here
        // with a NullPointerException on the first get rather than at build time.
        return Preconditions
                .checkNotNull(
                        module.privideZrscNewView(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }//Preconditions类做非空判断

    public static Factory<ZrscNewView> create(ZrscPresenterModule zrscPresenterModule) {
        return new ZrscPresenterModule_PrivideZrscNewViewFactory(zrscPresenterModule);
    }
}
