/*
 * Supplies the DataManager and the base fragment's own members to a FutsalEREventFragment through
 * Dagger. attach looks up both bindings, getDependencies reports them as member-injection needs,
 * and injectMembers sets mDataManager before handing the object to the base-class binding. get
 * builds a new fragment and injects it the same way. attach must run before get or injectMembers,
 * because both read the bindings that attach fills.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FutsalEREventFragment$$InjectAdapter extends Binding<FutsalEREventFragment> implements MembersInjector<FutsalEREventFragment>, Provider<FutsalEREventFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<BaseEREventFragment> supertype;

    public FutsalEREventFragment$$InjectAdapter() {
        super("com.zenberel.android.ui.fragments.FutsalEREventFragment", "members/com.zenberel.android.ui.fragments.FutsalEREventFragment", false, FutsalEREventFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", FutsalEREventFragment.class, getClass().getClassLoader());
        // The "members/" key asks for injection of BaseEREventFragment's fields into an existing
        // object rather than for a way to construct one, which is how injectMembers uses it below.
        supertype = (Binding<BaseEREventFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseEREventFragment", FutsalEREventFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FutsalEREventFragment get() {
        FutsalEREventFragment result = new FutsalEREventFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FutsalEREventFragment object) {
        object.mDataManager = mDataManager.get();
        // The subclass field is set first, then the base binding fills the inherited fields on the
        // same instance.
        supertype.injectMembers(object);
    }
}
