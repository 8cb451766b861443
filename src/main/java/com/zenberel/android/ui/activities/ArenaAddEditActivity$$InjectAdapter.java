/*
 * Dagger binding that creates an ArenaAddEditActivity and fills its injected fields. attach asks
 * the Linker for the DataManager binding and for the member-injection binding of
 * ZenberelMapActivity. getDependencies reports both as member-injection dependencies.
 * injectMembers sets mDataManager and then passes the object on to the supertype binding, so
 * fields declared in the map activity and its parents are filled too. get builds the activity with
 * its no-argument constructor and then injects it. attach must run before get or injectMembers,
 * because both binding fields are null until it does.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ArenaAddEditActivity$$InjectAdapter extends Binding<ArenaAddEditActivity> implements MembersInjector<ArenaAddEditActivity>, Provider<ArenaAddEditActivity> {
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelMapActivity> supertype;

    public ArenaAddEditActivity$$InjectAdapter() {
        super("com.zenberel.android.ui.activities.ArenaAddEditActivity", "members/com.zenberel.android.ui.activities.ArenaAddEditActivity", false, ArenaAddEditActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ArenaAddEditActivity.class, getClass().getClassLoader());
        supertype = (Binding<ZenberelMapActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelMapActivity", ArenaAddEditActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ArenaAddEditActivity get() {
        ArenaAddEditActivity result = new ArenaAddEditActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ArenaAddEditActivity object) {
        object.mDataManager = mDataManager.get();
        // Runs after this class's own field is set, so each field up the class chain is filled on
        // the same instance.
        supertype.injectMembers(object);
    }
}
