package com.zenberel.android.ui.fragments.cup;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for {@link com.zenberel.android.ui.fragments.cup.CupDaySelectFragment}.
 */
public final class CupDaySelectFragment$$InjectAdapter extends Binding<CupDaySelectFragment> implements MembersInjector<CupDaySelectFragment>, Provider<CupDaySelectFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<BaseCupFragment> supertype;

    public CupDaySelectFragment$$InjectAdapter() {
        // Provider key, members key, then false for not a singleton, so each get() returns a new
        // fragment.
        super("com.zenberel.android.ui.fragments.cup.CupDaySelectFragment", "members/com.zenberel.android.ui.fragments.cup.CupDaySelectFragment", false, CupDaySelectFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupDaySelectFragment.class, getClass().getClassLoader());
        // The members key asks for the field injector of BaseCupFragment, so the fields declared
        // there are filled as well.
        supertype = (Binding<BaseCupFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.cup.BaseCupFragment", CupDaySelectFragment.class, getClass().getClassLoader(), false, true);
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
     * Returns the fully provisioned instance satisfying the contract for {@code Provider<CupDaySelectFragment>}.
     */
    @Override public CupDaySelectFragment get() {
        CupDaySelectFragment result = new CupDaySelectFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying the contract for {@code MembersInjector<CupDaySelectFragment>}.
     */
    @Override public void injectMembers(CupDaySelectFragment object) {
        // This class's field is set before the base class's fields. attach must have run first, or
        // the bindings are still null.
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }
}
