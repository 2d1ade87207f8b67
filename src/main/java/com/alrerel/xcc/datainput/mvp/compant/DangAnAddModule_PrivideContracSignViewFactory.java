/*
 * Adapts DangAnAddModule's view-providing method to Dagger's Factory interface so the view can be
 * injected wherever it is requested.
 */
package com.alrerel.xcc.datainput.mvp.compant;

import com.alrerel.xcc.datainput.mvp.v.V;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DangAnAddModule_PrivideContracSignViewFactory
        implements Factory<V.DangAnAddView> {
    private final DangAnAddModule module;

    public DangAnAddModule_PrivideContracSignViewFactory(DangAnAddModule module) {
        this.module = module;
    }

    @Override
    public V.DangAnAddView get() {
        // Preconditions.checkNotNull throws a NullPointerException with the message below if the
        // module returns a null view, because the provider method is not marked @Nullable.
        return Preconditions.checkNotNull(
                module.privideContracSignView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<V.DangAnAddView> create(DangAnAddModule module) {
        return new DangAnAddModule_PrivideContracSignViewFactory(module);
    }
}
