/*
 * Builds and injects PartnersFragment for Dagger. attach resolves two bindings: the ImageLoader
 * provider and the members injector of BaseLeagueOrganizerFragment. get creates a fragment, and
 * injectMembers fills mImageLoader before passing the object on to the superclass injector. attach
 * must have run before get or injectMembers, because both read the bindings it stores.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PartnersFragment$$InjectAdapter extends Binding<PartnersFragment> implements Provider<PartnersFragment>, MembersInjector<PartnersFragment> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<BaseLeagueOrganizerFragment> supertype;

    public PartnersFragment$$InjectAdapter() {
        // The provide key and the members key are the class name, the second with a members/
        // prefix. false marks the binding as not a singleton, so each get builds a new fragment.
        super("com.zenberel.android.ui.fragments.leagueorganizer.PartnersFragment", "members/com.zenberel.android.ui.fragments.leagueorganizer.PartnersFragment", false, PartnersFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", PartnersFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseLeagueOrganizerFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueorganizer.BaseLeagueOrganizerFragment", PartnersFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's transitive dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are members-injection dependencies. Construction needs neither, because
        // the fragment is built with its no-argument constructor.
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new, injected {@code PartnersFragment}.
     */
    @Override
    public PartnersFragment get() {
        PartnersFragment result = new PartnersFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated fields of the given instance,
     * then those of its superclass.
     */
    @Override
    public void injectMembers(PartnersFragment object) {
        object.mImageLoader = mImageLoader.get();
        supertype.injectMembers(object);
    }

}
