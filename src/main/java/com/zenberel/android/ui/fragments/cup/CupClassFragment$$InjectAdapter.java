package com.zenberel.android.ui.fragments.cup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for {@link com.zenberel.android.ui.fragments.cup.CupClassFragment}.
 */
public final class CupClassFragment$$InjectAdapter extends Binding<CupClassFragment> implements MembersInjector<CupClassFragment>, Provider<CupClassFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseFragment> supertype;

    public CupClassFragment$$InjectAdapter() {
        // Provider key, members key, then false for not a singleton, so each get() builds a new
        // fragment.
        super("com.zenberel.android.ui.fragments.cup.CupClassFragment", "members/com.zenberel.android.ui.fragments.cup.CupClassFragment", false, CupClassFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupClassFragment.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupClassFragment.class, getClass().getClassLoader());
        // The members key asks for the base fragment's field injector, not a provider. That way
        // the @Inject fields declared in ZenberelBaseFragment are filled too.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", CupClassFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies for bindings/providers
     * according to their dependency graph.
     */
    @Override public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> injectMembers) {
        // All three go into the members set, since the fragment is built with its no-argument
        // constructor and gets nothing through it.
        injectMembers.add(mDataManager);
        injectMembers.add(mImageLoader);
        injectMembers.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for {@code Provider<CupClassFragment>}.
     */
    @Override public CupClassFragment get() {
        CupClassFragment result = new CupClassFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying the contract for {@code MembersInjector<CupClassFragment>}.
     */
    @Override public void injectMembers(CupClassFragment object) {
        // This class's fields are set first, then the base class's through supertype. attach must
        // have run before this, or the bindings are still null.
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        supertype.injectMembers(object);
    }
}
