package com.zenberel.android.ui.fragments.cupclassteamadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects MainFragment's fields: the "persistent" ImageLoader, the DataManager, then the members
 * of ZenberelBaseFragment.
 */
public final class MainFragment$$InjectAdapter extends Binding<MainFragment> implements MembersInjector<MainFragment>, Provider<MainFragment> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseFragment> supertype;

    public MainFragment$$InjectAdapter() {
        super("com.zenberel.android.ui.fragments.cupclassteamadmin.MainFragment", "members/com.zenberel.android.ui.fragments.cupclassteamadmin.MainFragment", false, MainFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
	@Override
    public void attach(Linker linker) {
        // This key must match the field's @Named("persistent") exactly, or linking resolves a
        // different ImageLoader binding.
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", MainFragment.class, getClass().getClassLoader());
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MainFragment.class, getClass().getClassLoader());
        // The base class is requested as a members binding, so its own injected fields are filled
        // as well.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", MainFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to get dependencies at run time.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * [c]Provider<MainFragment>[/c].
     */
    @Override
    public MainFragment get() {
        MainFragment result = new MainFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any [c]@Inject[/c] annotated fields in the given instance,
     * satisfying the contract for [c]MembersInjector<MainFragment>[/c].
     */
    @Override
    public void injectMembers(MainFragment object) {
        object.mImageLoader = mImageLoader.get();
        object.mDataManager = mDataManager.get();
        // This fragment's fields are set first, then the base class's fields.
        supertype.injectMembers(object);
    }

}
