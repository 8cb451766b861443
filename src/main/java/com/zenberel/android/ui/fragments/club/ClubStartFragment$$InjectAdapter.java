/*
 * Supplies ClubStartFragment instances to Dagger and fills their injected fields. attach looks up
 * an ImageLoader binding and the members binding of BaseClubFragment, and getDependencies reports
 * both. get and injectMembers then use these bindings, so attach must run before either call.
 */
package com.zenberel.android.ui.fragments.club;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClubStartFragment$$InjectAdapter extends Binding<ClubStartFragment> implements MembersInjector<ClubStartFragment>, Provider<ClubStartFragment> {
    private Binding<ImageLoader> mImageLoader;
    /**
     * Used only to inject the fields declared in BaseClubFragment; it never constructs anything.
     */
    private Binding<BaseClubFragment> supertype;

    public ClubStartFragment$$InjectAdapter() {
        super("com.zenberel.android.ui.fragments.club.ClubStartFragment", "members/com.zenberel.android.ui.fragments.club.ClubStartFragment", false, ClubStartFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ClubStartFragment.class, getClass().getClassLoader());
        // The "members/" key asks for field injection of the base class rather than for a provider
        // of BaseClubFragment.
        supertype = (Binding<BaseClubFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.club.BaseClubFragment", ClubStartFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are needed only for member injection; nothing is added to getBindings
        // because construction takes no arguments.
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ClubStartFragment get() {
        // The fragment is built with its no-argument constructor, then all of its fields are
        // filled.
        ClubStartFragment result = new ClubStartFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ClubStartFragment object) {
        object.mImageLoader = mImageLoader.get();
        // The subclass field is set first, then the base class fields are filled through
        // supertype.
        supertype.injectMembers(object);
    }

}
