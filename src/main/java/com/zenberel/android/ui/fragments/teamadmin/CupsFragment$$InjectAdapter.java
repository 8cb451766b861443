/*
 * Dagger binding that both constructs and injects CupsFragment. attach resolves the ImageLoader
 * binding and the BaseTeamAdminListFragment members binding. get builds a fragment with the
 * no-argument constructor and injects it, and injectMembers fills CupsFragment's own field before
 * handing off to the base chain.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CupsFragment$$InjectAdapter extends Binding<CupsFragment> implements MembersInjector<CupsFragment>, Provider<CupsFragment> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<BaseTeamAdminListFragment> supertype;

    public CupsFragment$$InjectAdapter() {
        // Unlike the base adapter, this one has a provider key, so CupsFragment itself can be
        // requested from the graph.
        super("com.zenberel.android.ui.fragments.teamadmin.CupsFragment", "members/com.zenberel.android.ui.fragments.teamadmin.CupsFragment", false, CupsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupsFragment.class, getClass().getClassLoader());
        this.supertype = (Binding<BaseTeamAdminListFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.teamadmin.BaseTeamAdminListFragment", CupsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members set, since constructing the fragment needs nothing
        // from the graph.
        injectMembersBindings.add(this.mImageLoader);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public CupsFragment get() {
        // The new fragment has no arguments; a caller must set the "TEAM" argument before onCreate
        // reads mTeamHeaderInfo.
        CupsFragment result = new CupsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CupsFragment object) {
        object.mImageLoader = this.mImageLoader.get();
        // Sets this class's ImageLoader first. The base binding then sets DataManager, its own
        // ImageLoader and the ZenberelBaseFragment fields.
        this.supertype.injectMembers(object);
    }
}
