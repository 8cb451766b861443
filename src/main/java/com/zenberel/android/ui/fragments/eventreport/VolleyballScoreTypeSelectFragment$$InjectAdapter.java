/*
 * Creates and injects VolleyballScoreTypeSelectFragment instances through the Dagger 1 linker.
 * attach stores the DataManager binding and the base-class member injector, and getDependencies
 * reports both. get then builds a fragment and runs injectMembers on it. Both methods depend on
 * attach having run first.
 */
package com.zenberel.android.ui.fragments.eventreport;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Code used to inject {@link com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment}
 */
public final class VolleyballScoreTypeSelectFragment$$InjectAdapter extends Binding<VolleyballScoreTypeSelectFragment> implements MembersInjector<VolleyballScoreTypeSelectFragment>, Provider<VolleyballScoreTypeSelectFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseFragment> supertype;

    /**
     * Creates an injector instance for this class
     */
    public VolleyballScoreTypeSelectFragment$$InjectAdapter() {
        // Registers both a provide key and a members key for the fragment. The false flag makes
        // the binding non-singleton, so every get call builds a new fragment.
        super("com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment", "members/com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment", false, VolleyballScoreTypeSelectFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", VolleyballScoreTypeSelectFragment.class, getClass().getClassLoader());
        // Requests ZenberelBaseFragment by its members key, meaning the injector for its fields
        // rather than a way to construct it.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", VolleyballScoreTypeSelectFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only member-injection dependencies are listed, since construction uses the plain
        // no-argument constructor.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public VolleyballScoreTypeSelectFragment get() {
        VolleyballScoreTypeSelectFragment result = new VolleyballScoreTypeSelectFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VolleyballScoreTypeSelectFragment object) {
        object.mDataManager = mDataManager.get();
        // Runs the base class's injection after this class's field, so inherited injected fields
        // are set as well.
        supertype.injectMembers(object);
    }

}
