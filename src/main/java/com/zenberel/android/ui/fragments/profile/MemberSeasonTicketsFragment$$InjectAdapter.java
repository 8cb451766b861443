/*
 * Supplies MemberSeasonTicketsFragment instances to a Dagger object graph and fills in their
 * injected fields. attach resolves bindings for DataManager, the unqualified ImageLoader and the
 * base fragment's members, and getDependencies reports them as member-injection dependencies. get
 * constructs the fragment and passes it to injectMembers, which sets both fields and then
 * delegates to the base-class binding. The binding fields are null until attach has run, so it
 * must come before get or injectMembers.
 */
package com.zenberel.android.ui.fragments.profile;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to create {@link MemberSeasonTicketsFragment} objects.
 */
public final class MemberSeasonTicketsFragment$$InjectAdapter extends Binding<MemberSeasonTicketsFragment>
        implements MembersInjector<MemberSeasonTicketsFragment>, Provider<MemberSeasonTicketsFragment> {
    private Binding<DataManager> mDataManager;

    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseFragment> supertype;

    public MemberSeasonTicketsFragment$$InjectAdapter() {
        // The "members/" key identifies member injection for this class; false means the binding
        // is not a singleton and get creates a new fragment each time.
        super("com.zenberel.android.ui.fragments.profile.MemberSeasonTicketsFragment", "members/com.zenberel.android.ui.fragments.profile.MemberSeasonTicketsFragment", false, MemberSeasonTicketsFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding(
                "com.zenberel.android.datamanager.DataManager", MemberSeasonTicketsFragment.class, getClass().getClassLoader());
        // This key has no qualifier, so the fragment receives the default ImageLoader rather than
        // the Named "persistent" one used by the profile fragment.
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding(
                "com.android.volley.toolbox.ImageLoader", MemberSeasonTicketsFragment.class, getClass().getClassLoader());
        // The two extra flags allow the base-class binding to resolve even if ZenberelBaseFragment
        // has no injected members of its own.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding(
                "members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", MemberSeasonTicketsFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve the list of dependencies of the
     * injected class.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a provided instance.
     */
    @Override
    public MemberSeasonTicketsFragment get() {
        MemberSeasonTicketsFragment result = new MemberSeasonTicketsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any members that need injection.
     */
    @Override
    public void injectMembers(MemberSeasonTicketsFragment object) {
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        // Base-class injection runs after this class's fields have been set, on the same object.
        supertype.injectMembers(object);
    }
}
