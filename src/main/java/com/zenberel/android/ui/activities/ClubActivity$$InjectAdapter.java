/*
 * Creates ClubActivity instances for the Dagger 1 object graph and fills their injected fields.
 * attach resolves bindings for the image loader, the data manager and the base activity's members.
 * getDependencies reports all three bindings as member-injection dependencies. get builds an
 * activity and hands it to injectMembers. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class to do the actual injection
 */
public final class ClubActivity$$InjectAdapter extends Binding<ClubActivity> implements MembersInjector<ClubActivity>, Provider<ClubActivity> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseActivity> supertype;

    /**
     * The first key is used to provide a ClubActivity and the second to inject its members. The
     * false flag means no single shared instance is kept.
     */
    public ClubActivity$$InjectAdapter() {
        super("com.zenberel.android.ui.activities.ClubActivity", "members/com.zenberel.android.ui.activities.ClubActivity", false, ClubActivity.class);
    }

    @Override
    public void attach( Linker pLinker) {
        mImageLoader = (Binding<ImageLoader>) pLinker.requestBinding("com.android.volley.toolbox.ImageLoader", ClubActivity.class, getClass().getClassLoader());
        mDataManager = (Binding<DataManager>) pLinker.requestBinding("com.zenberel.android.datamanager.DataManager", ClubActivity.class, getClass().getClassLoader());
        // This binding is requested by its members key, so only the base class's injected fields
        // are filled. No new object is provided through it.
        supertype = (Binding<ZenberelBaseActivity>) pLinker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", ClubActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies( Set<Binding<?>> pGetBindings,  Set<Binding<?>> pInjectMembersBindings) {
        pInjectMembersBindings.add(mImageLoader);
        pInjectMembersBindings.add(mDataManager);
        pInjectMembersBindings.add(supertype);
    }

    @Override
    public ClubActivity get() {
        ClubActivity result = new ClubActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers( ClubActivity pObject) {
        pObject.mImageLoader = mImageLoader.get();
        pObject.mDataManager = mDataManager.get();
        // The subclass fields are set first, then the base class binding fills the fields that
        // ZenberelBaseActivity declares.
        supertype.injectMembers(pObject);
    }

}
