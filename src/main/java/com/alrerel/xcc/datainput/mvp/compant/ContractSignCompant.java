/*
 * Declares the injector that fills a ContractSigningActivity from the bindings of
 * ContractSingModule.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.ContractSigningActivity;

import dagger.Component;

@Component(modules = ContractSingModule.class)
public interface ContractSignCompant {
    void inject(ContractSigningActivity activity);
}
