/*
 * Lets Dagger inject the fields of a ZenberelSearchActivity. attach requests bindings for the
 * ImageLoader field, the DataManager field and the members of ZenberelBaseActivity.
 * getDependencies lists all three as members dependencies only, because this binding never
 * constructs an activity. injectMembers fills this class's two fields from their bindings and then
 * passes the same object to the base class injector, so the base class fields are set as well.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ZenberelSearchActivity$$InjectAdapter extends Binding<ZenberelSearchActivity> implements MembersInjector<ZenberelSearchActivity> {
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseActivity> supertype;

    public ZenberelSearchActivity$$InjectAdapter() {
        // The null provide key limits this binding to injecting an activity that Android has
        // already created.
        super(null, "members/com.zenberel.android.ui.activities.ZenberelSearchActivity", false, ZenberelSearchActivity.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        this.mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ZenberelSearchActivity.class, getClass().getClassLoader());
        this.mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ZenberelSearchActivity.class, getClass().getClassLoader());
        this.supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", ZenberelSearchActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override // dagger.internal.Binding
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mImageLoader);
        injectMembersBindings.add(this.mDataManager);
        // Nothing is added to the get set, because instances of this class are never provided
        // through this binding.
        injectMembersBindings.add(this.supertype);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ZenberelSearchActivity object) {
        object.mImageLoader = this.mImageLoader.get();
        object.mDataManager = this.mDataManager.get();
        this.supertype.injectMembers(object);
    }
}
