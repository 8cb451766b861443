package com.zenberel.android.ui.activities.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<InjectableType>} implementation which satisfies Dagger's
 * generated code (if you create a {@code Binding<InjectableType>} directly,
 * you'll make Dagger sad). Not intended for direct use, authors of libraries
 * that extend Dagger may need to interact directly with this class. This binder
 * will inject its supertype's injectable fields as well.
 *
 * Generated code, do not modify.
 */
public final class ListVideosActivity$$InjectAdapter
        extends Binding<ListVideosActivity>
        implements Provider<ListVideosActivity>, MembersInjector<ListVideosActivity> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseActivity> supertype;

    public ListVideosActivity$$InjectAdapter() {
        // The binding is registered under the type key and the members/ key. It is not a singleton
        // and is required by ListVideosActivity.
        super("com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity", "members/com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity", false, com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity.class, getClass().getClassLoader());
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity.class, getClass().getClassLoader());
        // This is a members-only binding for the base activity, so its @Inject fields are filled
        // as well. The trailing flags allow a base class with no injections of its own.
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", com.zenberel.android.ui.activities.leagueorganizer.ListVideosActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings are members bindings because the activity is built with its no-arg
        // constructor and only its fields are injected.
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ListVideosActivity get() {
        // A new instance is created on each call, and its fields are filled before it is returned.
        ListVideosActivity result = new ListVideosActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ListVideosActivity object) {
        object.mImageLoader = mImageLoader.get();
        object.mDataManager = mDataManager.get();
        // This class's own fields are set first, then the base activity's fields.
        supertype.injectMembers(object);
    }

}
