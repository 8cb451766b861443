/*
 * Dagger binding for ClubsFragment: it fills the fragment's own mImageLoader field, then passes
 * the same object to the BaseLeagueOrganizerFragment members binding for the inherited fields.
 * attach must run before get or injectMembers, because it sets the two binding fields they read.
 * getDependencies reports both bindings as members-injection dependencies, so the linker resolves
 * them before this one is used.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding information needed for injection for classes that have members injected, but not constructor injected.
 */
public final class ClubsFragment$$InjectAdapter extends Binding<ClubsFragment> implements Provider
        <ClubsFragment>, MembersInjector<ClubsFragment> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<BaseLeagueOrganizerFragment> supertype;

    public ClubsFragment$$InjectAdapter() {
        // The binding registers under both the class key and the members/ key. The false flag
        // marks it as not a singleton, so each get call builds a new fragment.
        super("com.zenberel.android.ui.fragments.leagueorganizer.ClubsFragment", "members/com.zenberel.android.ui.fragments.leagueorganizer.ClubsFragment", false, ClubsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ClubsFragment.class, getClass().getClassLoader());
        // Only the supertype's members binding is requested. The two trailing flags let it resolve
        // even if that class has no injections of its own.
        supertype = (Binding<BaseLeagueOrganizerFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueorganizer.BaseLeagueOrganizerFragment", ClubsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ClubsFragment get() {
        ClubsFragment result = new ClubsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ClubsFragment object) {
        object.mImageLoader = mImageLoader.get();
        // The supertype's fields are injected after this class's own field, on the same instance.
        supertype.injectMembers(object);
    }
}
