/*
 * Dagger binding that builds TimeLineItemFragment with its no-argument constructor and fills its
 * two injected fields, mImageLoader and mDataManager, from linked bindings. It then hands the same
 * object to the ZenberelBaseFragment members binding so inherited fields are filled too. attach
 * must run first, because it sets the three binding fields that get() and injectMembers() read.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a field injection.
 */
public final class TimeLineItemFragment$$InjectAdapter extends Binding<TimeLineItemFragment>
        implements MembersInjector<TimeLineItemFragment>, Provider<TimeLineItemFragment> {

    /**
     * Null until attach links them; injectMembers reads each with get().
     */
    private Binding<ImageLoader> mImageLoader;
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseFragment> supertype;

    /**
     * The members/ key names field injection only; false marks the binding as not a singleton, so
     * each get() builds a new fragment.
     */
    public TimeLineItemFragment$$InjectAdapter() {
        super("com.zenberel.android.ui.fragments.TimeLineItemFragment", "members/com.zenberel.android.ui.fragments.TimeLineItemFragment", false,
                TimeLineItemFragment.class);
    }

    /**
     * Used internally to link bindings/providers together.
     */
    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TimeLineItemFragment.class,
                getClass().getClassLoader());
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TimeLineItemFragment.class,
                getClass().getClassLoader());
        // Requested by its members key, so only the parent's field injection is linked, not a way
        // to construct it.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding(
                "members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", TimeLineItemFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally encounter cyclical dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go in the members set, not the get set, because they serve field injection
        // after construction rather than constructor arguments.
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of this binding.
     */
    @Override
    public TimeLineItemFragment get() {
        TimeLineItemFragment result = new TimeLineItemFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@literal @}Inject fields in the given instance, as well as any inherited fields which
     * have the same.
     */
    @Override
    public void injectMembers(TimeLineItemFragment object) {
        object.mImageLoader = mImageLoader.get();
        object.mDataManager = mDataManager.get();
        // Runs after this class's own fields are set, so inherited fields are filled last.
        supertype.injectMembers(object);
    }

}
