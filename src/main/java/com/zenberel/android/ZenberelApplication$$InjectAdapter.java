/*
 * Dagger 1 binding that creates ZenberelApplication instances and fills their DataManager field.
 * The linker must call attach first, which resolves the DataManager binding. After that, get and
 * injectMembers both read that binding, and getDependencies reports it as a members-injection
 * dependency.
 */
package com.zenberel.android;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 binding that fills in ZenberelApplication's injected field.
 */
public final class ZenberelApplication$$InjectAdapter extends Binding<com.zenberel.android.ZenberelApplication>
        implements MembersInjector<com.zenberel.android.ZenberelApplication>, Provider<com.zenberel.android.ZenberelApplication> {
    private Binding<com.zenberel.android.datamanager.DataManager> mDataManager;

    public ZenberelApplication$$InjectAdapter() {
        // The same class is registered as the provided type and as its members-injection key;
        // false marks the binding as not a singleton.
        super("com.zenberel.android.ZenberelApplication", "members/com.zenberel.android.ZenberelApplication", false, com.zenberel.android.ZenberelApplication.class);
    }

    @Override
    public void attach(Linker linker) {
        // This field stays null until the linker calls attach, and get and injectMembers both
        // depend on it.
        mDataManager = (Binding<com.zenberel.android.datamanager.DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ZenberelApplication.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
    }

    @Override
    public com.zenberel.android.ZenberelApplication get() {
        // The constructor runs first and the fields are injected second, so the returned object
        // already holds its DataManager.
        com.zenberel.android.ZenberelApplication result = new com.zenberel.android.ZenberelApplication();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.zenberel.android.ZenberelApplication object) {
        object.mDataManager = mDataManager.get();
    }

}
