/*
 * Declares the injector that fills a ContractSPActivity from the bindings of ContractSpModule.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.ContractSPActivity;

import dagger.Component;

@Component(modules = ContractSpModule.class)
public interface ContractSpCompant {
    void inject(ContractSPActivity activity);
}
