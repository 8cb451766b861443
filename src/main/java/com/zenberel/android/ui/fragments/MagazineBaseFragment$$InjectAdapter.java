package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.MediaAssetContainer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * INTERNAL USE ONLY. This class is used to provide methods Dagger uses to perform members
 * injection.
 */
public final class MagazineBaseFragment$$InjectAdapter extends Binding<MagazineBaseFragment>
    implements MembersInjector<MagazineBaseFragment> {
  /**
   * Dagger resolves one binding per injected field, plus one for the superclass members.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<MediaAssetContainer> mMediaAssetContainer;
  private Binding<ZenberelBaseFragment> supertype;

  /**
   * The "members/" key makes this a members-only binding, with no provider key and no singleton
   * scope.
   */
  public MagazineBaseFragment$$InjectAdapter() {
    super(null, "members/com.zenberel.android.ui.fragments.MagazineBaseFragment", false, com.zenberel.android.ui.fragments.MagazineBaseFragment.class);
  }

  /**
   * Used internally by Dagger to resolve references to types that were not known at compile-time.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ui.fragments.MagazineBaseFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", com.zenberel.android.ui.fragments.MagazineBaseFragment.class, getClass().getClassLoader());
    mMediaAssetContainer = (Binding<MediaAssetContainer>) linker.requestBinding("com.zenberel.android.interfaces.MediaAssetContainer", com.zenberel.android.ui.fragments.MagazineBaseFragment.class, getClass().getClassLoader());
    // Requested under its members key so ZenberelBaseFragment's own injected fields are filled in
    // as well.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", com.zenberel.android.ui.fragments.MagazineBaseFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to inject fields annotated {@literal @}{@code Inject}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are member injections, since the fragment is not built by a constructor here.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mMediaAssetContainer);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally by Dagger to perform member injections.
   */
  @Override
  public void injectMembers(com.zenberel.android.ui.fragments.MagazineBaseFragment object) {
    // Own fields are set first, then the superclass fields.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    object.mMediaAssetContainer = mMediaAssetContainer.get();
    supertype.injectMembers(object);
  }

}
