/*
 * Dagger binding that builds a PagerLiveStreamItemFragment and fills its injected fields. The
 * linker first calls attach to look up a binding for each dependency by key, then getDependencies
 * to learn which bindings must be linked. After that, get or injectMembers read those bindings to
 * set the fragment's fields. The fragment's own fields are set before the base class fields.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.utils.ChromeCastManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PagerLiveStreamItemFragment$$InjectAdapter extends Binding<PagerLiveStreamItemFragment> implements Provider<PagerLiveStreamItemFragment>, MembersInjector<PagerLiveStreamItemFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<ChromeCastManager> mChromeCastManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseFragment> supertype;

    public PagerLiveStreamItemFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key, false for a non-singleton binding,
        // and the class that needs the binding.
        super("com.zenberel.android.ui.fragments.PagerLiveStreamItemFragment", "members/com.zenberel.android.ui.fragments.PagerLiveStreamItemFragment", false, PagerLiveStreamItemFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // The binding fields stay null until attach runs, so get and injectMembers only work after
        // the linker has attached this binding.
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", PagerLiveStreamItemFragment.class, getClass().getClassLoader());
        mChromeCastManager = (Binding<ChromeCastManager>) linker.requestBinding("com.zenberel.android.utils.ChromeCastManager", PagerLiveStreamItemFragment.class, getClass().getClassLoader());
        // The key carries the qualifier, so it resolves the ImageLoader bound under
        // @Named("persistent") and not an unqualified one.
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", PagerLiveStreamItemFragment.class, getClass().getClassLoader());
        // The base class's members binding, so fields injected in ZenberelBaseFragment are filled
        // as well.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", PagerLiveStreamItemFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four bindings go into the members set and none into the get set, because the
        // fragment is built with its no-argument constructor.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mChromeCastManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PagerLiveStreamItemFragment get() {
        // The fragment is built first and its fields are set afterwards, since field injection
        // needs an existing object.
        PagerLiveStreamItemFragment result = new PagerLiveStreamItemFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PagerLiveStreamItemFragment object) {
        object.mDataManager = mDataManager.get();
        object.mChromeCastManager = mChromeCastManager.get();
        object.mImageLoader = mImageLoader.get();
        // The subclass fields are set before the base class fields are filled.
        supertype.injectMembers(object);
    }

}
