/*
 * Declares the injection entry point for ZrscNewActivity and names ZrscPresenterModule as the
 * source of its dependencies.
 */
package com.alrerel.xcc.pigfarminfo.mvp.compant;

import com.alrerel.xcc.pigfarminfo.ZrscNewActivity;

import dagger.Component;

@Component(modules = ZrscPresenterModule.class)
public interface ZrscPersenterCompant {
    void inject(ZrscNewActivity zrscNewActivity);
}
