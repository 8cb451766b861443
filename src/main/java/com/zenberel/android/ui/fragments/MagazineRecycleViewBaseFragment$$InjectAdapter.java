/*
 * Wires Dagger members injection for MagazineRecycleViewBaseFragment. attach asks the Linker for
 * the DataManager and MediaAssetContainer bindings and for the members binding of
 * ZenberelBaseFragment. getDependencies reports those three so the graph links them. injectMembers
 * then copies their values into a fragment. attach must run before injectMembers, because the
 * binding fields stay null until it does.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.MediaAssetContainer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members by type injections.
 */
public final class MagazineRecycleViewBaseFragment$$InjectAdapter extends Binding<MagazineRecycleViewBaseFragment>
        implements MembersInjector<MagazineRecycleViewBaseFragment> {
    /**
     * Each of these fields is filled by attach and read by injectMembers.
     */
    private Binding<DataManager> mDataManager;
    private Binding<MediaAssetContainer> mMediaAssetContainer;
    private Binding<ZenberelBaseFragment> supertype;

    public MagazineRecycleViewBaseFragment$$InjectAdapter() {
        // A null provide key with a members key means this binding only sets fields on an existing
        // fragment and never constructs one; false marks it as not a singleton.
        super(null, "members/com.zenberel.android.ui.fragments.MagazineRecycleViewBaseFragment", false, MagazineRecycleViewBaseFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager=(Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MagazineRecycleViewBaseFragment.class, getClass().getClassLoader());
        mMediaAssetContainer=(Binding<MediaAssetContainer>) linker.requestBinding("com.zenberel.android.interfaces.MediaAssetContainer", MagazineRecycleViewBaseFragment.class, getClass().getClassLoader());
        // The supertype is requested by its members key, so the same object also receives
        // ZenberelBaseFragment's injected fields.
        supertype=(Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", MagazineRecycleViewBaseFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> mayNeedInjection, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mMediaAssetContainer);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MagazineRecycleViewBaseFragment object) {
        // This class's own fields are set first. Then the supertype injects the fields of
        // ZenberelBaseFragment.
        object.mDataManager = mDataManager.get();
        object.mMediaAssetContainer = mMediaAssetContainer.get();
        supertype.injectMembers(object);
    }

}
