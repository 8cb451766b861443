package com.zenberel.android.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ChromeCastManager} that supplies its constructor dependency.
 */
public final class ChromeCastManager$$InjectAdapter extends Binding<ChromeCastManager> implements Provider<ChromeCastManager> {
    private Binding<Context> context;

    public ChromeCastManager$$InjectAdapter() {
        // The keys must match the class name. True marks the binding singleton, in line with
        // @Singleton on the class.
        super("com.zenberel.android.utils.ChromeCastManager", "members/com.zenberel.android.utils.ChromeCastManager", true, ChromeCastManager.class);
    }

    /**
     * Requests the binding for the {@link Context} dependency.
     *
     * @param linker the linker
     */
    @Override
    public void attach(Linker linker) {
        // The Context is looked up by its key string; attach must run before get.
        context = (Binding<Context>)linker.requestBinding("android.content.Context", ChromeCastManager.class, getClass().getClassLoader());
    }

    /**
     * Adds this binding's dependencies to the specified set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    /**
     * Returns a fully-injected instance of <i>T</i>.
     */
    @Override
    public ChromeCastManager get() {
        // Only the constructor is injected; no member fields are set on the new instance.
        return new ChromeCastManager(context.get());
    }
}
