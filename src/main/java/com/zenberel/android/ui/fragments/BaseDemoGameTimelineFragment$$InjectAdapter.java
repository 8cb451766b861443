/*
 * Dagger 1 members injector for BaseDemoGameTimelineFragment, which fills fields of a fragment
 * that already exists and never builds one. attach resolves bindings for the media asset
 * container, data manager, image loader and the parent class. getDependencies reports them to the
 * linker. injectMembers then copies the three instances into the fragment and hands it to the
 * BaseDemoGameFragment injector, so attach must run before any injection.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.MediaAssetContainer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseDemoGameTimelineFragment$$InjectAdapter extends Binding<BaseDemoGameTimelineFragment> implements MembersInjector<BaseDemoGameTimelineFragment> {
  private Binding<MediaAssetContainer> mMediaAssetContainer;
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseDemoGameFragment> supertype;

  public BaseDemoGameTimelineFragment$$InjectAdapter() {
    // A null provide key with a members key means this binding only injects into instances the
    // system creates; false marks it as not a singleton.
    super(null, "members/com.zenberel.android.ui.fragments.BaseDemoGameTimelineFragment", false, BaseDemoGameTimelineFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mMediaAssetContainer = (Binding<MediaAssetContainer>) linker.requestBinding("com.zenberel.android.interfaces.MediaAssetContainer", BaseDemoGameTimelineFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseDemoGameTimelineFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BaseDemoGameTimelineFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the parent class's members injector rather than for a provided
    // BaseDemoGameFragment instance.
    supertype = (Binding<BaseDemoGameFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseDemoGameFragment", BaseDemoGameTimelineFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are listed as members-injection dependencies and none as get dependencies, because
    // this adapter only injects and never provides.
    injectMembersBindings.add(mMediaAssetContainer);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseDemoGameTimelineFragment object) {
    // Own fields are set first, then the parent injector fills inherited fields; calling this
    // before attach would fail because the binding fields are still null.
    object.mMediaAssetContainer = mMediaAssetContainer.get();
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }
}
