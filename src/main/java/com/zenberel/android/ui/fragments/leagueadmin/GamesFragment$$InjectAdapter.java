/*
 * Supplies GamesFragment instances to the Dagger 1 object graph and fills their injected fields.
 * attach resolves an ImageLoader binding and the members binding of
 * BaseLeagueAdminRecycleViewFragment through the Linker. getDependencies reports both bindings so
 * the graph links them, and get and injectMembers then read from them, so attach has to run before
 * either.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GamesFragment$$InjectAdapter extends Binding<GamesFragment> implements MembersInjector<GamesFragment>, Provider<GamesFragment> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<BaseLeagueAdminRecycleViewFragment> supertype;

    /**
     * The two keys name the provider binding and the members binding, and false marks it as not a
     * singleton, so each get call builds a new fragment.
     */
    public GamesFragment$$InjectAdapter() {
        super("com.zenberel.android.ui.fragments.leagueadmin.GamesFragment", "members/com.zenberel.android.ui.fragments.leagueadmin.GamesFragment", false, GamesFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", GamesFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseLeagueAdminRecycleViewFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminRecycleViewFragment", GamesFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GamesFragment get() {
        GamesFragment result = new GamesFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GamesFragment object) {
        // Sets the field declared in this class, then hands the object to the base-class binding
        // so the fields declared there are injected too.
        object.mImageLoader = mImageLoader.get();
        supertype.injectMembers(object);
    }

}
