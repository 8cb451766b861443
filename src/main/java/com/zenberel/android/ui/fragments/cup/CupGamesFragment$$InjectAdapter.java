package com.zenberel.android.ui.fragments.cup;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for {@link com.zenberel.android.ui.fragments.cup.CupGamesFragment}.
 */
public final class CupGamesFragment$$InjectAdapter extends Binding<CupGamesFragment> implements MembersInjector<CupGamesFragment>, Provider<CupGamesFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<BaseCupFragment> supertype;

    public CupGamesFragment$$InjectAdapter() {
        // Provider key, members key, then false for not a singleton, so each get() creates a
        // separate fragment.
        super("com.zenberel.android.ui.fragments.cup.CupGamesFragment", "members/com.zenberel.android.ui.fragments.cup.CupGamesFragment", false, CupGamesFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupGamesFragment.class, getClass().getClassLoader());
        // The members key asks for the field injector of BaseCupFragment, so its own @Inject
        // fields are filled too.
        supertype = (Binding<BaseCupFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.cup.BaseCupFragment", CupGamesFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies for bindings/providers
     * according to their dependency graph.
     */
    @Override public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> injectMembers) {
        injectMembers.add(mDataManager);
        injectMembers.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for {@code Provider<CupGamesFragment>}.
     */
    @Override public CupGamesFragment get() {
        CupGamesFragment result = new CupGamesFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying the contract for {@code MembersInjector<CupGamesFragment>}.
     */
    @Override public void injectMembers(CupGamesFragment object) {
        // This class's field is set first, then the base class's. attach must have linked the
        // bindings before this runs.
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }
}
