/*
 * Dagger static injection for ErrorHelper. attach asks the linker for the Resources binding, and
 * inject later copies that binding's value into the static ErrorHelper.sResources field. attach
 * must run first, because inject reads the binding that attach stores.
 */
package com.zenberel.android.utils;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Static injection of the fields of {@link com.zenberel.android.utils.ErrorHelper}.
 */
public final class ErrorHelper$$StaticInjection extends StaticInjection {

    private Binding<Resources> sResources;

    public ErrorHelper$$StaticInjection() {
    }

    @Override
    public void attach(Linker linker) {
        sResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ErrorHelper.class, getClass().getClassLoader());
    }

    @Override
    public void inject() {
        ErrorHelper.sResources = sResources.get();
    }
}
