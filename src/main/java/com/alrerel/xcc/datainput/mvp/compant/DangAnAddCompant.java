/*
 * Declares one injector serving two activities, AddDangAnActivity and SaleFZNewActivity, both
 * filled from the bindings of DangAnAddModule.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.activity.SaleFZNewActivity;
import com.alrerel.xcc.datainput.AddDangAnActivity;

import dagger.Component;

@Component(modules = DangAnAddModule.class)
public interface DangAnAddCompant {
    void inject(AddDangAnActivity activity);

    void inject(SaleFZNewActivity activity);
}
