package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A bindings helper.
 *
 * THIS CLASS IS GENERATED. DO NOT EDIT.
 */
public final class RefereeAddEditActivity$$InjectAdapter extends Binding<RefereeAddEditActivity>
    implements MembersInjector<RefereeAddEditActivity>, Provider<RefereeAddEditActivity>
{

    private Binding<DataManager> mDataManager;


    private Binding<ImageLoader> mImageLoader;

    private Binding<ImageCaptureZenberelActivity> supertype;

    public RefereeAddEditActivity$$InjectAdapter()
    {
        super("com.zenberel.android.ui.activities.RefereeAddEditActivity", "members/com.zenberel.android.ui.activities.RefereeAddEditActivity", false, RefereeAddEditActivity.class);
    }

    @Override
    public void attach(Linker linker)
    {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", RefereeAddEditActivity.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", RefereeAddEditActivity.class, getClass().getClassLoader());
        supertype = (Binding<ImageCaptureZenberelActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", RefereeAddEditActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RefereeAddEditActivity get()
    {
        RefereeAddEditActivity result = new RefereeAddEditActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RefereeAddEditActivity object)
    {
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        supertype.injectMembers(object);
    }

}
