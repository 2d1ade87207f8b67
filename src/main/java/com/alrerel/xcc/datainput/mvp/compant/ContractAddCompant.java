/*
 * Declares the injector that fills a ContractAddActivity from the bindings of ContractAddModule.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.ContractAddActivity;

import dagger.Component;

@Component(modules = ContractAddModule.class)
public interface ContractAddCompant {
    void inject(ContractAddActivity activity);
}
