/*
 * Declares the injector that fills a ContractDetailsActivity from the bindings of
 * ContractDetailsModule.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.ContractDetailsActivity;

import dagger.Component;

@Component(modules = ContractDetailsModule.class)
public interface ContractDetailsCompant {
    void inject(ContractDetailsActivity activity);
}
