/*
 * Dagger binding that creates an AddPlayerActivity and fills its injected fields. attach asks the
 * Linker for the DataManager binding and for the member-injection binding of ZenberelBaseActivity.
 * getDependencies reports both as member-injection dependencies. injectMembers sets mDataManager
 * and then hands the same object to the supertype binding, so inherited fields are filled as well.
 * get builds the activity with its no-argument constructor and runs injectMembers on it. attach
 * must run before get or injectMembers, because both binding fields stay null until then.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddPlayerActivity$$InjectAdapter extends Binding<AddPlayerActivity> implements MembersInjector<AddPlayerActivity>, Provider<AddPlayerActivity> {
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseActivity> supertype;

    public AddPlayerActivity$$InjectAdapter() {
        // The first key is the provide key and the "members/" key is the member-injection key;
        // false means the binding is not a singleton.
        super("com.zenberel.android.ui.activities.AddPlayerActivity", "members/com.zenberel.android.ui.activities.AddPlayerActivity", false, AddPlayerActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", AddPlayerActivity.class, getClass().getClassLoader());
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", AddPlayerActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AddPlayerActivity get() {
        AddPlayerActivity result = new AddPlayerActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AddPlayerActivity object) {
        object.mDataManager = mDataManager.get();
        // The supertype is injected after this class's own field, so ZenberelBaseActivity's fields
        // get filled on the same object.
        supertype.injectMembers(object);
    }
}
