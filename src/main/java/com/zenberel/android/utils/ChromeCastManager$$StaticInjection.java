/*
 * Dagger static injection for ChromeCastManager: attach looks up the Context binding, then inject
 * writes its value into the static sContext field.
 */
package com.zenberel.android.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class ChromeCastManager$$StaticInjection extends StaticInjection {
    private Binding<Context> sContext;

    @Override public void attach(Linker linker) {
        sContext = (Binding<Context>) linker.requestBinding(
                "android.content.Context", ChromeCastManager.class, getClass().getClassLoader());
    }

    @Override public void inject() {
        // attach must run first, or sContext is still null here.
        ChromeCastManager.sContext = sContext.get();
    }
}
