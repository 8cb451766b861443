/*
 * Dagger binding that supplies ErrorHelper instances. get() builds a fresh object with the
 * no-argument constructor on every call, and the false flag passed to the superclass marks the
 * binding as not a singleton.
 */
package com.zenberel.android.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding} for {@link com.zenberel.android.utils.ErrorHelper}.
 */
public final class ErrorHelper$$InjectAdapter extends Binding<ErrorHelper> implements Provider<ErrorHelper> {

    public ErrorHelper$$InjectAdapter() {
        super("com.zenberel.android.utils.ErrorHelper", "members/com.zenberel.android.utils.ErrorHelper", false, ErrorHelper.class);
    }

    @Override
    public ErrorHelper get() {
        return new ErrorHelper();
    }

}
